/*
 * Binds company Products into cards that show the name, minimum order, price range, product image,
 * country flag and a package badge or free-member label. Each optional field sets its visibility
 * on every bind in both branches, so a recycled card never keeps another product's state. Images
 * load asynchronously, the product image through Utils with a spinner and the flag and badge
 * through Glide with a placeholder. A tap passes the position and product to the listener.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.CompanyDeatilsModels.Products;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class CompanyAll_ProductsAdapter  extends RecyclerView.Adapter<CompanyAll_ProductsAdapter.ViewHolder>{

    public interface onItemClickListener{
        void itemClick(int position, Products list);
    }
    public ArrayList<Products> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;
    @Override
    public CompanyAll_ProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.company_all_product_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);

        Utils.checknullandSetValueofString(products.getName(),holder.nameOfProductTxt);

        // A min_order of exactly "0" hides the field. Otherwise the field appears only when a unit
        // is present, so "50" with "Pieces" shows "50 Pieces", while a null unit hides the field
        // even if the quantity is nonzero.
        if (products.getMin_order().equals("0")) {
            holder.minOrderTxt.setVisibility(View.GONE);
        } else {
            if(products.getMin_order_unit()!=null) {
                holder.minOrderTxt.setVisibility(View.VISIBLE);
                Utils.checknullandSetValueofString(products.getMin_order() + " " + products.getMin_order_unit(), holder.minOrderTxt);
            }else {
                holder.minOrderTxt.setVisibility(View.GONE);
            }
        }

        // The range is hidden only when both ends are the literal "0.00". If either end differs,
        // both are shown; a minimum of "0.00" and a maximum of "12.50" gives "$. 0.00 - $. 12.50".
        // Because the test compares strings, a value such as "0" does not count as zero.
        if (products.getMin_price().equals("0.00") && products.getMax_price().equals("0.00")) {
            holder.minMaxPriceTxt.setVisibility(View.GONE);
        } else {
            holder.minMaxPriceTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString("$. " + products.getMin_price() + " - $. " + products.getMax_price(), holder.minMaxPriceTxt);
        }

        // Passes the image URL, the target view, the context and the card's spinner to Utils.
        Utils.loadimageNormal(products.getImg_url(),holder.productImg,context,holder.loader);

        // Shows the loading_image placeholder until the country flag from the URL arrives.
        Glide
                .with(context)
                .asDrawable()
                .load(products.getCountry_url())
                .placeholder(R.mipmap.loading_image)
                .into(holder.flagImg);

        // package_url also acts as a marker. The exact value "free" shows the free-member label
        // and hides the badge; any other value is loaded as the badge image.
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

    public CompanyAll_ProductsAdapter(ArrayList<Products> productsArrayList, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the card's views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView freeMemberTxt,minMaxPriceTxt,minOrderTxt,nameOfProductTxt;
        ImageView productImg,flagImg,pkgImg;
        SpinKitView loader;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            freeMemberTxt = itemView.findViewById(R.id.freeMemberTxt);
            minMaxPriceTxt = itemView.findViewById(R.id.minMaxPriceTxt);
            minOrderTxt = itemView.findViewById(R.id.minOrderTxt);
            nameOfProductTxt = itemView.findViewById(R.id.productNameTxt);
            productImg = itemView.findViewById(R.id.productImage);
            flagImg = itemView.findViewById(R.id.flagImg);
            pkgImg = itemView.findViewById(R.id.pkgImg);
            loader = itemView.findViewById(R.id.loader);

        }
    }
}
