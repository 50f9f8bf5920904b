/*
 * Loads the signed-in buyer's reports and lists them, with swipe-to-refresh. getReports sends a
 * GET with the stored user token, the sha1 value and the device's unique id, tagged BUYER_REPORTS.
 * onResponseReceive refills reportsArrayList, builds a new adapter over it and updates the
 * empty-state text. Tapping a report opens its link through an ACTION_VIEW intent, with the same
 * three values added as a query.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

import com.app.tradewheel.Adapters.BuyerReportsAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.BuyerReportsModels.Reports;
import com.app.tradewheel.Models.BuyerReportsModels.RootReports;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyerReportActivity extends AppCompatActivity implements INetworkListener {

    ImageView backImg;

    RecyclerView recyclerView;

    BuyerReportsAdapter buyerReportsAdapter;

    Context context;

    TextView noDataTxt;

    /**
     * Shared with each adapter built in setDataInrecyclerview and refilled in place on every
     * reply.
     */
    ArrayList<Reports> reportsArrayList=new ArrayList<>();

    Dialog progressDialog;

    String sha1;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Tag passed with the request and checked in both callbacks, so only replies to this request
     * touch the list.
     */
    private static final Object BUYER_REPORTS = "reportsList";

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so both calls act on this
     * one instance.
     */
    private BroadcastReceiver MyReceiver = null;

    public void broadcastIntent()
    {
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
        setContentView(R.layout.activity_buyer_report);
        context=this;

        // The dialog and sha1 must be ready before initViews, because initViews ends by sending
        // the first request.
        progressDialog=Utils.progressDialog(this);

        MyReceiver = new NetReceiver();
        broadcastIntent();
        sha1 = SharedPreferenceManager.getInstance(BuyerReportActivity.this).getSha1();

        initViews();
    }

    private void initViews() {
        noDataTxt=findViewById(R.id.notAvailableTxt);
        recyclerView=findViewById(R.id.recyclerViewReport);
        backImg=findViewById(R.id.imageViewRightIcon);

        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);
        // A pull sends a new request, and the spinner is hidden after 1000 ms whatever the
        // request's state, so the spinner does not track loading.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getReports();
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

        getReports();

    }

    private void getReports() {

        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, Object> headerMap = new HashMap<>();
            HashMap<String, Object> requestMap = new HashMap<>();
            // The token comes from the user record in LocalDB, so a user must be stored before
            // this screen loads. Any exception while building or sending the request is printed
            // and goes no further.
            requestHandler.getRequestApi("https://www.b2bportal.example/api/get_buyer_report?token="+
                    LocalDB.getInstance(context).getUser().getToken()+
                    "&key_auth="+sha1+
                    "&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id(), headerMap,BUYER_REPORTS,null,RootReports.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from onResponseReceive, so the recycler has no adapter until the first non-null
     * reply arrives.
     */
    private void setDataInRecyclerview() {
        buyerReportsAdapter=new BuyerReportsAdapter(context, reportsArrayList, new BuyerReportsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Reports reports) {
                // The access values are appended to the report's link after a "?". For a link
                // ending in "/r1", the opened address ends "/r1?token=…&key_auth=…&u_iden=…".
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(reports.getReport_link()+"?token="+
                        LocalDB.getInstance(context).getUser().getToken()+   "&key_auth="+sha1+
                        "&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id()));
                startActivity(browserIntent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(buyerReportsAdapter);
    }

    @Override
    public void onResponseReceive(BaseModel responseObject, Object requestTag, Object extraTags) {
        try {
            Utils.dismissDialog(progressDialog);
            if (requestTag.equals(BUYER_REPORTS)){
                // Cleared before the cast, so a null reply leaves an empty list and the check
                // below shows the no-data text.
                reportsArrayList.clear();
                RootReports rootReports=(RootReports)responseObject;
                if (rootReports!=null){
                    // A reply whose data part is null throws here. The catch only prints it, so
                    // the empty-state text is not updated for that reply.
                    reportsArrayList.addAll(rootReports.getData().getReports());
                    setDataInRecyclerview();
                    buyerReportsAdapter.notifyDataSetChanged();
                }
                checkReportsEmptyOrNot();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkReportsEmptyOrNot() {
        // An empty list shows the no-data text, and one or more reports hide it.
        if (reportsArrayList.size()==0){
            noDataTxt.setVisibility(View.VISIBLE);
        }else {
            noDataTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(BaseModel responseObject, Object requestTag, Object extraTags) {
        try {
            Utils.dismissDialog(progressDialog);
            if (requestTag.equals(BUYER_REPORTS)) {
                // On error, the list and the adapter are left as they were, and only the server's
                // error text is shown. Exceptions in this handler are swallowed.
                Utils.showToastMessage(responseObject.getError(), context);
            }
        } catch (Exception e) {
        }


    }


}
