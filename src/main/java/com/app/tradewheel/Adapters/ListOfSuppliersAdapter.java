/*
 * Lists supplier Company_profile entries as rows with company name, main products, logo, country
 * flag and a membership marker, and forwards taps to a listener. onBindViewHolder fills text
 * through Utils.checknullandSetValueofString and loads up to three images with Glide, each showing
 * R.mipmap.loading_image until its load completes. The membership marker is chosen from
 * getPackage_url: a text badge, an image, or nothing. Taps pass the bind-time position and the
 * profile to onItemClickListener and change no adapter state.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.SuppliersSearchModels.Company_profile;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class ListOfSuppliersAdapter extends RecyclerView.Adapter<ListOfSuppliersAdapter.ViewHolder> {

    public ArrayList<Company_profile> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView freeMemberTxt,nameOfCompanyTxt,mainProductsTxt;
        SpinKitView loader;
        /**
         * pkgImg and freeMemberTxt are alternatives: binding leaves at most one of them visible.
         */
        ImageView logoImage,flagImg,pkgImg;

        public ViewHolder(View itemView) {
            super(itemView);
            freeMemberTxt = (TextView) itemView.findViewById(R.id.freeMemberTxt);
            loader = (SpinKitView) itemView.findViewById(R.id.loader);
            nameOfCompanyTxt = (TextView) itemView.findViewById(R.id.companyNameTxt);
            mainProductsTxt = (TextView) itemView.findViewById(R.id.mainProductsTxt);
            logoImage = (ImageView) itemView.findViewById(R.id.logoImage);
            flagImg = (ImageView) itemView.findViewById(R.id.flagImg);
            pkgImg = (ImageView) itemView.findViewById(R.id.pkgImg);

        }
    }

    public ListOfSuppliersAdapter(ArrayList<Company_profile> itemList, Context context, ListOfSuppliersAdapter.onItemClickListener onItemClickListener) {
        this.productsArrayList = itemList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    public interface onItemClickListener {
        void itemClick(int position, Company_profile products);
    }

    @Override
    public ListOfSuppliersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.suppliers_search_item, parent, false);
        // Return a new holder instance
        return new ListOfSuppliersAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ListOfSuppliersAdapter.ViewHolder holder, final int position) {
        // Get the data model based on position
        final Company_profile products = productsArrayList.get(position);

        Utils.checknullandSetValueofString(products.getName(), holder.nameOfCompanyTxt);
        Utils.checknullandSetValueofString(products.getMain_products(), holder.mainProductsTxt);

        // Glide clears any earlier request on the same ImageView when into is called, and the
        // placeholder shows until the new logo arrives.
        Glide.with(context)
                .asDrawable()
                .load(products.getLogo())
                .placeholder(R.mipmap.loading_image)
                .into(holder.logoImage);

        Glide.with(context)
                .asDrawable()
                .load(products.getCountry_url())
                .placeholder(R.mipmap.loading_image)
                .into(holder.flagImg);
       // With no package URL, neither freeMemberTxt nor pkgImg is shown.
       if (products.getPackage_url() != null) {
            // The exact string "free" is a marker, not a URL: it shows the free-member text and
            // hides pkgImg. Any other non-null value, such as an image address, is loaded into
            // pkgImg and the text is hidden. The comparison is case-sensitive, so "Free" is
            // treated as a URL.
            if (products.getPackage_url().equals("free")) {
                holder.freeMemberTxt.setVisibility(View.VISIBLE);
                holder.pkgImg.setVisibility(View.GONE);
            }else{
                holder.freeMemberTxt.setVisibility(View.GONE);
                holder.pkgImg.setVisibility(View.VISIBLE);
                // Only this branch starts a package image load, so a row whose value is "free" or
                // null keeps pkgImg hidden rather than showing an old image.
                Glide.with(context)
                        .asDrawable()
                        .load(products.getPackage_url())
                        .placeholder(R.mipmap.loading_image)
                        .into(holder.pkgImg);
            }

        } else {
            holder.freeMemberTxt.setVisibility(View.GONE);
            holder.pkgImg.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound; it is not re-read from the holder at
                // tap time.
                onItemClickListener.itemClick(position, products);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

}
