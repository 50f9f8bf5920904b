/*
 * Lists Sub_cat categories in a RecyclerView, one home_categories_item row per list entry.
 * onBindViewHolder hands the entry's image address, the row's ImageView and its spinner to
 * Utils.loadimageNormal. It passes the name to Utils.checknullandSetValueofString. It also
 * attaches a tap listener that reports the position and the Sub_cat to the caller's
 * onItemClickListener.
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

import com.app.tradewheel.Models.HomeDataModels.Sub_cat;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class ThreeCateAdapter extends RecyclerView.Adapter<ThreeCateAdapter.ViewHolder> {

    /**
     * The caller's list, held without copying and read on every count and bind.
     */
    public ArrayList<Sub_cat> categoriesArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    /**
     * Receives the bound position and its Sub_cat when a row is tapped.
     */
    public interface onItemClickListener{
        void itemClick(int pos,Sub_cat sub_cat);
    }

    public ThreeCateAdapter(ArrayList<Sub_cat> categoriesArrayList, Context context,onItemClickListener listener) {
        this.categoriesArrayList = categoriesArrayList;
        this.context = context;
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_categories_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The entry and the position are final so the anonymous listener below can capture them as
        // they were at this bind.
        final Sub_cat industries = categoriesArrayList.get(position);

        Utils.loadimageNormal(industries.getImage(), holder.categoryImg,context,holder.loader);
        Utils.checknullandSetValueofString(industries.getName(), holder.categoryNameTxt);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position, industries);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per entry, so an empty list shows no rows.
        return categoriesArrayList.size();
    }

    /**
     * Finds the name, image and spinner views once per inflated row; binding only reuses these
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryImg;
        TextView categoryNameTxt;
        SpinKitView loader;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryNameTxt = (TextView) itemView.findViewById(R.id.categoryName);
            categoryImg = (ImageView) itemView.findViewById(R.id.categoryImage);
            loader=(SpinKitView) itemView.findViewById(R.id.categoryLoader);
        }
    }
}
