/*
 * Binds Products into grid_searchproduct_item cards with a country, optional MOQ and price lines,
 * a name, a main image, and a package badge. The badge is either the free-member text or an image
 * that Glide loads from package_url. A tap on a card passes its position and product to the
 * listener given to the constructor. getItemViewType returns the position, so every row position
 * forms its own view type.
 */
package com.app.tradewheel.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Models.ProductsModels.Products;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class ProductsListAdapter extends RecyclerView.Adapter<ProductsListAdapter.ViewHolder> {

    public ArrayList<Products> productsArrayList;
    Context context;
    onItemClickListener onItemClickListener;

    @Override
    public ProductsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_searchproduct_item, parent, false);
        return new ProductsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductsListAdapter.ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);

        // getCountry_name() must be non-null. An empty value clears countryNameTxt; it is not
        // hidden.
        if (!products.getCountry_name().equals(""))
        {
            Utils.checknullandSetValueofString(products.getCountry_name(),holder.countryNameTxt);
        }
        else
        {
            holder.countryNameTxt.setText("");
        }

        // getMoq() must be non-null. An empty value hides the line, and any other value is shown
        // with a prefix: "50" becomes "MOQ : 50". The VISIBLE branch restores the line on a row
        // that was hidden earlier.
        if (!products.getMoq().equals(""))
        {
            holder.minOrderTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString("MOQ : " + products.getMoq(),holder.minOrderTxt);
        }
        else
        {
            holder.minOrderTxt.setVisibility(View.GONE);
        }

        // Same rule for the price: it must be non-null, an empty value hides the line, and any
        // other value is shown as given.
        if (!products.getPrice().equals(""))
        {
            holder.minMaxPriceTxt.setVisibility(View.VISIBLE);
            Utils.checknullandSetValueofString(products.getPrice(),holder.minMaxPriceTxt);
        }
        else
        {
            holder.minMaxPriceTxt.setVisibility(View.GONE);
        }

        Utils.checknullandSetValueofString(products.getName(),holder.nameOfProductTxt);
        Utils.loadimageNormal(products.getImg_url(),holder.productImg,context,holder.loader);

        // getPackage_url() must be non-null. The literal "free" shows the text badge, and any
        // other value is treated as an image URL. Both views are set in each branch, so a card
        // never shows both badges.
        if (products.getPackage_url().equals("free"))
        {
            holder.freeMemberTxt.setVisibility(View.VISIBLE);
            holder.pkgImg.setVisibility(View.GONE);
        }
        else
        {
            holder.freeMemberTxt.setVisibility(View.GONE);
            holder.pkgImg.setVisibility(View.VISIBLE);
            // Glide loads into pkgImg directly, showing loading_image until the load completes; no
            // SpinKitView is involved, unlike the main image.
            Glide.with(context).asDrawable().load(products.getPackage_url()).placeholder(R.mipmap.loading_image)
                    .into(holder.pkgImg);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClick(position,products);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameOfProductTxt,minMaxPriceTxt,minOrderTxt,countryNameTxt,freeMemberTxt;
        ImageView productImg,pkgImg;
        SpinKitView loader;

        public ViewHolder(View itemView) {
            super(itemView);

            freeMemberTxt = itemView.findViewById(R.id.freeMemberTxt);
            minMaxPriceTxt = itemView.findViewById(R.id.minMaxPriceTxt);
            minOrderTxt = itemView.findViewById(R.id.minOrderTxt);
            nameOfProductTxt = itemView.findViewById(R.id.productNameTxt);
            productImg = itemView.findViewById(R.id.productImage);
            pkgImg = itemView.findViewById(R.id.pkgImg);
            loader = itemView.findViewById(R.id.loader);
            countryNameTxt = itemView.findViewById(R.id.countryNameTxt);
        }
    }

    public ProductsListAdapter(ArrayList<Products> product, Context context, onItemClickListener onItemClickListener) {
        this.productsArrayList = product;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returning the position as the type means RecyclerView reuses a ViewHolder only for the same
     * position. A view made for position 3 is only rebound for position 3, and each position keeps
     * its own recycled pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface onItemClickListener {
        /**
         * Receives the position captured at bind time and the bound Products.
         */
        void itemClick(int position, Products Products);
    }
}
