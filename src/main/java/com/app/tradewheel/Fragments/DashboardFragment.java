/*
 * Builds a dashboard screen from three lists of fixed in-memory sample entries; no network call is
 * made. onCreateView inflates the layout, keeps the host activity as the context and calls
 * initViews. initViews finds the three RecyclerViews, then setData fills the three lists, then
 * setAdapter binds each list to its own adapter and layout manager. The lists are fields, so each
 * adapter holds the same list instance that setData filled.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Adapters.LastMessagesAdapter;
import com.app.tradewheel.Adapters.UserProfileAdapter;
import com.app.tradewheel.Adapters.WorkAdapter;
import com.app.tradewheel.Models.LastMessagesModel;
import com.app.tradewheel.Models.UserProfileModel;
import com.app.tradewheel.Models.WorkModel;
import com.app.tradewheel.R;

import java.util.ArrayList;

public class DashboardFragment  extends Fragment{

    RecyclerView recyclerViewUserProfile,recyclerViewLastMsgs ,recyclerViewWork;
    View view;
    Dialog progressDialog;
    Context context;
    UserProfileAdapter userProfileAdapter;
    LastMessagesAdapter lastMessagesAdapter;
    WorkAdapter workAdapter;
    /**
     * The lists are created once per fragment instance and outlive view recreation. That is why
     * setData clears them before adding.
     */
    ArrayList<UserProfileModel> userProfileModelArrayList = new ArrayList<>();
    ArrayList<LastMessagesModel> lastMessagesModels  = new ArrayList<>();
    ArrayList<WorkModel> workModelArrayList  = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The host activity is the context handed to all three adapters.
        context = getActivity();
        initViews();
        return view;
    }

    /**
     * The order is required: the views must be found and the lists filled before setAdapter. Each
     * adapter then starts with its four items and needs no change notification.
     */
    private void initViews(){
        recyclerViewUserProfile = view.findViewById(R.id.recyclerViewUserProfile);
        recyclerViewLastMsgs = view.findViewById(R.id.recyclerViewLastMsgs);
        recyclerViewWork = view.findViewById(R.id.recyclerViewWork);

        setData();

        setAdapter();
    }

    /**
     * Clearing first keeps exactly four entries per list each time onCreateView runs again on the
     * same instance. Without it, a second view creation would show eight profile cards.
     */
    private void setData() {
        userProfileModelArrayList.clear();
        userProfileModelArrayList.add(new UserProfileModel("Buyers Connected","5104"));
        userProfileModelArrayList.add(new UserProfileModel("Buyers Connected","4000"));
        userProfileModelArrayList.add(new UserProfileModel("Buyers Connected","521"));
        userProfileModelArrayList.add(new UserProfileModel("Buyers Connected","5204"));


        lastMessagesModels.clear();
        lastMessagesModels.add(new LastMessagesModel("Hi, alex turner","Sam Carter"));
        lastMessagesModels.add(new LastMessagesModel("How are you dear !","Jordan Lee "));
        lastMessagesModels.add(new LastMessagesModel("I'm an android developer","Casey Brooks"));
        lastMessagesModels.add(new LastMessagesModel("Enjoy with the marketplace","Riley Parker"));

        workModelArrayList.clear();
        workModelArrayList.add(new WorkModel("Website Design"));
        workModelArrayList.add(new WorkModel("Website Development"));
        workModelArrayList.add(new WorkModel("Logo Design"));
        workModelArrayList.add(new WorkModel("Mobile App Development"));


    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be attached
     * to two RecyclerViews. The profile and work rows scroll horizontally and the messages scroll
     * vertically. reverseLayout false puts the first item at the start.
     */
    private void setAdapter() {
        //User Top view
        userProfileAdapter = new UserProfileAdapter(userProfileModelArrayList,context);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewUserProfile .setLayoutManager(manager);
        recyclerViewUserProfile.setItemAnimator(new DefaultItemAnimator());
        recyclerViewUserProfile.setAdapter(userProfileAdapter);

        //Last messages list
        lastMessagesAdapter = new LastMessagesAdapter(lastMessagesModels,context);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerViewLastMsgs .setLayoutManager(manager2);
        recyclerViewLastMsgs.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLastMsgs.setAdapter(lastMessagesAdapter);

        //Work list
        workAdapter = new WorkAdapter(workModelArrayList,context);
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewWork .setLayoutManager(manager3);
        recyclerViewWork.setItemAnimator(new DefaultItemAnimator());
        recyclerViewWork.setAdapter(workAdapter);

    }
}
