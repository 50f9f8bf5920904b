/*
 * Shows the account screen, choosing between a sign-in layout and a member layout by whether the
 * locally stored user has a token. For a member, getUserData fetches the account details. The
 * reply fills the name, package, account type, join date and images, and shows the buyer-report
 * row for any package other than "Free". The menu rows start other activities; three of them open
 * MainActivity and differ only in the "screenOpen" extra. clearHistory posts to the server, and
 * logoutFunc shows a bottom dialog that clears the local login. Both requests share this one
 * listener, told apart by the USER_PROFILE and CLEAR_HISTORY tags, and share one progress dialog.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.tradewheel.Activities.AllCategoriesListActivity;
import com.app.tradewheel.Activities.BuyerReportActivity;
import com.app.tradewheel.Activities.HomeActivity;
import com.app.tradewheel.Activities.MainActivity;
import com.app.tradewheel.Activities.MessagesListActivity;
import com.app.tradewheel.Activities.PackagesActivity;
import com.app.tradewheel.Activities.RegisterActivity;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.UserAccountDetailsModels.Data;
import com.app.tradewheel.Models.UserAccountDetailsModels.RootAccount;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.HashMap;
import java.util.Map;

public class MyAccountFragment extends Fragment implements INetworkListener {

    View view;
    Dialog progressDialog;
    Context context;
    LinearLayout basicLay,homeLay,categoriesLay,productsLay,messagesLay,settingsLay,logoutLay,premiumPkgLay;
    BroadcastReceiver broadcastReceiver;
    LinearLayout buyerReportLay,packagesLay,signInLay,clearHistoryLay;
    /**
     * These request tags are matched with equals in onResponseReceive and onError to route each
     * reply.
     */
    private static final Object USER_PROFILE = "accountDetails";
    private static final Object CLEAR_HISTORY = "clear_history";
    TextView notificationCount;
    String sha1;
    LinearLayout userLayout;
    RelativeLayout imageLay,loginLayout;


    /**
     * Only calls super, so the profile is not fetched again on resume. It loads only from
     * initViews when the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_account, container, false);
        context = getActivity();
        // One dialog is shared by the profile and clear-history requests. Each request shows it
        // and both callbacks dismiss it.
        progressDialog=Utils.progressDialog(context);
        sha1 = SharedPreferenceManager.getInstance(context).getSha1();
        initViews();
        return view;
    }


    private void initViews(){
        notificationCount = view.findViewById(R.id.notificationCount);
        imageLay = view.findViewById(R.id.imageLay);
        basicLay  = view.findViewById(R.id.basicLay);
        productsLay  = view.findViewById(R.id.productsLay);
        messagesLay  = view.findViewById(R.id.messagesLay);
        buyerReportLay  = view.findViewById(R.id.buyerReportLay);
        packagesLay  = view.findViewById(R.id.packagesLay);
        settingsLay  = view.findViewById(R.id.settingsLay);
        logoutLay  = view.findViewById(R.id.logoutLay);
        signInLay  = view.findViewById(R.id.signInLay);
        loginLayout  = view.findViewById(R.id.loginLayout);
        userLayout  = view.findViewById(R.id.userLayout);
        homeLay  = view.findViewById(R.id.homeLay);
        categoriesLay = view.findViewById(R.id.categoriesLay);
        premiumPkgLay = view.findViewById(R.id.premiumPkgLay);
        clearHistoryLay = view.findViewById(R.id.clearHistoryLay);


        // Any non-null token, even an empty string, takes the member branch and starts the profile
        // request. The request is asynchronous, so the layouts switch before any data arrives.
        if(LocalDB.getInstance(context).getUser().getToken()!=null){
            getUserData();
            loginLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
        }else {
            loginLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        }

        // The host activity is finished before HomeActivity starts, so it is gone from the back
        // stack.
        homeLay.setOnClickListener(view1 -> {
            getActivity().finish();
            startActivity(new Intent(context, HomeActivity.class));
        });

        categoriesLay.setOnClickListener(view1 -> {
            startActivity(new Intent(context, AllCategoriesListActivity.class));

        });
        premiumPkgLay.setOnClickListener(view1 -> {
            startActivity(new Intent(context, PackagesActivity.class));
        });

        clearHistoryLay.setOnClickListener(view1 -> {
            clearHistory();
        });

        signInLay.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), RegisterActivity.class));
        });

        // basicLay, productsLay and settingsLay all start MainActivity. Only the "screenOpen"
        // value ("basicInfo", "productList" or "settings") tells them apart.
        basicLay.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("screenOpen","basicInfo");
            startActivity(intent);
        });

        productsLay.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("screenOpen","productList");
            startActivity(intent);
        });

        settingsLay.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("screenOpen","settings");
            startActivity(intent);
        });

        messagesLay.setOnClickListener(view1 -> {
            startActivity(new Intent(context, MessagesListActivity.class));
        });
        packagesLay.setOnClickListener(view1 -> {
            startActivity(new Intent(context, PackagesActivity.class));
        });
        buyerReportLay.setOnClickListener(view1 -> {
            startActivity(new Intent(context, BuyerReportActivity.class));
        });

        logoutLay.setOnClickListener(view1 -> {
            logoutFunc();
        });
    }

    /**
     * The token, unique id and sha1 go in the query string, and getParams stays empty. The reply
     * is parsed into RootAccount and comes back under USER_PROFILE.
     */
    private void getUserData(){
        try{
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context,MyAccountFragment.this);
            Map<String, String> headerParam = new HashMap<>();
            Map<String, String> getParams = new HashMap<>();
            String url = "https://www.marketplace.example/api/get_user_details?token="+
                    LocalDB.getInstance(context).getUser().getToken()+
                    "&u_iden="+
                    SharedPreferenceManager.getInstance(context).getUnique_id()+"&key_auth="+ sha1;
            restNetworkRequestHandler.getRequestApi(url,getParams,USER_PROFILE,null,
                    RootAccount.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Views are looked up on each call rather than cached in fields. imageLay is shown only when a
     * picture URL is present and is never hidden here. Glide shows the loading placeholder until
     * the package icon loads. A name of X gives the greeting "Welcome X !".
     */
    private void setData(Data data){
        TextView fullNameTxt = view.findViewById(R.id.fullNameTxt);
        ImageView pkgImg = view.findViewById(R.id.pkgImg);
        ImageView userImage = view.findViewById(R.id.userImage);
        SpinKitView loaderOfUser = view.findViewById(R.id.loaderOfUser);
        TextView membershipTypeEdt = view.findViewById(R.id.membershipTypeEdt);
        TextView accountTypeEdt = view.findViewById(R.id.accountTypeEdt);
        TextView memberSinceEdt = view.findViewById(R.id.memberSinceEdt);

        if(data.getPicture()!=null){
            imageLay.setVisibility(View.VISIBLE);
        }

        Glide.with(context)
                .asDrawable()
                .load(data.getPackage_icon())
                .placeholder(R.mipmap.loading_image)
                .into(pkgImg);
        fullNameTxt.setText("Welcome "+ data.getName()+" !");
        membershipTypeEdt.setText(data.getTxt_package());
        accountTypeEdt.setText(data.getType());
        memberSinceEdt.setText(data.getCreated_at());
        Utils.loadimageNormal(data.getPicture(),userImage,context,loaderOfUser);
    }

    void logoutFunc(){
        // A fresh dialog is built on each tap, using DialogTheme and the logout_popup layout.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.logout_popup);
        TextView headingTxt = dialog.findViewById(R.id.headingTxt);
        TextView subTitleTxt = dialog.findViewById(R.id.subTitleTxt);
        subTitleTxt.setText(R.string.careYouSureLogoutStr);
        headingTxt.setText(R.string.comeBackSoonStr);
        Button cancelBtn = dialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(view1 -> dialog.dismiss());

        Button confirmBtn = dialog.findViewById(R.id.confirmBtn);
        // Confirming logs out of LocalDB, sets the stored token to an empty string and finishes
        // the host activity, then dismisses the popup.
        confirmBtn.setOnClickListener(view12 -> {
            LocalDB.getInstance(context).logout();
            SharedPreferenceManager.getInstance(getActivity()).setToken("");
            getActivity().finish();
            dialog.dismiss();
        });

        // A tap on hideAbleView closes the popup without logging out, just as cancel does.
        LinearLayout hideAbleView = dialog.findViewById(R.id.hideAbleView);
        hideAbleView.setOnClickListener(view13 -> dialog.dismiss());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity anchors the popup to the lower edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.show();
    }


    /**
     * The dialog is dismissed for every tag before branching. Any exception in either branch is
     * swallowed without output.
     */
    @Override
    public void onResponseReceive(BaseModel result, Object apiName, Object jsonObjectRequest) {
        try{
            Utils.dismissDialog(progressDialog);
            if(apiName.equals(USER_PROFILE)){
                RootAccount account = (RootAccount) result;
                if(account!=null){
                    // The comparison is exact and case-sensitive. For example, "Gold" shows the
                    // buyer-report row, while "Free" leaves it at its layout visibility; this code
                    // never hides it.
                    if(!account.getData().getTxt_package().equals("Free")){
                        buyerReportLay.setVisibility(View.VISIBLE);
                    }
                    setData(account.getData());
                }
            }else if(apiName.equals(CLEAR_HISTORY)){
                // A clear-history reply shows only the server's message as a short toast. A null
                // result shows nothing.
                if(result!=null){
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){

        }
    }

    /**
     * Profile failures show result.getError() and clear-history failures show result.getMessage().
     * Exceptions are printed.
     */
    @Override
    public void onError(BaseModel result, Object apiName, Object jsonObjectRequest) {
        try{
            Utils.dismissDialog(progressDialog);
            if(apiName.equals(USER_PROFILE)){
                Utils.showToastMessage(result.getError(), context);
            } else if(apiName.equals(CLEAR_HISTORY)){
                Utils.showToastMessage(result.getMessage(), context);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent as a POST with empty body and header maps; the token, sha1 and unique id ride in the
     * query string. The reply is parsed as a plain BaseModel and comes back under CLEAR_HISTORY.
     */
    private void clearHistory(){
        try{
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context,MyAccountFragment.this);
            Map<String, String> headerParam = new HashMap<>();
            Map<String, String> mainParams = new HashMap<>();
            String url = "https://www.marketplace.example/api/member/clear-history?token="+
                    LocalDB.getInstance(context).getUser().getToken()+
                    "&key_auth="+
                    sha1+ "&u_iden="
                    + SharedPreferenceManager.getInstance(context).getUnique_id();
            restNetworkRequestHandler.postRequestApi(url,mainParams,headerParam,CLEAR_HISTORY,null, BaseModel.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
