/*
 * Shows each WorkModel as a single heading row from work_item and hands the heading to
 * Utils.checknullandSetValueofString. Rows have no click handling, and their number equals the
 * size of the caller's list.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.WorkModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.ViewHolder> {
    /**
     * The caller's list, read directly on each count and bind.
     */
    public ArrayList<WorkModel> works;
    Context context;

    public WorkAdapter(ArrayList<WorkModel> works, Context context) {
        this.works = works;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final WorkModel work = works.get(position);

        Utils.checknullandSetValueofString(work.getHeading(),holder.headingTxt);

    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    /**
     * Holds the only view each row binds, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView headingTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headingTxt=(TextView) itemView.findViewById(R.id.headingTxt);
        }
    }
}
