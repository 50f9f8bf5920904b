/*
 * Lets the user search buy offers by keyword and shows the matches in a list. A tap on the search
 * button or the Enter key sends a GET request with the URL-encoded keyword, tagged
 * SEARCH_BUY_OFFERS. onResponseReceive refills buyofferArrayList, the list object the adapter
 * reads, and checkBuyOffersEmptyOrNot then either hides the no-data text or shows it and empties
 * the list. Tapping an offer opens InquiryActivity with the offer id and the heading "Quote".
 * onCreate also makes the status bar transparent, drawing the layout behind it, with different
 * window settings for each API level.
 */
package com.app.tradewheel.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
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

import com.app.tradewheel.Adapters.BuyOffersSearchAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.BuyOffersSearchModels.Buyoffer;
import com.app.tradewheel.Models.BuyOffersSearchModels.Data;
import com.app.tradewheel.Models.BuyOffersSearchModels.RootBuySearch;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BuyOffersSearchActivity extends AppCompatActivity implements INetworkListener {

    RecyclerView recyclerView;

    ImageView searchButton;

    Context context;

    ImageView backImage;

    Dialog progressDialog;

    String sha1;

    TextView noDataTxt;

    EditText searchEdt;

    BuyOffersSearchAdapter buyOffersSearchAdapter;

    /**
     * Shared with the adapter built once in setDataInRecyclerview, so results are swapped in place
     * and only notifyDataSetChanged is needed.
     */
    ArrayList<Buyoffer> buyofferArrayList=new ArrayList<>();

    private static final Object SEARCH_BUY_OFFERS="searchBuyerOffers";

    private BroadcastReceiver MyReceiver = null;

    public void broadcastIntent()
    {
        registerReceiver(MyReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);

    }

    /**
     * Sets or clears only the given bits in the window flags. For example, with flags 0x0400 and
     * bits 0x4000000, on=true gives 0x4000400, and on=false gives 0x0400 back, leaving the other
     * bits as they were.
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

        // API 19 and 20 have no status-bar colour setting, so a translucent status bar is used
        // there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        // On API 19 and up, the content is laid out behind the status bar. The layout is therefore
        // expected to leave room for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // From API 21, the translucent flag is cleared and a transparent status-bar colour is used
        // instead, giving the same see-through look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_buy_offers_search);

        MyReceiver = new NetReceiver();
        broadcastIntent();
        context=this;

        progressDialog=Utils.progressDialog(this);
        sha1 = SharedPreferenceManager.getInstance(context).getSha1();

        initViews();
    }

    private void initViews() {
        backImage=findViewById(R.id.backImg);
        searchButton=findViewById(R.id.searchButton);
        searchEdt=findViewById(R.id.searchEdt);
        recyclerView=findViewById(R.id.recyclerViewBuy);
        noDataTxt=findViewById(R.id.notAvailableTxt);

        // The adapter is attached before any search can be sent, so onResponseReceive can always
        // notify it.
        setDataInRecyclerview();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is refused. Text of spaces alone has a non-zero length, so
                // it is still sent.
                if (searchEdt.getText().length() != 0){
                    getBuyOffers(searchEdt.getText().toString());
                }else {
                    Utils.showToastMessage("Please enter product name",context);
                }
            }
        });

        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter fires both a down and an up event. Only ACTION_DOWN is acted on, so one
                // press sends one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (searchEdt.getText().length() != 0){
                        getBuyOffers(searchEdt.getText().toString());
                    }else {
                        Utils.showToastMessage("Please enter product name",context);
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getBuyOffers(String productName) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler requestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, Object> headerMap = new HashMap<>();
            HashMap<String, Object> requestMap = new HashMap<>();
            // The keyword is URL-encoded as UTF-8, so "steel pipe" is sent as "steel+pipe". The
            // checked encoding exception lands in the catch below. The sha1 and unique id values
            // are appended as they are.
            requestHandler.getRequestApi("https://www.b2bportal.example/api/get_buyoffers_data?keyword="+URLEncoder.encode(productName, "UTF-8")
                    +"&key_auth="+sha1+
                    "&u_iden="+SharedPreferenceManager.getInstance(context).getUnique_id(), headerMap,SEARCH_BUY_OFFERS,null,RootBuySearch.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDataInRecyclerview() {
        // A tap passes the offer's buyoffer_id as product_id, plus "Quote" as the heading extra
        // for the inquiry screen.
        buyOffersSearchAdapter=new BuyOffersSearchAdapter(buyofferArrayList,context, new BuyOffersSearchAdapter.onItemClickListener() {
            @Override
            public void itemClick( int position, Buyoffer hotProductData) {
                Intent intent=new Intent(context, InquiryActivity.class);
                intent.putExtra("product_id",hotProductData.getBuyoffer_id());
                intent.putExtra("head","Quote");
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(buyOffersSearchAdapter);
    }


    @Override
    public void onResponseReceive(BaseModel responseObject, Object requestTag, Object extraTags) {
        try {
            Utils.dismissDialog(progressDialog);
            if (requestTag.equals(SEARCH_BUY_OFFERS)) {
               RootBuySearch rootBuySearch = (RootBuySearch) responseObject;
               // The list is replaced only when the reply, its data part and its offer list are
               // all present. Otherwise the current rows are left for checkBuyOffersEmptyOrNot to
               // judge.
               if (rootBuySearch!=null && rootBuySearch.getData() != null && rootBuySearch.getData().getBuyoffer() != null){
                   buyofferArrayList.clear();
                   buyofferArrayList.addAll(rootBuySearch.getData().getBuyoffer());
                   buyOffersSearchAdapter.notifyDataSetChanged();
               }
               // Passes the data part, or null for a null reply, so the check can tell a reply
               // without data from one with results.
               checkBuyOffersEmptyOrNot(rootBuySearch != null ? rootBuySearch.getData() : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkBuyOffersEmptyOrNot(Data data) {
        // Results are kept only when the list has rows and the data part exists. Any other case
        // shows the no-data text and empties the list, so rows from an earlier search are not
        // shown under a failed one.
        if (buyofferArrayList.size() !=0 && data !=null){
            noDataTxt.setVisibility(View.GONE);
        }else {
            noDataTxt.setVisibility(View.VISIBLE);
            buyofferArrayList.clear();
            buyOffersSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(BaseModel responseObject, Object requestTag, Object extraTags) {
        try {
            Utils.dismissDialog(progressDialog);
            if (requestTag.equals(SEARCH_BUY_OFFERS)) {
                // This screen shows the reply's message text, where the other screens in this
                // package show its error text.
                Utils.showToastMessage(responseObject.getMessage(), context);
                // Passing null always takes the empty branch, clearing earlier results after a
                // failed search.
                checkBuyOffersEmptyOrNot(null);
            }
        } catch (Exception e) {
        }


    }


}
