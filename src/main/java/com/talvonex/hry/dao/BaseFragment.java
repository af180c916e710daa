/*
 * Gives each fragment a fixed build order inside onCreateView: first an MQuery for the hosting
 * activity, then createView, initView and initData. The inflated view is returned last.
 */
package com.talvonex.hry.dao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvonex.hry.network.MQuery;

/**
 * A Fragment whose view comes from createView, then initView, then initData.
 */
public abstract class BaseFragment extends Fragment {
    protected MQuery mQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MQuery searches the activity's views, which do not yet include this fragment's view, so
        // subclasses look inside their own inflated view.
        mQuery = new MQuery(getActivity());
        View view = createView(inflater, container, savedInstanceState);
        initView();
        initData();
        return view;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
