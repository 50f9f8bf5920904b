/*
 * Shows one industry's sub-categories, premium members and banner slider, all from a single API
 * reply. onCreate reads the industry id and name from the launching intent, registers a
 * NetReceiver for connectivity changes and loads the stored daily key. initViews wires the buttons
 * and swipe refresh, and setData then sends the request. RestNetworkRequestHandler answers through
 * onResponseReceive or onError with the SUBCATEGORIES tag; the reply refills the two lists, builds
 * fresh adapters and restarts the banner timer. onDestroy unregisters the receiver and cancels the
 * timer.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Adapters.PremiumMembersAdapter;
import com.app.tradewheel.Adapters.SubCateSliderAdapter;
import com.app.tradewheel.Adapters.SubCategoriesAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.SubCategoriesModels.Child_inds;
import com.app.tradewheel.Models.SubCategoriesModels.Pmembers;
import com.app.tradewheel.Models.SubCategoriesModels.RootSubCategories;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SubCategoriesActivity extends AppCompatActivity implements INetworkListener {
    Context context;
    Dialog progressDialog;

    ImageView searchBtn, backImg;
    TextView textViewIndustry, headingTxt;
    RecyclerView recyclerView, recyclerViewP_Members;
    SubCategoriesAdapter subCategoriesAdapter;
    PremiumMembersAdapter premiumMembersAdapter;
    LinearLayout p_M_LayoutOfHead;
    Intent intent;
    String sha1;
    int currentPage = 0;
    int NUM_PAGES = 0;
    Timer swipeTimer;
    /**
     * Tag passed with the request and compared with equals in both callbacks, so replies carrying
     * any other tag are ignored here.
     */
    private static final Object SUBCATEGORIES = "sub_Categories";
    int idOfInd;
    String nameOfInd;
    /**
     * Filled from each reply and passed to the adapter built for that reply; the empty-state check
     * reads its size.
     */
    ArrayList<Child_inds> childIndsArrayList = new ArrayList<>();
    ArrayList<Pmembers> pmembersArrayList = new ArrayList<>();
    private BroadcastReceiver MyReceiver = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Registered once in onCreate and unregistered in onDestroy; the two must stay paired, since
     * unregisterReceiver throws for a receiver that is not registered.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
        if (swipeTimer != null) swipeTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);
        context = SubCategoriesActivity.this;
        progressDialog = Utils.progressDialog(SubCategoriesActivity.this);
        MyReceiver = new NetReceiver();
        broadcastIntent();
        sha1 = SharedPreferenceManager.getInstance(SubCategoriesActivity.this).getSha1();
        intent = getIntent();
        // A missing ind_id extra gives 0, which is still sent in the request URL.
        idOfInd = intent.getIntExtra("ind_id", 0);
        nameOfInd = intent.getStringExtra("ind_name");
        initViews();
    }

    private void initViews() {
        searchBtn = findViewById(R.id.searchButton);
        headingTxt = findViewById(R.id.headingTxt);
        textViewIndustry = findViewById(R.id.notAvailableTxt);
        recyclerView = findViewById(R.id.recyclerViewSubCategories);
        recyclerViewP_Members = findViewById(R.id.recyclerViewP_Members);
        backImg = findViewById(R.id.backImg);
        p_M_LayoutOfHead = findViewById(R.id.p_M_LayoutOfHead);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);


        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh sends the same request again. The spinner is hidden after a
                        // fixed 1000 ms whether or not the reply has arrived, while the progress
                        // dialog follows the request itself.
                        getAllIndustries(idOfInd);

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
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setData();
    }

    private void setData() {
        headingTxt.setText(nameOfInd);
        getAllIndustries(idOfInd);
    }

    void setImagesAdapter(ArrayList<String> product_images) {
        // Each call builds a new adapter over the reply's banner URLs, and the tab indicator is
        // rebound to the pager so it shows one dot per banner.
        NUM_PAGES = product_images.size();
        final ViewPager viewPager = findViewById(R.id.view_pagerPhotos2);
        SubCateSliderAdapter sliderAdapter = new SubCateSliderAdapter(SubCategoriesActivity.this, product_images);
        viewPager.setAdapter(sliderAdapter);

        TabLayout indicator = findViewById(R.id.tab_layoutPhotos2);
        indicator.setupWithViewPager(viewPager, true);
        final Handler handler = new Handler();

        // Steps one page forward and wraps from the last page to the first, so with 3 banners the
        // pages go 0, 1, 2, 0.
        final Runnable Update = new Runnable() {
            public void run() {

                if (product_images.size() - 1 == currentPage) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                viewPager.setCurrentItem(currentPage, true);
            }
        };
        // The Timer callback runs off the main thread, so the page change is posted to the handler
        // created here instead of touching the ViewPager directly. The timer of an earlier reply
        // is stopped first and the count starts again at the first page, which the new adapter
        // shows, so after a refresh the slider moves one page a tick.
        if (swipeTimer != null) swipeTimer.cancel();
        currentPage = 0;
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    /**
     * total is the child count of the reply. More than 4 gives a 4-column vertical grid, so 6
     * items fill one row of 4 and one of 2; 4 or fewer give a single horizontal row. A new adapter
     * and layout manager are set on every reply.
     */
    void setDataInrecyclerview(int total) {
        subCategoriesAdapter = new SubCategoriesAdapter(childIndsArrayList, SubCategoriesActivity.this, new SubCategoriesAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Child_inds data) {
                // isAllTile opens the full category view for the parent industry, not for the clicked
                // child. Other items go straight to that child's product list.
                if (data.isAllTile()) {
                    Intent intent = new Intent(context, SubCategoryWIthProductsActivity.class);
                    intent.putExtra("ind_id", idOfInd);
                    intent.putExtra("ind_name", nameOfInd);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ProductsListActivity.class);
                    intent.putExtra("sub_id", data.getId());
                    intent.putExtra("sub_name", data.getName());
                    startActivity(intent);
                }
            }
        });
        if (total > 4) {
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(subCategoriesAdapter);
        } else if (total <= 4) {
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager1);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(subCategoriesAdapter);
        }
    }

    void setDataInMembersRecyclerview() {
        // A tap opens the company's detail screen, passing that member's id as "com_id".
        premiumMembersAdapter = new PremiumMembersAdapter(pmembersArrayList, SubCategoriesActivity.this, new PremiumMembersAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Pmembers data) {
                Intent intent = new Intent(context, CompanyDetailsActivity.class);
                intent.putExtra("com_id", data.getId());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewP_Members.setLayoutManager(layoutManager);
        recyclerViewP_Members.setItemAnimator(new DefaultItemAnimator());
        recyclerViewP_Members.setAdapter(premiumMembersAdapter);
    }

    /**
     * With no child industries the not-available text is shown; with no premium members the whole
     * members section, heading included, is hidden.
     */
    private void checkIndustriesEmptyOrNot() {
        if (childIndsArrayList.size() == 0) {
            textViewIndustry.setVisibility(View.VISIBLE);
        } else {
            textViewIndustry.setVisibility(View.GONE);
        }
        if (pmembersArrayList.size() == 0) {
            p_M_LayoutOfHead.setVisibility(View.GONE);
        } else {
            p_M_LayoutOfHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A GET with an empty parameter map: the industry id, the daily key and the per-install id all
     * travel in the query string. Exceptions while building or sending are only printed.
     */
    private void getAllIndustries(int id) {
        try {
            // The dialog shown here is dismissed as the first step of either callback.
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler networkRequestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.b2bhub.example/api/get_category_data?ind_id=" + id + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(SubCategoriesActivity.this).getUnique_id();
            networkRequestHandler.getRequestApi(url, param, SUBCATEGORIES, null, RootSubCategories.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceive(BaseModel result, Object result_code, Object json_response) {
        try {
            Utils.dismissDialog(progressDialog);
            if (result_code.equals(SUBCATEGORIES)) {
                childIndsArrayList.clear();
                pmembersArrayList.clear();
                // The adapters of an earlier reply are told at once, so a reply that fails below
                // leaves no stale rows over the emptied lists.
                if (subCategoriesAdapter != null) {
                    subCategoriesAdapter.notifyDataSetChanged();
                    premiumMembersAdapter.notifyDataSetChanged();
                }
                // The result is cast to RootSubCategories, the class passed with the request. A
                // null result skips the filling, so both lists stay empty and the check below
                // shows the empty state.
                RootSubCategories rootSubCategories = (RootSubCategories) result;

                if (rootSubCategories != null) {
                    childIndsArrayList.addAll(rootSubCategories.getData().getChild_inds());
                    pmembersArrayList.addAll(rootSubCategories.getData().getPmembers());
                    // The adapter is built after addAll so that the child count picks grid or row
                    // for this reply; the members adapter is built next, so after a first full
                    // reply both adapters exist.
                    setDataInrecyclerview(rootSubCategories.getData().getChild_inds().size());
                    subCategoriesAdapter.notifyDataSetChanged();
                    setDataInMembersRecyclerview();
                    premiumMembersAdapter.notifyDataSetChanged();
                    // Banners are optional: without them the slider keeps the adapter and timer
                    // from an earlier reply.
                    if (rootSubCategories.getData().getMain_banners() != null) {
                        setImagesAdapter(rootSubCategories.getData().getMain_banners());
                    }
                }
                checkIndustriesEmptyOrNot();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, such as a reply without a data object, the empty-state check still
            // runs so the screen matches what the lists hold.
            checkIndustriesEmptyOrNot();
        }
    }

    @Override
    public void onError(BaseModel errorMessage, Object result_code, Object json_response) {
        try {
            // The progress dialog is closed before the tag is checked; the error text is shown
            // only for this screen's request, and any exception raised here is dropped.
            Utils.dismissDialog(progressDialog);
            if (result_code.equals(SUBCATEGORIES)) {
                Utils.showToastMessage(errorMessage.getError(), context);
            }
        } catch (Exception e) {
        }
    }
}
