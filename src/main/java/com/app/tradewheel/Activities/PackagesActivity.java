/*
 * Shows three premium packages (vip, gold advance, gold) as a table of twelve labelled rows filled
 * from a server response, and lets the user ask for one of them to be activated. onCreate sets up
 * the window and a connectivity receiver, then initViews wires the controls and starts getData.
 * Both network answers come back through onResponseReceive or onError, which tell them apart by
 * the PACKAGES_MEMBER and ACTIVE_PACKAGES_MEMBER tags. The parsed response is kept in root and
 * read by setData and the three setDataOf... methods. whatPackage records the selected tab, so a
 * refresh and the activation request both follow it. The activation dialog collects contact
 * details, sendData checks them, and packageActive posts them with the selected package.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.PremiumPackagesModels.RootPremiumPack;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the INetworkListener for every RestNetworkRequestHandler it creates, so results of both
 * the package fetch and the activation request return to the two callbacks below.
 */
public class PackagesActivity extends AppCompatActivity implements INetworkListener {

    ImageView backImg, bannerImg, searchBtn;
    /**
     * The label views take the twelve array_keys entries. The result... views take the twelve
     * values of the selected package. Both sets are filled in the same order, so index 0 is the
     * profile rating row and index 11 is the price row.
     */
    TextView downloadBroTxt, profileRatingTxt, productPostingTxt,
            resultProfileRatingTxt, resultProductPostingTxt, resultSubAccountingTxt, resultAccToBuyerTxt, resultIntSalesManagerTxt, resultAuthConnectBuyerTxt, resultTradeShowTxt, resultExclusiveBusiTxt, resultSearchEngineTxt, resultSocialMediaTxt, resultCreativeDesignTxt, resultPriceTxt,
            subAccountingTxt, accToBuyerTxt, IntSalesManagerTxt, authConnectBuyerTxt, tradeShowTxt, exclusiveBusiTxt, searchEngineTxt, socialMediaTxt, creativeDesignTxt, priceTxt;
    /**
     * activeBtn opens the activation dialog. The other three buttons select a tab; each tab's
     * method highlights its own button and resets the other two to black on a transparent
     * background.
     */
    Button activeBtn, vipBtn, goldAdvanceBtn, goldBtn;
    /**
     * Replaced by a new Dialog on every tap of activeBtn, so the success handler dismisses the one
     * most recently opened.
     */
    Dialog dialog;
    /**
     * Last parsed package response. It is null until the first successful fetch, and the gold tabs
     * refill their rows only once it is set.
     */
    RootPremiumPack root;
    SpinKitView loaderBanner;
    /**
     * Becomes true only after setData has filled every vip value. setVipButton refills the vip
     * rows only when this is true.
     */
    boolean isVip = false;
    /**
     * Marker views shown under the selected tab. Each tab method shows its own marker and hides
     * the other two.
     */
    View viewOfVip, viewOfGoldAdvance, viewOfGold;
    /**
     * Point at the fields of the latest activation dialog. activePackageFunc assigns them, so
     * sendData and the success handler depend on a dialog having been opened.
     */
    EditText editTextFullName, editTextMessage, editTextNumber, editTextEmail;
    Dialog progressDialog;
    Context context;
    /**
     * sha1 is read once in onCreate and sent as key_auth by both requests. pdfUrl is the brochure
     * of the package last filled. whatPackage is the server name of the selected tab ("vip",
     * "gold_advance" or "gold") and is first set by setVipButton during initViews.
     */
    String sha1, pdfUrl, whatPackage;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Passed with each request and handed back as memberName or caller, where equals routes the
     * answer. The two tags must stay different strings, or one answer would be handled as the
     * other.
     */
    private static final Object PACKAGES_MEMBER = "packages";
    private static final Object ACTIVE_PACKAGES_MEMBER = "activePackages";
    /**
     * Created and registered in onCreate, and unregistered in onDestroy. The two calls must stay
     * paired, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver MyReceiver = null;

    /**
     * Subscribes MyReceiver to connectivity changes. It is called once, from onCreate, right after
     * MyReceiver is created.
     */
    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate through broadcastIntent.
        unregisterReceiver(MyReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and 20 only, the status bar is made translucent so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 on, content is laid out full screen behind the status bar, with stable
            // insets so the layout does not jump when system bars change.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, the translucent flag is cleared again and a transparent status bar
            // colour is set instead, replacing the older-version approach above.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_packages);
        // Must be read before initViews runs, because getData puts it into the request URL.
        sha1 = SharedPreferenceManager.getInstance(this).getSha1();

        MyReceiver = new NetReceiver();
        broadcastIntent();

        context = this;
        // Created once here. Every request shows this dialog, and the response callbacks dismiss
        // it.
        progressDialog = Utils.progressDialog(PackagesActivity.this);

        initViews();
    }

    /**
     * Finds the views and wires the refresh, tab, brochure, back and activate listeners, then
     * starts the first fetch. setVipButton runs before getData, so whatPackage is already "vip"
     * when setData compares it. A null whatPackage would make that comparison throw.
     */
    private void initViews() {
        searchBtn = findViewById(R.id.searchButton);
        bannerImg = findViewById(R.id.bannerImg);
        loaderBanner = findViewById(R.id.loader);
        backImg = findViewById(R.id.backImg);
        downloadBroTxt = findViewById(R.id.downloadBroTxt);
        activeBtn = findViewById(R.id.activeBtn);
        vipBtn = findViewById(R.id.vipBtn);
        goldAdvanceBtn = findViewById(R.id.goldAdvanceBtn);
        goldBtn = findViewById(R.id.goldBtn);

        viewOfVip = findViewById(R.id.viewOfVip);
        viewOfGoldAdvance = findViewById(R.id.viewOfGoldAdvance);
        viewOfGold = findViewById(R.id.viewOfGold);

        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);
        // A pull re-fetches the packages through the same getData path as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // Stops the pull spinner after 1000 ms whatever the network does. For example, if
                // the reply takes 3 s, the progress dialog from getData is the only sign of
                // waiting for the last 2 s.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });
        // Selects vip as the starting tab. isVip is still false here, so only the styling and
        // whatPackage change; the values arrive with setData.
        setVipButton();
        vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setVipButton();
            }
        });

        goldAdvanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGoldAdvanceButton();
            }
        });

        goldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGoldButton();
            }
        });

        profileRatingTxt = findViewById(R.id.profileRatingTxt);
        productPostingTxt = findViewById(R.id.productPostingTxt);
        subAccountingTxt = findViewById(R.id.subAccountingTxt);
        accToBuyerTxt = findViewById(R.id.accToBuyerTxt);
        IntSalesManagerTxt = findViewById(R.id.IntSalesManagerTxt);
        authConnectBuyerTxt = findViewById(R.id.authConnectBuyerTxt);
        tradeShowTxt = findViewById(R.id.tradeShowTxt);
        exclusiveBusiTxt = findViewById(R.id.exclusiveBusiTxt);
        searchEngineTxt = findViewById(R.id.searchEngineTxt);
        socialMediaTxt = findViewById(R.id.socialMediaTxt);
        creativeDesignTxt = findViewById(R.id.creativeDesignTxt);
        priceTxt = findViewById(R.id.priceTxt);

        resultProfileRatingTxt = findViewById(R.id.resultProfileRatingTxt);
        resultProductPostingTxt = findViewById(R.id.resultProductPostingTxt);
        resultSubAccountingTxt = findViewById(R.id.resultSubAccountingTxt);
        resultAccToBuyerTxt = findViewById(R.id.resultAccToBuyerTxt);
        resultIntSalesManagerTxt = findViewById(R.id.resultIntSalesManagerTxt);
        resultAuthConnectBuyerTxt = findViewById(R.id.resultAuthConnectBuyerTxt);
        resultTradeShowTxt = findViewById(R.id.resultTradeShowTxt);
        resultExclusiveBusiTxt = findViewById(R.id.resultExclusiveBusiTxt);
        resultSearchEngineTxt = findViewById(R.id.resultSearchEngineTxt);
        resultSocialMediaTxt = findViewById(R.id.resultSocialMediaTxt);
        resultCreativeDesignTxt = findViewById(R.id.resultCreativeDesignTxt);
        resultPriceTxt = findViewById(R.id.resultPriceTxt);

        downloadBroTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the brochure of the package most recently shown. pdfUrl is set by setData
                // or by the setDataOf... method of the selected tab; until then a tap does nothing.
                if (pdfUrl == null) return;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                startActivity(browserIntent);
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Every tap builds a fresh activation dialog through activePackageFunc.
        activeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activePackageFunc();
            }
        });

        // First fetch. Its answer fills the table through onResponseReceive and setData.
        getData();
    }

    /**
     * Builds a new activation dialog anchored to the bottom of the screen and points the four
     * EditText fields at its views. Confirm runs sendData. Cancel, or a tap on hideAbleView,
     * dismisses the dialog without sending.
     */
    private void activePackageFunc() {

        dialog = new Dialog(PackagesActivity.this, R.style.DialogTheme);
        dialog.setContentView(R.layout.active_package_popup);

        editTextMessage = dialog.findViewById(R.id.editTextMessage);
        editTextNumber = dialog.findViewById(R.id.editTextNumber);
        editTextEmail = dialog.findViewById(R.id.editTextEmail);
        editTextFullName = dialog.findViewById(R.id.editTextFullName);
        Button cancelBtn = dialog.findViewById(R.id.cancelBtn);
        Button confirmBtn = dialog.findViewById(R.id.confirmBtn);
        LinearLayout hideAbleView = dialog.findViewById(R.id.hideAbleView);
        // When the stored user has a token, name and email come from LocalDB and are locked, so
        // only phone and message are typed.
        if (LocalDB.getInstance(PackagesActivity.this).getUser().getToken() != null) {
            editTextEmail.setText(LocalDB.getInstance(context).getUser().getEmail());
            editTextFullName.setText(LocalDB.getInstance(context).getUser().getName());
            editTextFullName.setEnabled(false);
            editTextEmail.setEnabled(false);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        hideAbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Bottom gravity makes the dialog rise from the lower edge rather than sit centred.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Returns true only if all four fields are non-empty exactly as typed, spaces included. For
     * example, a name of "  " passes here and is caught by the trimmed check in sendData.
     */
    public boolean toValidate() {
        return (!editTextFullName.getText().toString().equals("") && !editTextEmail.getText().toString().equals("") && !editTextNumber.getText().toString().equals("") && !editTextMessage.getText().toString().equals(""));
    }

    /**
     * Checks in a fixed order: connection, all four fields filled, trimmed name, email through
     * Utils.isValidEmailed, trimmed phone, trimmed message. It shows the toast for the first check
     * that fails and calls packageActive only when every check passes.
     */
    private void sendData() {

        if (Utils.isInternetConnected(getApplicationContext())) {
            if (toValidate()) {

                if (editTextFullName.getText().toString().trim().length() != 0) {
                    if (Utils.isValidEmailed(editTextEmail.getText().toString().trim())) {
                        if (editTextNumber.getText().toString().trim().length() != 0) {

                            if (editTextMessage.getText().toString().trim().length() != 0) {
                                // Email and phone are sent trimmed, while name and message are
                                // sent as typed.
                                packageActive(editTextEmail.getText().toString().trim(), editTextNumber.getText().toString().trim(), editTextFullName.getText().toString(), editTextMessage.getText().toString());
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
    }

    /**
     * Shows the progress dialog and posts the form with the selected package, key_auth, u_iden
     * and, when present, the user's token. The answer is parsed as BaseModel and handed to the
     * callbacks under ACTIVE_PACKAGES_MEMBER.
     */
    private void packageActive(String email, String phone, String fullName, String message) {
        try {

            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restHandler = new RestNetworkRequestHandler(getApplicationContext(), this);
            Map<String, String> headers = new HashMap<>();
            Map<String, String> getParams = new HashMap<>();

            getParams.put("name", fullName);
            getParams.put("email", email);
            getParams.put("phone_number", phone);
            getParams.put("message", message);
            // whatPackage holds the tab last selected, so the request names the package the user
            // was viewing when opening the dialog.
            getParams.put("package", whatPackage);
            getParams.put("key_auth", sha1);
            getParams.put("u_iden", SharedPreferenceManager.getInstance(this).getUnique_id());
            // The token is added only when the stored user has one. Otherwise the request carries
            // just the typed contact details and the device identifiers.
            if (LocalDB.getInstance(PackagesActivity.this).getUser().getToken() != null) {
                getParams.put("token", LocalDB.getInstance(PackagesActivity.this).getUser().getToken());
            }

            restHandler.postRequestApi("https://www.marketplace.example/api/premium-services/request", getParams, headers, ACTIVE_PACKAGES_MEMBER, null, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights vip and resets the other two tabs. It refills the vip rows only after setData has
     * set isVip, then records "vip". Unlike the gold tabs, it assigns whatPackage after filling,
     * which leaves the result unchanged because the fill does not read it.
     */
    private void setVipButton() {

        vipBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        viewOfVip.setVisibility(View.VISIBLE);

        viewOfGold.setVisibility(View.GONE);
        goldBtn.setBackgroundResource(R.color.transparentColor);
        goldBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));

        viewOfGoldAdvance.setVisibility(View.GONE);
        goldAdvanceBtn.setBackgroundResource(R.color.transparentColor);
        goldAdvanceBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        if (isVip) {
            setDataOdVip();
        }
        whatPackage = "vip";
    }

    /**
     * Copies vip entries 0 to 11 into the twelve value views in label order, so the vip list needs
     * at least twelve entries. It then points the brochure link at the vip PDF.
     */
    private void setDataOdVip() {
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(0), resultProfileRatingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(1), resultProductPostingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(2), resultSubAccountingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(3), resultAccToBuyerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(4), resultIntSalesManagerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(5), resultAuthConnectBuyerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(6), resultTradeShowTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(7), resultExclusiveBusiTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(8), resultSearchEngineTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(9), resultSocialMediaTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(10), resultCreativeDesignTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(11), resultPriceTxt);

        pdfUrl = "";
        pdfUrl = root.getData().getBrochures().getVip();
    }

    /**
     * Selects the gold advance tab and refills the twelve value rows from root, once the packages
     * have arrived (setData then fills the tab shown).
     */
    private void setGoldAdvanceButton() {
        goldAdvanceBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        viewOfGoldAdvance.setVisibility(View.VISIBLE);

        viewOfGold.setVisibility(View.GONE);
        goldBtn.setBackgroundResource(R.color.transparentColor);
        goldBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));

        viewOfVip.setVisibility(View.GONE);
        vipBtn.setBackgroundResource(R.color.transparentColor);
        vipBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        // Recorded before the rows are filled, so the selection holds even while root is still
        // null. setData then fills this tab when the fetch completes.
        whatPackage = "gold_advance";
        if (root != null) {
            setDataOfGoldAdvance();
        }
    }

    /**
     * Same layout as the vip fill but reads the gold_advance list. For example, entry 11 goes to
     * resultPriceTxt, so the list needs at least twelve entries.
     */
    private void setDataOfGoldAdvance() {
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(0), resultProfileRatingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(1), resultProductPostingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(2), resultSubAccountingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(3), resultAccToBuyerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(4), resultIntSalesManagerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(5), resultAuthConnectBuyerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(6), resultTradeShowTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(7), resultExclusiveBusiTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(8), resultSearchEngineTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(9), resultSocialMediaTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(10), resultCreativeDesignTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold_advance().get(11), resultPriceTxt);

        pdfUrl = "";
        // The brochure link now opens the gold advance PDF.
        pdfUrl = root.getData().getBrochures().getGold_advance();
    }

    /**
     * Selects the gold tab and refills the twelve value rows from root, once the packages have
     * arrived (setData then fills the tab shown).
     */
    private void setGoldButton() {
        goldBtn.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        viewOfGold.setVisibility(View.VISIBLE);

        viewOfVip.setVisibility(View.GONE);
        vipBtn.setBackgroundResource(R.color.transparentColor);
        vipBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));

        viewOfGoldAdvance.setVisibility(View.GONE);
        goldAdvanceBtn.setBackgroundResource(R.color.transparentColor);
        goldAdvanceBtn.setTextColor(getApplication().getResources().getColor(R.color.blackColor));
        // Set before filling, for the same reason as in setGoldAdvanceButton.
        whatPackage = "gold";
        if (root != null) {
            setDataOfGold();
        }
    }

    /**
     * Same layout as the vip fill but reads the gold list, so it also needs at least twelve
     * entries, and it switches pdfUrl to the gold brochure.
     */
    private void setDataOfGold() {

        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(0), resultProfileRatingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(1), resultProductPostingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(2), resultSubAccountingTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(3), resultAccToBuyerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(4), resultIntSalesManagerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(5), resultAuthConnectBuyerTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(6), resultTradeShowTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(7), resultExclusiveBusiTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(8), resultSearchEngineTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(9), resultSocialMediaTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(10), resultCreativeDesignTxt);
        Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getGold().get(11), resultPriceTxt);

        pdfUrl = "";
        pdfUrl = root.getData().getBrochures().getGold();
    }

    /**
     * Shows the progress dialog and issues a GET whose answer is parsed as RootPremiumPack and
     * routed under PACKAGES_MEMBER. onResponseReceive dismisses the dialog after setData, and
     * onError dismisses it on failure.
     */
    private void getData() {

        try {
            Utils.showDialog(progressDialog);

            final RestNetworkRequestHandler restRequestHandler = new RestNetworkRequestHandler(context, this);
            Map<String, String> headers = new HashMap<>();
            Map<String, String> getParams = new HashMap<>();

            // key_auth and u_iden are appended to the query string by plain concatenation, without
            // URL encoding.
            restRequestHandler.getRequestApi("https://www.marketplace.example/api/premiuim-services?key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id(), headers, PACKAGES_MEMBER, null, RootPremiumPack.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets or clears the given bits in the window's flags and leaves the other bits untouched. For
     * example, flags 0x5 with bits 0x4 stays 0x5 when on is true and becomes 0x1 when on is false.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The change takes effect only once the edited attributes are passed back through
        // setAttributes.
        win.setAttributes(winParams);
    }

    @Override
    public void onResponseReceive(BaseModel resultObj, Object memberName, Object tag) {

        try {

            if (memberName.equals(PACKAGES_MEMBER)) {
                // getData asks for RootPremiumPack, so this cast matches what the handler parsed
                // for this tag.
                root = (RootPremiumPack) resultObj;

                if (root != null) {

                    // The table is filled before the progress dialog is dismissed, so the user
                    // never sees the empty rows after waiting.
                    setData();

                    Utils.dismissDialog(progressDialog);
                }
            } else if (memberName.equals(ACTIVE_PACKAGES_MEMBER)) {
                // On success the fields are emptied before the dialog closes, so the user's
                // entries are cleared.
                if (resultObj != null) {
                    editTextMessage.setText("");
                    editTextEmail.setText("");
                    editTextNumber.setText("");
                    editTextFullName.setText("");
                    dialog.dismiss();

                    Utils.dismissDialog(progressDialog);
                    // Shows the message the server returned in the BaseModel.
                    Utils.showToastMessage(resultObj.getMessage(), context);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the banner, the twelve labels and the values of the tab shown (vip at first), and makes
     * the brochure link point at that tab's PDF. Any exception stops the filling at that row and is
     * printed.
     */
    private void setData() {
        try {
            // Loads the banner image while loaderBanner shows progress.
            Utils.loadimageNormal(root.getData().getBanner(), bannerImg, context, loaderBanner);

            // Labels come from array_keys in the same index order the value rows use, so key i
            // names the row that value i fills.
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(0), profileRatingTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(1), productPostingTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(2), subAccountingTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(3), accToBuyerTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(4), IntSalesManagerTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(5), authConnectBuyerTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(6), tradeShowTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(7), exclusiveBusiTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(8), searchEngineTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(9), socialMediaTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(10), creativeDesignTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_keys().get(11), priceTxt);


            // The vip values are always drawn first, and the block after them switches to another
            // tab's values if that tab is selected.
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(0), resultProfileRatingTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(1), resultProductPostingTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(2), resultSubAccountingTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(3), resultAccToBuyerTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(4), resultIntSalesManagerTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(5), resultAuthConnectBuyerTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(6), resultTradeShowTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(7), resultExclusiveBusiTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(8), resultSearchEngineTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(9), resultSocialMediaTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(10), resultCreativeDesignTxt);
            Utils.checknullandSetValueofString(root.getData().getPackages().getArray_values().getVip().get(11), resultPriceTxt);
            // Set only after all twelve vip values are drawn. If an earlier row throws, isVip
            // stays false and later taps on the vip tab leave its rows as they were.
            isVip = true;

            pdfUrl = "";
            // The brochure defaults to vip here and is replaced below when a gold tab is selected.
            pdfUrl = root.getData().getBrochures().getVip();
            // A refresh keeps the tab shown: its own values and brochure replace the vip ones.
            if (whatPackage.equals("gold_advance")) {
                setDataOfGoldAdvance();
            } else if (whatPackage.equals("gold")) {
                setDataOfGold();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog first so the screen is usable again, then shows the server's
     * error text for either request. An open activation dialog stays open, so the user can retry.
     * Any exception here is swallowed without output.
     */
    @Override
    public void onError(BaseModel error, Object caller, Object tag) {
        try {

            Utils.dismissDialog(progressDialog);

            // Both tags lead to the same toast. The branches only keep answers with an unknown tag
            // from showing anything.
            if (caller.equals(PACKAGES_MEMBER)) {
                Utils.showToastMessage(error.getError(), context);
            } else if (caller.equals(ACTIVE_PACKAGES_MEMBER)) {
                Utils.showToastMessage(error.getError(), context);
            }
        } catch (Exception e) {
        }

    }

}
