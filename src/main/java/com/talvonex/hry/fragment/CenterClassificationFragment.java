/*
 * Shows a paged grid of entries for one category id passed in the fragment arguments. initData
 * reads that id and posts it to Urls.MAIN_QUICK_TYPE4_ITEM with the flag "msg". onAccessComplete
 * parses the data array of the response into HomeData items and hands them to initViewPager. That
 * method splits the items into pages of numColumns * 3 entries, with one GridView per page backed
 * by a HomeGridAdapter that shows only its slice of the shared list. The pages are bound to a
 * ViewPager linked to the SlidingTabLayout, and tapping a cell passes that item's fields to
 * JumpMethod.jump.
 */
package com.talvonex.hry.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterClassificationFragment extends BaseFragment implements NetAccess.NetAccessListener {

    private List<HomeData> homeDataList = new ArrayList<>();
    private View mView;
    private SlidingTabLayout mStlDot;
    private String mId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_center_classification, null);
        return mView;
    }

    @Override
    public void initData() {
        // All lookups go through mView, so createView must have run first. The fragment needs
        // arguments containing "id", and that value is the only request parameter.
        mStlDot = mView.findViewById(R.id.stl_dot);
        Bundle arguments = getArguments();
        mId = arguments.getString("id");
        getViewMessage(mId);
    }

    @Override
    public void initView() {

    }

    private void getViewMessage(String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", pid);
        // onAccessComplete checks the "msg" flag to recognise this response. mQuery comes from the
        // base class, and the result is delivered back to this fragment as the listener.
        mQuery.request().setFlag("msg").setParams2(params).byPost(Urls.MAIN_QUICK_TYPE4_ITEM, this);
    }

    int curIndex = 0;

    private void initViewPager(final List<HomeData> list, boolean recommend, int numColumns) {
        final FrameLayout fl_fast_track = mView.findViewById(R.id.fl_fast_track);
        final RelativeLayout rl_quick = mView.findViewById(R.id.rl_quick);
        final ImageView iv_fast_bg = mView.findViewById(R.id.iv_fast_bg);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_quick.getLayoutParams();
        rl_quick.setLayoutParams(layoutParams);
        final ViewPager viewPager = mView.findViewById(R.id.viewpager);
        final LinearLayout ll_dot = mView.findViewById(R.id.ll_dot);
        /** 获取LayoutInflater实例 */
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Example: 23 items with numColumns 5 give pages of 15, so p = ceil(23 / 15.0) = 2.
        // Multiplying by 1.0 keeps the division from truncating to 1.
        double total = list.size() * 1.0;
        /** 计算有几页 */
        int p = (int) Math.ceil(total / (numColumns * 3));

        /** 创建ViewPager适配器的view数据源 */
        List<View> mViews = new ArrayList<>();

        for (int i = 0; i < p; i++) {
            /** 创建页视图 */
            final GridView gv = (GridView) mInflater.inflate(R.layout.header_home_grid, viewPager, false);
            gv.setNumColumns(numColumns);
            // Every page gets its own adapter over the whole list, and the page index i plus the
            // page size tell it which slice to show.
            HomeGridAdapter adapter = new HomeGridAdapter(list, getActivity(), i, numColumns * 3);
            // onAccessComplete passes false here, so every page it builds is put into
            // classification mode.
            if (!recommend) {
                adapter.setClassificationType(true);
            }
            gv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mViews.add(gv);
        }

        /** 创建ViewPager适配器 */
        HomeViewPagerAdapter mPagerAdapter = new HomeViewPagerAdapter(mViews);
        /** 绑定ViewPager适配器 */
        viewPager.setAdapter(mPagerAdapter);

        // The pager adapter must already be set, because the tab layout reads its pages and titles
        // when it is linked.
        mStlDot.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(mStlDot);
        /** 不足一页无需创建小圆点 */
        if (p > 1) {
            mStlDot.setVisibility(View.VISIBLE);
        } else {
            mStlDot.setVisibility(View.GONE);
        }


    }

    private void setOvalLayout(int p, final LinearLayout ll_dot, final ViewPager viewPager, LayoutInflater mInflater) {
        // The tag holds the last selected page index, starting at 0, so the listener can restyle
        // that dot before marking the new one.
        viewPager.setTag(0);
        ll_dot.removeAllViews();
        /** 根据页数添加小圆点 */
        for (int i = 0; i < p; i++) {
            ll_dot.addView(mInflater.inflate(R.layout.layout_dot, null));
        }
        // With a single page the dots are hidden, but the first dot is still styled below. That
        // call also needs p to be at least 1, or getChildAt(0) has no child to return.
        if (p == 1) {
            ll_dot.setVisibility(View.GONE);
        }
        /** 初始化页面标志 */
        ll_dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.page_indicator_unfocused);
        /** 设置ViewPager的滑动监听 */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                /** 取消圆点选中 */
                ll_dot.getChildAt((Integer)viewPager.getTag()).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.page_indicator_focused);
                /** 圆点选中 */
                ll_dot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.page_indicator_unfocused);
                /** 更新标志 */
                viewPager.setTag(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        /** 接收网络请求数据 */
        try {
            // Parsing runs only when NetResult.isSuccess accepts the result. Any exception while
            // parsing, such as a missing data array, is caught and logged so the fragment keeps
            // running.
            if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
                if (flag.equals("msg")) {
                    /** 首页金刚区数据解析 */
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONArray keyList = jsonObject.getJSONArray("data");
                    String s = keyList.toJSONString();
                    // The array is serialised and parsed again to get typed HomeData objects. The
                    // field is replaced each time, not appended to.
                    homeDataList = JSONObject.parseArray(s, HomeData.class);
                    // Five columns of three rows gives 15 entries per page.
                    initViewPager(homeDataList, false, 5);
                }
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
    }

    /*
    * 二级首页adapter
    * */
    class HomeViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public HomeViewPagerAdapter(List<View> viewList) {
            // The list is kept by reference, and each page view is built once and reused whenever
            // the pager adds it again.
            mViewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object obj) {

            // This only detaches the view. It stays in mViewList, so instantiateItem can add the
            // same instance again later.
            parent.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            // The page view itself serves as the key object, which is why isViewFromObject can
            // compare by identity.
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Every page reports the same title, so any tab text taken from these titles is the
            // same on all pages.
            return "1";
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    class HomeGridAdapter extends BaseAdapter {

        List<HomeData> list;
        /**
         * Index of the page this adapter serves. Combined with pageSize, it offsets every local
         * position into the shared list.
         */
        private int curIndex;
        private int pageSize;
        Activity activity;

        MQuery mq;
        ViewHolder holder;
        List<Integer> typeList = new ArrayList<>();
        private boolean isClassificationType = false;

        public void setClassificationType(boolean classificationType) {
            isClassificationType = classificationType;
        }

        public HomeGridAdapter(List<HomeData> list, Activity activity, int curIndex, int pageSize) {
            super();
            this.list = list;
            this.activity = activity;
            this.curIndex = curIndex;
            this.pageSize = pageSize;
            getViewType();
        }

        @Override
        public int getCount() {
            // Full pages return pageSize and the last page returns the remainder. With 23 items
            // and pageSize 15, page 0 gives 15 and page 1 gives 23 - 15 = 8.
            return list.size() <= (curIndex + 1) * pageSize ?
                    list.size() - curIndex * pageSize : pageSize;
        }

        @Override
        public Object getItem(int position) {
            // Maps the local position to the absolute index. For example, position 3 on page 1
            // with pageSize 15 reads item 18.
            return list.get(position + curIndex * pageSize);
        }

        @Override
        public long getItemId(int position) {
            return position + curIndex * pageSize;
        }

        private void getViewType() {
            // Records indices into the whole list, not the page, of items whose view_type is
            // neither null nor empty.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getView_type() != null) {
                    if (!list.get(i).getView_type().equals("")) {
                        typeList.add(i);
                    }
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new MQuery is built on every call and then used to set this cell's text and
            // colour.
            mq = new MQuery(activity);
            // Views are recycled, and the holder cached in the view's tag avoids repeated
            // findViewById calls. The holder field is overwritten on every call, so it only refers
            // to the cell currently being bound.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_home_grid2, parent, false);
                holder.img = convertView.findViewById(R.id.img);
                holder.text = convertView.findViewById(R.id.home_grid_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final int pos = position + curIndex * pageSize;
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            // An icon_type of small gives a 35dp square icon and big gives 45dp. Any other value
            // leaves the params unchanged, which on a recycled view means the size of the item it
            // showed before.
            if (list.get(pos).getIcon_type().equals("small")) {
                param.width = SizeUtils.dp2px(35);
                param.height = SizeUtils.dp2px(35);
            } else if (list.get(pos).getIcon_type().equals("big")) {
                param.width = SizeUtils.dp2px(45);
                param.height = SizeUtils.dp2px(45);
            }
            holder.img.setLayoutParams(param);
            Glide.with(activity).load(list.get(pos).getImg()).into(holder.img);
            mq.id(holder.text).text(list.get(pos).getName());
            // A colour string that ColorUtils cannot convert only prints a stack trace and leaves
            // the current text colour. An empty value skips the change, so a recycled cell can
            // keep a previous item's colour.
            try {
                if (!TextUtils.isEmpty(list.get(pos).getFont_color())) {
                    mq.id(holder.text).textColor(ColorUtils.colorStr2Color(list.get(pos).getFont_color()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is set on each bind, so a click uses this cell's current pos and not
            // one from an earlier item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String id = list.get(pos).getSkipUIIdentifier();
                    String gotoType = list.get(pos).getView_type();
                    try {

                        // Exceptions thrown while jumping are logged, so one bad item does not
                        // escape the click handler.
                        JumpMethod.jump(activity, gotoType, list.get(pos).getIs_need_login(), id,
                                list.get(pos).getUrl(), list.get(pos).getName(), list.get(pos).getGoodslist_img(),
                                list.get(pos).getGoodslist_str(), list.get(pos).getShop_type(),
                                list.get(pos).getFnuo_id(), list.get(pos).getStart_price(), list.get(pos).getEnd_price(),
                                list.get(pos).getCommission(), list.get(pos).getGoods_sales(), list.get(pos).getKeyword(),
                                list.get(pos).getGoods_type_name(), list.get(pos).getShow_type_str(), null, list.get(pos).getJsonInfo());

                    } catch (Exception e) {
                        Logger.wtf(TryCatchExceptionString.getException(e));
                    }
                }
            });
            return convertView;
        }


        /**
         * Caches the icon and title views of one grid cell in that view's tag.
         */
        class ViewHolder {
            ImageView img;
            TextView text;
        }
    }
}
