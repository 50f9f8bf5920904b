/*
 * Renders Sub_cat entries as home_categories_item tiles, each with an image and a name.
 * onBindViewHolder loads the image through Utils.loadimageNormal with the tile's categoryLoader,
 * sets the name, and makes the whole tile forward taps with its position and Sub_cat to the
 * listener given to the constructor. The list in categoriesArrayList is the caller's own, shared
 * by reference.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.HomeDataModels.Sub_cat;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class OneCateAdapter extends RecyclerView.Adapter<OneCateAdapter.ViewHolder> {

    /**
     * Public and shared with the caller; changes the caller makes show up only after a notify
     * call.
     */
    public ArrayList<Sub_cat> categoriesArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    @Override
    public OneCateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_categories_item, parent, false);
        return new OneCateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OneCateAdapter.ViewHolder holder, final int position) {
        final Sub_cat categories = categoriesArrayList.get(position);

        // Passes the tile's own loader view so that the load for one tile is tied to that tile's
        // spinner.
        Utils.loadimageNormal(categories.getImage(),holder.categoryImg,context,holder.loader);
        Utils.checknullandSetValueofString(categories.getName(),holder.categoryNameTxt);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time along with the bound Sub_cat.
                onItemClickListener.itemClick(position,categories);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoriesArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryNameTxt;
        ImageView categoryImg;
        SpinKitView loader;

        public ViewHolder(View itemView) {
            super(itemView);

            categoryNameTxt = itemView.findViewById(R.id.categoryName);
            categoryImg = itemView.findViewById(R.id.categoryImage);
            loader = itemView.findViewById(R.id.categoryLoader);
        }
    }

    /**
     * The list parameter is assigned directly, so this adapter and the caller work on the same
     * list.
     */
    public OneCateAdapter(ArrayList<Sub_cat> product, Context context, OneCateAdapter.onItemClickListener onItemClickListener) {
        this.categoriesArrayList = product;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Tap callback for one sub-category.
     */
    public interface onItemClickListener {
        void itemClick(int position, Sub_cat sub_cat);
    }
}
