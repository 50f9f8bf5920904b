/*
 * Inflates the product search layout and keeps the hosting activity as its context; initViews
 * binds nothing, so the screen shows only what the layout defines.
 */
package com.app.tradewheel.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.tradewheel.R;

public class ProductSearchFragment extends Fragment {

    View view;
    Context context;
    Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_search, container, false);
        context = getActivity();
        initViews();
        return view;
    }

    private void initViews() {
    }
}
