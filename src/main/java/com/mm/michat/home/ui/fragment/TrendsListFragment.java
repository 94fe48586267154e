package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;

/**
 * One list of trends (a sub-menu type of the hall's trends tab).
 */
public class TrendsListFragment extends Fragment {
    public EasyRecyclerView recyclerView;

    public static TrendsListFragment newInstance(String type) {
        TrendsListFragment fragment = new TrendsListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
