/*
 * Shows Child_inds entries as selectable rows that display each entry's name, and highlights the
 * row tapped last. A tap stores the row index in selectedPosition, rebinds every row so the
 * highlight moves, and then passes the index and item to the listener given at construction. The
 * constructor stores the caller's list directly, so a caller that changes that list must notify
 * the adapter itself.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.ProductsModels.Child_inds;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class ChildIndustriesAdapter  extends RecyclerView.Adapter<ChildIndustriesAdapter.ViewHolder>{

    /**
     * Receives the tapped row's adapter position and the Child_inds item bound to that row.
     */
    public interface onItemClickListener{
        void itemClick(int position,Child_inds list);
    }
    public ArrayList<Child_inds> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;
    /**
     * Holds the index of the highlighted row; -1 matches no position because positions start at 0,
     * so nothing is highlighted until the first tap.
     */
    int selectedPosition = -1;
    @Override
    public ChildIndustriesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.industry_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Child_inds child_inds = productsArrayList.get(position);

        Utils.checknullandSetValueofString(child_inds.getName(),holder.industryNameTxt);

        // Both branches set a background, so a recycled holder that showed the highlight loses it
        // when bound to another row. For example, with selectedPosition 2 only row 2 gets
        // theme_square and rows 0, 1 and 3 get white_border.
        if (selectedPosition == position){
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.theme_square));
        }else {
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_border));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=position;
                // Rebinding all rows clears the old highlight without keeping track of which row
                // had it.
                notifyDataSetChanged();
                // The listener runs after the selection update, so any code it triggers sees the
                // new selectedPosition.
                onItemClickListener.itemClick(position,child_inds);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public ChildIndustriesAdapter(ArrayList<Child_inds> productsArrayList, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView industryNameTxt;
        LinearLayout parentLay;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            industryNameTxt = itemView.findViewById(R.id.industryNameTxt);
            parentLay = itemView.findViewById(R.id.parentLay);

        }
    }
}
