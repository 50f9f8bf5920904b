/*
 * Builds a marketplace home screen from one network reply. On view creation it subscribes the
 * device to a push topic chosen by login state, binds views and click handlers, then requests the
 * home data. The reply reaches onResponseReceive with the tag of the request that made it, and it
 * refills the shared lists behind the history row, latest products grid, buy-offers grid, banner
 * slider and three category grids before toggling the empty-state texts. Tapping a buy offer sends
 * a second request whose reply opens a details bottom sheet. The slider advances on a Timer whose
 * ticks are posted to a main-thread Handler, and the timer is cancelled when the view is destroyed
 * or the slider is rebuilt.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Activities.AllCategoriesListActivity;
import com.app.tradewheel.Activities.BuyOffersSearchActivity;
import com.app.tradewheel.Activities.InquiryActivity;
import com.app.tradewheel.Activities.ProductDetailActivity;
import com.app.tradewheel.Activities.ProductsListActivity;
import com.app.tradewheel.Activities.SearchActivity;
import com.app.tradewheel.Activities.SubCategoriesActivity;
import com.app.tradewheel.Adapters.HomeAdapter;
import com.app.tradewheel.Adapters.HomeSliderAdapter;
import com.app.tradewheel.Adapters.LatestBuyOffersAdapter;
import com.app.tradewheel.Adapters.LatestProductsAdapter;
import com.app.tradewheel.Adapters.OneCateAdapter;
import com.app.tradewheel.Adapters.ThreeCateAdapter;
import com.app.tradewheel.Adapters.TwoCateAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.BuyOffersDetailsModels.Buyoffer;
import com.app.tradewheel.Models.BuyOffersDetailsModels.RootBuyOffersDetails;
import com.app.tradewheel.Models.HomeDataModels.Banners;
import com.app.tradewheel.Models.HomeDataModels.Browsing_history;
import com.app.tradewheel.Models.HomeDataModels.Latest_buyoffers;
import com.app.tradewheel.Models.HomeDataModels.Latest_products;
import com.app.tradewheel.Models.HomeDataModels.OneModel;
import com.app.tradewheel.Models.HomeDataModels.RootHomeData;
import com.app.tradewheel.Models.HomeDataModels.Sub_cat;
import com.app.tradewheel.Models.HomeDataModels.ThreeModel;
import com.app.tradewheel.Models.HomeDataModels.TwoModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is the listener for its own requests: each request passes this and a tag, and both
 * callbacks compare that tag to tell a home reply from a buy-offer reply.
 */
public class All_CategoriesFragment extends Fragment implements INetworkListener {
    View view;
    RecyclerView recyclerViewHistory, recyclerViewLatest, recyclerViewLatestBuyOffers, recyclerViewOne, recyclerViewTwo, recyclerViewThree;
    LinearLayout automotiveLay, beautyLay, apparelLay, headingTxt, agriLay, allCategoriesLay;
    RelativeLayout shoppingLay;
    HomeAdapter homeAdapter;
    LatestProductsAdapter latestProductsAdapter;
    LatestBuyOffersAdapter latestBuyOffersAdapter;
    OneCateAdapter oneCateAdapter;
    TwoCateAdapter twoCateAdapter;
    ThreeCateAdapter threeCateAdapter;
    TextView notAvailableTxt, searchEdt, notAvailableTxt2, notAvailableTxt3, viewAllCateTxt, oneHeadingTxt, twoHeadingTxt, threeHeadingTxt;
    ImageView searchBuyButton, gradientImg;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Context context;
    Dialog progressDialog;
    /**
     * Index of the banner the auto-slide last moved to; NUM_PAGES holds the banner count, set each
     * time the slider is rebuilt.
     */
    int currentPage = 0;
    int NUM_PAGES = 0;
    int lastPosition = 0;
    /**
     * Banners behind the slider; only a non-empty banner list from a reply replaces them, so once
     * filled it stays non-empty.
     */
    ArrayList<Banners> product_images = new ArrayList<>();
    /**
     * These lists keep the same instance for the fragment's life; each reply clears and refills
     * them, and a new adapter is then built over the same list.
     */
    ArrayList<Browsing_history> browsing_historyArrayList = new ArrayList<>();
    ArrayList<Latest_products> latest_productsArrayList = new ArrayList<>();
    ArrayList<Latest_buyoffers> latest_buyoffersArrayList = new ArrayList<>();

    /**
     * One list per hot-category grid, backing the adapters built in setOneDataFunc, setTwoDataFunc
     * and setThreeDataFunc.
     */
    ArrayList<Sub_cat> subCatArrayList = new ArrayList<>();
    ArrayList<Sub_cat> subCatArrayList2 = new ArrayList<>();
    ArrayList<Sub_cat> subCatArrayList3 = new ArrayList<>();
    /**
     * Read once in onCreateView and appended as the key_auth query parameter of every request URL.
     */
    String sha1;
    /**
     * Kept as a field so the quote button's click handler can dismiss the sheet it belongs to; a
     * new sheet replaces it on every details reply.
     */
    BottomSheetDialog buyOffersLayout;
    /**
     * Drives the banner auto-slide; cancelled before a new one starts and when the view is
     * destroyed, so at most one is running.
     */
    Timer swipeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_all_categories, container, false);
        context= getActivity();
        progressDialog= Utils.progressDialog(context);
        // Read before initViews, because initViews ends by calling getHomeData, which puts this
        // value into the URL.
        sha1= SharedPreferenceManager.getInstance(getActivity()).getSha1();
        try {
            // With no stored token the device listens on the generic topic from resources;
            // otherwise it leaves that topic and subscribes to a topic named by the user's type.
            if (LocalDB.getInstance(context).getUser().getToken()==null){
                Log.d("TAG_USER_TOPIC = ",getResources().getString(R.string.userTypeStr));
                FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.userTypeStr));
            }
            else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(getResources().getString(R.string.userTypeStr));
                Log.d("TAG_USER_TOPIC = ",LocalDB.getInstance(context).getUser().getType());
                FirebaseMessaging.getInstance().subscribeToTopic(LocalDB.getInstance(context).getUser().getType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Binds views and listeners and then starts the first home request, so the view is ready
        // before any reply can arrive.
        initViews();



        return view;
    }



    private static final Object USER_PROFILE = "accountDetails";

    /**
     * Tags are compared with equals in both callbacks, so each request type needs a distinct
     * string.
     */
    private static final Object HOME_BANNERS_AND_HISTORY = "banners_history";

    private static final Object BUY_OFFERS_DETAILS = "buyOffers_details";

    /**
     * Shows the progress dialog and sends a GET carrying the device's unique id and the key; the
     * reply is parsed as RootHomeData and comes back tagged HOME_BANNERS_AND_HISTORY. The dialog
     * is closed in onResponseReceive or onError.
     */
    private void getHomeData() {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler=new RestNetworkRequestHandler(context,this);
            HashMap<String,Object> hashMap=new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();
            restNetworkRequestHandler.getRequestApi("https://www.trade-portal.example/api/get_homepage_data?u_iden="+SharedPreferenceManager.getInstance(getActivity()).getUnique_id()+"&key_auth="+sha1, hashMap,
                    HOME_BANNERS_AND_HISTORY,
                    null, RootHomeData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as getHomeData, with the tapped offer's id in the query; the reply is parsed as
     * RootBuyOffersDetails and opens the details sheet.
     */
    private void getBuyOffersDetailsData(int idd) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler=new RestNetworkRequestHandler(context,this);
            HashMap<String,Object> hashMap=new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();
            restNetworkRequestHandler.getRequestApi("https://www.trade-portal.example/api/get_buyoffer_data?id="+idd+"&u_iden="+SharedPreferenceManager.getInstance(getActivity()).getUnique_id()+"&key_auth="+sha1, hashMap,
                    BUY_OFFERS_DETAILS,
                    null, RootBuyOffersDetails.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter over the refilled history list for a horizontal row; a tap opens the
     * product detail screen with the item's product id as P_id.
     */
    void setDataInrecyclerview() {
        homeAdapter = new HomeAdapter(browsing_historyArrayList, getActivity(), new HomeAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Browsing_history selectedProduct) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("P_id", selectedProduct.getProduct_id());
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHistory.setLayoutManager(manager);
        recyclerViewHistory.setItemAnimator(new DefaultItemAnimator());
        recyclerViewHistory.setAdapter(homeAdapter);
    }

    void setLatestDataInRecyclerview() {
        latestProductsAdapter = new LatestProductsAdapter(latest_productsArrayList, getActivity(), new LatestProductsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Latest_products selectedProduct) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("P_id", selectedProduct.getProduct_id());
                startActivity(intent);
            }
        });
        // Two columns scrolling vertically, so six latest products fill three rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerViewLatest.setLayoutManager(manager);
        recyclerViewLatest.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLatest.setAdapter(latestProductsAdapter);
    }

    /**
     * Runs after every home reply, even a null one. Empty history shows its notice and hides both
     * the heading and the shopping block; the other two lists only toggle their notice text. On a
     * null reply only history was cleared, so the other sections keep their earlier items.
     */
    private void checkHistoryEmptyOrNot() {
        if (browsing_historyArrayList.size()==0){
            notAvailableTxt.setVisibility(View.VISIBLE);
            headingTxt.setVisibility(View.GONE);
            shoppingLay.setVisibility(View.GONE);
        }
        else {
            notAvailableTxt.setVisibility(View.GONE);
            headingTxt.setVisibility(View.VISIBLE);
            shoppingLay.setVisibility(View.VISIBLE);
        }
        if (latest_productsArrayList.size()==0){
            notAvailableTxt2.setVisibility(View.VISIBLE);
        }
        else {
            notAvailableTxt2.setVisibility(View.GONE);
        }
        if (latest_buyoffersArrayList.size()==0){
            notAvailableTxt3.setVisibility(View.VISIBLE);
        }
        else {
            notAvailableTxt3.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view first, since the listeners and the reply handler use these fields;
     * getHomeData goes last so its reply finds all views bound.
     */
    private void initViews() {
        recyclerViewOne=(RecyclerView)view.findViewById(R.id.recyclerViewOne);
        recyclerViewTwo=(RecyclerView)view.findViewById(R.id.recyclerViewTwo);
        recyclerViewThree=(RecyclerView)view.findViewById(R.id.recyclerViewThree);
        recyclerViewLatestBuyOffers=(RecyclerView)view.findViewById(R.id.recyclerViewLatestBuyOffers);
        notAvailableTxt3=(TextView)view.findViewById(R.id.notAvailableTxt3);
        notAvailableTxt2=(TextView) view.findViewById(R.id.notAvailableTxt2);
        recyclerViewLatest=(RecyclerView) view.findViewById(R.id.recyclerViewLatest);
        headingTxt=(LinearLayout)view.findViewById(R.id.headingTxt);
        shoppingLay=(RelativeLayout)view.findViewById(R.id.shoppingLay);
        notAvailableTxt=(TextView) view.findViewById(R.id.notAvailableTxt);
        recyclerViewHistory=(RecyclerView) view.findViewById(R.id.recyclerViewHistory);
        allCategoriesLay=(LinearLayout)view.findViewById(R.id.allCategoriesLay);
        agriLay=(LinearLayout)view.findViewById(R.id.agriLay);
        beautyLay=(LinearLayout)view.findViewById(R.id.beautyLay);
        automotiveLay=(LinearLayout)view.findViewById(R.id.automotiveLay);
        apparelLay=(LinearLayout)view.findViewById(R.id.apparelLay);
        searchBuyButton=(ImageView)view.findViewById(R.id.searchBuyButton);
        gradientImg=(ImageView) view.findViewById(R.id.gradientImg);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefresh_items);
        viewAllCateTxt=(TextView)view.findViewById(R.id.viewAllCateTxt);
        oneHeadingTxt=(TextView)view.findViewById(R.id.oneHeadingTxt);
        twoHeadingTxt=(TextView)view.findViewById(R.id.twoHeadingTxt);
        threeHeadingTxt=(TextView)view.findViewById(R.id.threeHeadingTxt);
        searchEdt=(TextView)view.findViewById(R.id.searchEdt);
        searchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        // A pull repeats the home request. The spinner is stopped after one second whatever the
        // reply state, while the progress dialog still shows the load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeData();
                // Created on the main thread, so the delayed task runs there and may change the
                // view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },1000);
            }
        });
        searchBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),BuyOffersSearchActivity.class));
            }
        });
        onClickFunc();


        getHomeData();
    }


    /**
     * Precondition: product_images holds at least one banner. Sets up the pager adapter, links the
     * TabLayout dots, shows the first page and its gradient, then restarts the auto-slide timer. A
     * banner tap opens the product list for that banner's category.
     */
    void setImagesAdapter() {
        NUM_PAGES=product_images.size();

        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pagerPhotos2);
        {
            // creating the adapter and setting it to the viewpager
            HomeSliderAdapter itemsAdapter = new HomeSliderAdapter(getActivity(), product_images, new HomeSliderAdapter.onImageClick() {
                @Override
                public void onImageTap(int position) {
                    Intent intent = new Intent(context, ProductsListActivity.class);
                    // The banner's category and category name are passed under the same keys the
                    // category grids use, so ProductsListActivity is opened the same way from
                    // both.
                    intent.putExtra("sub_id", product_images.get(position).getCategory());
                    intent.putExtra("sub_name", product_images.get(position).getCategory_name());
                    startActivity(intent);
                }
            });
            viewPager.setAdapter(itemsAdapter);
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layoutPhotos2);
            tabLayout.setupWithViewPager(viewPager, true);
            viewPager.setCurrentItem(0, true);
            // Reads index 0: the reply handler calls this only with at least one banner.
            Glide.with(getActivity()).asDrawable().load(product_images.get(0).getGradient()).into(gradientImg);
        }


        // Auto start of viewpager
        final Handler handler = new Handler();
        // Moves one page forward and wraps at the end. With three banners: currentPage 0 goes to
        // 1, 1 goes to 2, and 2 equals size - 1, so it goes back to 0.
        final Runnable Update = new Runnable() {
            public void run() {
                if (product_images.size() - 1 == currentPage) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                viewPager.setCurrentItem(currentPage, true);

                // The gradient load is guarded so a failure is printed and the page change still
                // stands.
                try {
                    Glide.with(getActivity()).asDrawable().load(product_images.get(currentPage).getGradient()).into(gradientImg);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        // Pager listener over indicator
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Wraps currentPage to 0 if it has reached NUM_PAGES, keeping it a valid page index.
            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {


                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
            // Runs for timer moves and user swipes alike, so the backdrop gradient always follows
            // the page on screen; load errors are ignored.
            @Override
            public void onPageSelected(int pos) {
                try {
                    Glide.with(getActivity()).asDrawable().load(product_images.get(pos).getGradient()).into(gradientImg);
                }
                catch (Exception e){
                }
            }
        });

        // Pager auto start handler. The timer of an earlier reply is stopped first and the count
        // starts again at the page shown, so after a refresh the slider moves one page a tick.
        if (swipeTimer != null) swipeTimer.cancel();
        currentPage = 0;
        // The TimerTask runs on the timer's own thread, so it only posts Update to the main-thread
        // handler, which changes the views.
        swipeTimer = new Timer();
        TimerTask swipeTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        };
        // First move after 3000 ms, then one every 3000 ms until the timer is cancelled.
        swipeTimer.schedule(swipeTask, 3000, 3000);
    }


    /**
     * Cancelling here stops ticks from moving a pager whose view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null) swipeTimer.cancel();
    }

    /**
     * The four fixed industry tiles each pass a constant id and name to SubCategoriesActivity: 1
     * Agriculture, 4 Beauty, 2 Apparel, 3 Automotive. The text link and the all-categories tile
     * both open the full list.
     */
    private void onClickFunc() {
        viewAllCateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),AllCategoriesListActivity.class));
            }
        });
        allCategoriesLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),AllCategoriesListActivity.class));
            }
        });
        agriLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SubCategoriesActivity.class);
                intent.putExtra("ind_id",1);
                intent.putExtra("ind_name","Agriculture");
                startActivity(intent);

            }
        });
        beautyLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SubCategoriesActivity.class);
                intent.putExtra("ind_id",4);
                intent.putExtra("ind_name","Beauty");
                startActivity(intent);

            }
        });
        apparelLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SubCategoriesActivity.class);
                intent.putExtra("ind_id",2);
                intent.putExtra("ind_name","Apparel");
                startActivity(intent);

            }
        });
        automotiveLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SubCategoriesActivity.class);
                intent.putExtra("ind_id",3);
                intent.putExtra("ind_name","Automotive");
                startActivity(intent);

            }
        });
    }

    /**
     * Dispatches on the request tag. For home data each list is refilled before its adapter is
     * rebuilt over it. Sections are handled in order, so an exception partway leaves earlier
     * sections updated and later ones as before, and skips the empty-state check.
     */
    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object response) {
        try {
            if (tag.equals(HOME_BANNERS_AND_HISTORY)) {
                browsing_historyArrayList.clear();
                RootHomeData rootHomeData= (RootHomeData) baseModel;
                if (rootHomeData!=null){
                    browsing_historyArrayList.clear();
                    browsing_historyArrayList.addAll(rootHomeData.getData().getBrowsing_history());
                    setDataInrecyclerview();
                    homeAdapter.notifyDataSetChanged();

                    //latest products list set
                    latest_productsArrayList.clear();
                    latest_productsArrayList.addAll(rootHomeData.getData().getLatest_products());
                    setLatestDataInRecyclerview();
                    latestProductsAdapter.notifyDataSetChanged();

                    //latest buy offers list set
                    latest_buyoffersArrayList.clear();
                    latest_buyoffersArrayList.addAll(rootHomeData.getData().getLatest_buyoffers());
                    setLatestButOffersDataInRecyclerview();
                    latestBuyOffersAdapter.notifyDataSetChanged();

                    //product images set
                    // An empty banner list leaves the slider as it is, so index 0 below exists.
                    if (rootHomeData.getData().getBanners()!=null && !rootHomeData.getData().getBanners().isEmpty()) {
                        product_images.clear();
                        product_images.addAll(rootHomeData.getData().getBanners());
                        Glide.with(context).asDrawable().load(rootHomeData.getData().getBanners().get(0).getGradient()).into(gradientImg);
                        setImagesAdapter();
                    }

                    //set hot categories data

                    if (rootHomeData.getData().getHot_categories()!=null){
                        Utils.checknullandSetValueofString(rootHomeData.getData().getHot_categories().getOne().getHeading(),oneHeadingTxt);
                        Utils.checknullandSetValueofString(rootHomeData.getData().getHot_categories().getTwo().getHeading(),twoHeadingTxt);
                        Utils.checknullandSetValueofString(rootHomeData.getData().getHot_categories().getThree().getHeading(),threeHeadingTxt);
                        setOneDataFunc(rootHomeData.getData().getHot_categories().getOne());
                        setTwoDataFunc(rootHomeData.getData().getHot_categories().getTwo());
                        setThreeDataFunc(rootHomeData.getData().getHot_categories().getThree());
                    }

                }
                checkHistoryEmptyOrNot();
                Utils.dismissDialog(progressDialog);

            }
            else if (tag.equals(BUY_OFFERS_DETAILS)) {
                RootBuyOffersDetails buyOffersDetails= (RootBuyOffersDetails) baseModel;
                if (buyOffersDetails!=null){

                    buyOffersSheetFunc(buyOffersDetails.getData().getBuyoffer());
                }

                Utils.dismissDialog(progressDialog);
            }

        }
        catch (Exception e){
            // A reply that can't be shown in full still closes the progress dialog.
            e.printStackTrace();
            Utils.dismissDialog(progressDialog);
        }
    }

    /**
     * Refills the second category list and shows it in a three-column grid; a tap opens the
     * product list with the item's id and name.
     */
    private void setTwoDataFunc(TwoModel two) {
        subCatArrayList2.clear();
        subCatArrayList2.addAll(two.getSub_cat());
        twoCateAdapter = new TwoCateAdapter(subCatArrayList2, context, new TwoCateAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Sub_cat sub_catItem) {
                Intent intent=new Intent(context,ProductsListActivity.class);
                intent.putExtra("sub_id",sub_catItem.getId());
                intent.putExtra("sub_name",sub_catItem.getName());
                startActivity(intent);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context,3,LinearLayoutManager.VERTICAL,false);
        recyclerViewTwo.setLayoutManager(manager);
        recyclerViewTwo.setAdapter(twoCateAdapter);
    }
    /**
     * Same as setTwoDataFunc for the third category, with its own list, adapter and grid.
     */
    private void setThreeDataFunc(ThreeModel three) {
        subCatArrayList3.clear();
        subCatArrayList3.addAll(three.getSub_cat());
        threeCateAdapter = new ThreeCateAdapter(subCatArrayList3, context, new ThreeCateAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Sub_cat sub_catItem) {
                Intent intent=new Intent(context,ProductsListActivity.class);
                intent.putExtra("sub_id",sub_catItem.getId());
                intent.putExtra("sub_name",sub_catItem.getName());
                startActivity(intent);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context,3,LinearLayoutManager.VERTICAL,false);
        recyclerViewThree.setLayoutManager(manager);
        recyclerViewThree.setAdapter(threeCateAdapter);

    }
    /**
     * Same pattern for the first category: three columns, tap opens the product list for that
     * sub-category.
     */
    private void setOneDataFunc(OneModel one) {
        subCatArrayList.clear();
        subCatArrayList.addAll(one.getSub_cat());
        oneCateAdapter = new OneCateAdapter(subCatArrayList, context, new OneCateAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Sub_cat sub_catItem) {
                Intent intent=new Intent(context,ProductsListActivity.class);
                intent.putExtra("sub_id",sub_catItem.getId());
                intent.putExtra("sub_name",sub_catItem.getName());
                startActivity(intent);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context,3,LinearLayoutManager.VERTICAL,false);
        recyclerViewOne.setLayoutManager(manager);
        recyclerViewOne.setAdapter(oneCateAdapter);
    }

    /**
     * A tap does not navigate; it fetches that offer's details, and the reply opens the bottom
     * sheet.
     */
    private void setLatestButOffersDataInRecyclerview() {
        latestBuyOffersAdapter = new LatestBuyOffersAdapter(latest_buyoffersArrayList, getActivity(), new LatestBuyOffersAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Latest_buyoffers selectedProduct) {
                getBuyOffersDetailsData(selectedProduct.getBuyoffer_id());

            }
        });
        // With HORIZONTAL orientation the span count gives rows: four rows scrolling sideways, so
        // ten offers take three columns holding 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4,LinearLayoutManager.HORIZONTAL, false);
        recyclerViewLatestBuyOffers.setLayoutManager(manager);
        recyclerViewLatestBuyOffers.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLatestBuyOffers.setAdapter(latestBuyOffersAdapter);
    }

    /**
     * The dialog is closed for any failed request, but only a home-data failure shows a toast with
     * the error text; a failed buy-offer fetch stays silent. Exceptions in here are dropped.
     */
    @Override
    public void onError(BaseModel error, Object tag, Object response) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(HOME_BANNERS_AND_HISTORY)) {
                Utils.showToastMessage(error.getError(),context);

            }
        }
        catch (Exception e){

        }
    }

    /**
     * Builds a new sheet for each details reply and fills it before showing it. The quote button
     * closes the sheet and opens InquiryActivity with the offer id as product_id and "Quote" as
     * the heading.
     */
    private void buyOffersSheetFunc(Buyoffer buyOffersDetails) {
        buyOffersLayout= new BottomSheetDialog(context);
        buyOffersLayout.setContentView(R.layout.buy_offers_details_sheet);

        TextView titleTxt=(TextView) buyOffersLayout.findViewById(R.id.titleTxt);
        TextView buyerNameTxt=(TextView) buyOffersLayout.findViewById(R.id.buyerNameTxt);
        TextView quantityReqTxt=(TextView) buyOffersLayout.findViewById(R.id.quantityReqTxt);
        TextView postedDateTxt=(TextView) buyOffersLayout.findViewById(R.id.postedDateTxt);
        TextView descTxt=(TextView) buyOffersLayout.findViewById(R.id.descTxt);
        ImageView flagImg=(ImageView)buyOffersLayout.findViewById(R.id.flagImg);
        SpinKitView loader=(SpinKitView) buyOffersLayout.findViewById(R.id.loader);
        TextView quoteNowTxt=(TextView) buyOffersLayout.findViewById(R.id.quoteNowTxt);
        quoteNowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyOffersLayout.dismiss();
                Intent intent=new Intent(context, InquiryActivity.class);
                intent.putExtra("product_id",buyOffersDetails.getBuyoffer_id());
                intent.putExtra("head","Quote");
                startActivity(intent);

            }
        });
        // The flag image, buyer, title, quantity, date and description are all set before show(),
        // so the sheet opens with its data in place.
        Utils.loadimageNormal(buyOffersDetails.getCountry_url(),flagImg,context,loader);
        Utils.checknullandSetValueofString(buyOffersDetails.getBuyer_name(),buyerNameTxt);
        Utils.checknullandSetValueofString(buyOffersDetails.getTitle(),titleTxt);
        Utils.checknullandSetValueofString(buyOffersDetails.getQuantity_required(),quantityReqTxt);
        Utils.checknullandSetValueofString(buyOffersDetails.getDate_posted(),postedDateTxt);
        Utils.checknullandSetValueofString(buyOffersDetails.getDescription(),descTxt);

        // A transparent window background leaves only the layout's own background drawn behind the
        // sheet's content.
        buyOffersLayout.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        buyOffersLayout.show();

    }

}
