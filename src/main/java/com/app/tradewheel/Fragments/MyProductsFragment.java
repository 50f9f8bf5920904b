/*
 * Shows the signed-in member's own products in a paged, searchable list, with a delete and an edit
 * action on each row. getData sends a GET for one page, filtered by the stored keyword when it is
 * not empty. onResponseReceive replaces the list for page 1 and appends for later pages, then
 * notifies the shared adapter and updates the "no data" label. A delete goes through a bottom
 * confirmation dialog and a POST, and its reply removes the row index recorded when delete was
 * tapped. All requests share one progress dialog, which is shown before each call and dismissed in
 * both callbacks.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Activities.AddProductActivity;
import com.app.tradewheel.Adapters.MyProductsListAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.Models.MyProductsListModels.Products;
import com.app.tradewheel.Models.MyProductsListModels.RootMyProductsList;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class MyProductsFragment extends Fragment implements INetworkListener {

    View view;
    Context context;
    EditText searchEdt;
    RecyclerView recyclerView;
    ArrayList<Products> productArrayList = new ArrayList<>();
    MyProductsListAdapter myProductsListAdapter;
    Dialog progressDialog;
    /**
     * Tag sent with every list request and matched with equals in both callbacks to tell list
     * replies apart from delete replies.
     */
    private static final Object PRODUCTS_LIST = "productsList";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private static final Object DELETE_PRODUCT_ITEM = "deleteProduct";

    String sha1;
    /**
     * Adapter position of the row whose delete button was tapped last; the delete reply removes
     * this index from productArrayList.
     */
    int posi;
    TextView noData;

    /**
     * Set only from a page-1 reply. Scroll paging asks for the next page only while currentPage is
     * below it, so with 3 pages, reaching the bottom loads page 2, then page 3, then nothing more.
     */
    int totalPages = 0;
    int currentPage = 1;

    /**
     * An empty string means no filter; the value is kept between searches, so refresh, resume and
     * paging all reuse it.
     */
    String keyword = "";   //search keyword
    ImageView searchButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_products, container, false);
        context = getActivity();
        // One dialog is created here and reused by every request and reply in this fragment.
        progressDialog = Utils.progressDialog(context);
        // Read once and sent as key_auth on both the list and the delete requests.
        sha1 = SharedPreferenceManager.getInstance(context).getSha1();
        initViews();
        return view;
    }

    private void initViews() {
        recyclerView = view.findViewById(R.id.recyclerView);
        searchEdt = view.findViewById(R.id.searchEdt);
        noData = view.findViewById(R.id.noData);
        searchButton = view.findViewById(R.id.searchButton);
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh_items);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Empties the rows at once, so the list stays blank until the page-1 reply
                        // refills it.
                        productArrayList.clear();
                        myProductsListAdapter.notifyDataSetChanged();
                        getData(1,keyword);
                        // The spinner is hidden after a fixed one second, whether or not the reply
                        // has arrived by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // stop the refresh indicator
                                if (mSwipeRefreshLayout.isRefreshing())
                                    mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    }
                }
        );

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field clears an earlier keyword and shows the whole list again; with
                // no earlier keyword it only shows a toast.
                if (searchEdt.getText().length() != 0 || keyword.length() != 0) {
                    // The field text is stored untrimmed, and later page requests reuse it.
                    keyword = searchEdt.getText().toString();
                    getData(1, keyword);
                } else {
                    Toast.makeText(context, "Please enter a keyword", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // onResume also requests page 1; because a page-1 reply replaces the list instead of
        // appending, the rows are not doubled.
        getData(1,keyword);
        // The adapter wraps the same productArrayList that the reply handler fills, so changing
        // the list and calling notifyDataSetChanged is enough to redraw.
        setData();
    }

    //Reloads the list whenever the fragment becomes visible again
    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current keyword each time the fragment resumes, for example on
        // return from the edit screen, so changed products show.
        getData(1,keyword);
    }

    private void setData() {
        // getVal 1 starts the delete confirmation; any other value opens the edit screen for that
        // product.
        myProductsListAdapter = new MyProductsListAdapter(productArrayList, context, new MyProductsListAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Products products, int getVal) {
                if (getVal == 1) {
                    posi = position;
                    confirmFunc(products.getId());
                } else {
                    Intent i = new Intent(context, AddProductActivity.class);
                    // The edit screen gets type "edit" and the product id as proId.
                    i.putExtra("type", "edit");
                    i.putExtra("proId", products.getId());
                    startActivity(i);
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myProductsListAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Logs the vertical scroll distance of every scroll event.
                Log.e("DY", "" + dy);

                // canScrollVertically(1) is false once the bottom is reached. It loads the next
                // page only while currentPage is below totalPages. With totalPages still 0, no
                // request is sent.
                if (!recyclerView.canScrollVertically(1)) {
                    if (currentPage < totalPages) {
                        // getData sets currentPage again to this same value, so the two stay in
                        // step.
                        currentPage = currentPage + 1;
                        getData(currentPage,keyword);
                    }
                }
            }
        });
    }

    /**
     * Reuses the logout popup layout with delete texts. Cancel and a tap on hideAbleView both
     * dismiss the dialog without sending anything.
     */
    private void confirmFunc(int id) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.logout_popup);
        final TextView headingTxt = dialog.findViewById(R.id.headingTxt);
        final TextView subTitleTxt = dialog.findViewById(R.id.subTitleTxt);

        subTitleTxt.setText("Are you sure, You want to delete");
        headingTxt.setText("Product Delete");

        Button cancelBtn = dialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button confirmBtn = dialog.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row stays in the list until the delete reply arrives; only then is it
                // removed at posi.
                deleteProductFunc(id);
                dialog.dismiss();
            }
        });
        LinearLayout hideAbleView = dialog.findViewById(R.id.hideAbleView);
        hideAbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the confirmation dialog to the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Posts a form with type delete_product, the product id and the auth fields. The reply comes
     * back tagged DELETE_PRODUCT_ITEM, with no page extra.
     */
    private void deleteProductFunc(int productId) {
        try {
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            HashMap<String, String> mParams = new HashMap<String, String>();
            mParams.put("type", "delete_product");
            mParams.put("product_id", String.valueOf(productId));
            mParams.put("key_auth", sha1);
            mParams.put("u_iden", SharedPreferenceManager.getInstance(context).getUnique_id());
            // The token comes from the user stored in the local database.
            mParams.put("token", LocalDB.getInstance(context).getUser().getToken());
            mParams.put("page_source", "app");
            restNetworkRequestHandler.postRequestApi("https://www.b2b-market.example/api/member/product/update-info", mParams, mHeaders, DELETE_PRODUCT_ITEM, null, BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page is passed as the request's extra, so the reply handler knows which page it answers.
     * A non-empty keyword is URL-encoded as UTF-8, so "red shoes" is sent as red+shoes.
     */
    private void getData(int page, String keyword) {
        try {
            // keep the page counter in step with the requested page, so paging goes on from it
            currentPage = page;
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context, this);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            HashMap<String, String> mParameters = new HashMap<String, String>();
            // An empty keyword leaves the keyword parameter out of the query entirely.
            if (keyword.equals("")) {
                restNetworkRequestHandler.getRequestApi("https://www.b2b-market.example/api/member/products/list?" + "token=" + LocalDB.getInstance(context).getUser().getToken() + "&page=" + page + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id(), mParameters, PRODUCTS_LIST, page, RootMyProductsList.class);
            } else {
                restNetworkRequestHandler.getRequestApi("https://www.b2b-market.example/api/member/products/list?" + "token=" + LocalDB.getInstance(context).getUser().getToken() + "&page=" + page + "&key_auth=" + sha1 + "&u_iden=" + SharedPreferenceManager.getInstance(context).getUnique_id() + "&keyword=" + URLEncoder.encode(keyword, "UTF-8"), mParameters, PRODUCTS_LIST, page, RootMyProductsList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceive(BaseModel baseModel, Object tag, Object page) {
        try {
            Utils.dismissDialog(progressDialog);
            if (tag.equals(PRODUCTS_LIST)) {
                RootMyProductsList myProductsListModel = (RootMyProductsList) baseModel;
                if (myProductsListModel != null) {
                    if (myProductsListModel.getData().getProducts() != null) {
                        // Page 1 replaces the list and records total_pages. Later pages append to
                        // it. The page is the one this reply answers (sent as the request's extra).
                        if (page.equals(1)) {
                            totalPages = myProductsListModel.getData().getTotal_pages();
                            productArrayList.clear();
                            productArrayList.addAll(myProductsListModel.getData().getProducts());
                            myProductsListAdapter.notifyDataSetChanged();
                        } else {
                            productArrayList.addAll(myProductsListModel.getData().getProducts());
                            myProductsListAdapter.notifyDataSetChanged();
                        }
                    }
                    // A total of 0 pages empties the list even if products came back, so a search
                    // with no matches clears the earlier rows.
                    if(myProductsListModel.getData().getTotal_pages() == 0) {
                        productArrayList.clear();
                        myProductsListAdapter.notifyDataSetChanged();
                    }
                }
                // The "no data" label is updated after every list response and delete.
                checkProductsEmptyOrNot();
            } else if (tag.equals(DELETE_PRODUCT_ITEM)) {
                // Shows the server's message, then removes the row recorded in posi and refreshes
                // the empty label.
                Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                productArrayList.remove(posi);
                myProductsListAdapter.notifyDataSetChanged();
                checkProductsEmptyOrNot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label is shown only when the list holds no rows, and is hidden otherwise.
     */
    private void checkProductsEmptyOrNot() {
        if (productArrayList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(BaseModel baseModel, Object tag, Object response) {
        try {
            Utils.dismissDialog(progressDialog);
            // On a failed list request the current rows are left unchanged; only the server's
            // error text is shown.
            if (tag.equals(PRODUCTS_LIST)) {
                Utils.showToastMessage(baseModel.getError(), context);
            } else if (tag.equals(DELETE_PRODUCT_ITEM)) {
                Toast.makeText(context, baseModel.getError(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }
}
