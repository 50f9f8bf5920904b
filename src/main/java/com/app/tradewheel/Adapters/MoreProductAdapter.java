/*
 * Shows More_product items as more_product_item cards with a name, a thumbnail with its
 * SpinKitView loader, and MOQ and price lines that are hidden when their values are empty. A tap
 * on a card passes its position and item to the listener given to the constructor. The public
 * productsArrayList is shared with the caller by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.ProductDetailsModels.More_product;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class MoreProductAdapter extends RecyclerView.Adapter<MoreProductAdapter.ViewHolder> {

    public ArrayList<More_product> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    @Override
    public MoreProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_product_item, parent, false);
        return new MoreProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreProductAdapter.ViewHolder holder, final int position) {
        final More_product more_product = productsArrayList.get(position);

        // getMoq() must be non-null, since equals is called on it. An empty value sets GONE, and
        // the VISIBLE branch restores the line on a recycled row that an earlier item had hidden.
        // For example, "100" displays "MOQ : 100".
        if (!more_product.getMoq().equals(""))
        {
            holder.minOrderTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString("MOQ : " + more_product.getMoq(),holder.minOrderTxt);
        }
        else
        {
            holder.minOrderTxt.setVisibility(View.GONE);
        }

        // Same rule for the price: it must be non-null, an empty value hides the line, and any
        // other value is shown exactly as given.
        if (!more_product.getPrice().equals(""))
        {
            holder.minMaxPriceTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString(more_product.getPrice(),holder.minMaxPriceTxt);
        }
        else
        {
            holder.minMaxPriceTxt.setVisibility(View.GONE);
        }

        Utils.checknullandSetValueofString(more_product.getName(),holder.productName);
        // Uses the constructor's context, not the parent's, and passes the row's own loader so
        // each card tracks its own image load.
        Utils.loadimageNormal(more_product.getThumbnail_img(),holder.imageOfProduct,context,holder.loadernProduct);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, not a lookup made at tap time.
                onItemClickListener.itemClick(position,more_product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView productName,minMaxPriceTxt,minOrderTxt;
        ImageView imageOfProduct;
        SpinKitView loadernProduct;

        public ViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.productName);
            imageOfProduct = itemView.findViewById(R.id.imageOfProduct);
            loadernProduct = itemView.findViewById(R.id.loadernProduct);
            minMaxPriceTxt = itemView.findViewById(R.id.minMaxPriceTxt);
            minOrderTxt = itemView.findViewById(R.id.minOrderTxt);
        }
    }

    /**
     * Stores the caller's list, context and listener as given; the list is assigned, not copied.
     */
    public MoreProductAdapter(ArrayList<More_product> product, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = product;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void itemClick(int position, More_product Products);
    }
}
