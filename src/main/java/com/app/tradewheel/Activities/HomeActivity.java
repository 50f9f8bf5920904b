/*
 * Hosts the main screen, where a bottom navigation bar swaps one of four fragments into
 * containerFragment. onCreate adjusts status-bar translucency by API level before inflating the
 * layout, creates a progress dialog, and registers a connectivity receiver that onDestroy
 * unregisters. initViews then wires the navigation listener, inflates a notification badge into
 * the fourth item and loads the categories fragment as the first page. Each selection replaces the
 * container's content with a fresh fragment instance, tagged by its class's simple name. A
 * transaction that throws shows a toast instead of crashing.
 */
package com.app.tradewheel.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.tradewheel.Fragments.All_CategoriesFragment;
import com.app.tradewheel.Fragments.IndustriesFragment;
import com.app.tradewheel.Fragments.MyAccountFragment;
import com.app.tradewheel.Fragments.RequestForQuotationActivity;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeActivity extends AppCompatActivity {

    BottomNavigationView navigation;

    TextView notificationCount;

    Context context;
    Dialog progressDialog;

    BroadcastReceiver broadcastReceiver;

    /**
     * Sets or clears window flag bits and writes the attributes back, since changing the copy
     * alone has no effect. Example: flags 0b0101 with bits 0b0100 and on=false gives 0b0101 &
     * ~0b0100 = 0b0001.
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
     * Registered in onCreate through broadcastIntent and unregistered in onDestroy; both must run
     * once per activity instance.
     */
    private BroadcastReceiver MyReceiver = null;

    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only KitKat-level devices, API 19 and 20, get the translucent status flag; Lollipop and
        // later take the branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs on KitKat and later, so content lays out behind the status bar on every
            // supported level.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared and a transparent status-bar
            // colour is used instead, giving the same see-through look.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Inflated after the window flags are set, so the first layout pass already sees the
        // fullscreen system-UI flags.
        setContentView(R.layout.activity_home);

        context = this;
        progressDialog = Utils.progressDialog(this);

        MyReceiver = new NetReceiver();
        broadcastIntent();

        initViews();
    }

    private void initViews() {


        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // attach the notification badge to the fourth navigation item
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // The menu view is the navigation bar's first child, and index 3 is the fourth item, so
        // the menu needs at least four items for the badge to attach.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(3);
        View badge = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, itemView, true);
        // Kept as a field so the badge count can be written later; nothing here sets its text.
        notificationCount = (TextView) badge.findViewById(R.id.notificationCountNav);



        try {
            // Opens the same fragment as the home item, so the start page matches what selecting
            // home shows.
            Utils.FragemntTransactionNormal(getSupportFragmentManager(), R.id.containerFragment, new All_CategoriesFragment(), false, All_CategoriesFragment.class.getSimpleName());
        }catch (Exception e){

            Utils.showToastMessage("In Home activity exception",this);
        }


    }

    /**
     * Returning true marks the tapped item as selected; an unmatched id falls through to false and
     * the selection stays where it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    try {

                        // Each tap builds a new fragment rather than reusing one, so re-selecting
                        // an item reloads that page from scratch.
                        Utils.FragemntTransactionNormal(getSupportFragmentManager(), R.id.containerFragment, new All_CategoriesFragment(), false, All_CategoriesFragment.class.getSimpleName());
                    } catch (Exception e) {

                        Utils.showToastMessage("In Home activity exception", HomeActivity.this);
                    }

                    return true;
                case R.id.navigation_categories:

                    try {

                        Utils.FragemntTransactionNormal(getSupportFragmentManager(), R.id.containerFragment, new IndustriesFragment(), false, IndustriesFragment.class.getSimpleName());
                    } catch (Exception e) {

                        Utils.showToastMessage("In Home activity exception", HomeActivity.this);
                    }

                    return true;
                case R.id.navigation_account:

                    try {

                        Utils.FragemntTransactionNormal(getSupportFragmentManager(), R.id.containerFragment, new MyAccountFragment(), false, MyAccountFragment.class.getSimpleName());
                    } catch (Exception e) {

                        Utils.showToastMessage("In Home activity exception", HomeActivity.this);
                    }

                    return true;

                case R.id.navigation_rfq:
                    try {

                        // RequestForQuotationActivity is used here as a fragment in the same
                        // container as the other three.
                        Utils.FragemntTransactionNormal(getSupportFragmentManager(), R.id.containerFragment, new RequestForQuotationActivity(), false, RequestForQuotationActivity.class.getSimpleName());
                    } catch (Exception e) {

                        Utils.showToastMessage("In Home activity exception", HomeActivity.this);
                    }

                    return true;
            }
            return false;
        }
    };
}
