package com.talvonex.hry.dao;

import android.app.Activity;
import android.os.Bundle;

/**
 * An Activity that builds itself in three steps: createActivity, initView, initData.
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivity(savedInstanceState);
        initView();
        initData();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
