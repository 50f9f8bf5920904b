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

    private List<Reports> mMessagess;
    private Context mContext;
    onItemClickListener onItemClickListener;

    public BuyerReportsAdapter(Context mContext, List<Reports> messages, final onItemClickListener onItemClickListener) {
        this.mMessagess = messages;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BuyerReportsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.buyer_report_item, parent, false);

        BuyerReportsAdapter.ViewHolder vh = new ViewHolder(itemView);
        return vh;

    }

    @Override
    public void onBindViewHolder(BuyerReportsAdapter.ViewHolder holder, final int position) {
        final Reports messages = mMessagess.get(position);
        Utils.checknullandSetValueofString(messages.getDated(), holder.monthTxt);
        Utils.checknullandSetValueofString(messages.getBuyers_connected()+" ("+messages.getPercentage()+"%)", holder.buyerConnectedTxt);

        holder.viewTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position, messages);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mMessagess.size();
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
