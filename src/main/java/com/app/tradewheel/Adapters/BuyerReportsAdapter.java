/*
 * Shows one row per buyer report, with its date label and the number of buyers connected plus
 * their percentage. Only viewTxt is tappable, and it passes the report and its position to the
 * host through onItemClickListener. Rows are inflated with the constructor's context rather than
 * the parent's.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.BuyerReportsModels.Reports;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.List;

public class BuyerReportsAdapter extends RecyclerView.Adapter<BuyerReportsAdapter.ViewHolder> {

    /**
     * This is the host's list, kept by reference. It must be non-null, because getItemCount calls
     * size() on it.
     */
    private List<Reports> mReports;
    private Context mContext;
    onItemClickListener onItemClickListener;

    public BuyerReportsAdapter(Context mContext, List<Reports> reports, final onItemClickListener onItemClickListener) {
        this.mReports = reports;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BuyerReportsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.buyer_report_item, parent, false);

        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(BuyerReportsAdapter.ViewHolder holder, final int position) {
        final Reports report = mReports.get(position);
        Utils.checknullandSetValueofString(report.getDated(), holder.monthTxt);
        // The label is built before the helper sees it; for example, 12 buyers at 40 gives "12
        // (40%)". Java turns a null part into the text "null", so the helper always receives a
        // non-null string here.
        Utils.checknullandSetValueofString(report.getBuyers_connected()+" ("+report.getPercentage()+"%)", holder.buyerConnectedTxt);

        holder.viewTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed on is the one captured when this holder was last bound.
                onItemClickListener.itemClick(position, report);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mReports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView monthTxt;
        public TextView buyerConnectedTxt;
        public TextView viewTxt;


        public ViewHolder(View view) {
            super(view);

            monthTxt = (TextView) view.findViewById(R.id.monthTxt);
            buyerConnectedTxt = (TextView) view.findViewById(R.id.buyerConnectedTxt);
            viewTxt = (TextView) view.findViewById(R.id.viewTxt);

        }
    }

    public interface onItemClickListener {
        void itemClick(int position, Reports reports);

    }
}
