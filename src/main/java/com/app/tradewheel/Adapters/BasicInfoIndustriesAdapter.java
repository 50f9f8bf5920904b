/*
 * Lists industries from the basic-info data as single-choice rows. The tapped row is drawn with
 * theme_square and every other row with white_border. selectedPosition is the only state: a tap
 * stores it, has RecyclerView rebind all rows so the old highlight is redrawn, and then tells the
 * host through onItemClickListener. Because it starts at -1, no row is highlighted until the first
 * tap.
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

import com.app.tradewheel.Models.GetBasicInfoModels.Industries;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class BasicInfoIndustriesAdapter extends RecyclerView.Adapter<BasicInfoIndustriesAdapter.ViewHolder> {


    public ArrayList<Industries> industriesArrayList;
    Context context;
    int selectedPosition = -1;
    onItemClickListener onItemClickListener;


    public BasicInfoIndustriesAdapter(ArrayList<Industries> industriesArrayList, Context context, final onItemClickListener onItemClickListener) {
        this.industriesArrayList = industriesArrayList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // create a new view

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.industry_item, parent, false);

        return new ViewHolder(itemView);
    }

    // binds the data with data items
    @Override
    public void onBindViewHolder(@NonNull BasicInfoIndustriesAdapter.ViewHolder holder, final int position) {
        final Industries industries = industriesArrayList.get(position);
        Utils.checknullandSetValueofString(industries.getName(), holder.industryNameTxt);
        // Both branches set a background because holders are recycled. Without the else, a row
        // reusing the selected row's holder would keep the highlight.
        if (selectedPosition == position) {
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.theme_square));
        } else
            holder.parentLay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_border));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with row 0 selected, tapping row 3 sets selectedPosition to 3. The
                // full rebind then draws row 0 with white_border and row 3 with theme_square.
                selectedPosition = position;
                notifyDataSetChanged();
                // The host is told only after the new selection is stored and the redraw has been
                // requested. It receives the same position and item that were bound to this row.
                onItemClickListener.itemClick(position, industries);
            }
        });
    }

    // get the item Count to display in the recyclerview
    @Override
    public int getItemCount() {

        return industriesArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView industryNameTxt;
        LinearLayout parentLay;


        public ViewHolder(View itemView) {
            super(itemView);
            industryNameTxt = (TextView) itemView.findViewById(R.id.industryNameTxt);
            parentLay = (LinearLayout) itemView.findViewById(R.id.parentLay);

        }
    }

    public interface onItemClickListener {
        void itemClick(int position, Industries industries);

    }
}
