/*
 * Search results screen: it reads the "type" and trimmed "keyword" extras, shows the keyword in
 * the search bar and requests the same category settings as SearchInputActivity. The reply builds
 * one SearchGoodsFragment tab per category, each given the keyword, and preselects the tab whose
 * SkipUIIdentifier equals "type", or whose is_check is "1" when no type was passed. Tapping the
 * search bar goes back to input: it finishes when opened from SearchInputActivity, which sets
 * "is_finish", and otherwise starts a new input screen.
 */
package com.talvonex.hry.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.PddAuthorizePopUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果页
 */

public class SearchShowActivity extends BaseFramActivity implements NetAccess.NetAccessListener, View.OnClickListener {

    private SlidingTabLayout mSltClass;
    private ViewPager mVpClass;
    private List<SearchInputBean> mClassList;
    private String mSearchKeyword;
    /**
     * Stays null when the extra is empty, which makes setViewMessage pick the tab by is_check
     * instead.
     */
    private String type;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_show);
    }

    @Override
    public void initData() {
        // Resets the flag so the "buy_pinduoduo" authorization popup can be shown again on this
        // screen.
        SPUtils.setPrefString(this, "pdd_authorize_pop", "0");
        mSltClass = findViewById(R.id.stl_class);
        mVpClass = findViewById(R.id.vp_class);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        // A blank keyword leaves mSearchKeyword null, and that null is what the search bar and
        // each fragment receive.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword")) && !TextUtils.isEmpty(getIntent().getStringExtra("keyword").trim())) {
            mSearchKeyword = getIntent().getStringExtra("keyword").trim();
        }
        mQuery.id(R.id.tv_search_word).text(mSearchKeyword);
        getViewMessage();
    }

    @Override
    public void initView() {
        mQuery.id(R.id.iv_back).clicked(this);
        mQuery.id(R.id.rl_search).clicked(this);
    }

    private void getViewMessage() {
        HashMap<String, String> params = new HashMap<>();
        mQuery.request().setFlag("msg").setParams2(params).showDialog(true).byPost(Urls.SEARCH_INPUT_CLASS, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject object = JSON.parseObject(result).getJSONObject("data");
                    setViewMessage(object);
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    private void setViewMessage(JSONObject object) {
        mClassList = JSON.parseArray(object.getString("cate"), SearchInputBean.class);
        // Indicator and tab text colours come from the first category only.
        if (mClassList.size() > 0) {
            mSltClass.setIndicatorColor(ColorUtils.colorStr2Color(mClassList.get(0).getCheck_color()));
            mSltClass.setTextSelectColor(ColorUtils.colorStr2Color(mClassList.get(0).getCheck_color()));
            mSltClass.setTextUnselectColor(ColorUtils.colorStr2Color(mClassList.get(0).getColor()));
        }
        mVpClass.setAdapter(new ViewPagerClassAdapter(getSupportFragmentManager(),mClassList));
        mSltClass.setViewPager(mVpClass);
        // The limit equals the category count, so every tab's fragment is kept once created.
        mVpClass.setOffscreenPageLimit(mClassList.size());
        mVpClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (!TextUtils.isEmpty(mClassList.get(position).getSkipUIIdentifier()) && mClassList.get(position).getSkipUIIdentifier().equals("buy_pinduoduo") && SPUtils.getPrefString(SearchShowActivity.this,"pdd_authorize_pop","0").equals("0")) {
                        new PddAuthorizePopUtil(SearchShowActivity.this).GetAuthorizeMessage();
                    }
                    Logger.wtf("显示的条目："+position);
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The loop doesn't break, so the last matching category wins; type is compared with
        // SkipUIIdentifier here, unlike SearchInputActivity, which compares its extra with
        // is_check.
        for (int i = 0; i < mClassList.size(); i++) {
            if (TextUtils.isEmpty(type)) {
                if (mClassList.get(i).getIs_check().equals("1")) {
                    mVpClass.setCurrentItem(i);
                    mSltClass.setCurrentTab(i);
                }
            } else {
                if (type.equals(mClassList.get(i).getSkipUIIdentifier())) {
                    mVpClass.setCurrentItem(i);
                    mSltClass.setCurrentTab(i);
                }
            }
        }
        // onPageSelected fires only on a change of item, so when tab 0 stays selected this check
        // shows the popup instead.
        int position = mVpClass.getCurrentItem();
        if (!TextUtils.isEmpty(mClassList.get(position).getSkipUIIdentifier()) && mClassList.get(position).getSkipUIIdentifier().equals("buy_pinduoduo") && position == 0) {
            new PddAuthorizePopUtil(this).GetAuthorizeMessage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                // SearchInputActivity does not finish after launching this screen, so finishing
                // returns to it with its input intact.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("is_finish"))) {
                    finish();
                } else {
                    startActivity(new Intent(this, SearchInputActivity.class));
                }
                break;
        }
    }

    /**
     * viewPager适配器
     */
    private class ViewPagerClassAdapter extends FragmentPagerAdapter {

        private List<SearchInputBean> mList;

        public ViewPagerClassAdapter(FragmentManager fm, List<SearchInputBean> mList) {
            super(fm);
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists for the position, so
            // each tab's fragment is built once from the category and the current keyword.
            SearchGoodsFragment searchGoodsFragment = new SearchGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cid",mList.get(position).getId());
            bundle.putString("keyword",mSearchKeyword);
            bundle.putString("type", mList.get(position).getSkipUIIdentifier());
            bundle.putString("position",String.valueOf(position));
            searchGoodsFragment.setArguments(bundle);
            return searchGoodsFragment;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getName();
        }
    }
}
