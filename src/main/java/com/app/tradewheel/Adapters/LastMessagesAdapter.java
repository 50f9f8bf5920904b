/*
 * Displays a read-only list of LastMessagesModel entries, each row showing a name and a message
 * text. onCreateViewHolder inflates lastmessage_item and the ViewHolder finds its two TextViews
 * once; onBindViewHolder then copies the model's name and message into them through
 * Utils.checknullandSetValueofString. Rows have no click handling.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.LastMessagesModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class LastMessagesAdapter  extends RecyclerView.Adapter<LastMessagesAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied.
     */
    public ArrayList<LastMessagesModel> lastMessages;
    Context context;


    /**
     * Caches the two TextViews from lastmessage_item so binding a recycled row does not repeat the
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lastMesgTxt,nameTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTxt = (TextView) itemView.findViewById(R.id.userNameTxt);
            lastMesgTxt = (TextView) itemView.findViewById(R.id.messageTxt);

        }
    }


    public LastMessagesAdapter(ArrayList<LastMessagesModel> itemList, Context context ) {
        this.lastMessages = itemList;
        this.context = context;

    }


    @Override
    public LastMessagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lastmessage_item, parent, false);
        // Return a new holder instance
        return new LastMessagesAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(LastMessagesAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        final LastMessagesModel lastMessage = lastMessages.get(position);

        // Set item views based on your views and data model
        Utils.checknullandSetValueofString(lastMessage.getMessage(), holder.lastMesgTxt);
        // getName goes to the userNameTxt view and getMessage to messageTxt; the layout ids differ
        // from the field names.
        Utils.checknullandSetValueofString(lastMessage.getName(), holder.nameTxt);

    }

    @Override
    public int getItemCount() {
        // Row count is read from the shared list on each call, so items the caller adds appear
        // only after it notifies the adapter.
        return lastMessages.size();
    }
}
