/*
 * Shows industry categories loaded from the server in a vertical list, and opens a sub-category
 * screen for the tapped entry. onCreateView builds the progress dialog and reads sha1. initViews
 * wires swipe-refresh and search, then setData starts the request and at once binds an adapter to
 * the still-empty industriesArrayList. The reply arrives later through the INetworkListener
 * callbacks, tagged with CATEGORIES. onResponseReceive refills the shared list, rebinds it and
 * toggles the not-available text.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tradewheel.Activities.SearchActivity;
import com.app.tradewheel.Activities.SubCategoriesActivity;
import com.app.tradewheel.Adapters.AllCategoriesListAdapter;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.All_IndustryModels.Parent_inds;
import com.app.tradewheel.Models.All_IndustryModels.RooAll_Industries;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.app.tradewheel.Volley.RestNetworkRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndustriesFragment extends Fragment implements INetworkListener {

    RecyclerView recyclerView;
    View view;
    Dialog progressDialog;
    Context context;
    AllCategoriesListAdapter allCategoriesListAdapter;
    ArrayList<Parent_inds> industriesArrayList  = new ArrayList<>();
    String sha1;
    ImageView searchBtn;
    /**
     * This tag travels with the request and is compared with equals in both callbacks to tell
     * which call answered.
     */
    private static final Object CATEGORIES = "categoriesAll";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    TextView notAvailableTxt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_industries, container, false);
        context = getActivity();
        // One dialog is reused for every load. It is shown before each request and dismissed in
        // both callbacks.
        progressDialog=Utils.progressDialog(context);
        // sha1 is read once per view creation and reused in every refresh URL as key_auth.
        sha1 = SharedPreferenceManager.getInstance(getActivity()).getSha1();
        initViews();
        return view;
    }


    private void initViews(){
        recyclerView = view.findViewById(R.id.recyclerViewIndustry);
        notAvailableTxt = view.findViewById(R.id.notAvailableTxt);
        searchBtn = view.findViewById(R.id.searchButton);
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh_items);
        // Pull-to-refresh sends a new categories request. The spinner is cleared after a fixed
        // 1000 ms whether or not the reply has come, so the progress dialog is what spans the real
        // load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllCategories();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },1000);
            }
        });
        searchBtn.setOnClickListener(v -> {
            startActivity(new Intent(context, SearchActivity.class));
        });
        setData();
    }

    /**
     * getAllCategories only queues an asynchronous request. setDataInrecyclerview runs right
     * after, so an adapter already exists when onResponseReceive calls notifyDataSetChanged.
     */
    private void setData() {
        getAllCategories();
        setDataInrecyclerview();
    }

    /**
     * The query string carries sha1 as key_auth and the unique id as u_iden, so getParams stays
     * empty. The reply is parsed into RooAll_Industries. Any exception while building the request
     * is printed and swallowed.
     */
    private void getAllCategories(){
        try{
            Utils.showDialog(progressDialog);
            RestNetworkRequestHandler restNetworkRequestHandler = new RestNetworkRequestHandler(context,IndustriesFragment.this);
            Map<String, String> headerParam = new HashMap<>();
            Map<String, String> getParams = new HashMap<>();
            String url = "https://www.marketplace.example/api/get_categories_data?&key_auth="+ sha1 +"&u_iden="
                    + SharedPreferenceManager.getInstance(context).getUnique_id();
            restNetworkRequestHandler.getRequestApi(url,getParams,CATEGORIES,null,
                    RooAll_Industries.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter over the same industriesArrayList instance. A tap sends the
     * tapped item's id and name as "ind_id" and "ind_name" extras to SubCategoriesActivity.
     */
    void setDataInrecyclerview(){
        allCategoriesListAdapter = new AllCategoriesListAdapter(industriesArrayList, context, new AllCategoriesListAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, Parent_inds parent_inds) {
                Intent intent = new Intent(context, SubCategoriesActivity.class);
                intent.putExtra("ind_id",parent_inds.getId());
                intent.putExtra("ind_name",parent_inds.getName());
                startActivity(intent);
            }
        });
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView .setLayoutManager(manager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(allCategoriesListAdapter);
    }

    /**
     * Dismisses the dialog for any reply, then handles only the CATEGORIES tag.
     */
    @Override
    public void onResponseReceive(BaseModel result, Object apiName, Object jsonObjectRequest) {
        try{
            Utils.dismissDialog(progressDialog);
            if(apiName.equals(CATEGORIES)){
                // The list is cleared before the null check, so a null result leaves it empty and
                // the not-available text appears. The shown adapter is told at once.
                industriesArrayList.clear();
                allCategoriesListAdapter.notifyDataSetChanged();
                RooAll_Industries rootAllIndustries = (RooAll_Industries) result;
                if(rootAllIndustries!=null){
                    // The list is replaced with the server's parent industries and bound again
                    // through a fresh adapter. For example, 12 parents in the reply give 12 rows
                    // and hide the not-available text.
                    industriesArrayList.addAll(rootAllIndustries.getData().getParent_inds());
                    setDataInrecyclerview();

                    allCategoriesListAdapter.notifyDataSetChanged();
                }
                // This runs for both a null and a non-null result, so the text always matches the
                // list size after a reply.
                checkCategoriesEmptyOrNot();
            }
        }catch (Exception e){
            e.printStackTrace();
            // If parsing or binding throws, the visibility still reflects whatever the list holds
            // at that moment. That may be empty, since the list was already cleared.
            checkCategoriesEmptyOrNot();
        }
    }

    /**
     * The not-available text is visible only at zero items and gone otherwise.
     */
    private void checkCategoriesEmptyOrNot(){
        if(industriesArrayList.size()==0){
            notAvailableTxt.setVisibility(View.VISIBLE);
        }else{
            notAvailableTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the dialog and shows the server's message as a toast. Any exception here,
     * including one from a null result, is ignored, and no toast appears.
     */
    @Override
    public void onError(BaseModel result, Object apiName, Object jsonObjectRequest) {
        try{
            Utils.dismissDialog(progressDialog);
            if(apiName.equals(CATEGORIES)){
                Utils.showToastMessage(result.getMessage(), context);
            }
        }catch (Exception e){

        }
    }
}
