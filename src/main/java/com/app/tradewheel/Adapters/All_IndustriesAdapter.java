/*
 * Lists parent industries with their image and name, filled through the Utils helpers, and
 * forwards row taps to the host through onItemClickListener. It reads getImg_url rather than
 * getIcon_url and applies no tint. Nothing in this adapter changes on a tap, so the host alone
 * decides what a selection does.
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

import com.app.tradewheel.Models.All_IndustryModels.Parent_inds;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class All_IndustriesAdapter extends RecyclerView.Adapter<All_IndustriesAdapter.ViewHolder> {


    /**
     * This is the host's list, held by reference. It must be non-null, because getItemCount calls
     * size() on it every layout pass.
     */
    public ArrayList<Parent_inds> productsArrayList;
    Context context;
    int selectedPosition = -1;
    onItemClickListener onItemClickListener;


    public All_IndustriesAdapter(ArrayList<Parent_inds> productsArrayList, Context context, final onItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // create a new view

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_industry_item, parent, false);

        return new ViewHolder(itemView);
    }

    // binds the data with data items
    @Override
    public void onBindViewHolder(@NonNull All_IndustriesAdapter.ViewHolder holder, final int position) {
        final Parent_inds industries = productsArrayList.get(position);
        // The row's SpinKitView is passed along with the target ImageView and the context.
        Utils.loadimageNormal(industries.getImg_url(), holder.industryImage, context, holder.loader);
        Utils.checknullandSetValueofString(industries.getName(), holder.industryNameTxt);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host gets the bind-time position and the item together, so it can act
                // without indexing productsArrayList again.
                onItemClickListener.itemClick(position, industries);
            }
        });
    }

    // get the item Count to display in the recyclerview
    @Override
    public int getItemCount() {

        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView industryNameTxt;
        ImageView industryImage;
        SpinKitView loader;





        /**
         * Each id must exist in all_industry_item. If one is missing, findViewById returns null
         * and that field stays null when onBindViewHolder hands it to Utils.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            industryNameTxt = (TextView) itemView.findViewById(R.id.industryName);
            industryImage = (ImageView) itemView.findViewById(R.id.industryImage);
            loader = (SpinKitView) itemView.findViewById(R.id.loader);

        }
    }

    public interface onItemClickListener {
        void itemClick(int position, Parent_inds industries);

    }
}
