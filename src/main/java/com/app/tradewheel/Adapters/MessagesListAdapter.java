/*
 * Shows a list of Messages chats as message_list_item rows, each with the sender name, a preview
 * of the last message, a date, and a coloured block holding the first letter of the name.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it and wires a tap to the
 * onItemClickListener given to the constructor. filterList replaces the backing list and redraws
 * every row, so any position handed to the listener indexes whichever list is current at bind
 * time.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.MessagesListModels.Messages;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessagesListAdapter extends RecyclerView.Adapter<MessagesListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and replaced wholesale by filterList; getItemCount and onBindViewHolder
     * both read whatever list is current.
     */
    private List<Messages> mMessagess;
    onItemClickListener onItemClickListener;

    public MessagesListAdapter(Context context, List<Messages> messagess, onItemClickListener onItemClickListener) {
        this.mMessagess = messagess;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Messages chats = mMessagess.get(position);

        Utils.checknullandSetValueofString(chats.getName(),holder.username);
        Utils.checknullandSetValueofString(chats.getMessage(),holder.last_msg);
        Utils.checknullandSetValueofString(chats.getDated(),holder.dateTxt);

        // A last_read of 0 marks the chat as unread, so its preview is drawn bold in blackColor.
        // Any other value draws it plain in greyColor, so a recycled row does not stay bold.
        if (chats.getLast_read()==0)
        {
            holder.last_msg.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            holder.last_msg.setTypeface(null, Typeface.BOLD);
        }
        else
        {
            holder.last_msg.setTextColor(mContext.getResources().getColor(R.color.greyColor));
            holder.last_msg.setTypeface(null, Typeface.NORMAL);
        }

        // A new Random on every bind means a chat's block can change colour each time its row is
        // rebound, for example after scrolling away and back. Alpha 255 keeps the colour opaque,
        // and each channel is drawn from 0 to 255.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        holder.colorLayout.setBackgroundColor(color);

        // getName() must be non-null and non-empty here, because charAt(0) runs before the helper
        // gets the value; a name "Trade" yields "T".
        Utils.checknullandSetValueofString(String.valueOf(chats.getName().charAt(0)),holder.firstAlphaTxt);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound, together with the Messages
                // object bound to it.
                onItemClickListener.itemClick(position,chats);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessagess.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView username;
        public TextView last_msg;
        public TextView dateTxt;
        RelativeLayout colorLayout;
        public TextView firstAlphaTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            username = (TextView) itemView.findViewById(R.id.userNameTxt);
            last_msg = (TextView) itemView.findViewById(R.id.lastMsgTxt);
            dateTxt = itemView.findViewById(R.id.dateTxt);
            colorLayout = itemView.findViewById(R.id.colorLayout);
            firstAlphaTxt = itemView.findViewById(R.id.firstAlphaTxt);

        }
    }
    /**
     * Interface callback when clicking on items
     */
    public interface onItemClickListener {
        void itemClick(int position, Messages chats);
    }

    /**
     * Keeps a reference to filteredList instead of copying it. notifyDataSetChanged rebinds all
     * visible rows, so later changes the caller makes to that list show up on the next bind.
     */
    public void filterList(ArrayList<Messages> filteredList) {
        mMessagess = filteredList;
        notifyDataSetChanged();
    }

}
