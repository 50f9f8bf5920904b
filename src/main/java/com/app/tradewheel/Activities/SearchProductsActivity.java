/*
 * Shows a paged product search for a name passed in the "p_name" extra, in a list view and a
 * two-column grid that share one product list, with a slide-in filter panel for industry,
 * location, price range and minimum order. onCreate resets the filter state and asks for page 1.
 * onResponseReceive replaces or appends results depending on currentPage, and after an unfiltered
 * response it rebuilds the industry and location lists. Scrolling either view to the bottom asks
 * for the next page while currentPage is below totalPages, repeating the plain or the filtered
 * query according to isFilter. Both request paths report to the same network callbacks under the
 * PRODUCTS tag.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Adapters.GridSearchProductsAdapter;
import com.app.tradewheel.Adapters.IndustryAdapter;
import com.app.tradewheel.Adapters.LocationAdapter;
import com.app.tradewheel.Adapters.SearchProductsAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.SearchProductsModels.Country_filters;
import com.app.tradewheel.Models.SearchProductsModels.Industry_filters;
import com.app.tradewheel.Models.SearchProductsModels.Products;
import com.app.tradewheel.Models.SearchProductsModels.RootSearchProducts;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchProductsActivity extends AppCompatActivity implements INetworkListener {

    /**
     * Both the list and the grid adapter are built on this one list, so every change to it is
     * followed by notifyDataSetChanged on both.
     */
    ArrayList<Products> productsArrayList = new ArrayList<>();
    /**
     * Location choices from the last unfiltered response; each item also carries its own checked
     * flag, set and cleared by the location adapter's click handler.
     */
    ArrayList<Country_filters> country_filtersArrayList = new ArrayList<>();
    ArrayList<Industry_filters> industry_filtersArrayList = new ArrayList<>();
    Context context;

    Dialog progressDialog;
    RecyclerView recyclerView, gridRecyclerView, industryRecyclerview, locationRecyclerview;
    TextView clearFilterTxt, sizeTxt, notAvailableTxt2, titleExtraTxt, textViewOrder;
    SearchProductsAdapter searchProductsAdapter;
    GridSearchProductsAdapter gridSearchProductsAdapter;
    IndustryAdapter industryAdapter;
    LocationAdapter locationAdapter;
    EditText searchEdt, minOrderEdt, minPriceEdt, maxPriceEdt;
    boolean isGridView = true;
    Intent intent;
    RelativeLayout listViewLay, gridViewLay;
    ImageView gridViewImg, filterImg, backFilterImg, closeSliderFilter, backImg, searchButton;
    /**
     * Tag passed with every products request and compared with equals in onResponseReceive and
     * onError to recognise that reply.
     */
    private static final Object PRODUCTS = "Products";
    LinearLayout middleLayout, filterLay, extraFilterLay;
    TextView tapIndustryTxt, tapLocationTxt, filterTxt;
    /**
     * Chosen industry, or 0 for none; set by the industry list click and sent only by
     * getFilterProducts.
     */
    int industry_id = 0;
    /**
     * Page count taken from the first-page response; scroll paging stops once currentPage reaches
     * it.
     */
    int totalPages = 0;
    /**
     * Page most recently requested, which onResponseReceive also reads to choose between replacing
     * the list (page 1) and appending to it.
     */
    int currentPage = 1;
    String sha1, productsName = "";
    Button submitFilterDataBtn;

    private BroadcastReceiver MyReceiver = null;
    /**
     * Always two entries, index 0 the minimum and index 1 the maximum price; getFilterProducts
     * uses set on both indexes, so they must exist before any filtered request.
     */
    ArrayList<String> priceList = new ArrayList<>();
    /**
     * Starts with the single placeholder "0"; each checked location adds its cid after it, which
     * is why a size of 1 means no location is chosen.
     */
    ArrayList<String> countryList = new ArrayList<>();
    /**
     * True after a filtered request; it picks which query scroll paging repeats and whether a
     * response shows the clear-filter link.
     */
    private boolean isFilter = false;

    /**
     * Reset to 0 and passed to getFilterProducts, where text in the min-order field replaces it.
     */
    int minOrder;

    public void broadcastIntent() {
        // Registers the NetReceiver for connectivity changes; onDestroy unregisters this same
        // instance.
        registerReceiver(MyReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(MyReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and 20 the status bar can only be made translucent by this window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        // make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout extend under the status bar, so the bar shows over the content.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // From API 21 the translucent flag is cleared and the bar colour itself is set transparent
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_search_products);
        MyReceiver = new NetReceiver();
        broadcastIntent();
        context = this;
        progressDialog = Utils.progressDialog(this);
        intent = getIntent();
        // Read before initViews, which copies it into the search field, and used as the name in
        // every request.
        productsName = intent.getStringExtra("p_name");
        // The sha1 value is sent as key_auth in every request URL.
        sha1 = SharedPreferenceManager.getInstance(this).getSha1();

        // Views must be bound before the adapters are attached to the recycler views below.
        initViews();
        setDataInrecyclerview();
        setDataInGridView();

        // Same defaults as the clear-filter action: two "0" prices, the placeholder location, no
        // minimum order and no industry.
        priceList.clear();
        priceList.add(0, "0");
        priceList.add(1, "0");
        countryList.clear();
        countryList.add("0");
        minOrder = 0;
        industry_id = 0;
        getProducts(productsName, 1);
        currentPage = 1;
    }

    /**
     * Sets or clears only the given bits in the window flags. For example, with on true the bits
     * are ORed in; with on false flags & ~bits drops those bits and keeps every other flag, then
     * the attributes are written back.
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

    /**
     * The panel is hidden first and then animated, so the slide plays on the view as it leaves.
     */
    void hideFilterLayout() {
        filterLay.setVisibility(View.GONE);
        Animation slide_down = AnimationUtils.loadAnimation(this,
                R.anim.right_to_left);
        filterLay.startAnimation(slide_down);
    }

    void showFilterLayout() {
        filterLay.setVisibility(View.VISIBLE);
        Animation slide_up = AnimationUtils.loadAnimation(this,
                R.anim.left_to_right);
        filterLay.startAnimation(slide_up);
    }

    /**
     * Closes only the industry or location sub-panel, leaving the main filter panel as it was.
     */
    void hideExtraFilterLayout() {
        extraFilterLay.setVisibility(View.GONE);
        Animation slide_down = AnimationUtils.loadAnimation(this,
                R.anim.right_to_left);
        extraFilterLay.startAnimation(slide_down);
    }

    void showExtraFilterLayout() {
        extraFilterLay.setVisibility(View.VISIBLE);
        Animation slide_up = AnimationUtils.loadAnimation(this,
                R.anim.left_to_right);
        extraFilterLay.startAnimation(slide_up);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        minOrderEdt = findViewById(R.id.minOrderEdt);
        minPriceEdt = findViewById(R.id.minPriceEdt);
        maxPriceEdt = findViewById(R.id.maxPriceEdt);
        listViewLay = findViewById(R.id.listViewLay);
        gridViewLay = findViewById(R.id.gridViewLay);
        gridViewImg = findViewById(R.id.gridViewImg);
        submitFilterDataBtn = findViewById(R.id.submitFilterDataBtn);
        industryRecyclerview = findViewById(R.id.industryRecyclerview);
        locationRecyclerview = findViewById(R.id.locationRecyclerview);
        closeSliderFilter = findViewById(R.id.closeSliderFilter);
        backFilterImg = findViewById(R.id.backFilterImg);
        notAvailableTxt2 = findViewById(R.id.notAvailableTxt2);
        filterLay = findViewById(R.id.filterLay);
        extraFilterLay = findViewById(R.id.extraFilterLay);
        filterImg = findViewById(R.id.filterImg);
        filterTxt = findViewById(R.id.filterTxt);
        titleExtraTxt = findViewById(R.id.titleExtraTxt);
        tapIndustryTxt = findViewById(R.id.tapIndustryTxt);
        tapLocationTxt = findViewById(R.id.tapLocationTxt);
        middleLayout = findViewById(R.id.middleLayout);
        sizeTxt = findViewById(R.id.sizeTxt);
        searchButton = findViewById(R.id.searchButton);
        searchEdt = findViewById(R.id.searchEdt);
        textViewOrder = findViewById(R.id.notAvailableTxt);
        backImg = findViewById(R.id.backImg);
        clearFilterTxt = findViewById(R.id.clearFilterTxt);
        recyclerView = findViewById(R.id.recyclerViewProducts);
        gridRecyclerView = findViewById(R.id.recyclerViewGridProducts);

        gridViewLay.setVisibility(View.VISIBLE);
        searchEdt.setText(productsName);
        // Tapping the search icon or the search field closes this screen instead of starting a new
        // search here.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterLayout();
            }
        });

        filterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterLayout();
            }
        });

        closeSliderFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterLayout();
            }
        });

        backFilterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExtraFilterLayout();
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Puts back the onCreate defaults and empties the three input fields. The reload goes
        // through getProducts, which clears isFilter, so its response hides this link again.
        clearFilterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceList.clear();
                priceList.add(0, "0");
                priceList.add(1, "0");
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
                getProducts(productsName, 1);
                currentPage = 1;
                hideFilterLayout();
            }
        });

        // The location and industry lists share one sub-panel; each tap shows its own list, hides
        // the other and sets the title.
        tapLocationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleExtraTxt.setText("Location");
                industryRecyclerview.setVisibility(View.GONE);
                locationRecyclerview.setVisibility(View.VISIBLE);
                showExtraFilterLayout();
            }
        });

        tapIndustryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleExtraTxt.setText("Industry");
                industryRecyclerview.setVisibility(View.VISIBLE);
                locationRecyclerview.setVisibility(View.GONE);
                showExtraFilterLayout();
            }
        });

        submitFilterDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to submit when nothing is chosen: countryList holds only its
                // placeholder, no industry is set and all three text fields are empty. The price
                // fields are checked here rather than priceList, because getFilterProducts fills
                // priceList from them.
                if (countryList.size() == 1 && industry_id == 0 && minOrderEdt.getText().length() == 0 && minPriceEdt.getText().length() == 0 && maxPriceEdt.getText().length() == 0) {
                    Utils.showToastMessage("Please filter selection", context);
                } else {
                    hideFilterLayout();
                    // Reset before the request so the response replaces the current list instead
                    // of adding to it.
                    currentPage = 1;
                    getFilterProducts(productsName, countryList, priceList, minOrder, industry_id, 1);
                }
            }
        });


        // The icon shows the mode a tap switches to: the grid icon while the list is shown. Both
        // views share productsArrayList, so switching needs no reload.
        gridViewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGridView) {
                    isGridView = false;
                    gridViewImg.setImageDrawable(getResources().getDrawable(R.drawable.grid_icon));
                    listViewLay.setVisibility(View.VISIBLE);
                    gridViewLay.setVisibility(View.GONE);
                } else {
                    isGridView = true;
                    gridViewImg.setImageDrawable(getResources().getDrawable(R.drawable.list_icon));
                    listViewLay.setVisibility(View.GONE);
                    gridViewLay.setVisibility(View.VISIBLE);
                }
            }
        });

        // A tap on the panel area that no child view handles closes the panel.
        filterLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterLayout();
            }
        });

        extraFilterLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExtraFilterLayout();
            }
        });
    }

    /**
     * Requests one page by name only and clears isFilter, so scroll paging and the response
     * handling treat the results as unfiltered.
     */
    private void getProducts(String productName, int page) {
        isFilter = false;
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler handler = new RestNetworkRequestHandler(context, this);
            Map<String, File> attachment = new HashMap<>();
            Map<String, String> requestParams = new HashMap<>();
            // The name is URL-encoded as UTF-8; a null name is sent as the literal text "null".
            String encodedName = productName == null ? "null" : URLEncoder.encode(productName, "UTF-8");
            String url = "https://www.market-portal.example/api/get_products_data?name=" + encodedName + "&page=" + +page + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();
            handler.getRequestApi(url, attachment, PRODUCTS, null, RootSearchProducts.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads one page with the current filters. Setting isFilter makes scroll paging repeat this
     * call. Text in the min-order, min-price and max-price fields overrides the passed values, and
     * an empty price field sends "0", no bound.
     */
    private void getFilterProducts(String productName, ArrayList<String> list, ArrayList<String> priceList, int min_ord, int industry_id, int page) {
        // Set before the request goes out, so a scroll during loading repeats the filtered query.
        isFilter = true;
        if (minOrderEdt.getText().length() != 0) {
            try {
                min_ord = Integer.parseInt(minOrderEdt.getText().toString());
            } catch (NumberFormatException e) {
                // The field takes digits only, so the text is a number past the int range, and
                // no order is that large.
                min_ord = Integer.MAX_VALUE;
            }
        }

        // Every call passes the priceList field, so these set calls also update the field used by
        // later paging calls. For example, an empty minimum field and "500" in the maximum field
        // give price[0]=0 and price[1]=500.
        if (minPriceEdt.getText().length() != 0) {
            priceList.set(0, minPriceEdt.getText().toString());
        } else {
            priceList.set(0, "0");
        }

        if (maxPriceEdt.getText().length() != 0) {
            priceList.set(1, maxPriceEdt.getText().toString());
        } else {
            priceList.set(1, "0");
        }
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler handler = new RestNetworkRequestHandler(context, this);
            Map<String, File> attachment = new HashMap<>();
            Map<String, String> requestParams = new HashMap<>();
            String encodedName = productName == null ? "null" : URLEncoder.encode(productName, "UTF-8");
            // cid is the list's toString form; with the placeholder and one chosen location 12 it
            // is "[0, 12]". Price text goes into the URL as typed.
            String url = "https://www.market-portal.example/api/get_products_data?name=" + encodedName + "&cid=" + list + "&industry_id=" + industry_id + "&min_order=" + min_ord + "&price[0]=" + priceList.get(0) + "&price[1]=" + priceList.get(1) + "&page=" + page + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id();

            handler.getRequestApi(url, attachment, PRODUCTS, null, RootSearchProducts.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Vertical list view; a tap on an item opens ProductDetailActivity with the product id in
     * "P_id".
     */
    void setDataInrecyclerview() {
        searchProductsAdapter = new SearchProductsAdapter(productsArrayList, context, new SearchProductsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int pos, Products productsData) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("P_id", productsData.getProduct_id());
                startActivity(intent);
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(searchProductsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("DY", dy + "");
                // canScrollVertically(1) is false once the list can move no further down. For
                // example, with totalPages 3 and currentPage 1 the first bottom reach asks for
                // page 2, the next asks for page 3, and nothing more is asked after that.
                if (!recyclerView.canScrollVertically(1)) {
                    if (currentPage < totalPages) {
                        currentPage += 1;
                        if (!isFilter) {
                            getProducts(productsName, currentPage);
                        } else {
                            getFilterProducts(productsName, countryList, priceList, minOrder, industry_id, currentPage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Two-column grid on the same list, with the same item click and the same bottom-of-list
     * paging as the list view.
     */
    void setDataInGridView() {
        gridSearchProductsAdapter = new GridSearchProductsAdapter(productsArrayList, context, new GridSearchProductsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int pos, Products productsData) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("P_id", productsData.getProduct_id());
                startActivity(intent);
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        gridRecyclerView.setLayoutManager(mLayoutManager);
        gridRecyclerView.setItemAnimator(new DefaultItemAnimator());
        gridRecyclerView.setAdapter(gridSearchProductsAdapter);
        gridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("DY", dy + "");
                if (!recyclerView.canScrollVertically(1)) {
                    if (currentPage < totalPages) {
                        currentPage += 1;
                        if (!isFilter) {
                            getProducts(productsName, currentPage);
                        } else {
                            getFilterProducts(productsName, countryList, priceList, minOrder, industry_id, currentPage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called again after each unfiltered response, so a new adapter replaces the old one over the
     * refreshed industry list.
     */
    void setIndustryInrecyclerview() {
        industryAdapter = new IndustryAdapter(industry_filtersArrayList, context, new IndustryAdapter.onItemClickListener() {
            @Override
            public void itemClick(int pos, Industry_filters data) {
                // Only one industry is kept; a later tap replaces the id. It is sent with the next
                // filtered request and is not sent on its own.
                industry_id = data.getId();
                industryAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        industryRecyclerview.setLayoutManager(mLayoutManager);
        industryRecyclerview.setItemAnimator(new DefaultItemAnimator());
        industryRecyclerview.setAdapter(industryAdapter);
    }

    /**
     * Deletes entries equal to val from countryList; used when a location is unchecked.
     */
    void removeDuplicates(String val) {
        for (int i = 0; i < countryList.size(); i++) {
            if (val.equals(countryList.get(i))) {
                countryList.remove(i);
            }
        }
    }

    void setLocationInrecyclerview() {
        locationAdapter = new LocationAdapter(country_filtersArrayList, context, new LocationAdapter.onItemClickListener() {
            @Override
            public void itemClick(int pos, Country_filters data) {
                // Each tap flips the item's checked flag and adds or removes its cid in
                // countryList, so the list matches the checked items after the placeholder.
                if (data.isCheckItem()) {
                    data.setCheckItem(false);
                    removeDuplicates(String.valueOf(data.getCid()));
                } else {
                    data.setCheckItem(true);
                    countryList.add(String.valueOf(data.getCid()));
                }
                locationAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        locationRecyclerview.setLayoutManager(mLayoutManager);
        locationRecyclerview.setItemAnimator(new DefaultItemAnimator());
        locationRecyclerview.setAdapter(locationAdapter);
    }

    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object response) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(PRODUCTS)) {
                RootSearchProducts data = (RootSearchProducts) baseModel;
                if (data != null) {
                    if (data.getData().getProducts() != null) {
                        // Page 1 replaces the list and records totalPages; any later page appends
                        // to what is already shown.
                        if (currentPage == 1) {
                            totalPages = data.getData().getTotal_pages();
                            productsArrayList.clear();
                            productsArrayList.addAll(data.getData().getProducts());
                            searchProductsAdapter.notifyDataSetChanged();
                            gridSearchProductsAdapter.notifyDataSetChanged();
                        } else {
                            productsArrayList.addAll(data.getData().getProducts());
                            searchProductsAdapter.notifyDataSetChanged();
                            gridSearchProductsAdapter.notifyDataSetChanged();
                        }

                        // The filter choices are rebuilt only from unfiltered replies, so a
                        // filtered result does not narrow the industry and location lists.
                        if (!isFilter) {
                            clearFilterTxt.setVisibility(View.GONE);
                            if (data.getData().getIndustry_filters() != null) {
                                industry_filtersArrayList.clear();
                                industry_filtersArrayList.addAll(data.getData().getIndustry_filters());
                                setIndustryInrecyclerview();
                                industryAdapter.notifyDataSetChanged();
                            }

                            if (data.getData().getCountry_filters() != null) {
                                country_filtersArrayList.clear();
                                country_filtersArrayList.addAll(data.getData().getCountry_filters());
                                setLocationInrecyclerview();
                                locationAdapter.notifyDataSetChanged();
                            }


                        } else {
                            clearFilterTxt.setVisibility(View.VISIBLE);
                        }
                        // Shows the result count as returned, through the null-checking helper.
                        Utils.checknullandSetValueofString(data.getData().getTotal_results(), sizeTxt);
                    }
                    // A count of "0" empties the list even when the reply has no products array,
                    // so results from an earlier query are not left on screen.
                    if ("0".equals(data.getData().getTotal_results())) {
                        productsArrayList.clear();
                        searchProductsAdapter.notifyDataSetChanged();
                        gridSearchProductsAdapter.notifyDataSetChanged();
                    }
                }
                // Runs for every reply with the PRODUCTS tag, including a reply with a null model,
                // so the empty-state views match the list.
                checkProductsEmptyOrNot();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty list shows both not-available texts and hides middleLayout; otherwise the reverse.
     */
    private void checkProductsEmptyOrNot() {
        if (productsArrayList.size() == 0) {
            textViewOrder.setVisibility(View.VISIBLE);
            notAvailableTxt2.setVisibility(View.VISIBLE);
            middleLayout.setVisibility(View.GONE);
        } else {
            notAvailableTxt2.setVisibility(View.GONE);
            textViewOrder.setVisibility(View.GONE);
            middleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(BaseModel baseModel, Object tag, Object response) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(PRODUCTS)) {
                // A later page that failed is taken back, so the next scroll asks for it again.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                Utils.showToastMessage(baseModel.getError(), context);
            }
        } catch (Exception e) {

        }
    }
}
