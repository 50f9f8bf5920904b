/*
 * Lists the user's own Products in my_product_item rows with a name, a status string and a
 * thumbnail. Taps on the row as a whole do nothing; only deleteTxt and editProductTxt respond.
 * Both go through the single itemClick callback and are told apart by the int code passed as its
 * third argument: 1 for delete, 2 for edit.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.MyProductsListModels.Products;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class MyProductsListAdapter extends RecyclerView.Adapter<MyProductsListAdapter.ViewHolder> {

    /**
     * Shared with the caller by reference. After a delete is handled, the caller must change this
     * list and notify the adapter for the rows to update.
     */
    public ArrayList<Products> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    @Override
    public MyProductsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_product_item, parent, false);
        return new MyProductsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyProductsListAdapter.ViewHolder holder, final int position) {
        final Products product = productsArrayList.get(position);

        Utils.checknullandSetValueofString(product.getName(),holder.productName);
        // The status is displayed as the raw string from the model, with no mapping.
        Utils.checknullandSetValueofString(product.getStatus(),holder.productStatus);
        Utils.loadimageNormal(product.getThumbnail_img(),holder.imageOfProduct,context,holder.loaderProduct);

        holder.deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 tells the listener that the delete control was tapped for this position.
                onItemClickListener.itemClick(position,product,1);
            }
        });

        holder.editProductTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 tells the listener that the edit control was tapped, so one callback can
                // handle both actions.
                onItemClickListener.itemClick(position,product,2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView productName,productStatus,deleteTxt,editProductTxt;
        ImageView imageOfProduct;
        SpinKitView loaderProduct;

        public ViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.productNameTxt);
            productStatus = itemView.findViewById(R.id.productStatus);
            imageOfProduct = itemView.findViewById(R.id.productImage);
            loaderProduct = itemView.findViewById(R.id.loaderProduct);
            deleteTxt = itemView.findViewById(R.id.deleteTxt);
            editProductTxt = itemView.findViewById(R.id.editProductTxt);
        }
    }

    public MyProductsListAdapter(ArrayList<Products> product, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = product;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        /**
         * resp carries the action code set in onBindViewHolder: 1 from deleteTxt or 2 from
         * editProductTxt.
         */
        void itemClick(int position, Products Products, int resp);
    }
}
