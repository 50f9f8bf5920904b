/*
 * Shows at most eight subcategory tiles from sub_category_item, and turns the last tile shown into
 * an "All" tile that uses the more image. getItemCount caps the count and stores the full list
 * length in size. onBindViewHolder reads size to decide which position becomes "All", so binding
 * depends on the count having been read first, which RecyclerView does. Each bind records the
 * choice on its Child_inds through setAllTile. A tap passes that object back through the listener.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.SubCategoriesModels.Child_inds;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class SubCategoriesAdapter extends RecyclerView.Adapter<SubCategoriesAdapter.ViewHolder> {

    public ArrayList<Child_inds> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;
    /**
     * Full list length, saved by getItemCount; it stays 0 until the first count is taken.
     */
    int size=0;

    public interface onItemClickListener{
        void itemClick(int pos,Child_inds child_inds);
    }

    public SubCategoriesAdapter(ArrayList<Child_inds> productsArrayList, Context context,onItemClickListener listener) {
        this.productsArrayList = productsArrayList;
        this.context = context;
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        try {

            final Child_inds child_inds = productsArrayList.get(position);

            // With more than seven children the count is capped at eight, so position 7 is the
            // "All" tile. For 12 children, positions 0 to 6 show children 0 to 6 and position 7
            // shows "All". With exactly eight children, position 7 is also "All".
            if (size > 7) {
                if (position == 7) {
                    Glide.with(context).asDrawable().load(R.mipmap.more).into(holder.categoryImage);
                    // The more icon gets inset padding. Regular tiles set their padding back to
                    // zero, so a recycled holder does not keep this inset.
                    holder.categoryImage.setPadding(26,16,26,16);

                    Utils.checknullandSetValueofString("All", holder.categoryName);
                    child_inds.setAllTile(true);
                } else {

                    holder.categoryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.categoryImage.setPadding(0,0,0,0);
                    Utils.loadimageNormal(child_inds.getImg_url(), holder.categoryImage, context,holder.loader);
                    Utils.checknullandSetValueofString(child_inds.getName(), holder.categoryName);
                    child_inds.setAllTile(false);
                }
            } else {

                // With seven or fewer children every position is bound and the last one becomes
                // "All"; for 5 children, position 4 is the "All" tile.
                if (position == (size-1)) {
                    Glide.with(context).asDrawable().load(R.mipmap.more).into(holder.categoryImage);
                    holder.categoryImage.setPadding(26,16,26,16);
                    Utils.checknullandSetValueofString("All", holder.categoryName);
                    child_inds.setAllTile(true);
                } else {

                    holder.categoryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.categoryImage.setPadding(0,0,0,0);
                    Utils.loadimageNormal(child_inds.getImg_url(), holder.categoryImage, context,holder.loader);
                    Utils.checknullandSetValueofString(child_inds.getName(), holder.categoryName);
                    child_inds.setAllTile(false);
                }
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the same Child_inds whose allTile flag was just set,
                    // so it can tell the "All" tile from a real child.
                    onItemClickListener.itemClick(position, child_inds);
                }
            });

        }catch (Exception e){

            // Any exception while binding is caught here and its text is passed to Utils.e, so the
            // bind does not end with a throw; the row may be left partly updated.
            Utils.e("sub-cate-exc-adapter = ",e.toString());

        }
    }

    @Override
    public int getItemCount() {
        size=productsArrayList.size();
        // More than eight children gives eight rows; eight or fewer gives the list length.
        if (productsArrayList.size() > 8) {
            return 8;
        } else {
            return productsArrayList.size();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        ImageView categoryImage;
        SpinKitView loader;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName =(TextView) itemView.findViewById(R.id.categoryName);
            categoryImage =(ImageView) itemView.findViewById(R.id.categoryImage);
            loader=(SpinKitView) itemView.findViewById(R.id.categoryloader);
        }
    }
}
