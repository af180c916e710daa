/*
 * Fixes the build order of an activity in onCreate. mContext and mQuery are set first, so
 * createActivity, initView and initData, called in that order, can all use them.
 */
package com.talvonex.hry.dao;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talvonex.hry.network.MQuery;

/**
 * A FragmentActivity that builds itself in three steps: createActivity, initView, initData.
 */
public abstract class BaseFramActivity extends FragmentActivity {
    protected MQuery mQuery;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mQuery = new MQuery(this);
        // MainActivity sets its layout in this step, so its views can only be looked up from
        // initView on.
        createActivity(savedInstanceState);
        initView();
        initData();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
