/*
 * Supplies a ViewPager with one page per image address in the list. Each page is inflated from
 * image_subcate_slider and filled through Utils.loadimageNormal, together with its spinner.
 * instantiateItem adds the page to the container and returns the page view itself as the key.
 * isViewFromObject matches that key by identity, and destroyItem removes the same view. The casts
 * in those two methods require the layout's root to be a RelativeLayout.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class SubCateSliderAdapter extends PagerAdapter {

    ArrayList<String> product_imagesArrayList;
    LayoutInflater mLayoutInflater;
    Context context;

    public SubCateSliderAdapter(Context context, ArrayList<String> product_imagesArrayList) {
        this.product_imagesArrayList = product_imagesArrayList;
        this.context = context;
        // The inflater is fetched once here and reused for every page.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return product_imagesArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.image_subcate_slider, container, false);
        ImageView productImage = (ImageView) itemView.findViewById(R.id.imagedetails);
        SpinKitView loader= (SpinKitView) itemView.findViewById(R.id.loadernproductdetails);

        Utils.loadimageNormal(product_imagesArrayList.get(position), productImage, context,loader);

                // The page must be attached to the container before it is returned, because the
                // pager expects the pages it instantiates to be children of that container.
                container.addView(itemView);
                return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((RelativeLayout) object));
    }
}
