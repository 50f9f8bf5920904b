/*
 * Shows one product's detail screen. onCreate reads the product id from the launching intent, then
 * initViews binds the views, starts the details request and loads the description page into a
 * WebView. When the details response arrives, onResponseReceive stores it in root, fills the top
 * photo/video pager, the overview fields and the "more products" grid, and then requests
 * recommended products; that second response fills a list and dismisses the shared progress
 * dialog. A NestedScrollView holds the overview, company details and recommended sections: three
 * tab buttons scroll to them, and the scroll listener re-highlights a tab and shows or hides the
 * floating inquiry button. Video state (mediaPlayer, isPlaying, the seek bar and two
 * self-reposting handler tasks) is shared between ViewPagerAdapter, which binds the video views,
 * and the listeners set in setVideoUrl.
 */
package com.app.tradewheel.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Adapters.MoreProductAdapter;
import com.app.tradewheel.Adapters.ProductImagesAdapter;
import com.app.tradewheel.Adapters.SearchProductsAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.ProductDetailsModels.Img_urls;
import com.app.tradewheel.Models.ProductDetailsModels.More_product;
import com.app.tradewheel.Models.ProductDetailsModels.Resized_img_urls;
import com.app.tradewheel.Models.ProductDetailsModels.RootDetailsOfProduct;
import com.app.tradewheel.Models.SearchProductsModels.Products;
import com.app.tradewheel.Models.SearchProductsModels.RootSearchProducts;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailActivity extends AppCompatActivity implements INetworkListener {
    /**
     * Number of resized images, set in setImagesAdapter from the same list size as NUM_PAGES.
     */
    int sizeOfResized;
    WebView mWebView;
    /**
     * Tag passed with the details request. onResponseReceive and onError compare eventType against
     * it with equals to pick a branch, and RECOMMENDED_PRODUCTS is a different string, so at most
     * one branch runs per callback.
     */
    private static final Object TAG_DETAILS = "details";
    private static final Object RECOMMENDED_PRODUCTS = "ProductsRecommended";
    TextView notAvailableTxt;
    View viewOfCompanyDetails, viewOfRecommendedProducts;
    /**
     * Auth value read from SharedPreferenceManager in onCreate and sent as key_auth in every
     * request and page URL built here. It is assigned before initViews, which is where the first
     * requests start.
     */
    String sha1;
    TextView photoSizeTxt;
    Context context;
    View viewOfOverview;
    Intent intent;
    LinearLayout photoBtn;
    /**
     * Product id taken from the "P_id" extra, or 0 when the extra is absent. It is used for the
     * details, description and recommended requests and for both inquiry screens.
     */
    int productId;
    ImageView videoBtn;
    Button overViewBtn;
    Button companyDetailsBtn;
    Button recommendedProductsBtn;
    RecyclerView recyclerViewMoreProd;
    TextView key1Txt, key2Txt, key3Txt, value1Txt, value2Txt, value3Txt;
    RecyclerView recyclerViewProducts;// recommended products
    LinearLayout attrLay2;//second layout of attributes
    LinearLayout overViewLayout, companyDetailsLay, productLay;
    NestedScrollView my_scroll_View;

    SearchProductsAdapter searchProductsAdapter;
    MoreProductAdapter moreProductAdapter;
    ImageView backImg, searchBtn, quickImg;
    /**
     * Sets or clears flag bits on the activity's window. For example, flags 0b0110 with bits
     * 0b0100 and on false gives 0b0110 & ~0b0100 = 0b0010. setAttributes is what hands the changed
     * parameters back to the window.
     */
    public static void setWindowFlag(final Activity activity, final int bits, boolean on) {
        final Window win = activity.getWindow();
        final WindowManager.LayoutParams winParams = win.getAttributes();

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
        // API 19 and 20 get the translucent-status flag. From API 21 that flag is cleared and the
        // status bar colour is set to transparent instead. From API 19 up, content is laid out
        // behind the status bar in both cases.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_product_detail);
        // The receiver is created before broadcastIntent registers it, and onDestroy unregisters
        // this same instance.
        MyReceiver = new NetReceiver();
        broadcastIntent();
        sha1 = SharedPreferenceManager.getInstance(this).getSha1();
        context = this;
        // One dialog is shared by the details request, the WebView page load and the
        // recommended-products response, so whichever of them finishes calls dismiss on it.
        progressDialog = Utils.progressDialog(this);
        intent = getIntent();
        productId = intent.getIntExtra("P_id", 0);
        initViews();
    }

    /**
     * Shows the progress dialog, then issues a GET whose query string carries the product id, the
     * auth key and the stored unique id. The response is parsed as RootDetailsOfProduct and tagged
     * TAG_DETAILS so onResponseReceive can route it. An exception while building the request is
     * only printed.
     */
    public void getProductDetails(int p_id) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler;
            restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> headers = new HashMap<>();
            Map<String, String> param = new HashMap<>();
            restNetworkRequestHandler.getRequestApi("https://www.b2b-portal.example/api/get_product_details?pid=" + p_id + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(this).getUnique_id(), headers, TAG_DETAILS, null, RootDetailsOfProduct.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Order matters. initViewsOfOverview binds fabButton and contactCard, which are used at the
     * end of this method. initViewsOfDetails starts the web page load. The details request starts
     * before viewPagerTop is assigned below, so its response must arrive after this method returns.
     */
    private void initViews() {
        overViewLayout = findViewById(R.id.overViewLayout);
        companyDetailsLay = findViewById(R.id.detailsLayout);
        productLay = findViewById(R.id.recommendedLayout);
        initViewsOfOverview();
        initViewsOfDetails();
        initViewsOfRecommended();
        getProductDetails(productId);
        // These views are bound after the details request has already been sent, and the response
        // handlers read them later.
        photoSizeTxt = (TextView) findViewById(R.id.photoSizeTxt);
        photoBtn = (LinearLayout) findViewById(R.id.photoBtn);
        videoBtn = (ImageView) findViewById(R.id.videosBtn);
        videoLay = (LinearLayout) findViewById(R.id.videoLay);
        backImg = (ImageView) findViewById(R.id.backImg);
        inquiryTxt = (TextView) findViewById(R.id.inquiryTxt);
        searchBtn = (ImageView) findViewById(R.id.searchButton);
        overViewBtn = findViewById(R.id.overViewBtn);
        companyDetailsBtn = findViewById(R.id.companyDetailsBtn);
        recommendedProductsBtn = findViewById(R.id.recommendedProductsBtn);

        viewOfOverview = findViewById(R.id.viewOfOverview);
        viewOfCompanyDetails = findViewById(R.id.viewOfCompanyDetails);
        viewOfRecommendedProducts = findViewById(R.id.viewOfRecommendedProducts);
        my_scroll_View = (NestedScrollView) findViewById(R.id.my_scroll_View);
        // The Overview tab starts out accented, in the same colours highlightOverviewFunc sets for
        // it.
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.colorAccent));

        // The inquiry button stays hidden until scrolling takes contactCard fully out of view.
        fabButton.hide();//initially hidden
        topClickFunc();
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.this.onBackPressed();
            }
        });
        inquiryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InquiryActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("head", "Inquiry");
                startActivity(intent);
            }
        });

        // Page 0 of viewPagerTop is the photo page. Moving to it pauses a playing video and resets
        // the play icon.
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPagerTop.setCurrentItem(0);

                // no video page exists for products without a video
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    isPlaying = false;
                    media_play.setImageResource(R.drawable.play_circle_outline_24);

                    // Both progress tasks are posted again on pause, so the seek bar keeps showing
                    // the paused position.
                    updateProgressBar();
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                }
            }
        });
        videoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 exists only when setData found a video URL. videoLay is hidden otherwise,
                // so this tap can only happen with a video present.
                viewPagerTop.setCurrentItem(1);
            }
        });

        // Assigned after getProductDetails has been called. The details response reads it in
        // setData, so the response must be handled after this line runs.
        viewPagerTop = (ViewPager) findViewById(R.id.view_pager_top);

        // scrollBounds serves as the output rectangle for every getLocalVisibleRect call below, so
        // the hit rect stored here is overwritten by the first call.
        final Rect scrollBounds = new Rect();
        my_scroll_View.getHitRect(scrollBounds);
        my_scroll_View.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect returns false once no part of contactCard is on screen, and
                // only then is the FAB shown. While any part of the card is visible, both inner
                // branches hide it.
                if (contactCard.getLocalVisibleRect(scrollBounds)) {
                    if (contactCard.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= contactCard.getHeight()) {

                        fabButton.hide();
                    } else {
                        fabButton.hide();
                    }
                } else {
                    fabButton.show();
                }
                // The sections are tested top to bottom, and the first one with any visible part
                // decides. If that section fits fully in view it is only logged and the current
                // highlight stays. If it is clipped, its tab is highlighted. For example, a
                // clipped overview section highlights Overview even when company details is also
                // visible.
                if (overViewLayout.getLocalVisibleRect(scrollBounds)) {
                    if (overViewLayout.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= overViewLayout.getHeight()) {
                        Log.e("profileLay = ", "is profileLay");
                    } else {
                        Log.i("TAG _ productLay = ", "BTN APPEAR PARCIALY");
                        highlightOverviewFunc();
                    }
                } else if (companyDetailsLay.getLocalVisibleRect(scrollBounds)) {
                    if (companyDetailsLay.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= companyDetailsLay.getHeight()) {
                        Log.e("companyDetailsLay = ", "is companyDetailsLay");
                    } else {
                        Log.i("TAG _ productLay = ", "BTN APPEAR PARCIALY");
                        highlightCompanyDetailsFunc();
                    }
                } else if (productLay.getLocalVisibleRect(scrollBounds)) {
                    if (productLay.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= productLay.getHeight()) {
                        Log.e("productLay = ", "is productLay");
                    } else {
                        Log.i("TAG _ productLay = ", "BTN APPEAR PARCIALY");
                        highlightProductsFunc();
                    }
                }

            }
        });


    }

    /**
     * Each tab scrolls so its section's top edge, taken from getTop relative to the section's
     * parent, reaches the top of the scroll view. The tab is highlighted at once, and the scroll
     * listener can change the highlight again as the smooth scroll passes other sections.
     */
    private void topClickFunc() {
        overViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                my_scroll_View.smoothScrollTo(0, overViewLayout.getTop());
                highlightOverviewFunc();
            }
        });
        companyDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_scroll_View.smoothScrollTo(0, companyDetailsLay.getTop());
                highlightCompanyDetailsFunc();
            }
        });
        recommendedProductsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_scroll_View.smoothScrollTo(0, productLay.getTop());
                highlightProductsFunc();
            }
        });
    }

    /**
     * Each highlight method sets all six tab views, so nothing carries over from an earlier state.
     * Overview is accented with colorAccent, while the other two tabs use colorPrimary.
     */
    private void highlightOverviewFunc() {
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.colorAccent));
        companyDetailsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfCompanyDetails.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        recommendedProductsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfRecommendedProducts.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
    }

    private void highlightCompanyDetailsFunc() {
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        companyDetailsBtn.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
        viewOfCompanyDetails.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
        recommendedProductsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfRecommendedProducts.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
    }

    private void highlightProductsFunc() {
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        companyDetailsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfCompanyDetails.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        recommendedProductsBtn.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
        viewOfRecommendedProducts.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
    }

    private void initViewsOfRecommended() {
        recyclerViewProducts = (RecyclerView) findViewById(R.id.recyclerViewProducts);
        notAvailableTxt = (TextView) findViewById(R.id.notAvailableTxt);
    }

    /**
     * The description page starts loading as soon as the WebView is bound, alongside the details
     * request.
     */
    private void initViewsOfDetails() {
        mWebView = (WebView) findViewById(R.id.webview);
        setWebviewFunc(productId);
    }


    /**
     * Enables JavaScript and keeps all navigation inside this WebView. Page start shows the shared
     * progress dialog, and page finish or a load error dismisses it; an error also shows a toast.
     */
    void setWebviewFunc(int pid) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL in this same view and returning true keeps clicked links inside the
            // WebView instead of passing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // Exceptions from showing or dismissing the dialog are swallowed, so page
                    // callbacks never interrupt loading.
                    Utils.showDialog(progressDialog);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.dismissDialog(progressDialog);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.dismissDialog(progressDialog);
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the page may load http sub-resources even when the page itself is https.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Use WebView's hardware layer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Load the product description page
        mWebView.loadUrl(RestNetworkRequestHandler.serverUrl(context, "https://www.b2b-portal.example/api/get_product_description?pid=" + pid + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id()));
    }

    /**
     * Binds the overview and contact views and sets their click handlers. This must run before the
     * end of initViews, which uses fabButton and contactCard.
     */
    private void initViewsOfOverview() {
        key1Txt = (TextView) findViewById(R.id.key1Txt);
        key2Txt = (TextView) findViewById(R.id.key2Txt);
        key3Txt = (TextView) findViewById(R.id.key3Txt);
        value1Txt = (TextView) findViewById(R.id.value1Txt);
        value2Txt = (TextView) findViewById(R.id.value2Txt);
        value3Txt = (TextView) findViewById(R.id.value3Txt);
        attrLay1 = (RelativeLayout) findViewById(R.id.attrLay1);
        attrLay2 = (LinearLayout) findViewById(R.id.attrLay2);
        quickImg = (ImageView) findViewById(R.id.quickImg);
        countryNameTxt = (TextView) findViewById(R.id.countryNameTxt);
        loaderOfUser = (SpinKitView) findViewById(R.id.loaderOfUser);
        loaderOfUser = (SpinKitView) findViewById(R.id.loaderOfUser);
        userImage = (ImageView) findViewById(R.id.userImage);
        emailVerifiedTxt = (TextView) findViewById(R.id.emailVerifiedTxt);
        companyStarsTxt = (TextView) findViewById(R.id.companyStarsTxt);
        comYearsTxt = (TextView) findViewById(R.id.comYearsTxt);
        fabButton = (FloatingActionButton) findViewById(R.id.fabButton);
        midVeiw = findViewById(R.id.midVeiw);
        contactCard = (CardView) findViewById(R.id.contactCard);
        recyclerViewMoreProd = (RecyclerView) findViewById(R.id.recyclerViewMoreProd);
        priceLay = (LinearLayout) findViewById(R.id.priceLay);
        pkgImg = (ImageView) findViewById(R.id.pkgImg);
        freeMemberTxt = (TextView) findViewById(R.id.freeMemberTxt);
        minOrderCountTxt = (TextView) findViewById(R.id.minOrderCountTxt);
        productNameTxt = (TextView) findViewById(R.id.productNameTxt);
        firstMinPriceTxt = (TextView) findViewById(R.id.firstMinPriceTxt);
        supplierNameTxt = (TextView) findViewById(R.id.supplierNameTxt);
        supplierLay = (LinearLayout) findViewById(R.id.supplierLay);
        moreImg = (ImageView) findViewById(R.id.moreImg);
        flagImg = (ImageView) findViewById(R.id.flagImg);
        supplierLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyDetailsActivity.class);
                // id is read at click time, so it holds the company id from the details response,
                // or 0 before that response is handled.
                intent.putExtra("com_id", id);
                startActivity(intent);
            }
        });
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CompanyDetailsActivity.class);
                intent.putExtra("com_id", id);
                startActivity(intent);
            }
        });
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is built from the details response held in root, so a tap before that
                // response (or after a failed one) does nothing.
                if (root == null) return;
                Intent intent = new Intent(context, InquiryActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("head", "Inquiry About " + root.getData().getProduct().getName());
                startActivity(intent);
            }
        });
        contactCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (root == null) return;
                Intent intent = new Intent(context, InquiryActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("head", "Inquiry About " + root.getData().getProduct().getName());
                startActivity(intent);
            }
        });
        // quickImg scrolls to the company details section and highlights its tab, the same as the
        // Company Details tab button.
        quickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_scroll_View.smoothScrollTo(0, companyDetailsLay.getTop());
                highlightCompanyDetailsFunc();
            }
        });
    }

    /**
     * Copies the product fields from root into the overview. The first exception, for example
     * equals called on a null string field, skips every later step including
     * setDataInRecyclerView, and is only logged.
     */
    private void setOverviewData() {
        try {
            id = root.getData().getProduct().getCid();
            // Appends without clearing first. Each activity instance handles a single details
            // response, since picking another product finishes this screen and starts a new one.
            more_productArrayList.addAll(root.getData().getMore_product());
            Utils.checknullandSetValueofString(root.getData().getProduct().getCompany_name(), supplierNameTxt);
            // An empty logo string loads the placeholder drawable into userImage. Any other value
            // is handed to Utils.loadimageNormal together with loaderOfUser.
            if (root.getData().getProduct().getLogo().equals("")) {
                Glide.with(context).asDrawable().load(context.getResources().getDrawable(R.mipmap.loading_image)).into(userImage);
            } else {
                Utils.loadimageNormal(root.getData().getProduct().getLogo(), userImage, context, loaderOfUser);
            }
            // A null or empty attribute list hides both attribute rows. Otherwise index 0 is read
            // directly, and indexes 1 and 2 are read only when the size check allows, so a
            // one-item list never reaches get(1).
            if (root.getData().getProduct().getAttributes() != null && root.getData().getProduct().getAttributes().size() != 0) {

                // Only the attributes the product has are read; the rows beyond them stay empty.
                Utils.checknullandSetValueofString(root.getData().getProduct().getAttributes().get(0).getKey(), key1Txt);
                if (root.getData().getProduct().getAttributes().size() > 1) Utils.checknullandSetValueofString(root.getData().getProduct().getAttributes().get(1).getKey(), key2Txt);
                if (root.getData().getProduct().getAttributes().size() > 2) Utils.checknullandSetValueofString(root.getData().getProduct().getAttributes().get(2).getKey(), key3Txt);
                Utils.checknullandSetValueofString(root.getData().getProduct().getAttributes().get(0).getValue(), value1Txt);
                if (root.getData().getProduct().getAttributes().size() > 1) Utils.checknullandSetValueofString(root.getData().getProduct().getAttributes().get(1).getValue(), value2Txt);
                if (root.getData().getProduct().getAttributes().size() > 2) Utils.checknullandSetValueofString(root.getData().getProduct().getAttributes().get(2).getValue(), value3Txt);

            } else {
                attrLay1.setVisibility(View.GONE);
                attrLay2.setVisibility(View.GONE);
            }


            if (root.getData().getProduct().isEmail_verified()) {
                Utils.checknullandSetValueofString("Verified", emailVerifiedTxt);
            } else {
                Utils.checknullandSetValueofString("Not Verified", emailVerifiedTxt);
            }
            // An empty price hides the whole price row instead of leaving it blank.
            if(root.getData().getProduct().getPrice().equals("")){
                priceLay.setVisibility(View.GONE);
            }else{
                Utils.checknullandSetValueofString(root.getData().getProduct().getPrice(), firstMinPriceTxt);
            }
         if (root.getData().getProduct().getCountry_name().equals("")) {
                countryNameTxt.setVisibility(View.GONE);
            } else {
                Utils.checknullandSetValueofString(root.getData().getProduct().getCountry_name(), countryNameTxt);

            }

            // An empty star value falls back to "0/7 Rating". Otherwise, for example, "5" becomes
            // "5 Rating".
            if (root.getData().getProduct().getCompany_stars().equals("")) {
                Utils.checknullandSetValueofString("0/7 Rating", companyStarsTxt);
            } else {
                Utils.checknullandSetValueofString(root.getData().getProduct().getCompany_stars() + " Rating", companyStarsTxt);
            }

            // midVeiw is hidden together with the year text when the company year is empty.
            if (root.getData().getProduct().getCompany_year().equals("")) {
                comYearsTxt.setVisibility(View.GONE);
                midVeiw.setVisibility(View.GONE);

            } else {
                Utils.checknullandSetValueofString(root.getData().getProduct().getCompany_year(),  comYearsTxt);
            }

            Utils.checknullandSetValueofString(root.getData().getProduct().getName(), productNameTxt);

            // A non-empty moq such as "100" shows "MOQ : 100". An empty one hides the MOQ text.
            if(!root.getData().getProduct().getMoq().equals("")){
                Utils.checknullandSetValueofString("MOQ : "+root.getData().getProduct().getMoq(), minOrderCountTxt);
            }else{
                minOrderCountTxt.setVisibility(View.GONE);
            }
            Glide.with(context).asDrawable().load(root.getData().getProduct().getCountry_url()).into(flagImg);
            // The value "free" shows the free-member text in place of the package image. Any other
            // non-null value is loaded as the package image. A null value leaves both views as
            // laid out.
            if (root.getData().getProduct().getPackage_url() != null) {
                if (root.getData().getProduct().getPackage_url().equals("free")) {
                    freeMemberTxt.setVisibility(View.VISIBLE);
                    pkgImg.setVisibility(View.GONE);
                } else {
                    freeMemberTxt.setVisibility(View.GONE);
                    Glide.with(context).asDrawable().load(root.getData().getProduct().getPackage_url()).placeholder(R.mipmap.loading_image).into(pkgImg);
                }
            }
            setDataInRecyclerView();
        } catch (Exception e) {
            Log.e("setData Ex = ", e.toString());
        }
    }

    /**
     * Shows more_productArrayList in a vertical two-column grid. A tap finishes this screen with
     * no transition animation and starts a new detail screen for the tapped product's id.
     */
    private void setDataInRecyclerView() {
        moreProductAdapter = new MoreProductAdapter(more_productArrayList, context, new MoreProductAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, More_product object) {
                finish();
                overridePendingTransition(0, 0);
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("P_id", object.getId());
                startActivity(intent);
            }
        });
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recyclerViewMoreProd.setLayoutManager(mLayoutManager);
        recyclerViewMoreProd.setItemAnimator(new DefaultItemAnimator());
        recyclerViewMoreProd.setAdapter(moreProductAdapter);
    }

    /**
     * Schedules updateTimeTask once after 100 ms, and from then on the task reposts itself.
     */
    private void updateProgressBar() {
        durationHandler.postDelayed(updateTimeTask, 100);
    }

    /**
     * Only logs. It is called from viewPagerPageChangeListener while page 0 is scrolled.
     */
    private void setPhotoButton() {
        Log.i("myLayout", "setLoginButton");
    }

    private void setVideoButton() {
        Log.i("myLayout", "setSignupButton");
    }

    /**
     * The last details response. It is null until onResponseReceive stores it, and the FAB and
     * contact-card handlers test for that.
     */
    RootDetailsOfProduct root;
    SpinKitView loaderOfUser;
    TextView supplierNameTxt, productNameTxt, inquiryTxt, firstMinPriceTxt, companyStarsTxt, minOrderCountTxt, comYearsTxt, countryNameTxt, freeMemberTxt, emailVerifiedTxt;
    ImageView userImage, flagImg, pkgImg, moreImg;
    LinearLayout supplierLay, priceLay;
    CardView contactCard;
    View midVeiw;
    ImageView media_play;
    RelativeLayout attrLay1;
    FloatingActionButton fabButton;

    //**********Arraylist***********

    ArrayList<Resized_img_urls> product_images = new ArrayList<>();
    /**
     * Full-size image list passed to FullImageActivity. The tap position comes from the
     * resized-image pager, so both lists must be in the same order.
     */
    ArrayList<Img_urls> full_product_images = new ArrayList<>();

    private BroadcastReceiver MyReceiver = null;
    private VideoView mediaPlayer;

    Dialog progressDialog;

    RelativeLayout layout, progresslayout, showlayout;
    /**
     * Both values are in milliseconds. finalTime is set when the video is prepared.
     */
    double timeElapsed = 0.0, finalTime = 0.0;
    Animation fadein;
    private SeekBar seekbar;
    ViewPager viewPagerTop;
    /**
     * Layout ids for the pages of viewPagerTop, chosen in setData before the adapter is created.
     */
    private int[] layouts;
    LinearLayout videoLay;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Created with the no-argument constructor during activity construction, so its tasks run on
     * the main thread and can update views.
     */
    private Handler durationHandler = new Handler();
    /**
     * Starting page for the photo pager. setImagesAdapter reads it and then increments it.
     */
    int currentPage = 0;
    /**
     * Company id from the details response, sent as "com_id" to the company screen. It stays 0
     * until setOverviewData runs.
     */
    int id;

    /**
     * Registers MyReceiver for connectivity-change broadcasts. It is called once from onCreate,
     * which matches the single unregister in onDestroy.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on broadcastIntent having run in onCreate.
        unregisterReceiver(MyReceiver);
        // The video's progress tasks repost themselves; they end with the screen.
        durationHandler.removeCallbacks(updateTimeTask);
        durationHandler.removeCallbacks(updateSeekBarTime);
    }

    /**
     * Page count of the photo pager, set in setImagesAdapter.
     */
    int NUM_PAGES = 0;

    /**
     * Called only after a details response has been handled, so recommended products always load
     * second. It uses the RECOMMENDED_PRODUCTS tag and the RootSearchProducts model, and does not
     * show the progress dialog itself.
     */
    private void getProducts(int p_id) {
        try {
            RestNetworkRequestHandler restNetworkRequestHandler;
            restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> headers = new HashMap<>();
            Map<String, String> param = new HashMap<>();
            restNetworkRequestHandler.getRequestApi("https://www.b2b-portal.example/api/get_recommended_products?pid=" + p_id + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id(), headers, RECOMMENDED_PRODUCTS, null, RootSearchProducts.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * An empty list shows the "not available" text. This includes a null response, because
     * onResponseReceive clears the list before checking the response.
     */
    private void checkProductsEmptyOrNot() {
        if (productsArrayList.size() == 0) {
            notAvailableTxt.setVisibility(View.VISIBLE);
        } else {
            notAvailableTxt.setVisibility(View.GONE);
        }
    }

    ArrayList<Products> productsArrayList = new ArrayList<>();

    /**
     * Builds a new adapter over productsArrayList on every response and shows it as a vertical
     * list. Taps behave like the more-products grid: this screen finishes and a new one opens for
     * the tapped product id.
     */
    void setDataInrecyclerview() {
        searchProductsAdapter = new SearchProductsAdapter(productsArrayList, context, new SearchProductsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Products productItem) {
                finish();
                overridePendingTransition(0, 0);
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("P_id", productItem.getProduct_id());
                startActivity(intent);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerViewProducts.setLayoutManager(mLayoutManager);
        recyclerViewProducts.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProducts.setAdapter(searchProductsAdapter);
    }

    /**
     * Routes by tag. For details, setData runs first because it needs viewPagerTop, then
     * setOverviewData, and only then is the recommended request sent. The progress dialog is not
     * dismissed on that path; the recommended branch dismisses it. Any exception is logged and the
     * rest of that branch is skipped.
     */
    @Override
    public void onResponseReceive(BaseModel responseModel, Object eventType, Object params) {
        try {
            if (eventType.equals(TAG_DETAILS)) {
                root = (RootDetailsOfProduct) responseModel;
                if (root != null) {
                    try {
                        setData();
                        setOverviewData();
                        getProducts(productId);
                    } catch (Exception e) {
                        Log.e("responseP_Details", e.toString());
                    }
                }
            } else if (eventType.equals(RECOMMENDED_PRODUCTS)) {
                // Clearing before the null check means a null response leaves the list empty and
                // the "not available" text showing.
                productsArrayList.clear();
                // This local root holds the recommended response and does not replace the details
                // response held in the field.
                RootSearchProducts root = (RootSearchProducts) responseModel;
                if (root != null) {
                    productsArrayList.addAll(root.getData().getProducts());
                    setDataInrecyclerview();
                    searchProductsAdapter.notifyDataSetChanged();
                }
                checkProductsEmptyOrNot();
                // Dismisses the dialog shown in getProductDetails, after both requests have
                // returned.
                Utils.dismissDialog(progressDialog);
            }
        } catch (Exception e) {
            Log.e("responseError", e.toString());
        }

    }

    /**
     * Copies the image lists, chooses one or two top pages, builds viewPagerTop with its
     * listeners, then sets up the photo pager and the video. The two try blocks are separate, so a
     * failure in pager setup still lets the images and video be attempted.
     */
    private void setData() {
        // Only img_urls is null-checked. The resized list is copied in the same block, and both
        // lists are cleared first so they stay in step.
        if (root.getData().getProduct().getImg_urls() != null) {
            product_images.clear();
            full_product_images.clear();
            product_images.addAll(root.getData().getProduct().getResized_img_urls());
            full_product_images.addAll(root.getData().getProduct().getImg_urls());
        }
        try {
            // A null video URL hides the video button. A non-null one is parsed into uri and the
            // button is shown.
            if (root.getData().getProduct().getVideo_url() == null) {
                videoLay.setVisibility(View.GONE);
            } else {
                uri = Uri.parse(root.getData().getProduct().getVideo_url());
                videoLay.setVisibility(View.VISIBLE);
            }
            // The page count follows the visibility set just above: two pages when there is a
            // video, one when there is not.
            if (videoLay.getVisibility() == View.VISIBLE) {
                layouts = new int[]{
                        R.layout.photo_layout,
                        R.layout.video_layout
                };
            } else {
                layouts = new int[]{
                        R.layout.photo_layout

                };
            }
            viewPagerAdapter = new ViewPagerAdapter();
            viewPagerTop.setAdapter(viewPagerAdapter);
            // addOnPageChangeListener adds viewPagerPageChangeListener to the pager's list, and
            // setOnPageChangeListener below sets a separate single listener, so both receive
            // callbacks.
            viewPagerTop.addOnPageChangeListener(viewPagerPageChangeListener);
            viewPagerTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Position falling below lastPosition means the pager is moving toward page 0.
                    // For example, swiping back from the video page gives position 0 against
                    // lastPosition 1, which pauses a playing video. With only the photo page,
                    // position stays 0 and this branch never runs.
                    if (lastPosition > position) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            isPlaying = false;
                            media_play.setImageResource(R.drawable.play_circle_outline_24);

                            updateProgressBar();
                            durationHandler.postDelayed(updateSeekBarTime, 100);
                        }
                        System.out.println("Left");
                    } else if (lastPosition < position) {
                        System.out.println("Right");
                    }
                    lastPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                }
            });
        } catch (Exception e) {
            Log.e("videoEx =", e.toString());
        }
        // setImagesAdapter catches its own exceptions, so a photo pager failure does not stop
        // setVideoUrl from running.
        try {
            setImagesAdapter();
            setVideoUrl();
        } catch (Exception e) {
            Log.e("videoAndPhotoMethod  = ", e.toString());
        }
    }

    /**
     * Wires the VideoView, the overlay, the play button and the seek bar using the views
     * initOfVideo binds. An exception at any step is logged and ends the remaining setup.
     */
    private void setVideoUrl() {
        try {
            mediaPlayer.setVideoURI(uri);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is in milliseconds, which matches the seek bar and the position
                    // values used elsewhere.
                    finalTime = mediaPlayer.getDuration();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // When playback ends, the state is the same as a manual pause: isPlaying is
                    // false and the play icon is shown.
                    mediaPlayer.pause();
                    isPlaying = false;
                    media_play.setImageResource(R.drawable.play_circle_outline_24);

                    updateProgressBar();
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                }
            });

            // A tap shows the controls and progress overlay and hides them again after 10000 ms; a
            // tap while they are visible hides them at once. Returning false leaves the touch
            // unconsumed.
            showlayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (layout.getVisibility() != View.VISIBLE) {
                        layout.setVisibility(View.VISIBLE);
                        progresslayout.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.GONE);
                                progresslayout.setVisibility(View.GONE);
                            }
                        }, 10000);
                    } else {
                        layout.setVisibility(View.GONE);
                        progresslayout.setVisibility(View.GONE);
                    }

                    return false;
                }
            });
            // Sets the maximum from finalTime at setup. updateTimeTask resets the maximum from
            // getDuration on every tick.
            seekbar.setMax((int) finalTime);
            media_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a play/pause tap, a visible overlay hides after 2000 ms.
                    if (layout.getVisibility() == View.VISIBLE) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.GONE);
                                progresslayout.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }

                    // isPlaying decides the action. For example, the first tap, with isPlaying
                    // false, starts playback and shows the pause icon. Either branch posts both
                    // progress tasks again.
                    if (isPlaying) {
                        mediaPlayer.pause();
                        isPlaying = false;
                        media_play.setImageResource(R.drawable.play_circle_outline_24);

                        updateProgressBar();
                        durationHandler.postDelayed(updateSeekBarTime, 100);
                    } else {
                        mediaPlayer.start();
                        isPlaying = true;
                        media_play.setImageResource(R.drawable.pause_circle_outline_24);

                        updateProgressBar();
                        durationHandler.postDelayed(updateSeekBarTime, 100);
                    }
                }
            });
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Removing updateTimeTask while the thumb is dragged stops it from overwriting
                    // the user's position.
                    durationHandler.removeCallbacks(updateTimeTask);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    durationHandler.removeCallbacks(updateTimeTask);
                    // The seek bar's maximum is the duration in milliseconds, so its progress
                    // value can be passed to seekTo directly. For example, progress 30000 seeks to
                    // 30 s.
                    mediaPlayer.seekTo(seekbar.getProgress());
                    updateProgressBar();

                    if (layout.getVisibility() == View.VISIBLE) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.GONE);
                                progresslayout.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }
            });
        } catch (Exception e) {
            Log.e("videoMethod  = ", e.toString());
        }
    }

    /**
     * This reposts itself every 100 ms and keeps running while paused. The seek bar listeners
     * remove it, and onDestroy removes it for good.
     */
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            // Progress and maximum are both in milliseconds, so the thumb sits at the position
            // divided by the duration.
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            seekbar.setMax(mediaPlayer.getDuration());
            durationHandler.postDelayed(this, 100);
        }
    };


    /**
     * timeElapsed and finalTime are both in milliseconds. This reposts itself every 100 ms until
     * onDestroy removes it.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            //get current position
            timeElapsed = mediaPlayer.getCurrentPosition();
            // For example, finalTime 60000 and a position of 15000 give 45000 ms remaining.
            double timeRemaining = finalTime - timeElapsed;

            //repeat yourself that again in 100 miliseconds
            durationHandler.postDelayed(this, 100);
        }
    };

    /**
     * Dismisses the dialog first, then shows the server's error text for either tag. Exceptions
     * here, such as a null responseModel, are swallowed.
     */
    @Override
    public void onError(BaseModel responseModel, Object eventType, Object params) {
        try {
            Utils.dismissDialog(progressDialog);
            if (eventType.equals(TAG_DETAILS)) {
                Utils.showToastMessage(responseModel.getError(), context);
            } else if (eventType.equals(RECOMMENDED_PRODUCTS)) {
                Utils.showToastMessage(responseModel.getError(), context);
            }

        } catch (Exception e) {

        }
    }

    ArrayList<More_product> more_productArrayList = new ArrayList<>();
    View viewOfViewPager;
    boolean isPlaying;

    /**
     * Shows the resized images in the photo pager. A tap opens FullImageActivity with the
     * full-size list and the tapped index. Any exception is logged and the pager is left as it
     * was.
     */
    void setImagesAdapter() {
        try {
            NUM_PAGES = product_images.size();
            sizeOfResized = product_images.size();
            for (int i = 0; i < product_images.size(); i++) {
                Log.e("Resize images = ", product_images.get(i).getImage());
            }
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pagerPhotos);
            viewPager.setAdapter(new ProductImagesAdapter(this, product_images, new ProductImagesAdapter.onImageClick() {
                @Override
                public void onImageTap(int position) {
                    Intent i = new Intent(ProductDetailActivity.this, FullImageActivity.class);
                    i.putParcelableArrayListExtra("PARAM_PRODUCT_IMAGES_LIST", full_product_images);
                    i.putExtra("PARAM_SELECTED_IMAGE", position);
                    startActivity(i);
                }
            }));
            final TabLayout tabIndicator = (TabLayout) findViewById(R.id.tab_layoutPhotos);
            // With the second argument true, the tab dots refresh when the adapter's data changes.
            tabIndicator.setupWithViewPager(viewPager, true);
            viewPager.setCurrentItem(0, true);

            // With currentPage 0 and one image, size - 1 equals 0 and page 0 is selected. With
            // more images, the post-increment passes 0 and leaves currentPage at 1.
            if (product_images.size() - 1 == currentPage) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(currentPage++, true);
            }

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // onPageScrolled reports the leftmost visible page, so the counter updates
                    // during the drag and not only when it settles.
                    setImagePosi(i);
                }


                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int i) {

                }
            });
        } catch (Exception e) {
            Log.e("imagesAdapter  = ", e.toString());
        }
    }

    /**
     * Shows a 1-based counter, for example index 2 of 5 images shows "3/5".
     */
    public void setImagePosi(int selectedPosi) {
        photoSizeTxt.setText((selectedPosi + 1) + "/" + product_images.size());

    }


    //	page change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            Log.i("onPageSelected", position + "");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.i("onPageScrolled", position + "");

            // Page 0 is the photo layout and page 1 the video layout, but both handlers only log.
            if (position == 0) {
                setPhotoButton();
            } else if (position == 1) {
                setVideoButton();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.i("StateChanged", state + "");
        }
    };


    /**
     * The position from the previous onPageScrolled call, used to detect which way the top pager
     * is moving.
     */
    private int lastPosition = 0;
    /**
     * The parsed video URL, set in setData and read by setVideoUrl.
     */
    Uri uri;

    /**
     * Builds the top pager from layouts: page 0 is the photo layout and page 1, when present, the
     * video layout. getCount reads layouts.length, so layouts must be assigned before this adapter
     * is set on viewPagerTop.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public ViewPagerAdapter() {

        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call and stored in the field.
            layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            viewOfViewPager = layoutInflater.inflate(layouts[position], container, false);
            container.addView(viewOfViewPager);
            // Position 1 is the video layout, so its child views are bound into activity fields
            // right after inflation. Those fields then point at the most recently inflated video
            // page.
            if (position == 1) {
                initOfVideo();
            }
            return viewOfViewPager;
        }

        private void initOfVideo() {
            // A newly inflated VideoView is not playing, so the flag is reset to match.
            isPlaying = false;
            media_play = (ImageView) viewOfViewPager.findViewById(R.id.media_play);
            mediaPlayer = (VideoView) viewOfViewPager.findViewById(R.id.post_video);
            layout = (RelativeLayout) viewOfViewPager.findViewById(R.id.pointOut);
            showlayout = (RelativeLayout) viewOfViewPager.findViewById(R.id.showlayout);
            progresslayout = (RelativeLayout) viewOfViewPager.findViewById(R.id.progress);
            seekbar = (SeekBar) viewOfViewPager.findViewById(R.id.seekbar);
            // fadein holds the fade_out animation resource.
            fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is the inflated view itself, so comparing identity is enough.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the container. Fields bound by initOfVideo keep pointing
            // at the removed views until page 1 is inflated again.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
