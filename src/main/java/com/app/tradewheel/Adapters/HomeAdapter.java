/*
 * Shows browsing-history entries as rows with a product name and an image. A tap passes the row's
 * position and its Browsing_history entry to the listener. The constructor stores the caller's
 * list directly, so later changes to it need a notify call to appear.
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

import com.app.tradewheel.Models.HomeDataModels.Browsing_history;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class HomeAdapter  extends RecyclerView.Adapter<HomeAdapter.ViewHolder>{

    public interface onItemClickListener{
        void itemClick(int position,Browsing_history list);
    }
    /**
     * Holds Browsing_history entries even though the field name says products; it is the same list
     * object the caller passed in.
     */
    public ArrayList<Browsing_history> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;
    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_history_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Browsing_history browsing_history = productsArrayList.get(position);

        Utils.checknullandSetValueofString(browsing_history.getName(),holder.productNameTxt);

        // Passes the image URL, the target view, the context and the row's spinner to Utils.
        Utils.loadimageNormal(browsing_history.getImg_url(),holder.imgUrl,context,holder.loadernProduct);

        // A new click listener is set on each bind, so it reports the item bound most recently to
        // this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position,browsing_history);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the full list size with no cap, so an empty history shows no rows.
        return productsArrayList.size();
    }

    public HomeAdapter(ArrayList<Browsing_history> boughtProductsArrayList, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = boughtProductsArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's image, name and spinner views, looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView imgUrl;
        TextView productNameTxt;
        SpinKitView loadernProduct;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgUrl = itemView.findViewById(R.id.imageOfProduct);
            productNameTxt = itemView.findViewById(R.id.productName);
            loadernProduct = itemView.findViewById(R.id.loadernProduct);

        }
    }
}
