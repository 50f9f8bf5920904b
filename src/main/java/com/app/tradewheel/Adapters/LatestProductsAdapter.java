/*
 * Lists Latest_products entries as product cards with an image, name, price and minimum order
 * quantity, and forwards taps to a listener. onBindViewHolder fills each card from the item at its
 * position, hiding the price and MOQ lines when those values are empty strings, and hands the
 * image URL and the card's SpinKitView to Utils.loadimageNormal. Clicks change no adapter state;
 * they only pass the bind-time position and item to onItemClickListener.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.HomeDataModels.Latest_products;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class LatestProductsAdapter extends RecyclerView.Adapter<LatestProductsAdapter.ViewHolder> {
    public ArrayList<Latest_products> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUrl;
        /**
         * minMaxPriceTxt and minOrderTxt are shown or hidden per row in onBindViewHolder, so their
         * visibility depends on the item last bound.
         */
        TextView productNameTxt,minMaxPriceTxt, minOrderTxt;
        SpinKitView loadernProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUrl = (ImageView) itemView.findViewById(R.id.imageOfProduct);
            productNameTxt = (TextView) itemView.findViewById(R.id.productName);
            loadernProduct = (SpinKitView) itemView.findViewById(R.id.loadernProduct);
            minMaxPriceTxt = (TextView) itemView.findViewById(R.id.minMaxPriceTxt);
            minOrderTxt = (TextView) itemView.findViewById(R.id.minOrderTxt);

        }
    }

    public LatestProductsAdapter(ArrayList<Latest_products> itemList, Context context, LatestProductsAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = itemList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    public interface onItemClickListener {
        void itemClick(int position, Latest_products latest_products);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_products_item, parent, false);
        // Return a new holder instance
        return new LatestProductsAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Get the data model based on position
        final Latest_products latest_products = productsArrayList.get(position);

        // Set item views based on your views and data model
        Utils.checknullandSetValueofString(latest_products.getName(), holder.productNameTxt);

        // An empty MOQ hides the line entirely; otherwise it gets a label, so a MOQ of "100" is
        // shown as "MOQ : 100". Visibility is set in both branches because a recycled card may
        // have been hidden by an earlier item.
        if (!latest_products.getMoq().equals("")) {
            holder.minOrderTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString("MOQ : "+latest_products.getMoq(), holder.minOrderTxt);
        }else{
            holder.minOrderTxt.setVisibility(View.GONE);
        }
        // The price follows the same show-or-hide rule as MOQ but is displayed as returned, with
        // no prefix.
        if (!latest_products.getPrice().equals("")) {
            holder.minMaxPriceTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString( latest_products.getPrice(), holder.minMaxPriceTxt);
        }else{
            holder.minMaxPriceTxt.setVisibility(View.GONE);
        }
        Utils.loadimageNormal(latest_products.getImg_url(), holder.imgUrl, context, holder.loadernProduct);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener given to the constructor makes this line throw
                // NullPointerException on tap.
                onItemClickListener.itemClick(position, latest_products);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

}
