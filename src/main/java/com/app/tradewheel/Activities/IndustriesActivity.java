/*
 * Fetches the industry categories from the server and shows them in a two-column grid; tapping one
 * opens SubCategoriesActivity for it. onCreate registers a connectivity receiver, builds a
 * progress dialog and calls initViews. That binds the views and back button, then goes through
 * setData to getAllIndustries, which shows the dialog and sends the request. The reply comes back
 * through the INetworkListener callbacks, routed by the INDUSTRY tag. On success the list is
 * refilled, a fresh adapter is attached and the "not available" text is toggled; on error the
 * dialog is dismissed and a toast shows.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Adapters.All_IndustriesAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.Models.All_IndustryModels.Parent_inds;
import com.app.tradewheel.Models.All_IndustryModels.RooAll_Industries;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndustriesActivity extends AppCompatActivity implements INetworkListener {

    TextView textViewIndustry;

    RecyclerView recyclerView;

    All_IndustriesAdapter all_industriesAdapter;
    Context context;
    Dialog progressDialog;
    /**
     * Filled only by onResponseReceive and handed to each new adapter; its size also decides
     * whether the empty-state text shows.
     */
    ArrayList<Parent_inds> industriesArrayList = new ArrayList<>();
    /**
     * Passed with the request and compared with equals in both callbacks, so only replies carrying
     * this tag touch the list.
     */
    private static final Object INDUSTRY = "industries";

    private BroadcastReceiver MyReceiver = null;
    ImageView backImg;

    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industries);

        MyReceiver = new NetReceiver();
        broadcastIntent();

        context = this;
        progressDialog = Utils.progressDialog(this);

        initViews();
    }

    private void initViews() {
        textViewIndustry = findViewById(R.id.notAvailableTxt);
        recyclerView = findViewById(R.id.recyclerViewIndustry);
        backImg = findViewById(R.id.backImg);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setData();
    }

    private void setData() {

        getAllIndustries();

    }

    void setDataInrecyclerview() {
        // Built on every successful reply; a tap forwards the industry's id and name as the
        // "ind_id" and "ind_name" extras.
        all_industriesAdapter = new All_IndustriesAdapter(industriesArrayList, this, new All_IndustriesAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Parent_inds parent_inds) {

                Intent intent = new Intent(context, SubCategoriesActivity.class);
                intent.putExtra("ind_id", parent_inds.getId());
                intent.putExtra("ind_name", parent_inds.getName());
                startActivity(intent);

            }
        });
        GridLayoutManager mGridLayoutManager;
        // Two spans laid out vertically give a grid of two columns that scrolls down.
        mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(all_industriesAdapter);

    }


    private void checkIndustriesEmptyOrNot() {
        // An empty list shows the "not available" text; any item hides it.
        if (industriesArrayList.size() == 0)
            textViewIndustry.setVisibility(View.VISIBLE);
        else
            textViewIndustry.setVisibility(View.GONE);
    }

    private void getAllIndustries() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> params = new HashMap<>();
            Map<String, String> header = new HashMap<>();

            // onResponseReceive casts the reply to RooAll_Industries, matching the class passed
            // here, and uses INDUSTRY as the tag.
            requestHandler.getRequestApi("https://www.marketplace.example/api/get_categories_data", params, INDUSTRY, null, RooAll_Industries.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceive(BaseModel object, Object tag, Object objData) {
        try {
            // Dismissed first, so the spinner closes whether or not the reply holds data.
            Utils.dismissDialog(progressDialog);

            if (tag.equals(INDUSTRY)) {
                // Clearing before adding keeps a repeated reply from doubling the grid.
                industriesArrayList.clear();
                RooAll_Industries industries = (RooAll_Industries) object;
                // A null reply skips the adapter, so the list stays empty and the check below
                // shows the empty-state text.
                if (industries != null) {
                    industriesArrayList.addAll(industries.getData().getParent_inds());
                    setDataInrecyclerview();
                    all_industriesAdapter.notifyDataSetChanged();
                }
                checkIndustriesEmptyOrNot();
            }
        } catch (Exception e) {
            // A reply without its data part leaves the list empty, and the "not available" text
            // says so.
            checkIndustriesEmptyOrNot();
        }
    }

    @Override
    public void onError(BaseModel error, Object tag, Object objData) {
        // Dismisses the spinner for any failed request but only toasts for this screen's tag; any
        // exception while doing so is swallowed.
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(INDUSTRY))
                Utils.showToastMessage(error.getError(), context);
        } catch (Exception e) {

        }
    }
}
