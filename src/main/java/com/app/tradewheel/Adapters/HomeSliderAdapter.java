/*
 * Pager that shows each Banners image on its own page and reports taps by index through
 * onImageClick. Pages are inflated from image_home_slider on demand, loaded through Utils with a
 * spinner, added to the container and removed when the pager discards them.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.app.tradewheel.Models.HomeDataModels.Banners;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class HomeSliderAdapter extends PagerAdapter {
    ArrayList<Banners> product_imagesArrayList;

    Context context;
    LayoutInflater mLayoutInflater;
    onImageClick onImageClick;

    public HomeSliderAdapter(Context context, ArrayList<Banners> banners, onImageClick onImageClick) {
        this.product_imagesArrayList = banners;
        this.context = context;
        this.onImageClick = onImageClick;

        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return product_imagesArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast assumes the root of image_home_slider is a RelativeLayout; destroyItem relies
        // on the same assumption.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.image_home_slider, container, false);

        ImageView imageView = itemView.findViewById(R.id.imagedetails);
        SpinKitView loader = itemView.findViewById(R.id.loadernproductdetails);

        Utils.loadimageNormal(product_imagesArrayList.get(position).getImage(), imageView, context, loader);

        // Only the image view takes taps, so touches elsewhere on the page do nothing; position is
        // the banner's index in the list.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onImageClick.onImageTap(position);
            }
        });

        // Attaches the page before returning it, as the pager requires.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Receives the index of the tapped banner within the list given to the constructor.
     */
    public interface onImageClick{
        void onImageTap(int i);
    }
}
