/*
 * Shows every child industry of one industry in one list and, beside it, the items of the selected
 * child, both built from one API reply. onCreate reads the industry id and name from the intent,
 * loads the stored daily key and registers a NetReceiver; initViews then sets the heading and
 * sends the request. onResponseReceive fills the first list and preselects the first child
 * industry, whose items fill the second list. Later taps swap the second list's contents or open
 * the product list screen. Swipe refresh repeats the request, and onDestroy unregisters the
 * receiver registered in onCreate.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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

import com.app.tradewheel.Adapters.ListSubCategoriesAdapter;
import com.app.tradewheel.Adapters.ListSub_ProductsAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.ViewAllModels.Child_inds;
import com.app.tradewheel.Models.ViewAllModels.Childs;
import com.app.tradewheel.Models.ViewAllModels.RootViewAll;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubCategoryWIthProductsActivity extends AppCompatActivity implements INetworkListener {
    Context context;
    Dialog progressDialog;
    ImageView backImg;
    TextView headingTxt, noSubCategories, noProducts, subNameTxt;
    RecyclerView recyclerViewSubCategories, recyclerViewProducts;
    ListSubCategoriesAdapter listSubCategoriesAdapter;
    ListSub_ProductsAdapter listSub_productsAdapter;
    Intent intent;
    String sha1;
    /**
     * Tag sent with the request and matched with equals in both callbacks.
     */
    private static final Object CHILDE = "sub_CategoriesCHILD";
    int idOfInd;
    String nameOfInd;
    /**
     * Child industries from the reply; each one carries the items shown in the second list when it
     * is selected.
     */
    ArrayList<Child_inds> ind_childIndsArrayList = new ArrayList<>();
    /**
     * Items of the selected child industry; they are cleared and refilled on each reply and on
     * each selection.
     */
    ArrayList<Childs> childsArrayList = new ArrayList<>();
    private BroadcastReceiver MyReceiver = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;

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
        setContentView(R.layout.activity_sub_category_w_ith_products);
        context = SubCategoryWIthProductsActivity.this;
        progressDialog = Utils.progressDialog(SubCategoryWIthProductsActivity.this);
        sha1 = SharedPreferenceManager.getInstance(SubCategoryWIthProductsActivity.this).getSha1();
        intent = getIntent();
        // A missing ind_id extra gives 0, which is still sent in the request URL.
        idOfInd = intent.getIntExtra("ind_id", 0);
        nameOfInd = intent.getStringExtra("ind_name");
        MyReceiver = new NetReceiver();
        broadcastIntent();
        initViews();
    }

    private void getChilds() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler networkRequestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> param = new HashMap<>();
            // A GET with an empty parameter map; the industry id, daily key and per-install id go
            // in the query string, and exceptions are only printed.
            String url = "https://www.b2bhub.example/api/get_all_category_data?" + "ind_id=" + idOfInd + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(SubCategoryWIthProductsActivity.this).getUnique_id();
            networkRequestHandler.getRequestApi(url, param, CHILDE, null, RootViewAll.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        subNameTxt = findViewById(R.id.subNameTxt);
        headingTxt = findViewById(R.id.headingTxt);
        noSubCategories = findViewById(R.id.notAvailableTxt);
        noProducts = findViewById(R.id.notAvailableTxt2);
        recyclerViewSubCategories = findViewById(R.id.recyclerViewSubCategories);
        recyclerViewProducts = findViewById(R.id.recyclerViewProducts);
        backImg = findViewById(R.id.backImg);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh repeats the request, and the spinner is hidden after a fixed
                        // 1000 ms whether or not the reply has arrived.
                        getChilds();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 1000);
                    }
                }
        );

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setData();
        // setData only writes the heading, so the request is sent here, once when the screen
        // opens.
        getChilds();
    }

    private void setData() {
        headingTxt.setText(nameOfInd);
    }

    void setSubCateDataInrecyclerview() {
        listSubCategoriesAdapter = new ListSubCategoriesAdapter(ind_childIndsArrayList, SubCategoryWIthProductsActivity.this,
                new ListSubCategoriesAdapter.onItemClickListener() {
                    @Override
                    public void itemClick(int position, Child_inds data) {
                        // Selecting a child industry retitles the second list and loads its items.
                        // listSub_productsAdapter already exists here because both adapters are
                        // created in the same reply callback before any tap can be handled.
                        subNameTxt.setText(data.getName());
                        childsArrayList.clear();
                        childsArrayList.addAll(data.getChilds());
                        listSub_productsAdapter.notifyDataSetChanged();
                        // A child industry with no items would leave the second list empty, so the
                        // tap opens its product list directly with the same extras an item tap
                        // uses.
                        if (data.getChilds().size()==0){
                            Intent intent = new Intent(context, ProductsListActivity.class);
                            intent.putExtra("sub_id", data.getId());
                            intent.putExtra("sub_name", data.getName());
                            startActivity(intent);
                        }
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewSubCategories.setLayoutManager(layoutManager);
        recyclerViewSubCategories.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSubCategories.setAdapter(listSubCategoriesAdapter);
    }

    void setSubProdDataInrecyclerview() {
        listSub_productsAdapter = new ListSub_ProductsAdapter(childsArrayList, SubCategoryWIthProductsActivity.this, new ListSub_ProductsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Childs data) {
                // A tap opens the product list for that item, passing its id and name as "sub_id"
                // and "sub_name".
                Intent intent = new Intent(context, ProductsListActivity.class);
                intent.putExtra("sub_id", data.getId());
                intent.putExtra("sub_name", data.getName());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewProducts.setLayoutManager(layoutManager);
        recyclerViewProducts.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProducts.setAdapter(listSub_productsAdapter);
    }

    @Override
    public void onResponseReceive(BaseModel result, Object result_code, Object json_response) {
        try {
            Utils.dismissDialog(progressDialog);
            if (result_code.equals(CHILDE)) {
                ind_childIndsArrayList.clear();
                childsArrayList.clear();
                // The adapters of an earlier reply are told at once, so a reply that fails below
                // leaves no stale rows over the emptied lists.
                if (listSubCategoriesAdapter != null) {
                    listSubCategoriesAdapter.notifyDataSetChanged();
                    listSub_productsAdapter.notifyDataSetChanged();
                }
                // A null result leaves both lists empty; the adapters of an earlier reply were
                // already notified above.
                RootViewAll rootViewAll = (RootViewAll) result;
                if (rootViewAll != null) {
                    ind_childIndsArrayList.addAll(rootViewAll.getData().getChild_inds());
                    // get(0) is read only when the list has entries. With children A (2 items) and
                    // B (0 items), the screen starts on A's 2 items with the subtitle A.
                    if (ind_childIndsArrayList.size() != 0) {
                        childsArrayList.addAll(ind_childIndsArrayList.get(0).getChilds());
                    }
                    // The first-list adapter is created before the second-list adapter. No tap can
                    // be handled between the two calls, because both run inside this callback on
                    // the main thread.
                    setSubCateDataInrecyclerview();
                    listSubCategoriesAdapter.notifyDataSetChanged();
                    setSubProdDataInrecyclerview();
                    listSub_productsAdapter.notifyDataSetChanged();
                    if (ind_childIndsArrayList.size()!=0){
                        subNameTxt.setText(ind_childIndsArrayList.get(0).getName());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(BaseModel errorMessage, Object result_code, Object json_response) {
        try {
            // The progress dialog is closed first, and the error text is shown only for this
            // screen's tag.
            Utils.dismissDialog(progressDialog);
            if (result_code.equals(CHILDE)) {
                Utils.showToastMessage(errorMessage.getError(), context);
            }
        } catch (Exception e) {
        }
    }
}
