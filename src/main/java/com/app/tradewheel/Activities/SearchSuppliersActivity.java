/*
 * Shows paged supplier search results for the term passed in the "p_name" extra, and opens
 * CompanyDetailsActivity with the company id when a row is tapped. onCreate reads the term and
 * sha1, then initViews sets up the list and requests page 1. The scroll listener requests further
 * pages once the list can no longer scroll down, using currentPage and totalPages, which
 * onResponseReceive and onError keep up to date. A page 1 reply replaces the list, later pages
 * append, and checkProductsEmptyOrNot shows the not-available text whenever the list is empty.
 */
package com.app.tradewheel.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Adapters.ListOfSuppliersAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.SuppliersSearchModels.Company_profile;
import com.app.tradewheel.Models.SuppliersSearchModels.RootSearchSuppliers;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchSuppliersActivity extends AppCompatActivity implements INetworkListener {
    Context context;
    ImageView searchButton, backImg;
    EditText searchEdt;
    RecyclerView recyclerView;
    ListOfSuppliersAdapter adapter;
    private static final Object PRODUCTS = "Products";
    /**
     * totalPages stays 0 until page 1 returns a non-null list, so no further page can be requested
     * before then; currentPage is the last page requested.
     */
    int totalPages = 0;
    int currentPage = 1;
    String productsName = "";
    /**
     * The adapter draws from this list, and every change to it is followed by
     * notifyDataSetChanged.
     */
    ArrayList<Company_profile> productsArrayList = new ArrayList<>();
    TextView textViewOrder;
    Intent intent;
    String sha1;

    Dialog progressDialog;

    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private BroadcastReceiver MyReceiver = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_search_suppliers);
        MyReceiver = new NetReceiver();
        broadcastIntent();
        context = this;
        progressDialog = Utils.progressDialog(this);
        // productsName is read before initViews, which sends it as the first query and shows it in
        // the search field.
        intent = getIntent();

        productsName = intent.getStringExtra("p_name");

        sha1 = SharedPreferenceManager.getInstance(this).getSha1();
        initViews();
    }

    private void initViews() {
        searchButton = findViewById(R.id.searchButton);
        searchEdt = findViewById(R.id.searchEdt);
        textViewOrder = findViewById(R.id.notAvailableTxt);
        backImg = findViewById(R.id.backImg);
        recyclerView = findViewById(R.id.recyclerViewProducts);

        setDataInrecyclerview();

        // currentPage is set to 1 so the reply is treated as a first page that replaces the list
        // and sets totalPages.
        getProducts(productsName, 1);
        currentPage = 1;
        searchEdt.setText(productsName);

        // The search button here goes back instead of searching again, returning to the screen
        // where the term was typed.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }


    private void setDataInrecyclerview() {

        adapter = new ListOfSuppliersAdapter(productsArrayList, context, new ListOfSuppliersAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Company_profile company_profile) {
                Intent intent = new Intent(context, CompanyDetailsActivity.class);
                intent.putExtra("com_id", company_profile.getCompany_id());
                startActivity(intent);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("DY", dy + "");
                // load the next page once the list reaches its bottom
                if (!recyclerView.canScrollVertically(1)) {

                    // canScrollVertically(1) is false once the bottom is reached. For example,
                    // with totalPages 3, reaching the bottom on page 1 requests page 2, then page
                    // 3, and at page 3 the check 3 < 3 fails, so loading stops.
                    if (currentPage < totalPages) {
                        currentPage++;
                        getProducts(productsName, currentPage);

                    }
                }

            }
        });


    }

    /**
     * Shows the dialog and GETs one page of suppliers tagged PRODUCTS; onResponseReceive or
     * onError dismisses the dialog.
     */
    private void getProducts(String productsName, int page) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            // The term is URL-encoded as UTF-8 so spaces and symbols survive the query string; for
            // example, "steel pipe" becomes "steel+pipe".
            String keyword = productsName != null ? URLEncoder.encode(productsName, "UTF-8") : null;
            String tokenUrl = "https://www.marketplace.example/api/" + "get_suppliers_data/?keyword=" + keyword + "&page=" + page + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
            requestHandler.getRequestApi(tokenUrl, headers, PRODUCTS, null, RootSearchSuppliers.class);
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same set-or-clear helper as in SearchActivity: only the given bits change.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object
            response) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(PRODUCTS)) {

                RootSearchSuppliers rootSearchSuppliers = (RootSearchSuppliers) baseModel;
                if (rootSearchSuppliers != null) {

                    if (rootSearchSuppliers.getData().getCompany_profile() != null) {
                        // Only the first page sets totalPages and clears the list; later pages
                        // append to what is already shown.
                        if (currentPage == 1) {
                            totalPages = rootSearchSuppliers.getData().getTotal_pages();
                            productsArrayList.clear();
                            productsArrayList.addAll(rootSearchSuppliers.getData().getCompany_profile());
                            adapter.notifyDataSetChanged();
                        } else {
                            productsArrayList.addAll(rootSearchSuppliers.getData().getCompany_profile());
                            adapter.notifyDataSetChanged();

                        }

                    }
                    // A total_results of "0" empties the list, whatever was added above.
                    if ("0".equals(rootSearchSuppliers.getData().getTotal_results())) {
                        productsArrayList.clear();
                        adapter.notifyDataSetChanged();
                    }


                }

                // Runs for every PRODUCTS reply, including one with a null model, so the empty
                // text follows the list's final size.
                checkProductsEmptyOrNot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the not-available text only when the list holds no suppliers.
     */
    private void checkProductsEmptyOrNot() {

        if (productsArrayList.size() == 0) {

            textViewOrder.setVisibility(View.VISIBLE);
        } else {

            textViewOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(BaseModel errorModel, Object tag, Object response) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(PRODUCTS)) {
                // A later page that failed is taken back, so the next scroll asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                }
                // The empty check after the toast keeps the not-available text correct when page 1
                // itself fails.
                Utils.showToastMessage(errorModel.getMessage(), context);
                checkProductsEmptyOrNot();
            }
        } catch (Exception e) {
        }
    }
}
