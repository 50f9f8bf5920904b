/*
 * Pages through product images in a ViewPager. For each position, instantiateItem inflates
 * image_detail_slider, loads that image with its loader, wires a tap that reports the page index,
 * adds the page to the container and returns it as its key. isViewFromObject and destroyItem
 * receive that same view back, so all three methods rely on the page root being a RelativeLayout.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.app.tradewheel.Models.ProductDetailsModels.Resized_img_urls;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class ProductImagesAdapter extends PagerAdapter {
    ArrayList<Resized_img_urls> product_imagesArrayList;
    Context context;
    LayoutInflater mLayoutInflater;
    onImageClick onImageClick;

    public ProductImagesAdapter(
            Context context, ArrayList<Resized_img_urls> addSliders,onImageClick onImageClick) {
        this.product_imagesArrayList = addSliders;
        this.context = context;
        // The inflater is fetched once from the constructor's context and reused for every page.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onImageClick = onImageClick;
    }

    @Override
    public int getCount() {
        return product_imagesArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key, so an identity
        // check is enough. The cast requires the root of image_detail_slider to be a
        // RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.image_detail_slider, container, false);
        ImageView imageView = itemView.findViewById(R.id.imagedetails);
        SpinKitView loader = itemView.findViewById(R.id.loadernproductdetails);

        Utils.loadimageNormal(product_imagesArrayList.get(position).getImage(),imageView,context,loader);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page index is what the listener gets; the image URL itself is not passed
                // back.
                onImageClick.onImageTap(position);
            }
        });

        // PagerAdapter requires the page to be added to the container here; the returned view is
        // the key later given to isViewFromObject and destroyItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, under the same RelativeLayout cast.
        container.removeView((RelativeLayout) object);
    }
    public interface onImageClick{
        void onImageTap(int position);
    }
}
