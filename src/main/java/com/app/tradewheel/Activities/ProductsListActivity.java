/*
 * Shows the products of one sub-category, given by the launching intent's sub_id and sub_name, in
 * a two-column grid that loads further pages when the user scrolls to the bottom. Every load goes
 * through getProducts, which builds a GET URL and hands it to RestNetworkRequestHandler. The reply
 * returns through onResponseReceive or onError, which read the shared fields currentPage,
 * totalPages and isFilter to decide whether to replace the list, append to it or step the page
 * back. A slide-in filter panel collects a minimum order, a price range, ticked countries and one
 * child industry. Submitting sends a filtered request, while the first load, clearing and
 * swipe-to-refresh reset those values and send an unfiltered one, and only unfiltered replies
 * rebuild the country and industry choice lists.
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Adapters.ChildIndustriesAdapter;
import com.app.tradewheel.Adapters.LocationAdapter;
import com.app.tradewheel.Adapters.ProductsListAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.ProductsModels.Child_inds;
import com.app.tradewheel.Models.ProductsModels.Products;
import com.app.tradewheel.Models.ProductsModels.RootProducts;
import com.app.tradewheel.Models.SearchProductsModels.Country_filters;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements INetworkListener so that the request handler created in getProducts can deliver
 * replies and errors back to this activity.
 */
public class ProductsListActivity extends AppCompatActivity implements INetworkListener {

    Context context;
    Intent intent;
    TextView headingTxt, textViewNoData,tapLocationTxt,tapIndustryTxt;
    ImageView backImg, closeSliderFilter, backFilterImg, filterImg, searchBtn;
    TextView clearFilterTxt,titleExtraTxt,filterTxt;
    LinearLayout filterLay,extraFilterLay;
    RecyclerView recyclerView;
    LinearLayout middleLayout;
    RecyclerView industryRecyclerview,locationRecyclerview;
    ProductsListAdapter productsListAdapter;
    ArrayList<Products> productsArrayList = new ArrayList<>();
    String sha1;
    Dialog progressDialog;
    /**
     * sub_id comes from the intent and is sent as ind_id on every request. industry_id is the
     * chosen child industry, where 0 means none is picked, and it is sent only on filtered
     * requests.
     */
    int sub_id,industry_id=0;
    String subCateName;
    /**
     * Backing lists for the location and industry choice adapters, refilled from each unfiltered
     * reply that carries them.
     */
    ArrayList<Country_filters> country_filtersArrayList = new ArrayList<>();
    ArrayList<Child_inds> child_indsArrayList = new ArrayList<>();
    /**
     * Shows the reply's total_results count.
     */
    TextView sizeTxt;

    /**
     * totalPages is set only from a page-1 response. currentPage is the last page requested; a
     * failed request steps it back.
     */
    int totalPages = 0;
    int currentPage = 1;
    /**
     * Connectivity receiver created and registered in onCreate and unregistered in onDestroy, so
     * those two calls must stay paired.
     */
    private BroadcastReceiver MyReceiver = null;
    EditText minOrderEdt,minPriceEdt,maxPriceEdt;
    TextView notAvailableTxt2;
    Button submitFilterDataBtn;
    /**
     * Only ever set to 0 here; getProducts takes the typed minimum order from minOrderEdt instead
     * of this value.
     */
    int minOrder = 0;
    /**
     * priceList holds two strings once reset, index 0 the minimum and index 1 the maximum.
     * countryList holds a leading "0" placeholder followed by the cid of each ticked country.
     */
    ArrayList<String> priceList = new ArrayList<>();
    ArrayList<String> countryList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ChildIndustriesAdapter childIndustriesAdapter;
    LocationAdapter locationAdapter;
    /**
     * Set by every getProducts call and read when the reply arrives and when the next page is
     * asked for, so paging keeps the filtered or unfiltered form of the request that began it.
     */
    private boolean isFilter=false;
    /**
     * Routes connectivity-change broadcasts to NetReceiver while the activity lives.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(MyReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_list);
        MyReceiver = new NetReceiver();
        broadcastIntent();
        intent = getIntent();
        // Falls back to 0 when the launcher passes no sub_id.
        sub_id = intent.getIntExtra("sub_id",0);
        subCateName = intent.getStringExtra("sub_name");
        sha1 = SharedPreferenceManager.getInstance(ProductsListActivity.this).getSha1();
        context = ProductsListActivity.this;
        progressDialog = Utils.progressDialog(context);

        // context, progressDialog and sha1 are assigned first because initViews ends in setData,
        // which sends the first request using all three.
        initViews();

    }

    /**
     * Shows the filter panel with a slide-in animation; hideFilterLayout does the reverse.
     */
    void showFilterLayout(){
        filterLay.setVisibility(View.VISIBLE);
         Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
                filterLay.startAnimation(animation);
    }

    /**
     * The view is set to GONE before its animation starts.
     */
    void hideFilterLayout(){
        filterLay.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        filterLay.startAnimation(animation);
    }
    /**
     * Shows the second-level panel, which lists either industries or locations, whichever one the
     * tap handler left visible.
     */
    void showExtraFilterLayout(){
        extraFilterLay.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
        extraFilterLay.startAnimation(animation);
    }

    void hideExtraFilterLayout(){
        extraFilterLay.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        extraFilterLay.startAnimation(animation);
    }

    /**
     * Rebuilds the industry adapter over child_indsArrayList. A tap only records the industry id;
     * nothing is sent until the filter is submitted.
     */
    void setIndustryInrecyclerview() {

        childIndustriesAdapter = new ChildIndustriesAdapter(child_indsArrayList, ProductsListActivity.this, new ChildIndustriesAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Child_inds child_inds) {

                industry_id = child_inds.getId();
                // Redraws every row after the choice changes.
                childIndustriesAdapter.notifyDataSetChanged();

            }
        });

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        industryRecyclerview.setLayoutManager(mLayoutManager);
        industryRecyclerview.setItemAnimator(new DefaultItemAnimator());
        industryRecyclerview.setAdapter(childIndustriesAdapter);

    }

    /**
     * Removes entries equal to the given cid string from countryList so that an unticked country
     * stops being sent in the cid parameter.
     */
    void removeDuplicates(String s){
        for(int i=0;i<countryList.size();i++){
                if(s.equals(countryList.get(i))){
                    countryList.remove(i);
            }
        }
    }

    /**
     * Rebuilds the location adapter. Each tap toggles the country's checked flag and keeps
     * countryList in step: ticking cid 12 and then cid 7 gives ["0", "12", "7"], and unticking 12
     * leaves ["0", "7"].
     */
    void setLocationInrecyclerview() {

        locationAdapter = new LocationAdapter(country_filtersArrayList, ProductsListActivity.this, new LocationAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Country_filters country_filters) {

                if(country_filters.isCheckItem()){
                    country_filters.setCheckItem(false);
                    removeDuplicates(String.valueOf(country_filters.getCid()));
                }else {
                    country_filters.setCheckItem(true);
                    countryList.add(String.valueOf(country_filters.getCid()));
                }

                locationAdapter.notifyDataSetChanged();

            }
        });

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        locationRecyclerview.setLayoutManager(mLayoutManager);
        locationRecyclerview.setItemAnimator(new DefaultItemAnimator());
        locationRecyclerview.setAdapter(locationAdapter);

    }

    /**
     * Binds the views, wires every click handler and then calls setData, which sets up the product
     * grid and sends the first request.
     */
    private void initViews() {

        industryRecyclerview = (RecyclerView) findViewById(R.id.industryRecyclerview);
        submitFilterDataBtn = (Button) findViewById(R.id.submitFilterDataBtn);
        locationRecyclerview = (RecyclerView) findViewById(R.id.locationRecyclerview);
        filterLay = (LinearLayout) findViewById(R.id.filterLay);
        extraFilterLay = (LinearLayout) findViewById(R.id.extraFilterLay);
        sizeTxt = (TextView) findViewById(R.id.sizeTxt);
        closeSliderFilter =  findViewById(R.id.closeSliderFilter);
        backFilterImg =  findViewById(R.id.backFilterImg);
        filterTxt =  findViewById(R.id.filterTxt);
        filterImg =  findViewById(R.id.filterImg);
        filterTxt =  findViewById(R.id.filterTxt);
        searchBtn =  findViewById(R.id.searchButton);
        headingTxt =  findViewById(R.id.headingTxt);
        textViewNoData = (TextView) findViewById(R.id.notAvailableTxt);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewProducts);
        middleLayout = (LinearLayout) findViewById(R.id.middleLayout);
        backImg = (ImageView) findViewById(R.id.backImg);
        clearFilterTxt = (TextView) findViewById(R.id.clearFilterTxt);
        tapIndustryTxt = (TextView) findViewById(R.id.tapIndustryTxt);
        titleExtraTxt = (TextView) findViewById(R.id.titleExtraTxt);
        tapLocationTxt = (TextView) findViewById(R.id.tapLocationTxt);
        minOrderEdt = (EditText) findViewById(R.id.minOrderEdt);
        minPriceEdt = (EditText) findViewById(R.id.minPriceEdt);
        maxPriceEdt = (EditText) findViewById(R.id.maxPriceEdt);

        clearFilterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resets every filter value to its unfiltered state and empties the typed fields,
                // then sends an unfiltered page-1 request. The unfiltered reply hides this clear
                // option again and rebuilds the choice lists.
                priceList.clear();
                priceList.add(0,"0");
                priceList.add(1,"0");

                countryList.clear();
                countryList.add("0");

                minOrder = 0;
                industry_id = 0;
                maxPriceEdt.setText("");
                minPriceEdt.setText("");
                minOrderEdt.setText("");
                maxPriceEdt.setHint("Max");
                minPriceEdt.setHint("Min");
                minOrderEdt.setHint(getResources().getString(R.string.minEqualOrderStr));

                // currentPage goes back to 1 right after the call, so onResponseReceive replaces
                // the list instead of appending to it.
                getProducts(countryList,priceList,minOrder,industry_id,1,false);
                currentPage = 1;

                hideFilterLayout();

            }
        });

        tapLocationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choice lists share one panel; this shows locations and hides industries,
                // and the industry handler below does the opposite.
                titleExtraTxt.setText("Location");
                industryRecyclerview.setVisibility(View.GONE);
                locationRecyclerview.setVisibility(View.VISIBLE);
                showExtraFilterLayout();

            }
        });

        tapIndustryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                titleExtraTxt.setText("Industry");

                industryRecyclerview.setVisibility(View.VISIBLE);
                locationRecyclerview.setVisibility(View.GONE);
                showExtraFilterLayout();

            }
        });

        submitFilterDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A countryList of size 1 holds only the "0" placeholder, so this condition means
                // no country, industry, minimum order or price was chosen; such a submit only
                // shows a toast and sends nothing.
                if(countryList.size() == 1 && industry_id == 0 &&
                        minOrderEdt.getText().length() == 0
                        && minPriceEdt.getText().length() == 0 &&
                        maxPriceEdt.getText().length() == 0){
                    Utils.showToastMessage("Please filter selection",context);
                }else {
                    hideFilterLayout();
                    // Starts the filtered results from page 1; every later page of them is also
                    // sent in filtered form because isFilter is set true.
                    getProducts(countryList,priceList,minOrder,industry_id,1,true);
                    currentPage = 1;
                }

            }
        });

        closeSliderFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideFilterLayout();

            }
        });

        backFilterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    hideExtraFilterLayout();

            }
        });


        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterLayout();
            }
        });
        filterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterLayout();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens SearchActivity; this list is left as it is underneath.
                startActivity(new Intent(ProductsListActivity.this,SearchActivity.class));

            }
        });

        // The title is the sub-category name passed in the intent.
        headingTxt.setText(subCateName);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductsListActivity.this.onBackPressed();
            }
        });

        // Runs once all click handlers are wired; the swipe handler is attached after the first
        // request is already sent.
        setData();

        // SwipeRefreshLayout
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);

        // A tap that reaches the panel itself closes it.
        filterLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFilterLayout();
            }
        });

        // Same for the second-level panel, which returns to the main filter panel.
        extraFilterLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideExtraFilterLayout();
            }
        });

        // Same reset as clearing the filter, except that the edit fields keep their text. That
        // text does not reach the server here, because the unfiltered URL carries no price or
        // minimum order.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                priceList.clear();
                priceList.add(0,"0");
                priceList.add(1,"0");
                countryList.clear();
                countryList.add("0");
                minOrder = 0;
                industry_id = 0;
                getProducts(countryList,priceList,minOrder,industry_id,1,false);
                currentPage = 1;

                // The spinner is stopped after one second whether or not the reply has arrived.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });

    }

    /**
     * The grid adapter is created first because the first reply calls notifyDataSetChanged on it.
     */
    private void setData() {
        setDataInRecyclerview();

        priceList.clear();
        priceList.add(0,"0");
        priceList.add(1,"0");
        countryList.clear();
        countryList.add("0");
        minOrder = 0;
        industry_id = 0;
        // The first page is always unfiltered, so its reply also fills the country and industry
        // choice lists.
        getProducts(countryList,priceList,0,0,1,false);
        currentPage = 1;
    }

    /**
     * Tag sent with every products request and compared with equals in both callbacks to route the
     * reply.
     */
    private static final Object PRODUCTS = "products";

    /**
     * Builds and sends the products request. Non-empty edit fields override min_order and the
     * prices passed in, and an empty price field sends "0", no bound. The prices list is changed in
     * place, so priceList keeps the typed values.
     */
    private void getProducts(ArrayList<String> cids,ArrayList<String> prices, int min_order, int industry_id, int page, boolean isFilterResponse){

        // Stored before the request is sent, so the reply is handled in the same form.
        isFilter = isFilterResponse;

        if(minOrderEdt.getText().length() != 0){
            // The field takes digits only, so a parse fails only for a number past the int
            // range; no product's minimum order reaches it, so the largest int is sent.
            try {
                min_order = Integer.parseInt(minOrderEdt.getText().toString());
            } catch (NumberFormatException e) {
                min_order = Integer.MAX_VALUE;
            }
        }

        // Example: min field "10" and an empty max field make prices ["10", "0"].
        if(minPriceEdt.getText().length() != 0){
            prices.set(0,minPriceEdt.getText().toString());
        } else {
            prices.set(0,"0");
        }

        if(maxPriceEdt.getText().length() != 0){
            prices.set(1,maxPriceEdt.getText().toString());
        } else {
            prices.set(1,"0");
        }

        try {

            // Shown for each request and dismissed in onResponseReceive or onError.
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, Object> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            String url;

            // Only the filtered form carries min_order, price[0], price[1], cid and industry_id.
            // cid is the list's toString, so countryList ["0", "12"] goes out as cid=[0, 12]. Both
            // forms append the stored key and unique id.
            if(isFilterResponse){
                url = "https://www.market.example/api/get_industry_products?ind_id="+sub_id+"&page="+page+"&min_order="+min_order+"&price[0]="+prices.get(0)+"&price[1]="+prices.get(1)+"&cid="+cids+"&industry_id="+industry_id+"&key_auth="+sha1+"&u_iden="+SharedPreferenceManager.getInstance(ProductsListActivity.this).getUnique_id();
            }else {
                url = "https://www.market.example/api/get_industry_products?ind_id="+sub_id+"&page="+page+"&key_auth="+sha1+"&u_iden="+SharedPreferenceManager.getInstance(ProductsListActivity.this).getUnique_id();
            }

            // The reply is parsed as RootProducts and comes back to this activity tagged PRODUCTS.
            restNetworkRequestHandler.getRequestApi(url, params, PRODUCTS, null, RootProducts.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the two-column product grid, opens ProductDetailActivity with the tapped product's
     * id, and asks for the next page whenever the grid can no longer scroll down.
     */
    void setDataInRecyclerview() {

        productsListAdapter = new ProductsListAdapter(productsArrayList, context, new ProductsListAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Products products) {

                Intent intent = new Intent(ProductsListActivity.this,ProductDetailActivity.class);
                intent.putExtra("P_id",products.getProduct_id());
                startActivity(intent);

            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(productsListAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("DY",""+dy);
                 // Example: with totalPages 3, reaching the bottom on page 1 requests page 2 and
                 // sets currentPage to 2, while reaching it on page 3 sends nothing. currentPage
                 // rises before the reply, so onError steps it back if that page fails.
                 if (!recyclerView.canScrollVertically(1)) {  // 1 for down
                    if(currentPage < totalPages){
                        currentPage++;
                        // Keeps the next page in the same filtered or unfiltered form as the page
                        // before it.
                        if(isFilter == false){
                            getProducts(countryList,priceList,minOrder,industry_id,currentPage,false);
                        }else {
                            getProducts(countryList,priceList,minOrder,industry_id,currentPage,true);
                        }

                    }
                }
            }
        });
    }

    /**
     * Shows the no-data text and hides the grid area when the list is empty, and does the reverse
     * otherwise.
     */
    private void checkProductsEmptyOrNot() {
        if (productsArrayList.size() == 0) {
            textViewNoData.setVisibility(View.VISIBLE);
            productsListAdapter.notifyDataSetChanged();
            middleLayout.setVisibility(View.GONE);

        } else {
            textViewNoData.setVisibility(View.GONE);
            middleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseReceive(BaseModel request, Object tag, Object response) {

        try {
            Utils.dismissDialog(progressDialog);

            if (tag.equals(PRODUCTS)) {

                // The parsed model arrives in the request argument, not in response.
                RootProducts rootProducts = (RootProducts) request;

                if (rootProducts != null) {

                    if(rootProducts.getData().getProducts()!=null){
                        // Only a page-1 reply sets totalPages, so later pages cannot change the
                        // paging limit.
                        if(currentPage == 1){
                            totalPages = rootProducts.getData().getTotal_pages();
                            productsArrayList.clear();
                            productsArrayList.addAll(rootProducts.getData().getProducts());
                            productsListAdapter.notifyDataSetChanged();
                        }else {
                            productsArrayList.addAll(rootProducts.getData().getProducts());
                            productsListAdapter.notifyDataSetChanged();
                        }

                        // Unfiltered results hide the clear option, since no filter is applied.
                        if(isFilter == false){
                            clearFilterTxt.setVisibility(View.GONE);

                            if(rootProducts.getData().getCountry_filters() !=null){
                                country_filtersArrayList.clear();
                                country_filtersArrayList.addAll(rootProducts.getData().getCountry_filters());
                                // A new adapter is built over the refilled list each time, and its
                                // click handler starts again from the list's current checked
                                // flags.
                                setLocationInrecyclerview();
                                locationAdapter.notifyDataSetChanged();
                            }

                            if(rootProducts.getData().getChild_inds() !=null){
                                child_indsArrayList.clear();
                                child_indsArrayList.addAll(rootProducts.getData().getChild_inds());
                                setIndustryInrecyclerview();
                                childIndustriesAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // Filtered results show the clear option so the user can return to the
                            // unfiltered list.
                            clearFilterTxt.setVisibility(View.VISIBLE);
                        }

                        Utils.checknullandSetValueofString(rootProducts.getData().getTotal_results(),sizeTxt);

                    }

                    // A total of "0" empties the grid even when the reply's product list is null.
                    if(rootProducts.getData().getTotal_results().equals("0")){
                        productsArrayList.clear();
                        productsListAdapter.notifyDataSetChanged();
                    }

                }
                // Runs after every products reply so the empty-state view follows the list.
                checkProductsEmptyOrNot();
            }
        } catch (Exception e) {
            // A reply without its data part or total still leaves the empty-state view matching
            // the list.
            checkProductsEmptyOrNot();
        }

    }

    @Override
    public void onError(BaseModel serverError, Object tag, Object response) {

        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(PRODUCTS)) {
                // The server's error text is shown as a toast; the current list is left unchanged.
                // A failed next page is asked for again on the next scroll to the bottom.
                if (currentPage > 1) currentPage--;
                Utils.showToastMessage(serverError.getError(), context);
            }
        } catch (Exception e) {
        }

    }

}
