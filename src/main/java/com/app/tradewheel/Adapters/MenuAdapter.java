/*
 * Backs a navigation drawer menu with a list of option strings, one DuoOptionView per row. getView
 * creates or reuses an option view and binds its text, and setViewSelected changes the selected
 * state of the views created so far.
 */
package com.app.tradewheel.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoOptionView;

public class MenuAdapter extends BaseAdapter {

    private ArrayList<String> mOptions = new ArrayList<>();
    private ArrayList<DuoOptionView> mOptionViews = new ArrayList<>();


    public MenuAdapter(ArrayList<String> mOptions){
        this.mOptions = mOptions;
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Sets the view at position to selected and every other created view to the opposite. With
     * three views, setViewSelected(1, true) selects only view 1, while setViewSelected(1, false)
     * selects views 0 and 2. Index i is the i-th view created by getView.
     */
    public void setViewSelected(int position, boolean selected) {
        for (int i = 0; i < mOptionViews.size(); i++) {
            if (i == position) {
                mOptionViews.get(i).setSelected(selected);
            } else {
                mOptionViews.get(i).setSelected(!selected);
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String option = mOptions.get(position);
        DuoOptionView view = null;
        if (convertView == null) {
            // create a new option view
            view = new DuoOptionView(parent.getContext());
            // Each new view is recorded once so setViewSelected can reach it; a reused
            // convertView is already recorded.
            mOptionViews.add(view);
        } else {
            view = (DuoOptionView) convertView;
        }

        view.bind(option, null, null);

        return view;
    }

}
