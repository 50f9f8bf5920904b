/*
 * Lists Country_filters as rows with a country name, a flag loaded by Glide, and a highlight
 * border. Unlike the industry list, the highlight is read from each item's isCheckItem flag rather
 * than from a position held by the adapter, so any number of rows can be highlighted at once. A
 * tap asks the adapter to rebind every row and then passes the position and item to
 * onItemClickListener; the adapter never sets the flag itself.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.SearchProductsModels.Country_filters;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {
    public ArrayList<Country_filters> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView locationNameTxt;
        ImageView flagImg;
        LinearLayout parentLay;

        public ViewHolder(View itemView) {
            super(itemView);
            locationNameTxt = (TextView) itemView.findViewById(R.id.LocationNameTxt);
            flagImg = (ImageView) itemView.findViewById(R.id.flagImg);
            parentLay = (LinearLayout) itemView.findViewById(R.id.parentLay);

        }
    }

    public LocationAdapter(ArrayList<Country_filters> itemList, Context context, LocationAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = itemList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    public interface onItemClickListener {
        void itemClick(int position, Country_filters products);
    }

    @Override
    public LocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        // Return a new holder instance
        return new LocationAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(LocationAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        final Country_filters products = productsArrayList.get(position);

        Utils.checknullandSetValueofString(products.getName(), holder.locationNameTxt);
        // The placeholder shows the loading_image mipmap until the flag from getFlag_url arrives.
        Glide.with(context)
                .asDrawable()
                .load(products.getFlag_url())
                .placeholder(R.mipmap.loading_image)
                .into(holder.flagImg);

        // Both backgrounds are set explicitly because a recycled row may carry the highlight of
        // the item it showed before.
        if (products.isCheckItem() == true) {
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.theme_square));
        } else {
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_border));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged only schedules a rebind for a later layout pass, so a
                // change the listener makes to isCheckItem during this tap is drawn by that
                // rebind.
                notifyDataSetChanged();
                onItemClickListener.itemClick(position, products);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

}
