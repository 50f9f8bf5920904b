/*
 * Binds search-result products into rows of the searchproduct_item layout for a RecyclerView. The
 * caller supplies the list and a click listener. onCreateViewHolder inflates a row, and ViewHolder
 * looks up its views once. onBindViewHolder then fills those views from the Products at a position
 * and routes taps on the row back through the listener. Holders are recycled, so every optional
 * view is set to shown or hidden on each bind; otherwise a row could keep the state of the product
 * its holder showed before.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.SearchProductsModels.Products;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchProductsAdapter extends RecyclerView.Adapter<SearchProductsAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's own list, not a copy, and reads it on every count and bind.
     */
    public ArrayList<Products> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    /**
     * Callback for a tapped row; it receives the position captured when the row was bound and that
     * row's Products.
     */
    public interface onItemClickListener{
        void itemClick(int pos, Products products);
    }

    public SearchProductsAdapter(ArrayList<Products> productsArrayList, Context context,onItemClickListener listener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchproduct_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Products products=productsArrayList.get(position);

        Utils.checknullandSetValueofString(products.getName(),holder.nameOfProductTxt);
        // A have_video value of 0 hides the video badge, and any other value, for example 1, shows
        // it.
        if (products.getHave_video()==0){
            holder.videoLay.setVisibility(View.GONE);
        }else{
            holder.videoLay.setVisibility(View.VISIBLE);
        }

        // An empty MOQ hides this line; otherwise the value is prefixed, so "50" is shown as "MOQ
        // : 50".
        if (!products.getMoq().equals("")) {
            holder.minOrderTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString("MOQ : "+products.getMoq(),holder.minOrderTxt);
        } else {
            holder.minOrderTxt.setVisibility(View.GONE);
        }

        // The price text is shown as given when it is not empty, and the view is hidden when it is
        // empty.
        if(!products.getPrice().equals("")){

            holder.minMaxPriceTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString(products.getPrice(),holder.minMaxPriceTxt);

        }else{
            holder.minMaxPriceTxt.setVisibility(View.GONE);
        }

        // An empty country clears the text instead of hiding the view, so a recycled row never
        // shows the previous product's country.
        if(!products.getCountry_name().equals("")){

            Utils.checknullandSetValueofString(products.getCountry_name(),holder.countryNameTxt);

        }else{
            holder.countryNameTxt.setText("");
        }

        // Glide loads the product image into this holder's ImageView and shows the loading
        // placeholder until the image arrives.
        Glide.with(context).asDrawable().load(products.getImg_url()).placeholder(R.mipmap.loading_image).into(holder.productImg);

        // "free" is a marker, not an image address: it shows the text badge instead of loading
        // pkgImg. Any other non-null value is loaded as an image; null shows neither.
        if (products.getPackage_url() != null) {
            if (products.getPackage_url().equals("free")) {
                holder.freeMemberTxt.setVisibility(View.VISIBLE);
                holder.pkgImg.setVisibility(View.GONE);
            } else {
                holder.freeMemberTxt.setVisibility(View.GONE);
                holder.pkgImg.setVisibility(View.VISIBLE);
                Glide.with(context).asDrawable().load(products.getPackage_url()).placeholder(R.mipmap.loading_image).into(holder.pkgImg);
            }
        } else {
            holder.freeMemberTxt.setVisibility(View.GONE);
            holder.pkgImg.setVisibility(View.GONE);
        }

        // The listener captures position and products as they were at this bind; the next bind of
        // this holder replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position,products);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * Holds the row's view references, found once when the row is created, so binding does not
     * search the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImg;
        TextView freeMemberTxt, countryNameTxt, minMaxPriceTxt, minOrderTxt, nameOfProductTxt;
        ImageView pkgImg;
        LinearLayout videoLay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            freeMemberTxt = (TextView) itemView.findViewById(R.id.freeMemberTxt);
            minMaxPriceTxt = (TextView) itemView.findViewById(R.id.minMaxPriceTxt);
            minOrderTxt = (TextView) itemView.findViewById(R.id.minOrderTxt);
            nameOfProductTxt = (TextView) itemView.findViewById(R.id.productNameTxt);
            productImg = (ImageView) itemView.findViewById(R.id.productImage);
            countryNameTxt = (TextView) itemView.findViewById(R.id.countryNameTxt);
            pkgImg = (ImageView) itemView.findViewById(R.id.pkgImg);
            videoLay=(LinearLayout) itemView.findViewById(R.id.videoLay);
        }
    }
}
