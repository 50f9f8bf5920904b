/*
 * Fetches the full category list from the server and shows it in a vertical list that can be
 * refreshed by swiping. onCreate prepares the progress dialog and the stored sha1 value before
 * initViews, because initViews ends in setData, which sends the request at once. The reply comes
 * back through onResponseReceive, tagged ALL_CATEGORIES. It refills industriesArrayList, the same
 * list object the adapter reads, and then the empty-state text is updated. Tapping a category
 * opens SubCategoriesActivity with that category's id and name.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Adapters.AllCategoriesListAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.All_IndustryModels.Parent_inds;
import com.app.tradewheel.Models.All_IndustryModels.RooAll_Industries;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class AllCategoriesListActivity extends AppCompatActivity implements INetworkListener{

    ImageView backImg;

    ImageView searchBtn;

    TextView notAvailableTxt;

    /**
     * Shared with every adapter built by setDataInrecyclerview, so it is cleared and refilled in
     * place rather than replaced.
     */
    ArrayList<Parent_inds> industriesArrayList = new ArrayList<>();

    AllCategoriesListAdapter allCategoriesListAdapter;

    RecyclerView recyclerView;

    Context context;

    Dialog progressDialog;

    String sha1;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Tag passed with the request and compared in both callbacks, so only replies to this request
     * change the list.
     */
    private static final Object ALL_CATEGORIES = "allCategories";

    /**
     * Registered in onCreate and unregistered in onDestroy, so the same instance must stay in this
     * field between the two calls.
     */
    private BroadcastReceiver MyReceiver = null;

    public void broadcastIntent()
    {
        // Listens for the connectivity-change broadcast action given here.
        registerReceiver(MyReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories_list);
         MyReceiver = new NetReceiver();
        broadcastIntent();
        context=this;

        progressDialog=Utils.progressDialog(this);
        sha1 = SharedPreferenceManager.getInstance(AllCategoriesListActivity.this).getSha1();

        initViews();
    }

    private void initViews() {

        searchBtn=findViewById(R.id.searchButton);
        recyclerView=findViewById(R.id.recyclerViewCategories);
        notAvailableTxt=findViewById(R.id.notAvailableTxt);
        backImg=findViewById(R.id.backImg);

        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);
        // A pull sends a fresh request, and the spinner is hidden after 1000 ms whether or not the
        // reply has arrived yet, so the spinner does not show how long loading takes.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllCategories();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AllCategoriesListActivity.this,SearchActivity.class));
            }
        });

        setData();

    }



    private void setData()
    {
        // The request goes out first, and the adapter is then attached over the shared,
        // still-empty list that onResponseReceive fills later.
        getAllCategories();
        setDataInrecyclerview();
    }

    private void getAllCategories() {

        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, Object> headerMap = new HashMap<>();
            HashMap<String, Object> requestMap = new HashMap<>();
            // The query carries the stored sha1 as key_auth and the device's unique id as u_iden.
            // RooAll_Industries.class is the type the reply is parsed into.
            requestHandler.getRequestApi("https://www.b2bportal.example/api/get_categories_data?&key_auth="+sha1+
                    "&u_iden="+ SharedPreferenceManager.getInstance(AllCategoriesListActivity.this).getUnique_id(), headerMap,ALL_CATEGORIES,null,RooAll_Industries.class);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    void setDataInrecyclerview(){


        // Each call builds a new adapter over the same list. A tap passes the category's id and
        // name as the ind_id and ind_name extras.
        allCategoriesListAdapter=new AllCategoriesListAdapter(industriesArrayList, context, new AllCategoriesListAdapter.onItemClickListener() {
            @Override
            public void itemClick( int position, Parent_inds allCategData) {
                Intent intent=new Intent(context,SubCategoriesActivity.class);
                intent.putExtra("ind_id",allCategData.getId());
                intent.putExtra("ind_name",allCategData.getName());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(allCategoriesListAdapter);
    }

    private void checkCategoriesEmptyOrNot() {

        // A size of 0 shows the "not available" text. Any other size hides it.
        if (industriesArrayList.size()==0)
        {
            notAvailableTxt.setVisibility(View.VISIBLE);
        }
        else {
            notAvailableTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseReceive(BaseModel responseObject, Object requestedTag, Object extraTags) {
        try {
            Utils.dismissDialog(progressDialog);

            if (requestedTag.equals(ALL_CATEGORIES)) {
                // The list is cleared and the adapter told before the reply is read, so rows from
                // an earlier load never outlive a new reply, even a null one.
                industriesArrayList.clear();
                allCategoriesListAdapter.notifyDataSetChanged();
                RooAll_Industries root_inds = (RooAll_Industries) responseObject;
                // A null reply skips the refill. The list stays empty, and the next check shows
                // the empty-state text.
                if (root_inds!=null){

                    industriesArrayList.addAll(root_inds.getData().getParent_inds());
                    // The adapter is rebuilt here over the refilled list, so tap handling always
                    // belongs to the latest adapter.
                    setDataInrecyclerview();
                    allCategoriesListAdapter.notifyDataSetChanged();

                }
                checkCategoriesEmptyOrNot();

            }
        }
        catch (Exception e){
            // A reply without its data part leaves the cleared list, and the empty-state text
            // says so.
            checkCategoriesEmptyOrNot();
        }
    }

    @Override
    public void onError(BaseModel responseObject, Object requestedTag, Object extraTags) {

        try {
            // The dialog is dismissed before the tag check, so an error for any tag still ends the
            // spinner.
            Utils.dismissDialog(progressDialog);
            if (requestedTag.equals(ALL_CATEGORIES)) {
                // The list is left as it was, and the server's error text is shown as a toast.
                // Exceptions here, for example from a null responseObject, are swallowed.
                Utils.showToastMessage(responseObject.getError(), context);
            }
        } catch (Exception e) {
        }


    }
}
