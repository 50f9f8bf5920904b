/*
 * Lists Childs entries as plain name rows and forwards taps to a listener. onCreateViewHolder
 * inflates list_sub_product_item, the ViewHolder looks up productNameTxt once, and
 * onBindViewHolder sets the item's name through Utils.checknullandSetValueofString and attaches a
 * click handler. Unlike the subcategory list, it keeps no selection, so rows look the same before
 * and after a tap.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.ViewAllModels.Childs;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class ListSub_ProductsAdapter  extends RecyclerView.Adapter<ListSub_ProductsAdapter.ViewHolder> {
    public ArrayList<Childs> productsArrayList;
    Context context;
    /**
     * Called for every tap without a null check; a null listener makes a tap throw
     * NullPointerException.
     */
    onItemClickListener onItemClickListener;


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView productNameTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            productNameTxt = (TextView) itemView.findViewById(R.id.productNameTxt);

        }
    }

    public ListSub_ProductsAdapter(ArrayList<Childs> itemList, Context context, ListSub_ProductsAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = itemList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    public interface onItemClickListener {
        void itemClick(int position, Childs childs);
    }

    @Override
    public ListSub_ProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sub_product_item, parent, false);
        // Return a new holder instance
        return new ListSub_ProductsAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ListSub_ProductsAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        final Childs industryItemData = productsArrayList.get(position);

        // Set item views based on your views and data model
        Utils.checknullandSetValueofString(industryItemData.getName(), holder.productNameTxt);



        // A fresh listener is attached on each bind so a recycled row reports the item it now
        // shows, with the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position, industryItemData);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Size is read from the caller's list on each call, so it reflects additions only once the
        // adapter is notified.
        return productsArrayList.size();
    }
}
