/*
 * Shows the goods found for one search as a vertical list. BaseFragment calls createView, then
 * initView, then initData: the view is inflated first, the list and its adapter are set up on it,
 * and only then the POST to SEARCH_GOODS is sent with cid, keyword and type from the fragment's
 * arguments. The answer comes back through onAccessComplete.
 */
package com.talvonex.hry.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One search category of the results screen: the goods the server finds for the keyword.
 */
public class SearchGoodsFragment extends BaseFragment implements NetAccess.NetAccessListener {
    /**
     * Kept so that initView can find the list inside this fragment's own view, which is not yet
     * attached to the activity when initView runs.
     */
    private View mView;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mGoodsAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_goods, container, false);
        return mView;
    }

    @Override
    public void initView() {
        RecyclerView rvGoods = mView.findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts empty so the screen can show before the server answers; each JSONObject
        // item supplies its name and price strings.
        mGoodsAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_search_goods, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_name, item.getString("name"));
                // The price is shown as sent, with "¥" in front; for example "9.9" becomes "¥9.9".
                helper.setText(R.id.tv_price, "¥" + item.getString("price"));
            }
        };
        rvGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        // All three values come from the arguments Bundle; a missing key puts null into the map.
        params.put("cid", getArguments().getString("cid"));
        params.put("keyword", getArguments().getString("keyword"));
        params.put("type", getArguments().getString("type"));
        mQuery.request().setFlag("goods").setParams2(params).byPost(Urls.SEARCH_GOODS, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // isAdded is checked first, so an answer that arrives after the fragment has left its
        // activity is dropped without a toast.
        if (isAdded() && NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
            // The data field is read as a string and parsed again as an array of JSONObjects.
            // setNewData replaces the whole list rather than appending to it.
            mGoodsAdapter.setNewData(JSON.parseArray(JSON.parseObject(result).getString("data"), JSONObject.class));
        }
    }
}
