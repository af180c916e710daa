/*
 * Sets up the start screen: a tap on the search bar opens SearchInputActivity, and a ViewPager
 * with sliding tabs shows two fragments. BaseFramActivity calls createActivity, initView and
 * initData in that order, so the layout is set before the search bar is looked up and before the
 * pager is found.
 */
package com.talvonex.hry;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.fragment.CenterClassificationFragment;
import com.talvonex.hry.ui.BeginnerTutorialClassFragment;
import com.talvonex.hry.ui.search.SearchInputActivity;

/**
 * The launcher: a search bar above the classification centre and the beginner tutorials.
 */
public class MainActivity extends BaseFramActivity {
    /**
     * mFragments, mTitles and mIds are parallel arrays where index i gives the fragment, its tab
     * title and its id string, so all three must keep the same length.
     */
    private final Fragment[] mFragments = {new CenterClassificationFragment(), new BeginnerTutorialClassFragment()};
    private final int[] mTitles = {R.string.tab_classification, R.string.tab_tutorial};
    private final int[] mIds = {R.string.classification_id, R.string.tutorial_id};

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Logger setup and the SDK start run only on a fresh start, not when the activity is
        // rebuilt from saved state. Clearing the adapters first keeps exactly one
        // AndroidLogAdapter.
        if (savedInstanceState == null) {
            Logger.clearLogAdapters();
            Logger.addLogAdapter(new AndroidLogAdapter());
            MainActivityInitSdkUtil.initSdk(this);
        }
    }

    @Override
    public void initView() {
        mQuery.id(R.id.rl_search).clicked(v -> startActivity(new Intent(this, SearchInputActivity.class)));
    }

    @Override
    public void initData() {
        for (int i = 0; i < mFragments.length; i++) {
            Bundle bundle = new Bundle();
            // Each fragment gets its id string under the key "id" before the pager can add it.
            bundle.putString("id", getString(mIds[i]));
            mFragments[i].setArguments(bundle);
        }
        ViewPager vpMain = findViewById(R.id.vp_main);
        // The adapter hands out the same fragment instances held in mFragments, one per position,
        // and takes its tab titles from mTitles.
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(mTitles[position]);
            }
        });
        ((SlidingTabLayout) findViewById(R.id.stl_main)).setViewPager(vpMain);
    }
}
