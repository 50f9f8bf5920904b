/*
 * Shows a list of Industry_filters as rows with a name and a highlight border, letting one row at
 * a time be marked as chosen. onBindViewHolder fills each row from the list and picks its
 * background from selectedPosition. A click stores the row's position there, asks for every row to
 * be rebound so the old highlight is cleared, and then passes the position and item to the
 * onItemClickListener given at construction. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.SearchProductsModels.Industry_filters;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.ViewHolder> {
    public ArrayList<Industry_filters> productsArrayList;
    Context context;
    IndustryAdapter.onItemClickListener onItemClickListener;
    /**
     * Position of the highlighted row; -1 means no row has been clicked yet, so every row starts
     * with the white_border background.
     */
    int selectedPosition=-1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView industryNameTxt;
        LinearLayout parentLay;

        public ViewHolder(View itemView) {
            super(itemView);
            industryNameTxt = (TextView) itemView.findViewById(R.id.industryNameTxt);
            parentLay = (LinearLayout) itemView.findViewById(R.id.parentLay);

        }
    }

    public IndustryAdapter(ArrayList<Industry_filters> itemList, Context context, IndustryAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = itemList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    public interface onItemClickListener {
        void itemClick(int position, Industry_filters industry_filters);
    }

    @Override
    public IndustryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.industry_item, parent, false);
        // Return a new holder instance
        return new IndustryAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(IndustryAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        final Industry_filters industryItemData = productsArrayList.get(position);

        // Set item views based on your views and data model
        Utils.checknullandSetValueofString(industryItemData.getName(), holder.industryNameTxt);
        // Both branches set a background because holders are recycled, and a row bound here may
        // last have shown the highlighted state.
        if (selectedPosition == position) {
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.theme_square));
        } else {
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_border));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound. The new selection is
                // recorded and the full rebind requested before the callback, so the previously
                // highlighted row is redrawn too.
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
