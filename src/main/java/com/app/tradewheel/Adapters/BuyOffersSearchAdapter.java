/*
 * Shows buy offers from a search as cards with title, buyer name, posted date, required quantity,
 * description and a country flag image. Only the quote-now label is clickable. Tapping it hands
 * the offer and its position to the host through onItemClickListener; a tap elsewhere on the card
 * does nothing here. The list belongs to the host and is read directly on every bind and count.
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

import com.app.tradewheel.Models.BuyOffersSearchModels.Buyoffer;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class BuyOffersSearchAdapter extends RecyclerView.Adapter<BuyOffersSearchAdapter.ViewHolder> {


    /**
     * This list is shared with the host by reference. Both getItemCount and onBindViewHolder read
     * it directly, so any change to it needs a matching notify call on this adapter.
     */
    public ArrayList<Buyoffer> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;


    public BuyOffersSearchAdapter(ArrayList<Buyoffer> productsArrayList, Context context, final onItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // create a new view

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buy_offers_search_item, parent, false);

        return new BuyOffersSearchAdapter.ViewHolder(itemView);
    }

    // binds the data with data items
    @Override
    public void onBindViewHolder(@NonNull BuyOffersSearchAdapter.ViewHolder holder, final int position) {
        final Buyoffer buyoffer = productsArrayList.get(position);
        // Every text field goes through Utils.checknullandSetValueofString rather than setText, so
        // handling of a missing field stays in that one helper.
        Utils.checknullandSetValueofString(buyoffer.getTitle(), holder.titleTxt);
        Utils.checknullandSetValueofString(buyoffer.getBuyer_name(), holder.buyerNameTxt);
        Utils.checknullandSetValueofString(buyoffer.getDate_posted(), holder.postedDateTxt);
        Utils.checknullandSetValueofString(buyoffer.getQuantity_required(), holder.quantityReqTxt);
        Utils.checknullandSetValueofString(buyoffer.getDescription(), holder.descTxt);
        // The flag is loaded from the offer's country URL, with the row's spinner view passed to
        // the loader.
        Utils.loadimageNormal(buyoffer.getCountry_url(), holder.flagImg, context, holder.loader);
        // The listener is set on quoteNowTxt, not on itemView, so only that label starts a quote.
        holder.quoteNowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position, buyoffer);
            }
        });

    }

    // get the item Count to display in the recyclerview
    @Override
    public int getItemCount() {

        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt;
        SpinKitView loader;
        ImageView flagImg;
        TextView buyerNameTxt;
        TextView quantityReqTxt;
        TextView postedDateTxt;
        TextView descTxt;
        TextView quoteNowTxt;


        /**
         * Each field maps to an id in buy_offers_search_item. A missing id leaves that field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleTxt = (TextView) itemView.findViewById(R.id.titleTxt);
            loader = (SpinKitView) itemView.findViewById(R.id.loader);
            flagImg = (ImageView) itemView.findViewById(R.id.flagImg);
            buyerNameTxt = (TextView) itemView.findViewById(R.id.buyerNameTxt);
            quantityReqTxt = (TextView) itemView.findViewById(R.id.quantityReqTxt);
            flagImg = (ImageView) itemView.findViewById(R.id.flagImg);
            postedDateTxt = (TextView) itemView.findViewById(R.id.postedDateTxt);
            descTxt = (TextView) itemView.findViewById(R.id.descTxt);
            quoteNowTxt = (TextView) itemView.findViewById(R.id.quoteNowTxt);

        }
    }

    public interface onItemClickListener {
        void itemClick(int position, Buyoffer buyoffer);

    }

}
