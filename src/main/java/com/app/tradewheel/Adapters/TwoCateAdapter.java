/*
 * Displays Sub_cat entries as category rows inflated from home_categories_item. Each bind hands
 * the entry's image, the row's ImageView and its spinner to Utils.loadimageNormal, and sets the
 * name through Utils.checknullandSetValueofString. It then replaces the row's click listener with
 * one that reports that position and Sub_cat to the caller's onItemClickListener. Rows correspond
 * one to one with list entries.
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

public class TwoCateAdapter extends RecyclerView.Adapter<TwoCateAdapter.ViewHolder> {

    /**
     * Held by reference, so the adapter counts and binds whatever the caller's list holds at that
     * moment.
     */
    public ArrayList<Sub_cat> categoriesArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    /**
     * Gets the position and Sub_cat captured when the tapped row was bound.
     */
    public interface onItemClickListener{
        void itemClick(int pos,Sub_cat sub_cat);
    }

    public TwoCateAdapter(ArrayList<Sub_cat> categoriesArrayList, Context context,onItemClickListener listener) {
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

        // final lets the anonymous listener below keep this entry and the bound position.
        final Sub_cat categories = categoriesArrayList.get(position);

        Utils.loadimageNormal(categories.getImage(), holder.categoryImg,context,holder.loader);
        Utils.checknullandSetValueofString(categories.getName(), holder.categoryNameTxt);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position, categories);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Rows equal list entries, so an empty list shows nothing.
        return categoriesArrayList.size();
    }

    /**
     * Looks up the name, image and spinner views once per inflated row. These ids match the ones
     * ThreeCateAdapter uses, since both adapters inflate the same layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryImg;
        TextView categoryNameTxt;
        SpinKitView loader;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryNameTxt =(TextView) itemView.findViewById(R.id.categoryName);
            categoryImg =(ImageView) itemView.findViewById(R.id.categoryImage);
            loader=(SpinKitView) itemView.findViewById(R.id.categoryLoader);
        }
    }
}
