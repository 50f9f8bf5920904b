/*
 * Lists Child_inds subcategories by name and marks one row with an arrow. Before any tap the first
 * row carries the arrow by default. A tap stores the row's position in selectedPosition, asks for
 * all rows to be rebound so the arrow moves, and then reports the position and item to
 * onItemClickListener.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.ViewAllModels.Child_inds;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class ListSubCategoriesAdapter extends RecyclerView.Adapter<ListSubCategoriesAdapter.ViewHolder> {
    public ArrayList<Child_inds> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;
    /**
     * -1 until the first tap; while it stays -1, row 0 is treated as selected.
     */
    int selectedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subCateNameTxt;
        ImageView arrowImage;

        public ViewHolder(View itemView) {
            super(itemView);
            subCateNameTxt = (TextView) itemView.findViewById(R.id.subCateNameTxt);
            arrowImage = (ImageView) itemView.findViewById(R.id.arrowImg);

        }
    }

    public ListSubCategoriesAdapter(ArrayList<Child_inds> itemList, Context context, ListSubCategoriesAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = itemList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    public interface onItemClickListener {
        void itemClick(int position, Child_inds child_inds);
    }

    @Override
    public ListSubCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sub_category_item, parent, false);
        // Return a new holder instance
        return new ListSubCategoriesAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ListSubCategoriesAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        final Child_inds industryItemData = productsArrayList.get(position);

        // Set item views based on your views and data model
        Utils.checknullandSetValueofString(industryItemData.getName(), holder.subCateNameTxt);

        // Worked case: with selectedPosition -1, row 0 gets the arrow and row 3 does not; after
        // tapping row 2, selectedPosition is 2, so only row 2 shows it and row 0 loses its default
        // arrow. An empty list shows no arrow at all.
        if (selectedPosition == position) {
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            if (position == 0 && selectedPosition == -1) {
                holder.arrowImage.setVisibility(View.VISIBLE);
            } else {
                holder.arrowImage.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new selection is recorded before the listener runs, and the full rebind
                // request covers both the old and the new arrow rows.
                selectedPosition = position;
                notifyDataSetChanged();
                onItemClickListener.itemClick(position, industryItemData);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

}
