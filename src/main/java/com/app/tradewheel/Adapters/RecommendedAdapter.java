/*
 * Shows RecommendedModel items as recommended_product_item cards with a name, a unit type, a "min
 * - max" price range and an image with its loader. onBindViewHolder builds the range text, loads
 * the image through Utils.loadimageNormal, and makes the whole card forward taps with its position
 * and item to the listener given to the constructor. The list is the caller's own, shared by
 * reference.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.RecommendedProdModels.RecommendedModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.ViewHolder> {

    /**
     * Public and shared with the caller; a change to it shows up only after the adapter is
     * notified.
     */
    public ArrayList<RecommendedModel> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    @Override
    public RecommendedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_product_item, parent, false);
        return new RecommendedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendedAdapter.ViewHolder holder, final int position) {
        final RecommendedModel products = productsArrayList.get(position);

        Utils.checknullandSetValueofString(products.getName(),holder.productName);
        Utils.checknullandSetValueofString(products.getUnitType(),holder.productUnit);
        // The range is built by string concatenation, so 10 and 25 give "10 - 25". A null getter
        // result would appear as the text "null", and the helper never receives a null string
        // here.
        Utils.checknullandSetValueofString(products.getMinPrice() + " - " + products.getMaxPrice(),holder.productMinMaxPrice);
        Utils.loadimageNormal(products.getImg_url(),holder.imageOfProduct,context,holder.loadernproduct);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time with the bound model.
                onItemClickListener.itemClick(position,products);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView productName,productMinMaxPrice,productUnit;
        ImageView imageOfProduct;
        SpinKitView loadernproduct;

        public ViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.productName);
            imageOfProduct = itemView.findViewById(R.id.imageOfProduct);
            productMinMaxPrice = itemView.findViewById(R.id.productMinMaxPrice);
            loadernproduct = itemView.findViewById(R.id.loadernproduct);
            productUnit = itemView.findViewById(R.id.productUnit);
        }
    }

    /**
     * Assigns the caller's list directly, so later edits the caller makes are seen by getItemCount
     * and onBindViewHolder.
     */
    public RecommendedAdapter(ArrayList<RecommendedModel> product, Context context, RecommendedAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = product;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void itemClick(int position, RecommendedModel Products);
    }
}
