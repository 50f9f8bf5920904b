/*
 * Shows a preview of at most eight company Products as cards with name, MOQ, price and image, and
 * passes the tapped position and product to the listener. Only the first eight list entries are
 * ever bound, because the item count is capped. MOQ and price are hidden when empty and shown
 * otherwise, with visibility set in both branches so recycled cards stay correct.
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
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class CompanyProductsAdapter  extends RecyclerView.Adapter<CompanyProductsAdapter.ViewHolder>{

    public interface onItemClickListener{
        void itemClick(int position, Products list);
    }
    /**
     * Stored by reference from the constructor; entries past index 7 stay in the list but are
     * never shown.
     */
    public ArrayList<Products> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    @Override
    public CompanyProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.company_product_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);

        Utils.checknullandSetValueofString(products.getName(),holder.nameOfProductTxt);

        // An empty MOQ hides the line. Any other value gets a label, so "100" shows "MOQ : 100".
        if (products.getMoq().equals("")) {
            holder.minOrderTxt.setVisibility(View.GONE);
        } else {
            holder.minOrderTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString("MOQ : " + products.getMoq(), holder.minOrderTxt);
        }

        // A non-empty price is shown exactly as received, with no prefix or formatting added.
        if (products.getPrice().equals("")) {
            holder.minMaxPriceTxt.setVisibility(View.GONE);
        } else {
            holder.minMaxPriceTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString(products.getPrice(), holder.minMaxPriceTxt);
        }

        // The spinner is handed to Utils together with the image view so it can show progress for
        // this card's image.
        Utils.loadimageNormal(products.getImg_url(),holder.productImg,context,holder.loader);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position,products);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the count at eight: 12 products report 8, so only positions 0 to 7 are bound, while
        // 5 products report 5. An empty list reports 0.
        if (productsArrayList.size() < 8){
            return productsArrayList.size();
        }else {
            return 8;
        }
    }

    public CompanyProductsAdapter(ArrayList<Products> productsArrayList, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the card's views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView minMaxPriceTxt,minOrderTxt,nameOfProductTxt;
        ImageView productImg;
        SpinKitView loader;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            minMaxPriceTxt = itemView.findViewById(R.id.minMaxPriceTxt);
            minOrderTxt = itemView.findViewById(R.id.minOrderTxt);
            nameOfProductTxt = itemView.findViewById(R.id.productNameTxt);
            productImg = itemView.findViewById(R.id.productImage);
            loader = itemView.findViewById(R.id.loader);

        }
    }
}
