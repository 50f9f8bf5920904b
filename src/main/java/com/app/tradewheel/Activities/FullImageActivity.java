/*
 * Shows either a swipeable gallery of product images or one chat image, depending on whether the
 * launching intent carries "PARAM_SELECTED_IMAGE". onCreate registers a connectivity receiver,
 * which onDestroy unregisters, and binds the views. It then fills one of the two views and hides
 * the other. The gallery path hands the parcelled image list to FullViewAdapter inside a ViewPager
 * tied to a TabLayout, then opens the preselected page. The single-image path either decodes a
 * local file or loads a remote URL through Glide.
 */
package com.app.tradewheel.Activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.tradewheel.Adapters.FullViewAdapter;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.ProductDetailsModels.Img_urls;
import com.app.tradewheel.R;
import com.app.tradewheel.Receivers.NetReceiver;
import com.app.tradewheel.Utils.ZoomImageView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

public class FullImageActivity extends AppCompatActivity {

    RelativeLayout viewPagerLay;
    ZoomImageView imageView;
    ArrayList<Img_urls> images;
    /**
     * Stays null until the gallery path reads it; setCurrentItem unboxes it, so bannerImagesFunc
     * must run only after this is set.
     */
    Integer preselectedImage = null;
    Intent intent;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private BroadcastReceiver MyReceiver = null;
    int currentPage = 0;
    /**
     * Set to the gallery size by bannerImagesFunc; stays 0 on the single-image path.
     */
    int NUM_PAGES = 0;

    public void broadcastIntent() {
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(MyReceiver);
    }

    String chatImgURL, bitImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        MyReceiver = new NetReceiver();
        broadcastIntent();


        intent = getIntent();

        initViews();
        if (intent.hasExtra("PARAM_SELECTED_IMAGE")) {
            viewPagerLay.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // Index of the page to open first, for example 2 opens the third image; it falls back
            // to 0 if the extra holds no int.
            preselectedImage = intent.getIntExtra("PARAM_SELECTED_IMAGE", 0);
            images = intent.getParcelableArrayListExtra("PARAM_PRODUCT_IMAGES_LIST");
            bannerImagesFunc();
        } else {
            viewPagerLay.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);


            chatImgURL = intent.getStringExtra("PARAM_CHAT_IMAGE");
            bitImage = intent.getStringExtra("PARAM_CHAT_BITMAP");


            // "null" marks a local image file instead of a remote URL
            if (chatImgURL.equals("null")) {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
                // setImageBitmap(null) then leaves the view blank instead of throwing.
                File imgFile = new File(bitImage);

                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                imageView.setImageBitmap(myBitmap);

            } else {

                Log.i("imgURL = ", chatImgURL);
                // The user token, the sha1 key and the unique id travel as query parameters on the
                // image URL, only to the configured server.
                String image = chatImgURL;
                // Only the hosts are compared, case-insensitively, so an image on the API's own
                // host gets the three query parameters and any other host is loaded unchanged.
                if (Uri.parse(getString(R.string.api_base_url)).getHost().equalsIgnoreCase(Uri.parse(image).getHost())) {
                    image += "?token=" + LocalDB.getInstance(this).getUser().getToken() + "&key_auth=" + SharedPreferenceManager.getInstance(this).getSha1() + "&u_iden=" + SharedPreferenceManager.getInstance(this).getUnique_id();
                }
                // Glide shows the loading_image placeholder until the drawable arrives, then swaps
                // it into the zoomable view.
                Glide.with(this).asDrawable()
                        .load(image)
                        .placeholder(R.mipmap.loading_image)
                        .into(imageView);

            }


        }

    }




    private void initViews() {
        viewPagerLay = findViewById(R.id.viewPagerLay);
        imageView = findViewById(R.id.imageView);


    }

    public void bannerImagesFunc() {
        NUM_PAGES = images.size();

        final ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FullViewAdapter(FullImageActivity.this, images));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Linking the tabs before setCurrentItem lets the indicator dot follow the jump to the
        // preselected page.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setCurrentItem(preselectedImage);

    }
}
