/*
 * Shows one supplier company's profile, loaded by the id passed in the launching intent, and lets
 * the user send that company an inquiry. onCreate reads the stored key and unique id, then
 * initViews wires the views and listeners and calls getData. The reply reaches onResponseReceive
 * tagged COMPANY_DETAILS and setData renders it. Tab and spinner picks call getData again with a
 * group id, and the firstTime field makes setData redraw only the product list. The send button
 * validates the form and calls contactSupplierServer, whose reply is tagged CONTACT_SUPPLIER and
 * may log a new user in through LocalDB. Scrolling and the four top buttons keep one section
 * button highlighted, and two bottom sheets show either the about text or the full product list.
 */
package com.app.tradewheel.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Adapters.CompanyAll_ProductsAdapter;
import com.app.tradewheel.Adapters.CompanyProductsAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.CompanyDeatilsModels.Product_groups;
import com.app.tradewheel.Models.CompanyDeatilsModels.Products;
import com.app.tradewheel.Models.CompanyDeatilsModels.RootCompanyDetails;
import com.app.tradewheel.Models.LoginModels.RootLogin;
import com.app.tradewheel.Models.LoginModels.User;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements INetworkListener so RestNetworkRequestHandler can return both requests here. The tag
 * object sent with each request decides which branch of onResponseReceive or onError handles the
 * reply.
 */
public class CompanyDetailsActivity extends AppCompatActivity implements INetworkListener {
    /**
     * Tags passed with each request and compared with equals in the callbacks. A reply whose tag
     * matches neither of these two gets nothing beyond the dialog being dismissed.
     */
    private static final Object COMPANY_DETAILS = "company_details";
    private static final Object CONTACT_SUPPLIER = "contact_supplier";
    Intent intent;
    int idOfCompany;
    Context context;
    Dialog progressDialog;
    /**
     * Latest parsed details reply, or null until the first one arrives. contactSupplierServer
     * returns early while it is null, and the about sheet reads from it.
     */
    RootCompanyDetails root;
    ImageView searchBtn;
    NestedScrollView my_scroll_View;
    LinearLayout profileLay;
    RelativeLayout productLay, companyDetailsLay;
    TabLayout preFabFimlterTabs;
    /**
     * Shared list behind both product adapters. setData clears and refills this same object, so
     * adapters holding it show new items after notifyDataSetChanged.
     */
    ArrayList<Products> products = new ArrayList<>();
    /**
     * Group list with the "All products" entry at index 0, followed by the server's groups.
     * Because of this order, a tab position and a spinner position index the same group.
     */
    ArrayList<Product_groups> product_groups = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    CompanyProductsAdapter adapter;
    CompanyAll_ProductsAdapter productsAdapter;
    ImageView pkgImg, flagImg;
    LinearLayout companyInfoLay, tradingLay;
    RelativeLayout supplierLay;
    BottomSheetDialog allProductsLayout, userDetailsLayout;
    Spinner spinnerOfGroup;
    /**
     * Zero until a tab or spinner pick stores a group id, and setData does a full render only
     * while it is zero. Picking "All products" stores that entry's id of -1, so it stays nonzero
     * and later replies only swap the products.
     */
    int firstTime = 0;
    ImageView userImage, backImg;
    Button overViewBtn, companyDetailsBtn, productsBtn, contactBtn;
    TextView  designationTxt, userNameTxt,  mobile_numberTxt, phone_numberTxt, websiteTxt, membership_yearTxt;
    RelativeLayout formView, postDataLay;
    CardView contactCard;
SpinKitView loaderLogo, loaderOfUser;
    View midVeiw, viewOfOverview, viewOfCompanyDetails, viewOfProducts, viewOfContact;
    Button sendBtn;
    EditText editTextMessage, editTextNumber, editTextEmail, editTextFullName;
    /**
     * Key read from shared preferences in onCreate and sent as key_auth in both requests.
     */
    String sha1;
    ImageView logoImg;
    TextView countryNameTxt, companyStarsTxt, emailVerifiedTxt, viewAllTxt, comYearsTxt, aboutCompanyTxt, notAvailableTxt, freeMemberTxt,
            viewAboutTxt, companyNameTxt, businessTypeTxt, totalEmpTxt, annualRevTxt, yearEstTxt, mainProductsTxt, locationComTxt;
    TextView leadTimeTxt, annualOutputTxt, productionLinesTxt, rndStaffTxt, qcStaffTxt, factorySizeTxt, locationTxt, totalRevTxt, exportPercentageTxt
            , nearestPortTxt, overseasOfficeTxt;
RecyclerView recyclerViewProducts;

    private BroadcastReceiver MyReceiver = null;

    /**
     * Registers NetReceiver for connectivity broadcasts. onCreate calls this once, and onDestroy
     * unregisters the same instance.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(  ConnectivityManager.CONNECTIVITY_ACTION ));
    }

    /**
     * Unregisters the receiver registered in onCreate. Android throws IllegalArgumentException for
     * a receiver that is not registered, so the register and unregister calls must stay paired.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        // The receiver must exist before broadcastIntent runs, because registration uses this
        // field.
        MyReceiver=new NetReceiver();
        broadcastIntent();
        // sha1 and progressDialog are set before initViews, because initViews issues the first
        // getData, which shows the dialog and puts the key in the URL.
        sha1 = SharedPreferenceManager.getInstance(this).getSha1();
        context = CompanyDetailsActivity.this;
        progressDialog = Utils.progressDialog(CompanyDetailsActivity.this);

        intent = getIntent();
        // A missing extra yields company id 0, and that value is still sent to the server.
        idOfCompany = intent.getIntExtra("com_id", 0);
        initViews();
    }

    private void initViews() {
        contactCard = findViewById(R.id.contactCard);
        postDataLay = findViewById(R.id.postDataLay);
        userImage = findViewById(R.id.userImage);
        loaderOfUser = findViewById(R.id.loaderOfUser);
        websiteTxt = findViewById(R.id.websiteTxt);
        membership_yearTxt = findViewById(R.id.membership_yearTxt);
        mobile_numberTxt = findViewById(R.id.mobile_numberTxt);
        phone_numberTxt = findViewById(R.id.phone_numberTxt);
        designationTxt = findViewById(R.id.designationTxt);
        userNameTxt = findViewById(R.id.userNameTxt);
        midVeiw = findViewById(R.id.midVeiw);
        viewAboutTxt= findViewById(R.id.viewAboutTxt);
        aboutCompanyTxt = findViewById(R.id.aboutCompanyTxt);
        businessTypeTxt = findViewById(R.id.businessTypeTxt);
        totalEmpTxt = findViewById(R.id.totalEmpTxt);
        annualRevTxt = findViewById(R.id.annualRevTxt);
        yearEstTxt = findViewById(R.id.yearEstTxt);
        mainProductsTxt = findViewById(R.id.mainProductsTxt);
        locationComTxt = findViewById(R.id.locationComTxt);
        companyStarsTxt = findViewById(R.id.companyStarsTxt);
        emailVerifiedTxt = findViewById(R.id.emailVerifiedTxt);
        countryNameTxt = findViewById(R.id.countryNameTxt);
        comYearsTxt = findViewById(R.id.comYearsTxt);
        my_scroll_View = findViewById(R.id.my_scroll_View);
        formView = findViewById(R.id.formLay);
        companyDetailsLay = findViewById(R.id.companyDetailsLay);
        productLay = findViewById(R.id.productLay);
        preFabFimlterTabs = findViewById(R.id.tabLayout);
        overViewBtn = findViewById(R.id.overViewBtn);
        companyDetailsBtn  = findViewById(R.id.companyDetailsBtn);
        productsBtn  = findViewById(R.id.productsBtn);
        contactBtn  = findViewById(R.id.contactBtn);
        viewOfOverview=findViewById(R.id.viewOfOverview);
        viewOfCompanyDetails=findViewById(R.id.viewOfCompanyDetails);
        viewOfProducts=findViewById(R.id.viewOfProducts);
        viewOfContact=findViewById(R.id.viewOfContact);
        profileLay = findViewById(R.id.profileLay);
        // Overview starts highlighted, to match the top of the scroll view that is shown first.
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.colorAccent));
        topClickFunc();
        searchBtn = findViewById(R.id.searchButton);
        freeMemberTxt = findViewById(R.id.freeMemberTxt);
        pkgImg = findViewById(R.id.pkgImg);
        flagImg = findViewById(R.id.flagImg);
        tradingLay = findViewById(R.id.tradingLay);
        supplierLay = findViewById(R.id.supplierLay);
        companyInfoLay = findViewById(R.id.companyInfoLay);
        sendBtn = findViewById(R.id.sendBtn);
        editTextMessage = findViewById(R.id.editTextMessage);
        editTextNumber = findViewById(R.id.editTextNumber);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextFullName = findViewById(R.id.editTextFullName);
        leadTimeTxt = findViewById(R.id.leadTimeTxt);
        annualOutputTxt = findViewById(R.id.annualOutputTxt);
        productionLinesTxt = findViewById(R.id.productionLinesTxt);
        rndStaffTxt = findViewById(R.id.rndStaffTxt);
        qcStaffTxt = findViewById(R.id.qcStaffTxt);
        factorySizeTxt = findViewById(R.id.factorySizeTxt);
        locationTxt = findViewById(R.id.locationTxt);
        totalRevTxt = findViewById(R.id.totalRevTxt);
        exportPercentageTxt = findViewById(R.id.exportPercentageTxt);
        nearestPortTxt = findViewById(R.id.nearestPortTxt);
        overseasOfficeTxt = findViewById(R.id.overseasOfficeTxt);
        viewAllTxt = findViewById(R.id.viewAllTxt);
        recyclerViewProducts = findViewById(R.id.recyclerViewProducts);
        notAvailableTxt = findViewById(R.id.notAvailableTxt);
        loaderLogo = findViewById(R.id.loaderLogo);
        logoImg = findViewById(R.id.logoImg);
        companyNameTxt = findViewById(R.id.companyNameTxt);
        backImg = findViewById(R.id.backImg);
        // set about in lower sheet
        viewAboutTxt.setOnClickListener(v -> {
            userDetailsSheetFunc(0);
        });
        contactCard.setOnClickListener(v -> {
            postDataLay.setVisibility(View.VISIBLE);
            // post defers the scroll until after the layout pass triggered by the visibility
            // change, so fullScroll sees the form's new height.
            my_scroll_View.post(new Runnable()
            {
                @Override
                public void run()
                {
                    my_scroll_View.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });
        });
        supplierLay.setOnClickListener(v -> {

        });
        searchBtn.setOnClickListener(v -> startActivity(new Intent(context, SearchActivity.class)));
        sendButtonClick();
        backImg.setOnClickListener(v->{onBackPressed();});
        viewAllTxt.setOnClickListener(v -> {
            companyProductsSheetFunc(products);
        });

        // First load uses group 0, which leaves out the gid parameter. Since firstTime is still 0,
        // the reply gets a full render.
        getData(idOfCompany, 0);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh_items);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Refresh reloads all products. Whether setData redraws the header depends
                        // on firstTime, which any earlier tab pick has made nonzero.
                        getData(idOfCompany, 0);

                        // The refresh spinner is hidden after 1000 ms whether or not the reply has
                        // arrived. The progress dialog stays up until a callback dismisses it.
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

        Rect scrollBounds = new Rect();

        // getHitRect fills scrollBounds once. Each getLocalVisibleRect call below then overwrites
        // it with the visible part of the view being tested, so each height check uses the
        // rectangle from the call just before it.
        my_scroll_View.getHitRect(scrollBounds);
        my_scroll_View.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {


            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Sections are tested from top to bottom, and only the first one with any visible
                // part is considered. It is highlighted only when its visible height equals its
                // full height. Example: a 600 px profileLay with 400 px on screen logs the partial
                // message and leaves the highlight unchanged.
                if (profileLay.getLocalVisibleRect(scrollBounds)) {
                    if (!profileLay.getLocalVisibleRect(scrollBounds)
                            || scrollBounds.height() < profileLay.getHeight()) {
                        // section is only partially visible
                        Log.i("TAG _ productLay = ", "BTN APPEAR PARCIALY");
                    } else {
                        // section is fully visible
                        Log.e("profileLay = ", "is profileLay");
                        highlightOverviewFunc();
                    }
                } else if (companyDetailsLay.getLocalVisibleRect(scrollBounds)) {
                    if (!companyDetailsLay.getLocalVisibleRect(scrollBounds)
                            || scrollBounds.height() < companyDetailsLay.getHeight()) {
                        // section is only partially visible
                        Log.i("TAG _ productLay = ", "BTN APPEAR PARCIALY");
                    } else {
                        // section is fully visible
                        Log.e("companyDetailsLay = ", "is companyDetailsLay");
                        highlightCompanyDetailsFunc();
                    }
                } else if (productLay.getLocalVisibleRect(scrollBounds)) {
                    if (!productLay.getLocalVisibleRect(scrollBounds)
                            || scrollBounds.height() < productLay.getHeight()) {
                        // section is only partially visible
                        Log.i("TAG _ productLay = ", "BTN APPEAR PARCIALY");
                    } else {
                        // section is fully visible
                        Log.e("productLay = ", "is productLay");
                        highlightProductsFunc();
                    }
                } else if (formView.getLocalVisibleRect(scrollBounds)) {
                    if (!formView.getLocalVisibleRect(scrollBounds)
                            || scrollBounds.height() < formView.getHeight()) {
                        // section is only partially visible
                        Log.i("TAG _ productLay = ", "BTN APPEAR PARCIALY");
                    } else {
                        // section is fully visible
                        Log.e("formView = ", "is formView");
                        highlightContactsFunc();
                    }
                }


            }
        });

// A stored token marks a logged-in user, whose details are used to prefill the inquiry form.
if(LocalDB.getInstance(context).getUser().getToken() != null){
    setDataInFormFunc();

}

    }

    /**
     * Fills name, email and phone from the stored user and locks those fields, so the user types
     * only the message. For such a user, contactSupplierServer also sends the token.
     */
    private void setDataInFormFunc() {
        editTextEmail.setText(LocalDB.getInstance(context).getUser().getEmail());
        editTextFullName.setText(LocalDB.getInstance(context).getUser().getName());
        editTextNumber.setText(LocalDB.getInstance(context).getUser().getPhone_number());
        editTextFullName .setEnabled (false);
        editTextEmail .setEnabled (false);
        editTextNumber .setEnabled (false);

    }

    /**
     * Each button scrolls so the section's top lines up with the top of the scroll view, and it
     * highlights the button at once. The scroll listener may set the same highlight again once the
     * section is fully visible.
     */
    private void topClickFunc() {
        overViewBtn.setOnClickListener(v -> {
            my_scroll_View.smoothScrollTo(0, profileLay.getTop());
            highlightOverviewFunc();
        });
        companyDetailsBtn.setOnClickListener(v -> {
            my_scroll_View.smoothScrollTo(0, companyDetailsLay.getTop());
            highlightCompanyDetailsFunc();
        });
        productsBtn.setOnClickListener(v -> {
            my_scroll_View.smoothScrollTo(0, productLay.getTop());
            highlightProductsFunc();
        });
        contactBtn.setOnClickListener(v -> {
            my_scroll_View.smoothScrollTo(0, formView.getTop());
            highlightContactsFunc();
        });

    }

    /**
     * Each of the four highlight methods colors one button and its underline view and sets the
     * other three to blackColor. The overview uses colorAccent, while the other three use
     * colorPrimary.
     */
    private void highlightOverviewFunc() {
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.colorAccent));
        companyDetailsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfCompanyDetails.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        productsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfProducts.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        contactBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfContact.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
    }
    private void highlightCompanyDetailsFunc() {
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        companyDetailsBtn.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
        viewOfCompanyDetails.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
        productsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfProducts.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        contactBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfContact.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
    }
    private void highlightProductsFunc() {
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        companyDetailsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfCompanyDetails.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        productsBtn.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
        viewOfProducts.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
        contactBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfContact.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
    }
    private void highlightContactsFunc() {
        overViewBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfOverview.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        companyDetailsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfCompanyDetails.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        productsBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        viewOfProducts.setBackgroundColor(getApplication().getResources().getColor(R.color.blackColor));
        contactBtn.setTextColor(getApplication().getResources().getColor(R.color.colorPrimary));
        viewOfContact.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
    }

    // bottom sheet showing either the company's about text (i == 0) or the user profile
    private void userDetailsSheetFunc(int i) {
        // A new sheet is built each time it opens. The assignments below point the activity's user
        // fields at this sheet's views, so after this call those fields no longer refer to views
        // in the activity layout.
        userDetailsLayout = new BottomSheetDialog(context);
        userDetailsLayout.setContentView(R.layout.user_details_sheet);
        userImage = userDetailsLayout.findViewById(R.id.userImage);
        loaderOfUser  = userDetailsLayout.findViewById(R.id.loaderOfUser );
        websiteTxt = userDetailsLayout.findViewById(R.id.websiteTxt);
        membership_yearTxt = userDetailsLayout.findViewById(R.id.membership_yearTxt);
        mobile_numberTxt = userDetailsLayout.findViewById(R.id.mobile_numberTxt);
        phone_numberTxt = userDetailsLayout.findViewById(R.id.phone_numberTxt);
        designationTxt = userDetailsLayout.findViewById(R.id.designationTxt);
        userNameTxt = userDetailsLayout.findViewById(R.id.userNameTxt);
        LinearLayout userDataLay =  userDetailsLayout.findViewById(R.id.userDataLay);
        TextView companyAboutTxt = userDetailsLayout.findViewById(R.id.companyAboutTxt);
        ScrollView scrollAbout = userDetailsLayout.findViewById(R.id.scrollAbout);
        // Mode 0 shows only the about text in its scroll view, and any other value shows the user
        // block instead. The only caller shown passes 0.
        if (i==0){
            userDataLay.setVisibility(View.GONE);
            scrollAbout.setVisibility(View.VISIBLE);
            companyAboutTxt.setText(root.getData().getProfile().getAbout_us());
        }else {
            userDataLay.setVisibility(View.VISIBLE);
            scrollAbout.setVisibility(View.GONE);
        }
        // User fields are filled only when the reply has user details, because every value is read
        // from that object.
        if (root.getData().getComp_info().getUser_details() != null) {

            supplierLay.setVisibility(View.GONE);

            Utils.loadimageNormal(root.getData().getProfile().getUser_img(), userImage, context, loaderOfUser);
            Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getName(), userNameTxt);
            Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getDesignation(), designationTxt);
            Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getPhone_number(), phone_numberTxt);
            Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getMobile_number(), mobile_numberTxt);
            Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getMembership_year() + "", membership_yearTxt);
            Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getSeo_website(), websiteTxt);

        } else {
            supplierLay.setVisibility(View.GONE);
        }
        // Clears the dialog window's background, so only the sheet layout's own background is
        // drawn.
        userDetailsLayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        userDetailsLayout.show();
    }

    /**
     * Sends a GET for the company, where i of 0 requests all products and any other value is sent
     * as gid to filter by one group. Example: company 42 with group 7 sends id=42 and gid=7 along
     * with key_auth and u_iden. In both cases the reply is parsed into RootCompanyDetails and
     * tagged COMPANY_DETAILS.
     */
    public void getData(int idOfCompany, int i) {
        try {
            // The dialog is shown before the request and dismissed in onResponseReceive or
            // onError.
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler client = new RestNetworkRequestHandler(context, this);
            Map<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<>();
            if (i == 0) {
                client.getRequestApi("https://www.supplierhub.example/api/get_supplier_details?id=" + idOfCompany + "&key_auth=" + sha1 + "&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id(),
                        headers, COMPANY_DETAILS, null, RootCompanyDetails.class);
            } else {
                client.getRequestApi("https://www.supplierhub.example/api/get_supplier_details?id=" + idOfCompany + "&key_auth=" + sha1+ "&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id() + "&gid=" + i,
                        headers, COMPANY_DETAILS, null, RootCompanyDetails.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the raw text, so fields holding only whitespace pass here and are caught by the
     * trimmed checks in sendButtonClick. Example: a message of three spaces passes this test, then
     * triggers the enter-message toast.
     */
    public boolean toValidate() {
        return !editTextFullName.getText().toString().equals("")
                && !editTextEmail.getText().toString().equals("")
                && !editTextNumber.getText().toString().equals("")
                && !editTextMessage.getText().toString().equals("");

    }

    private void sendButtonClick() {
        sendBtn.setOnClickListener(view -> {
            // Checks run in this order: connection, all fields filled, name, email format, phone,
            // message. The first failing check shows its toast, and nothing is sent.
            if (Utils.isInternetConnected(getApplicationContext())) {
                if (toValidate()) {
                    if (editTextFullName.getText().toString().trim().length() != 0) {
                        if (Utils.isValidEmailed(editTextEmail.getText().toString().trim())) {
                            if (editTextNumber.getText().toString().trim().length() != 0) {
                                if (editTextMessage.getText().toString().trim().length() != 0) {
                                    // Email and phone are sent trimmed, while name and message are
                                    // sent exactly as typed.
                                    contactSupplierServer(editTextEmail.getText().toString().trim(), editTextNumber.getText().toString().trim(), editTextFullName.getText().toString(), editTextMessage.getText().toString());
                                } else {
                                    Utils.showToastMessage(getString(R.string.enterMesageStr), getApplicationContext());
                                }
                            } else {
                                Utils.showToastMessage(getString(R.string.enterPhoneStr), getApplicationContext());

                            }
                        } else {
                            Utils.showToastMessage(getString(R.string.valid_email), getApplicationContext());
                        }
                    } else {
                        Utils.showToastMessage(getString(R.string.enterfullNameStr), getApplicationContext());

                    }

                } else {
                    Utils.showToastMessage(getString(R.string.filds_required), getApplicationContext());

                }


            } else {
                Utils.showToastMessage(getString(R.string.no_internet), getApplicationContext());

            }

        });
    }

    /**
     * Nothing is sent until root holds company details, because model_id is taken from its profile
     * id. The token is sent only for a logged-in user. The reply is parsed as a login model,
     * because it may carry a new account.
     */
    void contactSupplierServer(String email, String phNum, String name, String msg) {
        if (root == null) return;
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler client = new RestNetworkRequestHandler(getApplicationContext(), this);
            Map<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<>();
            params.put("name", name);
            params.put("email", email);
            params.put("phone_number", phNum);
            params.put("message", msg);
            params.put("key_auth", sha1);
            params.put("model_type", "1");
            params.put("u_iden", SharedPreferenceManager.getInstance(CompanyDetailsActivity.this).getUnique_id());
            params.put("model_id", root.getData().getProfile().getId() + "");
            if(LocalDB.getInstance(this).getUser().getToken() != null){
                params.put("token", LocalDB.getInstance(this).getUser().getToken());

            }
            // The reply arrives in onResponseReceive tagged CONTACT_SUPPLIER and is parsed into
            // RootLogin.
            client.postRequestApi("https://www.supplierhub.example/api/save_inquiry", params, headers, CONTACT_SUPPLIER, null, RootLogin.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceive(BaseModel object, Object tag, Object extra) {
        try {
            // The dialog is dismissed before the tag is checked, so it closes for either request.
            Utils.dismissDialog(progressDialog);
            if (tag.equals(COMPANY_DETAILS)) {
                // This cast is valid only because COMPANY_DETAILS requests are parsed into
                // RootCompanyDetails by getData.
                root =(RootCompanyDetails)object;
                if(root!=null){
                    setData();
                }
            }else if(tag.equals(CONTACT_SUPPLIER)){
                RootLogin login  = (RootLogin)object;
                if(login != null){
                    // Only the message is cleared, so the contact fields keep their values for
                    // another inquiry.
                    editTextMessage.setText("");
                    // For a guest, the user and token from the reply are stored, which logs that
                    // user in. A user who already has a token is left unchanged.
                    if(LocalDB.getInstance(context).getUser().getToken() == null){
                        User user = login.getData().getUser();
                        user.setToken(login.getData().getToken());
                        LocalDB.getInstance(getApplicationContext()).userLogin(user);
                    }

                    Utils.dismissDialog(progressDialog);
                    Utils.showToastMessage("Your message sent successfully",context);
                }
            }


        } catch (Exception e) {
            // Any exception while handling the reply, such as a null field, is printed, and the
            // screen keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    /**
     * The first branch fills every header field and builds the tabs and grid. The second branch
     * only swaps the product list, notifies the adapters and updates the empty-list text.
     */
    private void setData() {
        if (firstTime == 0) {

            Glide.with(CompanyDetailsActivity.this).asDrawable().load(root.getData().getProfile().getCountry_url()).into(flagImg);
            Utils.checknullandSetValueofString(root.getData().getProfile().getAbout_us(), aboutCompanyTxt);
            if (root.getData().getComp_info().getUser_details() != null) {

                Utils.loadimageNormal(root.getData().getProfile().getUser_img(), userImage, context, loaderOfUser);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getName(), userNameTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getDesignation(), designationTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getPhone_number(), phone_numberTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getMobile_number(), mobile_numberTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getMembership_year() + "", membership_yearTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getUser_details().getSeo_website(), websiteTxt);

            }
            Log.e("about letters = ", String.valueOf(root.getData().getProfile().getAbout_us().length()));
            // The full-text link appears only when the about text is longer than 350 characters. A
            // 351-character text shows it, and a 350-character text does not.
            if(root.getData().getProfile().getAbout_us().length()>350){
                viewAboutTxt.setVisibility(View.VISIBLE);
            }
            if (root.getData().getProfile().isEmail_verified()) {
                Utils.checknullandSetValueofString("Verified", emailVerifiedTxt);

            } else {
                Utils.checknullandSetValueofString("Not Verified", emailVerifiedTxt);
            }

            // An empty company year hides the year text together with midVeiw.
            if (root.getData().getProfile().getCompany_year().equals("")) {
                midVeiw.setVisibility(View.GONE);

                comYearsTxt.setVisibility(View.GONE);
            } else {
                Utils.checknullandSetValueofString(root.getData().getProfile().getCompany_year(), comYearsTxt);
            }

            // An empty star value shows "0/7 Rating". Otherwise " Rating" is appended to the
            // value, so "5" shows as "5 Rating".
            if (root.getData().getProfile().getCompany_stars().equals("")) {
                Utils.checknullandSetValueofString("0/" + "7 Rating", companyStarsTxt);
            } else {
                Utils.checknullandSetValueofString(root.getData().getProfile().getCompany_stars() + " Rating", companyStarsTxt);
            }
            Utils.checknullandSetValueofString(root.getData().getProfile().getLocation(), locationComTxt);
            Utils.checknullandSetValueofString(root.getData().getProfile().getMain_products(), mainProductsTxt);
            Utils.checknullandSetValueofString(root.getData().getProfile().getYear_established(), yearEstTxt);
            Utils.checknullandSetValueofString(root.getData().getProfile().getTotal_revenue(), annualRevTxt);
            Utils.checknullandSetValueofString(root.getData().getProfile().getNumber_of_employees(), totalEmpTxt);
            Utils.checknullandSetValueofString(root.getData().getProfile().getBusiness_type(), businessTypeTxt);
            if (root.getData().getProfile().getCountry_name().equals("")) {
                countryNameTxt.setVisibility(View.GONE);
            } else {
                Utils.checknullandSetValueofString(root.getData().getProfile().getCountry_name(), countryNameTxt);
            }

            // A package url of "free" shows the text badge in place of the image. Any other value
            // is loaded as an image with a placeholder, and null leaves both views untouched.
            if (root.getData().getProfile().getPackage_url() != null) {
                if (root.getData().getProfile().getPackage_url().equals("free")) {
                    freeMemberTxt.setVisibility(View.VISIBLE);
                    pkgImg.setVisibility(View.GONE);
                } else {
                    freeMemberTxt.setVisibility(View.GONE);

                    Glide.with(context).asDrawable()
                            .load(root.getData().getProfile().getPackage_url())
                            .placeholder(R.mipmap.loading_image).into(pkgImg);
                }
            }
            Utils.loadimageNormal(root.getData().getProfile().getLogo(), logoImg, context, loaderLogo);
            Utils.checknullandSetValueofString(root.getData().getProfile().getName(), companyNameTxt);
            // Factory texts are written only when factory details are present, since each value is
            // read from that object.
            if (root.getData().getComp_info().getFactory_details() != null) {
                companyInfoLay.setVisibility(View.GONE);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getFactory_details().getLocation(), locationTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getFactory_details().getAnnual_output(), annualOutputTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getFactory_details().getAverage_lead_time(), leadTimeTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getFactory_details().getFactory_size(), factorySizeTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getFactory_details().getNumber_of_production_lines(), productionLinesTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getFactory_details().getNumber_of_qc_staff(), qcStaffTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getFactory_details().getNumber_of_rnd_staff(), rndStaffTxt);

            } else {
                companyInfoLay.setVisibility(View.GONE);
            }
            // Trading texts are written only when trading info is present, for the same reason.
            if (root.getData().getComp_info().getTrading_info() != null) {
                tradingLay.setVisibility(View.GONE);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getTrading_info().getCompany_overseas_office(), overseasOfficeTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getTrading_info().getExport_percentage(), exportPercentageTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getTrading_info().getNearest_port(), nearestPortTxt);
                Utils.checknullandSetValueofString(root.getData().getComp_info().getTrading_info().getTotal_revenue(), totalRevTxt);

            } else {
                tradingLay.setVisibility(View.GONE);
            }

            // Clearing and then calling addAll keeps the same list object that the adapters hold.
            products.clear();
            products.addAll(root.getData().getProducts());

            product_groups.clear();
            // The extra entry with id -1 goes first, so position 0 means all products in both the
            // tabs and the spinner.
            product_groups.add(new Product_groups(-1, getString(R.string.allProductsStr)));

            product_groups.addAll(root.getData().getProduct_groups());
            if (product_groups != null) {
                setTabs(product_groups);
            }
            // A new grid adapter is built only on a full render. The else branch below reuses it,
            // so a full render must have run before any group reply returns.
            setDataInrecyclerview();


            checkProductsEmptyOrNot();


        } else {
            // Group loads reach this branch because firstTime was set to a nonzero id before
            // getData ran. Example: picking a group with id 7 sets firstTime to 7, the reply lists
            // that group's products, and the header stays as it was.
            products.clear();
            products.addAll(root.getData().getProducts());
            adapter.notifyDataSetChanged();
            // The all-products sheet has an adapter only once it has been opened.
            if (productsAdapter != null) {
                productsAdapter.notifyDataSetChanged();
            }
            checkProductsEmptyOrNot();
        }


    }

    /**
     * Adds one tab per entry, with "All products" first. The first-render branch calls this on
     * every full load (a pull-to-refresh too), so the earlier tabs and listener are removed first.
     */
    private void setTabs(final ArrayList<Product_groups> product_groups) {
        // Listeners are cleared before the tabs are removed, so removing tabs cannot fire the old
        // listener and start a load.
        preFabFimlterTabs.clearOnTabSelectedListeners();
        preFabFimlterTabs.removeAllTabs();
        for (int position = 0; position < product_groups.size(); position++) {
            preFabFimlterTabs.addTab(preFabFimlterTabs.newTab().setText(product_groups.get(position).getName()));

        }

        // The listener is added after the tabs, so the selection made when the first tab is added
        // does not trigger a request.
        preFabFimlterTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

                // Any tab other than the first sends its group id as gid. The first tab sends 0 so
                // the full list loads, while firstTime takes that entry's id of -1 and stays
                // nonzero.
                if (tab.getPosition() != 0) {
                    firstTime = product_groups.get(tab.getPosition()).getId();
                    getData(idOfCompany, product_groups.get(tab.getPosition()).getId());
                } else {
                    firstTime = product_groups.get(tab.getPosition()).getId();
                    getData(idOfCompany, 0);
                }
            }


            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
        // Exactly two tabs, "All products" plus one group, share the full width, and any other
        // count makes the tabs scroll.
        if (preFabFimlterTabs.getTabCount() == 2) {
            preFabFimlterTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            preFabFimlterTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        }

    }

    void setDataInrecyclerview() {


        // Clicking a product opens ProductDetailActivity with the product id under the "P_id"
        // extra.
        adapter = new CompanyProductsAdapter(products, context, new CompanyProductsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Products products) {
                Intent i = new Intent(CompanyDetailsActivity.this.context, ProductDetailActivity.class);
                i.putExtra("P_id", products.getProduct_id());
                startActivity(i);
            }
        });

        // Vertical grid with two columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(),2,LinearLayoutManager.VERTICAL,false);
        recyclerViewProducts.setLayoutManager(mLayoutManager);
        recyclerViewProducts.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProducts.setAdapter(adapter);
    }

    /**
     * Shows the empty text when there are no products, and shows the view-all link when there are
     * more than 8. Example: 9 products show the link, and 8 do not.
     */
    private void checkProductsEmptyOrNot() {
        if (products.size() == 0) {
            notAvailableTxt.setVisibility(View.VISIBLE);

        } else {
            notAvailableTxt.setVisibility(View.GONE);
        }
        if (products.size() > 8) {
            viewAllTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(BaseModel object, Object tag, Object extra) {
        try {
            Utils.dismissDialog(progressDialog);
        if (tag.equals(COMPANY_DETAILS)) {
            Utils.showToastMessage(object.getMessage(),context);
        }else if (tag.equals(CONTACT_SUPPLIER)) {
            Utils.showToastMessage(object.getMessage(),context);
        }

        }catch (Exception e){}

    }

    /**
     * The sheet's adapter gets the same products list as the grid, so notifyDataSetChanged in
     * setData's second branch updates it.
     */
    private void companyProductsSheetFunc(final ArrayList<Products> products) {
        allProductsLayout = new BottomSheetDialog(context);
        allProductsLayout.setContentView(R.layout.company_products_sheet);
        RecyclerView listOfAllProducts = allProductsLayout.findViewById(R.id.listOfAllProducts);
        // spinnerOfGroup must be assigned before groupSpinner runs, because groupSpinner sets its
        // adapter and listener.
        spinnerOfGroup = allProductsLayout.findViewById(R.id.spinnerOfGroup);
        groupSpinner(product_groups);
        // The spinner opens on the group of the selected tab, so its first report keeps that group.
        spinnerOfGroup.setSelection(preFabFimlterTabs.getSelectedTabPosition());


        productsAdapter = new CompanyAll_ProductsAdapter(products, context, new CompanyAll_ProductsAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Products products) {
                // The sheet is dismissed before the detail screen starts, so it is already closed
                // when the user comes back.
                allProductsLayout.dismiss();
                Intent i = new Intent(CompanyDetailsActivity.this.context, ProductDetailActivity.class);
                i.putExtra("P_id", products.getProduct_id());
                startActivity(i);
            }
        });

        listOfAllProducts.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listOfAllProducts.setAdapter(productsAdapter);

        allProductsLayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        allProductsLayout.show();

    }

    /**
     * Spinner picks mirror the tabs: a nonzero position loads that group and stores its id in
     * firstTime.
     */
    void groupSpinner(final ArrayList<Product_groups> product_groups) {
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(context, product_groups);
        spinnerOfGroup.setAdapter(customSpinnerAdapter);
        spinnerOfGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    getData(idOfCompany, product_groups.get(i).getId());
                    firstTime = product_groups.get(i).getId();
                } else {
                    // Position 0 loads all products only once firstTime is nonzero, meaning after
                    // some group or tab pick. While the page is still on its first render, the
                    // spinner's report of position 0 sends no request.
                    if (firstTime != 0) {
                        if (i != 0) {
                            getData(idOfCompany, product_groups.get(i).getId());
                            firstTime = product_groups.get(i).getId();
                        } else {
                            getData(idOfCompany, 0);
                            firstTime = product_groups.get(i).getId();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Spinner adapter over the shared group list. Each row is a new TextView holding the group
     * name, and convertView is not reused.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private List<Product_groups> product_groups;

        public CustomSpinnerAdapter(Context context, ArrayList<Product_groups> product_groups) {
            this.product_groups = product_groups;
            activity = context;
        }

        @Override
        public int getCount() {
            return product_groups.size();
        }

        @Override
        public Object getItem(int i) {
            return product_groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows use 18sp text centered vertically, while the closed spinner, built in
            // getView, uses 16sp text centered both ways.
            TextView v = new TextView(CompanyDetailsActivity.this.context);
            v.setPadding(16, 16, 16, 16);
            v.setTextSize(18);
            v.setGravity(Gravity.CENTER_VERTICAL);
            v.setText(product_groups.get(position).getName());
            v.setTextColor(Color.BLACK);
            return v;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView = new TextView(CompanyDetailsActivity.this.context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(16, 16, 16, 16);
            textView.setTextSize(16);
            textView.setText(product_groups.get(i).getName());
            textView.setTextColor(Color.BLACK);
            return textView;
        }


    }
}
