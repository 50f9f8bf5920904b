/*
 * Shows thumbnails of image files chosen from local paths, each with a remove button that reports
 * its index to a callback. The adapter keeps its own list, starting empty, and addImage replaces
 * its contents with a copy of the caller's paths. Removal happens outside: the callback owner must
 * change its list and call addImage again.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.R;

import java.io.File;
import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and starting empty, so the count is 0 until addImage is called.
     */
    private ArrayList<String> list = new ArrayList<String>();
    onItemClick onItemClick;

    public ImagesAdapter(Context context,  onItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    /**
     * Clears and then copies, so passing 3 paths after 5 leaves 3. Later changes to the caller's
     * list do not show until addImage is called again.
     */
    public void addImage(ArrayList<String> s) {
        list.clear();
        list.addAll(s);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_images_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final int position = i;
        final File file = new File(list.get(i));
        // Decodes the file at the absolute path into a bitmap on every bind, so each rebind reads
        // the file again.
        BitmapDrawable ob = new BitmapDrawable(context.getResources(), file.getAbsolutePath());

        Bitmap bitmap = ob.getBitmap();

        ((Holder) holder).iv.setImageBitmap(bitmap);
        ((Holder) holder).removeSelectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the index; the adapter's list stays unchanged until the owner calls
                // addImage with the new paths.
                onItemClick.onitemclick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
    public ImageView iv,removeSelectedImage;
    CardView parentview;

        public Holder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            parentview=itemView.findViewById(R.id.parentview);
            removeSelectedImage=itemView.findViewById(R.id.removeSelectedImage);
        }
    }

    /**
     * Receives the index of the thumbnail whose remove button was tapped.
     */
    public interface onItemClick{
        void onitemclick(int i);
    }
}
