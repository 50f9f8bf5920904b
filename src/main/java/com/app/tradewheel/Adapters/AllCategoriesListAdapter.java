/*
 * Shows each parent industry as a row with its icon and name, filled through the Utils helpers,
 * and passes taps back to the host through onItemClickListener. The host owns the list, and
 * getItemCount reads its size on every layout pass. Each bind also tints the icon with a new
 * random color.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.All_IndustryModels.Parent_inds;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.Random;

public class AllCategoriesListAdapter extends RecyclerView.Adapter<AllCategoriesListAdapter.ViewHolder> {


    /**
     * The host's list is kept by reference and is not copied. It must not be null, because
     * getItemCount calls size() on it.
     */
    public ArrayList<Parent_inds> categoriesArrayList;
    Context context;
    int selectedPosition = -1;
    onItemClickListener onItemClickListener;


    public AllCategoriesListAdapter(ArrayList<Parent_inds> categoriesArrayList, Context context, final onItemClickListener onItemClickListener) {
        this.categoriesArrayList = categoriesArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // create a new view

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_categories_item, parent, false);

        return new ViewHolder(itemView);
    }

    // binds the data with data items
    @Override
    public void onBindViewHolder(@NonNull AllCategoriesListAdapter.ViewHolder holder, final int position) {
        final Parent_inds industries = categoriesArrayList.get(position);
        Utils.loadimageNormal(industries.getIcon_url(), holder.categoryImg, context, holder.loader);
        Utils.checknullandSetValueofString(industries.getName(), holder.categoryNameTxt);
        // A new Random on each bind means the tint is not tied to the item, so a row scrolled off
        // and back can come back a different color. Each channel runs from 0 to 255; for example
        // 12, 200 and 90 with alpha 255 give the opaque color 0xFF0CC85A.
        Random rand = new Random();
        int red = rand.nextInt(256);
        int green = rand.nextInt(256);
        int blue = rand.nextInt(256);
        int alpha = 255; // this makes it fully opaque

        int color = Color.argb(alpha, red, green, blue);

        // With the default SRC_ATOP mode, the color covers every non-transparent pixel of the
        // loaded icon.
        holder.categoryImg.setColorFilter(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host receives the position captured at bind time together with the bound
                // item, so it does not have to index the list again.
                onItemClickListener.itemClick(position, industries);
            }
        });
    }

    // get the item Count to display in the recyclerview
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
            categoryNameTxt = (TextView) itemView.findViewById(R.id.categoryNameTxt);
            categoryImg = (ImageView) itemView.findViewById(R.id.categoryImg);
            loader = (SpinKitView) itemView.findViewById(R.id.loader);

        }
    }

    public interface onItemClickListener {
        void itemClick(int position, Parent_inds industries);

    }
}
