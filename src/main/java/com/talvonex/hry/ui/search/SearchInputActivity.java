/*
 * Search entry screen: on start it asks the server for category settings, styles the back button,
 * search button and input background from the reply, and builds one SearchTypeFragment tab per
 * category. Typing non-blank text posts the trimmed text, plus the selected tab's
 * SkipUIIdentifier, to fetch suggestions into a list. Tapping a suggestion or the search button
 * moves the term to the front of a ",#"-joined history preference and opens SearchShowActivity.
 * mSelectItem holds the current tab and is read by suggestion requests, history refresh and the
 * launched intent. Both replies arrive in onAccessComplete, told apart by flag "msg" or
 * "get_keyword".
 */
package com.talvonex.hry.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.enty.NewSearch;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.PddAuthorizePopUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索输入页
 */

public class SearchInputActivity extends BaseFramActivity implements NetAccess.NetAccessListener, View.OnClickListener {

    private EditText mEtSearch;
    private AssociateAdapter mAssociateAdapter;
    private RecyclerView mRvSearchAssociation;
    private SlidingTabLayout mSltClass;
    private ViewPager mVpClass;
    /**
     * Empty until setViewMessage replaces it with the parsed categories, so before the config
     * reply getSearchKeyword and jumpSearch send no category.
     */
    private List<SearchInputBean> mClassList = new ArrayList<>();
    /**
     * Matches mClassList by index, filled in setViewMessage and handed to ViewPagerClassAdapter,
     * which returns these same instances as pages.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Only read by the fallback branch of saveSearchHistory.
     */
    private String mKeyword;//历史搜索
    /**
     * Index of the shown tab, set by onPageSelected and by the initial tab choice in
     * setViewMessage; used as an index into mClassList and mFragmentList.
     */
    private int mSelectItem = 0;//位移，类目选择

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_input);
    }

    @Override
    public void initData() {
        // Resets the flag to "0" on every entry, so selecting a "buy_pinduoduo" tab in
        // onPageSelected can show the authorization popup again.
        SPUtils.setPrefString(this, "pdd_authorize_pop", "0");
        mQuery.id(R.id.iv_back).clicked(this);
        mQuery.id(R.id.tv_search_btn).clicked(this);
        mEtSearch = findViewById(R.id.et_input);
        mSltClass = findViewById(R.id.stl_class);
        mVpClass = findViewById(R.id.vp_class);
        mRvSearchAssociation = findViewById(R.id.rv_search_association);
        mRvSearchAssociation.setLayoutManager(new LinearLayoutManager(mContext));
        mAssociateAdapter = new AssociateAdapter(R.layout.item_one_text, new ArrayList<>());
        mRvSearchAssociation.setAdapter(mAssociateAdapter);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The raw text and the trimmed text are both checked, so whitespace-only input
                // hides the suggestion list instead of querying; every non-blank change sends a
                // new request.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString()) && !TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    getSearchKeyword(mEtSearch.getText().toString().trim());
                } else {
                    mRvSearchAssociation.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The reply, flagged "msg", is handled by setViewMessage, which builds the tabs.
        getViewMessage();
    }

    @Override
    public void initView() {

    }

    private void getViewMessage() {
        Map<String, String> params = new HashMap<>();
        // No parameters are sent; the flag routes the reply in onAccessComplete.
        mQuery.request().setFlag("msg").setParams2(params).showDialog(true).byPost(Urls.SEARCH_INPUT_CLASS, this);
    }

    /**
     * 联想获取
     */
    private void getSearchKeyword(String searchKeyword) {
        Map<String,String> params = new HashMap<>();
        params.put("keyword",searchKeyword);
        // The category is attached only when mClassList has an entry at mSelectItem; before the
        // config reply arrives only the keyword is posted.
        if (mClassList != null && mClassList.size() > 0 && mSelectItem >= 0 && mClassList.size() > mSelectItem) {
            params.put("SkipUIIdentifier",mClassList.get(mSelectItem).getSkipUIIdentifier());
        }
        mQuery.request().setFlag("get_keyword").setParams2(params).byPost(Urls.SEARCH_KEYWORD, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Failed requests are ignored here, and any parse error is caught below and logged,
        // leaving the screen as it was.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject object = JSON.parseObject(result).getJSONObject("data");
                    setViewMessage(object);
                }
                if (flag.equals("get_keyword")) {
                    // The list is reshown only if the input is not empty when the reply arrives.
                    if (mRvSearchAssociation.getVisibility() == View.GONE) {
                        if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                            mRvSearchAssociation.setVisibility(View.VISIBLE);
                        }
                    }
                    JSONArray array = JSON.parseObject(result).getJSONArray("data");
                    // The data array is re-serialised and parsed into NewSearch items, which
                    // replace the adapter's whole list.
                    List<NewSearch> searchList = JSONArray.parseArray(array.toJSONString(), NewSearch.class);
                    mAssociateAdapter.setNewData(searchList);
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    private void setViewMessage(JSONObject object) {
        ImageUtils.setImage(this, object.getString("return_img"), (ImageView) mQuery.id(R.id.iv_back).getView());
        ImageUtils.setViewBg(this, object.getString("btn_img"), mQuery.id(R.id.tv_search_btn).getView());
        ImageUtils.setViewBg(this, object.getString("input_img"), mQuery.id(R.id.rl_bg).getView());
        mQuery.id(R.id.tv_search_btn).text(object.getString("btn_str")).textColor(object.getString("btn_strcolor"));
        mEtSearch.setHint(object.getString("input_info"));
        // Each category gets a fragment whose arguments carry its id, its SkipUIIdentifier as
        // "type" and its index as a string.
        mClassList = JSON.parseArray(object.getString("cate"), SearchInputBean.class);
        for (int i = 0; i < mClassList.size(); i++) {
            SearchTypeFragment searchTypeFragment = new SearchTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cid",mClassList.get(i).getId());
            bundle.putString("type",mClassList.get(i).getSkipUIIdentifier());
            bundle.putString("position",String.valueOf(i));
            searchTypeFragment.setArguments(bundle);
            mFragmentList.add(searchTypeFragment);
        }
        // Indicator and tab text colours all come from the first category only.
        if (mClassList.size() > 0) {
            mSltClass.setIndicatorColor(ColorUtils.colorStr2Color(mClassList.get(0).getCheck_color()));
            mSltClass.setTextSelectColor(ColorUtils.colorStr2Color(mClassList.get(0).getCheck_color()));
            mSltClass.setTextUnselectColor(ColorUtils.colorStr2Color(mClassList.get(0).getColor()));
        }
        mVpClass.setAdapter(new ViewPagerClassAdapter(getSupportFragmentManager(),mClassList,mFragmentList));
        mSltClass.setViewPager(mVpClass);
        // Setting the limit to the category count keeps every tab's fragment alive while switching
        // tabs.
        mVpClass.setOffscreenPageLimit(mClassList.size());
        mVpClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    mSelectItem = position;
                    initSearchHistoryBtn();
                    // The popup is shown only for a tab whose identifier is "buy_pinduoduo" and
                    // while the preference is still "0".
                    if (!TextUtils.isEmpty(mClassList.get(position).getSkipUIIdentifier()) && mClassList.get(position).getSkipUIIdentifier().equals("buy_pinduoduo") && SPUtils.getPrefString(SearchInputActivity.this,"pdd_authorize_pop","0").equals("0")) {
                        new PddAuthorizePopUtil(SearchInputActivity.this).GetAuthorizeMessage();
                    }
                    Logger.wtf("显示的条目："+mSelectItem);
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Without a "type" extra the tab whose is_check is "1" is chosen; otherwise the extra is
        // compared with is_check. The loops don't break, so the last match wins: is_check values
        // "0","1","1" select tab 2.
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            for (int i = 0; i < mClassList.size(); i++) {
                if (mClassList.get(i).getIs_check().equals("1")) {
                    mVpClass.setCurrentItem(i);
                    mSltClass.setCurrentTab(i);
                    mSelectItem = i;
                }
            }
        } else {
            for (int i = 0; i < mClassList.size(); i++) {
                if (mClassList.get(i).getIs_check().equals(getIntent().getStringExtra("type"))) {
                    mVpClass.setCurrentItem(i);
                    mSltClass.setCurrentTab(i);
                    mSelectItem = i;
                }
            }
        }
        // ViewPager fires onPageSelected only when the item changes, so a category left on tab 0
        // gets no callback; this check covers that case.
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
            case R.id.tv_search_btn:
                // Only non-blank input is searched, and the trimmed text is what is both saved and
                // searched.
                if (!TextUtils.isEmpty(mEtSearch.getText()) && !TextUtils.isEmpty(mEtSearch.getText().toString()) && !TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    saveSearchHistory();
                    jumpSearch(mEtSearch.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory() {
        // History is one string with ",#" after each entry; split drops the trailing empty part,
        // so "shoes,#hat," + "#" gives [shoes, hat], while an empty preference gives [""].
        String[] searchHistory = SPUtils.getPrefString(this, "search_history", "").split(",#");
        List<String> historyList = new ArrayList<>(Arrays.asList(searchHistory));
        // The first entry equal to the trimmed input is removed, then the input goes to index 0:
        // history [hat, shoes] plus search "shoes" becomes [shoes, hat].
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    if (mEtSearch.getText().toString().trim().equals(historyList.get(i))) {
                        historyList.remove(i);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                historyList.add(0, mEtSearch.getText().toString().trim());
            }
        }
        // Each call adds at most one entry, so dropping index 10 brings a full list back to 10.
        if (historyList.size() > 10) {
            historyList.remove(10);
        }
        // Entries are joined with ",#" after each one, the same format the split above reads.
        if (historyList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                builder.append(historyList.get(i));
                builder.append(",#");
            }
            SPUtils.setPrefString(this, "search_history", builder.toString());
        } else {
            SPUtils.setPrefString(this, "search_history", mKeyword + ",#");
        }
        // Lets the current tab's fragment redraw its history buttons from the updated preference.
        initSearchHistoryBtn();
    }

    /**
     * 填充搜索历史
     */
    private void initSearchHistoryBtn() {
        try {
            // An index outside mFragmentList throws here and is caught and logged.
            if (mFragmentList.size() > 0 && mFragmentList.get(mSelectItem) instanceof SearchTypeFragment) {
                ((SearchTypeFragment) mFragmentList.get(mSelectItem)).initSearchHistoryBtn();
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
    }

    /**
     * 根据类型跳转不同搜索结果页
     */
    private void jumpSearch(String shopName) {
        // The "is_finish" extra tells SearchShowActivity to finish back to this screen when its
        // search bar is tapped, rather than starting a new input screen.
        try {
            Intent intent = new Intent(this, SearchShowActivity.class);
            if (mClassList.size() > 0) {
                intent.putExtra("type", mClassList.get(mSelectItem).getSkipUIIdentifier());
            }
            intent.putExtra("keyword", shopName);
            intent.putExtra("is_finish", "is_finish");
            startActivity(intent);
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
    }

    /**
     * viewPager适配器
     */
    private class ViewPagerClassAdapter extends FragmentPagerAdapter {

        private List<SearchInputBean> mList;
        private List<Fragment> mFragmentList;

        public ViewPagerClassAdapter(FragmentManager fm, List<SearchInputBean> mList, List<Fragment> mFragmentList) {
            super(fm);
            this.mList = mList;
            this.mFragmentList = mFragmentList;
        }

        /**
         * Returns the prebuilt fragments, while getCount uses mList, so both lists must have the
         * same size.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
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

    /**
     * 搜索联想适配器
     */
    private class AssociateAdapter extends BaseQuickAdapter<NewSearch, BaseViewHolder> {

        AssociateAdapter(int layoutResId, @Nullable List<NewSearch> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NewSearch item) {
            // Both views are made visible on every bind, since the row layout is shared.
            helper.getView(R.id.view_type8).setVisibility(View.VISIBLE);
            TextView tvName = helper.getView(R.id.tv_type8);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getTitle());
            //整行点击
            helper.getView(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText fires the TextWatcher, so a suggestion request also goes out before
                    // the history is saved and the results screen opens.
                    mEtSearch.setText(item.getTitle());
                    mEtSearch.setSelection(item.getTitle().length());
                    saveSearchHistory();
                    jumpSearch(item.getTitle());
                }
            });
        }
    }
}
