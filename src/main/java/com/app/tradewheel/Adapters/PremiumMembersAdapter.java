/*
 * Shows Pmembers as premium_members_item rows with the member name, a logo image, and a second
 * image loaded from getPackage_url into flagImg. Each image is loaded through
 * Utils.loadimageNormal with its own SpinKitView, so the two loads are tracked separately. A tap
 * on a row passes its position and member to the listener given to the constructor.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.SubCategoriesModels.Pmembers;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class PremiumMembersAdapter extends RecyclerView.Adapter<PremiumMembersAdapter.ViewHolder> {

    /**
     * Holds Pmembers, not products, despite its name; the list is the caller's own, shared by
     * reference.
     */
    public ArrayList<Pmembers> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    @Override
    public PremiumMembersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_members_item, parent, false);
        return new PremiumMembersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PremiumMembersAdapter.ViewHolder holder, final int position) {
        final Pmembers member = productsArrayList.get(position);

        Utils.checknullandSetValueofString(member.getName(),holder.titleTxt);
        Utils.loadimageNormal(member.getLogo(),holder.logoImg,context,holder.loaderLogo);
        // The package URL feeds flagImg together with loaderFlag, separate from the logo and its
        // loaderLogo, so one image can finish loading while the other is still pending.
        Utils.loadimageNormal(member.getPackage_url(),holder.flagImg,context,holder.loaderFlag);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the position captured at bind time and the bound member.
                onItemClickListener.itemClick(position,member);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTxt;
        ImageView logoImg,flagImg;
        SpinKitView loaderLogo,loaderFlag;

        public ViewHolder(View itemView) {
            super(itemView);

            titleTxt = itemView.findViewById(R.id.memberName);
            logoImg = itemView.findViewById(R.id.imageOfLogo);
            loaderLogo = itemView.findViewById(R.id.loaderLogo);
            flagImg = itemView.findViewById(R.id.flagImg);
            loaderFlag = itemView.findViewById(R.id.loaderFlag);
        }
    }

    /**
     * Stores the caller's list, context and listener without copying.
     */
    public PremiumMembersAdapter(ArrayList<Pmembers> product, Context context, PremiumMembersAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = product;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void itemClick(int position, Pmembers member);
    }
}
