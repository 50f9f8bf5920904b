/*
 * Binds search-result Products into grid cells that show name, MOQ, price, country, product image,
 * a video marker and a package badge or free-member label. Every optional element sets its
 * visibility in both branches on each bind, so recycled cells do not keep another product's state.
 * A tap passes the position and product to the listener.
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
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class GridSearchProductsAdapter  extends RecyclerView.Adapter<GridSearchProductsAdapter.ViewHolder>{

    public interface onItemClickListener{
        void itemClick(int position, Products list);
    }
    public ArrayList<Products> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;
    @Override
    public GridSearchProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_searchproduct_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);

        Utils.checknullandSetValueofString(products.getName(),holder.nameOfProductTxt);

        // have_video 0 hides the video marker; any other value, such as 1, shows it.
        if (products.getHave_video() ==0){
            holder.videoLay.setVisibility(View.GONE);
        }else {
            holder.videoLay.setVisibility(View.VISIBLE);
        }

        // An empty MOQ hides the line; "25" shows "MOQ : 25".
        if (products.getMoq().equals("")) {
            holder.minOrderTxt.setVisibility(View.GONE);
        } else {
            holder.minOrderTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString("MOQ : " + products.getMoq(), holder.minOrderTxt);
        }

        // A non-empty price is shown verbatim, with no currency prefix added, unlike the range
        // layout used for company products.
        if (products.getPrice().equals("")) {
            holder.minMaxPriceTxt.setVisibility(View.GONE);
        } else {
            holder.minMaxPriceTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString(products.getPrice(), holder.minMaxPriceTxt);
        }

        // The country text is written only when the name is non-empty. An empty name clears it.
        if (!products.getCountry_name().equals("")) {
            Utils.checknullandSetValueofString(products.getCountry_name(),holder.countryNameTxt);
        } else {
            holder.countryNameTxt.setText("");
        }


        // Passes the image URL, the target view, the context and the cell's spinner to Utils.
        Utils.loadimageNormal(products.getImg_url(),holder.productImg,context,holder.loader);

        // The literal "free" shows the free-member label and hides the badge. Any other
        // package_url is loaded with Glide as the badge image, with loading_image as the
        // placeholder.
        if (products.getPackage_url().equals("free")){
            holder.freeMemberTxt.setVisibility(View.VISIBLE);
            holder.pkgImg.setVisibility(View.GONE);

        }else {
            holder.freeMemberTxt.setVisibility(View.GONE);
            holder.pkgImg.setVisibility(View.VISIBLE);

            Glide
                    .with(context)
                    .asDrawable()
                    .load(products.getPackage_url())
                    .placeholder(R.mipmap.loading_image)
                    .into(holder.pkgImg);
        }

        // Each bind sets a new listener, so the position and product it captures match this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position,products);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public GridSearchProductsAdapter(ArrayList<Products> productsArrayList, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the cell's views, looked up once per holder, including the video marker layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout videoLay;
        TextView freeMemberTxt,minMaxPriceTxt,minOrderTxt,nameOfProductTxt, countryNameTxt;
        ImageView productImg,pkgImg;
        SpinKitView loader;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            freeMemberTxt = itemView.findViewById(R.id.freeMemberTxt);
            minMaxPriceTxt = itemView.findViewById(R.id.minMaxPriceTxt);
            minOrderTxt = itemView.findViewById(R.id.minOrderTxt);
            nameOfProductTxt = itemView.findViewById(R.id.productNameTxt);
            productImg = itemView.findViewById(R.id.productImage);
            countryNameTxt = itemView.findViewById(R.id.countryNameTxt);
            pkgImg = itemView.findViewById(R.id.pkgImg);
            loader = itemView.findViewById(R.id.loader);
            videoLay = itemView.findViewById(R.id.videoLay);

        }
    }
}
