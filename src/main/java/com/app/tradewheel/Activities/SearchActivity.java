/*
 * Hosts a two-page search screen where the user picks products or suppliers, enters a term, and
 * then opens SearchProductsActivity or SearchSuppliersActivity with the term in the "p_name"
 * extra. onCreate styles the status bar, registers a connectivity receiver and reads the stored
 * sha1 before initViews. initViews wires the controls, builds the ViewPager and requests the
 * user's search history. The pager's scroll callback keeps isProducts and the two underline views
 * in step with the page shown, and every launch path reads isProducts to pick the target screen.
 * Network replies come back through onResponseReceive and onError, routed by request tag, and the
 * history reply fills two tag groups that live on the products page, so that page must already be
 * inflated.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.SearchHistoryModels.RootSearchHistory;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements INetworkListener so the request handler built with this activity as listener can
 * deliver replies to onResponseReceive and onError.
 */
public class SearchActivity extends AppCompatActivity implements INetworkListener {
    ImageView searchButton, backImg;
    Button productsBtn, suppliersBtn;
    View productsView, viewOfViewPager, suppliersView;
    EditText searchEdt;
    /**
     * True while the products page (index 0) is showing; the search button, the Enter key handler
     * and both tag click listeners read it to pick the destination screen.
     */
    boolean isProducts = true;
    /**
     * Request tags; replies are routed by comparing the returned tag with these using equals, so
     * each request must pass the matching constant.
     */
    private static final Object SEARCH_HISTORY = "searchHistory";
    private static final Object CLEAR_HISTORY = "clear_history";
    Context context;
    String sha1;
    RelativeLayout popularHisLay;
    LinearLayout popularLay, searchLay;
    RelativeLayout searchHisLay;
    TextView clearHistoryTxt;
    /**
     * These lists hold the history and popular terms in the same order the tags were added to
     * their groups, so a tag's click position indexes straight into the matching list.
     */
    ArrayList<String> search_tagArrayList = new ArrayList<>();
    ArrayList<String> tagArrayList = new ArrayList<>();
    TagView tagGroup, search_tag_group;
    String[] search_tagArray, tagArray;

    Dialog progressDialog;

    /**
     * Registers MyReceiver for connectivity changes; onCreate assigns MyReceiver first, and
     * onDestroy unregisters it, so the two calls pair once per activity instance.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private BroadcastReceiver MyReceiver = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }

    // ViewPager Stuff
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private int[] layouts;

    /**
     * Sets or clears only the given bits in the window flags and leaves the others alone; for
     * example, flags 0101 with bits 0100 stay 0101 when on and become 0001 when off.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Between KitKat and Lollipop the status bar is made translucent; from Lollipop on that
        // flag is cleared again and the bar is painted transparent instead, while the layout flags
        // let content draw under it.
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
        setContentView(R.layout.activity_search);
        MyReceiver = new NetReceiver();
        broadcastIntent();
        // context and sha1 must be set before initViews, because initViews ends by calling
        // getSearchHistory, which uses both.
        context = this;
        progressDialog = Utils.progressDialog(this);


        sha1 = SharedPreferenceManager.getInstance(this).getSha1();
        initViews();
    }


    /**
     * Shows the progress dialog and issues a GET for the history tagged SEARCH_HISTORY;
     * onResponseReceive or onError dismisses the dialog.
     */
    private void getSearchHistory() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            // The stored sha1 and the unique id travel in the query string as key_auth and u_iden.
            String tokenUrl = "https://www.marketplace.example/api/" + "get_user_searches_history?" + "key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(this).getUnique_id();

            requestHandler.getRequestApi(tokenUrl, headers, SEARCH_HISTORY, null, RootSearchHistory.class);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void initViews() {
        backImg = findViewById(R.id.backImg);
        searchButton = findViewById(R.id.searchButton);
        productsBtn = findViewById(R.id.productsBtn);
        suppliersBtn = findViewById(R.id.suppliersBtn);
        productsView = findViewById(R.id.viewOfProducts);
        suppliersView = findViewById(R.id.viewOfSuppliers);
        searchEdt = findViewById(R.id.searchEdt);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The page buttons only move the pager; isProducts and the underline views change through
        // the page change listener, not here.
        productsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);


            }
        });

        suppliersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field shows a toast instead of starting a search.
                if (searchEdt.getText().length() != 0) {
                    if (isProducts) {
                        Intent intent = new Intent(context, SearchProductsActivity.class);
                        intent.putExtra("p_name", searchEdt.getText().toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SearchSuppliersActivity.class);
                        intent.putExtra("p_name", searchEdt.getText().toString());
                        startActivity(intent);
                    }

                } else

                {
                    Utils.showToastMessage("Please enter product name", context);
                }
            }
        });

        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only keyCode is checked, so a single Enter press can match both its down and up
                // events; isDone lets just the first start a screen, and onResume clears it so
                // Enter works again after returning. Returning false leaves the event to the
                // EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (searchEdt.getText().length() != 0) {
                        if (isDone == false) {

                            if (isProducts) {
                                Intent intent = new Intent(context, SearchProductsActivity.class);
                                intent.putExtra("p_name", searchEdt.getText().toString());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SearchSuppliersActivity.class);
                                intent.putExtra("p_name", searchEdt.getText().toString());
                                startActivity(intent);
                            }
                            isDone = true;
                        }
                    } else {
                        Utils.showToastMessage("Please enter product name", context);
                    }
                    return false;
                }
                return false;
            }
        });


        // layouts gives the adapter both its page count and the layout to inflate at each
        // position: 0 is products, 1 is suppliers.
        viewPager = findViewById(R.id.view_pager);

        // layouts of the products and suppliers pages
        layouts = new int[]{
                R.layout.products_search_layout,
                R.layout.suppliers_search_layout
        };

        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // The history request at the end fills views that the adapter assigns only when it
        // inflates page 0.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        getSearchHistory();
    }

    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            Log.i("onPageSelected", position + "");
        }

        // arg0 is the index of the leftmost page on screen, so while dragging from products toward
        // suppliers it stays 0 and the products state holds until page 1 is the leftmost page.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Log.i("onPageScrolled", arg0 + "");
            if (arg0 == 0) {

                setProductsButton();
            } else if (arg0 == 1) {

                setSuppliersButton();
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.i("StateChanged", arg0 + "");
        }


    };

    /**
     * Shows the products underline, hides the suppliers one and sets isProducts;
     * setSuppliersButton does the reverse, so exactly one underline is visible.
     */
    private void setProductsButton() {
        Log.i("myLayout", "setLoginButton");
        productsView.setVisibility(View.VISIBLE);
        suppliersView.setVisibility(View.GONE);
        isProducts = true;
    }

    private void setSuppliersButton() {
        Log.i("myLayout", "setSignupButton");
        productsView.setVisibility(View.GONE);
        suppliersView.setVisibility(View.VISIBLE);
        isProducts = false;
    }

    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object
            response) {
        try {

            // Both lists are cleared and the tag groups emptied before refilling, so a reload
            // after clearing history replaces the tags instead of appending. Empty history hides
            // its tag group; the popular group is always refilled, and its container is hidden
            // when that list is empty.
            if (tag.equals(SEARCH_HISTORY)) {

                RootSearchHistory rootSearchHistory = (RootSearchHistory) baseModel;
                if (rootSearchHistory != null) {
                    search_tagArrayList.clear();
                    search_tagArrayList.addAll(rootSearchHistory.getData().getSearch_history());
                    search_tag_group.removeAll();
                    if (search_tagArrayList.size() == 0) {
                        search_tag_group.setVisibility(View.GONE);
                    } else {
                        search_tag_group.setVisibility(View.VISIBLE);
                        // For example, a history of ["bags", "shoes"] becomes a two-element array,
                        // and tapping the second tag later reads search_tagArrayList.get(1), which
                        // is "shoes".
                        search_tagArray = search_tagArrayList.toArray(new String[search_tagArrayList.size()]);
                        search_tag_group.addTags(search_tagArray);
                    }
                    tagArrayList.clear();
                    tagArrayList.addAll(rootSearchHistory.getData().getPopular_searches());
                    tagGroup.removeAll();
                    tagArray = tagArrayList.toArray(new String[tagArrayList.size()]);
                    tagGroup.addTags(tagArray);

                    if (rootSearchHistory.getData().getPopular_searches().size() != 0) {
                        popularLay.setVisibility(View.VISIBLE);
                    } else {
                        popularLay.setVisibility(View.GONE);
                    }

                    if (rootSearchHistory.getData().getSearch_history().size() != 0) {
                        clearHistoryTxt.setVisibility(View.VISIBLE);
                        searchLay.setVisibility(View.VISIBLE);
                    } else {
                        clearHistoryTxt.setVisibility(View.GONE);
                        searchLay.setVisibility(View.GONE);
                    }
                }
                // The dialog is dismissed for every history reply, whether or not the model is
                // null.
                Utils.dismissDialog(progressDialog);
            } else if (tag.equals(CLEAR_HISTORY)) {
                if (baseModel != null) {
                    Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    getSearchHistory();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(BaseModel errorModel, Object tag, Object response) {
        try {
            Utils.dismissDialog(progressDialog);
            // History failures show getError from the error model, while clear failures show
            // getMessage.
            if (tag.equals(SEARCH_HISTORY)) {
                Utils.showToastMessage(errorModel.getError(), context);
            } else if (tag.equals(CLEAR_HISTORY)) {
                Utils.showToastMessage(errorModel.getMessage(), context);
            }
        } catch (Exception e) {

        }
    }

    //   Viewpager Adapter
    public class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public ViewPagerAdapter() {
        }

        @Override
        public View
        instantiateItem(ViewGroup container, final int position) {
            // viewOfViewPager is a shared field and must hold this page's view when initOfProducts
            // runs just below, because that method looks its views up through it.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewOfViewPager = layoutInflater.inflate(layouts[position], container, false);
            container.addView(viewOfViewPager);

            if (position == 0) {
                initOfProducts();
            } else if (position == 1) {
                initOfSuppliers();
            }
            return viewOfViewPager;
        }

        private void initOfSuppliers() {

        }

        /**
         * Assigns the activity's tag and container fields from the products page and attaches
         * listeners; a tag click opens the products or suppliers search for that term, depending
         * on isProducts at click time.
         */
        private void initOfProducts() {
            tagGroup = viewOfViewPager.findViewById(R.id.tag_group);
            popularLay = viewOfViewPager.findViewById(R.id.popularLay);
            search_tag_group = viewOfViewPager.findViewById(R.id.search_tag_group);
            searchLay = viewOfViewPager.findViewById(R.id.searchLay);
            searchHisLay = viewOfViewPager.findViewById(R.id.searchHisLay);
            popularHisLay = viewOfViewPager.findViewById(R.id.popularHisLay);
            clearHistoryTxt = viewOfViewPager.findViewById(R.id.clearHistoryTxt);

            clearHistoryTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearHistory();
                }
            });

            tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int position) {
                    if (isProducts) {
                        Intent intent = new Intent(context, SearchProductsActivity.class);
                        intent.putExtra("p_name", tagArrayList.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SearchSuppliersActivity.class);
                        intent.putExtra("p_name", tagArrayList.get(position));
                        startActivity(intent);
                    }
                }
            });

            search_tag_group.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int position) {
                    if (isProducts) {
                        Intent intent = new Intent(context, SearchProductsActivity.class);
                        intent.putExtra("p_name", search_tagArrayList.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SearchSuppliersActivity.class);
                        intent.putExtra("p_name", search_tagArrayList.get(position));
                        startActivity(intent);
                    }
                }
            });


            tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
                @Override
                public void onTagDeleted(final TagView view, final Tag tag, final int position) {
                }
            });

            tagGroup.setOnTagLongClickListener(new TagView.OnTagLongClickListener() {
                @Override
                public void onTagLongClick(final Tag tag, final int position) {
                }
            });

        }

        @Override
        public int getCount() {


            // Two pages, one per entry in layouts.
            return layouts.length;
        }

        /**
         * instantiateItem returns the page view itself as the key object, so an identity
         * comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }


    /**
     * POSTs a clear-history request tagged CLEAR_HISTORY, adding the logged-in user's token from
     * LocalDB to the sha1 and unique id that the history fetch uses; the reply reloads the
     * history.
     */
    private void clearHistory() {


        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            requestHandler.postRequestApi("https://www.marketplace.example/api/" + "member/clear-history" + "?token=" + LocalDB.getInstance(context).getUser().getToken() +
                    "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id(), params, headers, CLEAR_HISTORY, null, BaseModel.class);
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guards the Enter key handler against starting more than one search per visit; onResume
     * resets it.
     */
    boolean isDone = false;
    @Override
    protected void onResume() {
        super.onResume();

        isDone = false;
    }
}
