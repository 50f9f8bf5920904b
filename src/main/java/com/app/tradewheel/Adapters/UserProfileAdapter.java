/*
 * Lists UserProfileModel entries as heading and count pairs in rows of userprofile_item, with no
 * click handling. Each bind passes the entry's heading and its count to
 * Utils.checknullandSetValueofString for the two text views. The caller's list is used as given,
 * and its size sets the number of rows.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.UserProfileModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;

import java.util.ArrayList;

public class UserProfileAdapter extends RecyclerView.Adapter<UserProfileAdapter.ViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so its size at each layout pass sets the
     * row count.
     */
    public ArrayList<UserProfileModel> userProfiles;
    Context context;

    public UserProfileAdapter(ArrayList<UserProfileModel> userProfiles, Context context) {
        this.userProfiles = userProfiles;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userprofile_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final UserProfileModel userProfile = userProfiles.get(position);

        Utils.checknullandSetValueofString(userProfile.getHeading(),holder.headingTxt);
        // The count is shown as the model supplies it; the adapter does no formatting of its own.
        Utils.checknullandSetValueofString(userProfile.getCount(),holder.countTxt);

    }

    @Override
    public int getItemCount() {
        return userProfiles.size();
    }

    /**
     * Holds the heading and count text views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView headingTxt,countTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headingTxt=(TextView) itemView.findViewById(R.id.headingTxt);
            countTxt=(TextView) itemView.findViewById(R.id.countTxt);

        }
    }
}
