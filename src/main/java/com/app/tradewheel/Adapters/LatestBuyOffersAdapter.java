/*
 * Lists Latest_buyoffers entries as cards with a title, country name and flag, description and
 * date, and reports taps to a caller-supplied listener. onCreateViewHolder inflates
 * latest_buyoffers_item, the ViewHolder looks up its views once, and onBindViewHolder fills them
 * from the item at the given position. The flag image is handed to Utils.loadimageNormal together
 * with the row's SpinKitView loader. A tap forwards the bind-time position and item to
 * onItemClickListener without changing any adapter state.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.HomeDataModels.Latest_buyoffers;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class LatestBuyOffersAdapter extends RecyclerView.Adapter<LatestBuyOffersAdapter.ViewHolder> {
    public ArrayList<Latest_buyoffers> productsArrayList;
    Context context;
    /**
     * Receives every row tap; it is called without a null check, so a null listener makes a tap
     * throw NullPointerException.
     */
    onItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImg;
        TextView msgTxt,countryNameTxt,descriptionTxt, dateTxt;
        SpinKitView loader;

        public ViewHolder(View itemView) {
            super(itemView);
            flagImg = (ImageView) itemView.findViewById(R.id.flagImg);
           loader = (SpinKitView) itemView.findViewById(R.id.loader);
            msgTxt = (TextView) itemView.findViewById(R.id.msgTxt);
            countryNameTxt = (TextView) itemView.findViewById(R.id.countryNameTxt);
            descriptionTxt = (TextView) itemView.findViewById(R.id.descriptionTxt);
            dateTxt = (TextView) itemView.findViewById(R.id.dateTxt);
        }
    }

    public LatestBuyOffersAdapter(ArrayList<Latest_buyoffers> itemList, Context context, LatestBuyOffersAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = itemList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    public interface onItemClickListener {
        void itemClick(int position, Latest_buyoffers latest_buyoffers);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_buyoffers_item, parent, false);
        // Return a new holder instance
        return new LatestBuyOffersAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Get the data model based on position
        final Latest_buyoffers latest_buyoffers = productsArrayList.get(position);

        // Set item views based on your views and data model

        Utils.checknullandSetValueofString(latest_buyoffers.getName(), holder.msgTxt);

        Utils.checknullandSetValueofString(latest_buyoffers.getCountry_name(), holder.countryNameTxt);
        Utils.checknullandSetValueofString(latest_buyoffers.getDescription(), holder.descriptionTxt);
        Utils.checknullandSetValueofString(latest_buyoffers.getDate(), holder.dateTxt);
        // The row's own loader view is passed along with the flag ImageView and context, so each
        // image load is paired with the loader of the row it belongs to.
        Utils.loadimageNormal(latest_buyoffers.getCountry_url(), holder.flagImg, context, holder.loader);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not re-read at tap time.
                onItemClickListener.itemClick(position, latest_buyoffers);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

}
