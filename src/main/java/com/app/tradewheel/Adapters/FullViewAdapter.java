/*
 * Pager that shows each Img_urls image full-size in a ZoomImageView, one page per image. Pages are
 * inflated when the pager asks for them and removed from the container when it discards them. The
 * inflater set in the constructor is required by instantiateItem.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.app.tradewheel.Models.ProductDetailsModels.Img_urls;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Utils.ZoomImageView;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class FullViewAdapter extends PagerAdapter {
    ArrayList<Img_urls> images;

    Context context;
    LayoutInflater mLayoutInflater;
    public FullViewAdapter(Context context, ArrayList<Img_urls> images) {
        this.context = context;
        this.mLayoutInflater=mLayoutInflater;
        this.images=images;
        // Fetches the inflater from the context's system service; instantiateItem inflates every
        // page with it.
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast assumes the root of full_view_item is a LinearLayout; a different root type
        // would fail here and in destroyItem with a ClassCastException.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = mLayoutInflater.inflate(R.layout.full_view_item, container, false);

        ZoomImageView imageView = (ZoomImageView) itemView.findViewById(R.id.fullview);
        SpinKitView loader = itemView.findViewById(R.id.loadeerfull);

        Utils.loadimageNormal(images.get(position).getImage(),imageView,context,loader);
        // The page is attached to the container before it is returned, which the pager needs in
        // order to display it.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
