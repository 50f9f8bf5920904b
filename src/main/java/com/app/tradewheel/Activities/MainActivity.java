package com.app.tradewheel.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.tradewheel.Adapters.MenuAdapter;
import com.app.tradewheel.Fragments.BasicInfoFragment;
import com.app.tradewheel.Fragments.DashboardFragment;
import com.app.tradewheel.Fragments.MyProductsFragment;
import com.app.tradewheel.Fragments.ProductSearchFragment;
import com.app.tradewheel.Fragments.SettingsFragment;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The member area. Shows the screen named by the "screenOpen" extra (basicInfo, productList or
 * settings; anything else shows the dashboard) in containerFragment, with a drawer menu of the
 * member screens. Picker results and permission answers are handed on to the screen shown.
 */
public class MainActivity extends AppCompatActivity {

    private static final int DASHBOARD = 0;
    private static final int BASIC_INFO = 1;
    private static final int MY_PRODUCTS = 2;
    private static final int ADD_PRODUCT = 3;
    private static final int PRODUCT_SEARCH = 4;
    private static final int SETTINGS = 5;

    DrawerLayout drawerLayout;

    ImageView menuImg;

    LinearLayout menuLay;

    MenuAdapter menuAdapter;

    ArrayList<String> mTitles = new ArrayList<>(Arrays.asList("Dashboard", "Basic information",
            "My products", "Add product", "Product search", "Settings"));

    Context context;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        MyReceiver = new NetReceiver();
        broadcastIntent();

        initViews();
    }

    private void initViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        menuImg = findViewById(R.id.menuImg);
        menuLay = findViewById(R.id.menuLay);

        menuImg.setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));

        menuAdapter = new MenuAdapter(mTitles);
        // Each row is made once, in order, so the adapter's list of row views lines up with the
        // positions that setViewSelected takes.
        for (int i = 0; i < menuAdapter.getCount(); i++) {
            final int position = i;
            View row = menuAdapter.getView(position, null, menuLay);
            row.setOnClickListener(view -> onOptionSelected(position));
            menuLay.addView(row);
        }

        String screenOpen = getIntent().getStringExtra("screenOpen");
        if ("basicInfo".equals(screenOpen)) {
            showScreen(BASIC_INFO);
        } else if ("productList".equals(screenOpen)) {
            showScreen(MY_PRODUCTS);
        } else if ("settings".equals(screenOpen)) {
            showScreen(SETTINGS);
        } else {
            showScreen(DASHBOARD);
        }
    }

    private void onOptionSelected(int position) {
        if (position == ADD_PRODUCT) {
            // Adding a product is a screen of its own; the row shown here stays selected.
            Intent intent = new Intent(context, AddProductActivity.class);
            intent.putExtra("type", "add");
            startActivity(intent);
        } else {
            showScreen(position);
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void showScreen(int position) {
        Fragment fragment;
        switch (position) {
            case BASIC_INFO:
                fragment = new BasicInfoFragment();
                break;
            case MY_PRODUCTS:
                fragment = new MyProductsFragment();
                break;
            case PRODUCT_SEARCH:
                fragment = new ProductSearchFragment();
                break;
            case SETTINGS:
                fragment = new SettingsFragment();
                break;
            default:
                fragment = new DashboardFragment();
                break;
        }
        try {
            Utils.FragemntTransactionNormal(getSupportFragmentManager(), R.id.containerFragment, fragment, false, fragment.getClass().getSimpleName());
            menuAdapter.setViewSelected(position, true);
        } catch (Exception e) {
            Utils.showToastMessage("In Main activity exception", this);
        }
    }

    /**
     * The picker that BasicInfoFragment starts answers to this activity, so its result is handed
     * on to the screen shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFragment);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * BasicInfoFragment asks for its permissions through this activity, so the answer is handed on
     * to the screen shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFragment);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
