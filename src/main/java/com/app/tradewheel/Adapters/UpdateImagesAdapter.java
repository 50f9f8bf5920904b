/*
 * Shows a product's secondary images as editable tiles from update_image_item, each with a delete
 * button and an update button. Both buttons report to the same caller listener and are told apart
 * by a state code: 1 for delete and 2 for update. The code is sent with the bound position and the
 * Secondary_images. The image is loaded through Utils.loadimageNormal, together with the tile's
 * spinner.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.MyProductDetailsModels.Secondary_images;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class UpdateImagesAdapter extends RecyclerView.Adapter<UpdateImagesAdapter.ViewHolder> {

    public ArrayList<Secondary_images> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    public interface onItemClickListener{
        /**
         * state is 1 when deleteBtn was tapped and 2 when updateBtn was tapped; this adapter sends
         * no other values.
         */
        void itemClick(int pos,Secondary_images secondary_image,int state);
    }

    public UpdateImagesAdapter(ArrayList<Secondary_images> productsArrayList, Context context,onItemClickListener listener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Secondary_images secondary_image=productsArrayList.get(position);

        // Only the two button layouts get listeners, so a tap elsewhere on the tile does nothing.
        Utils.loadimageNormal(secondary_image.getImage(),holder.imageOfProduct,context,holder.loaderProduct);
        holder.deleteLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The position passed is the one captured at this bind.
                    onItemClickListener.itemClick(position,secondary_image,1);
            }
        });
        holder.editLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position,secondary_image,2);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One tile per secondary image, so an empty list shows no tiles.
        return productsArrayList.size();
    }

    /**
     * Keeps the image, spinner and the two button layouts, found once when the tile is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageOfProduct;
        SpinKitView loaderProduct;
        LinearLayout deleteLay,editLay;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageOfProduct=(ImageView) itemView.findViewById(R.id.imageView);
            loaderProduct=(SpinKitView) itemView.findViewById(R.id.loaderImg);
            deleteLay=(LinearLayout) itemView.findViewById(R.id.deleteBtn);
            editLay=(LinearLayout) itemView.findViewById(R.id.updateBtn);
        }
    }
}
