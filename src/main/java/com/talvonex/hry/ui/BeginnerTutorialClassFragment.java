/*
 * Shows a paged list of tutorials for the category whose id arrives in the fragment's arguments
 * under "id". Each request posts the page number "p" and "cid" with a flag, and onAccessComplete
 * uses that flag to replace the list for the first page or append for load-more. Rows open their
 * target through JumpMethod, and a row's share icon copies that row's share fields into the
 * fragment before opening a bottom share pop whose four platform buttons route through onClick to
 * shareMethod. The pop is built once and dismissed on every resume.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.BeginnerTutorial;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.MobShareSDKUtil;
import com.talvonex.hry.utils.PopupWindowUtils2;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新手教程 类
 */
public class BeginnerTutorialClassFragment extends BaseFragment implements View.OnClickListener, NetAccess.NetAccessListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Replaced by a new list on each first-page response; load-more pages are added through the
     * adapter instead.
     */
    private List<BeginnerTutorial> mBeginnerTutorialList = new ArrayList<>();
    private RecyclerView mRvTutorial;
    /**
     * One-based page number sent as "p". It is reset to 1 on refresh and incremented for each
     * load-more, then decremented again if that load fails.
     */
    private int mPage = 1;
    private TutorialAdapter mTutorialAdapter;
    /**
     * Root view from createView; initView searches it for the list, and the share pop is anchored
     * to a view found in it.
     */
    private View mView;
    private PopupWindowUtils2 mSharePop;
    /**
     * The share fields hold the values of the row whose share icon was tapped last and are read by
     * shareMethod when a platform button is tapped.
     */
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    private String mImageUrl;


    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = layoutInflater.inflate(R.layout.activity_beginner_tutorial, null);
        return mView;
    }

    @Override
    public void initData() {

        // Requests page 1; its reply goes to mTutorialAdapter, so initView must have created the
        // adapter by the time the reply arrives.
        fetchTutorialInfo(false);

    }

    @Override
    public void initView() {
        mRvTutorial = mView.findViewById(R.id.rv_tutorial);
        mRvTutorial.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTutorialAdapter = new TutorialAdapter(R.layout.item_beginner_tutorial, mBeginnerTutorialList);
        mRvTutorial.setAdapter(mTutorialAdapter);


    }

    @Override
    public void onClick(View v) {
        // Only the four share-pop buttons are wired here; each passes its platform name to
        // shareMethod, and other ids are ignored.
        switch (v.getId()) {
            case R.id.ll_share_wechat_friend:
                shareMethod(Wechat.NAME);
                break;
            case R.id.ll_share_wechat_circle:
                shareMethod(WechatMoments.NAME);
                break;
            case R.id.ll_share_qq:
                shareMethod(QQ.NAME);
                break;
            case R.id.ll_share_sina:
                shareMethod(SinaWeibo.NAME);
                break;
        }
    }


    /**
     * 获取新手教程信息
     *
     * @param isLoadMore 是否加载更多
     */
    private void fetchTutorialInfo(boolean isLoadMore) {
        // Worked example: after the first page (p=1) a load-more sends p=2; if that fails the
        // decrement in onAccessComplete brings mPage back to 1, so the next load-more asks for
        // page 2 again.
        if (isLoadMore) {
            mPage++;
        } else {
            mPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("p", mPage + "");
        Logger.wtf("id: "+getArguments().getString("id"));
        // The fragment must be created with an arguments bundle, since getArguments is read
        // without a null check; its "id" is sent as cid.
        params.put("cid",getArguments().getString("id"));
        // The flag decides which branch of onAccessComplete handles the reply, and a loading
        // dialog is shown during the request.
        mQuery.request().setParams3(params).setFlag(isLoadMore ? "more_tutorial" : "tutorial")
                .showDialog(true).byPost(Urls.BEGINNER_TUTORIAL, this);
    }


    /**
     * 获取新手教程请求响应内容
     *
     * @param isSuccess 请求状态 true 成功， false 失败
     * @param result    response
     * @param error     error
     * @param flag      flag 标识符
     */
    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
            try {
                JSONObject jo = JSON.parseObject(result);
                if (flag.equals("tutorial")) {
                    JSONArray ja = jo.getJSONArray("data");
                    mBeginnerTutorialList = JSON.parseArray(ja.toJSONString(), BeginnerTutorial.class);
                    mTutorialAdapter.setNewData(mBeginnerTutorialList);
                    // The empty view is set after the new data, so its placeholder text appears
                    // only when the first page came back empty.
                    View emptyView = View.inflate(getActivity(), R.layout.empty_early_detail, null);
                    TextView tvStr = emptyView.findViewById(R.id.tv_str);
                    tvStr.setText("暂无数据");
                    mTutorialAdapter.setEmptyView(emptyView);
                    // Load-more is enabled only when the first page is full enough: 7 items leave
                    // it off, while 10 or more attach this fragment as the listener.
                    if (ja.size() >= 10) {
                        mTutorialAdapter.setOnLoadMoreListener(this, mRvTutorial);
                    }
                }
                if (flag.equals("more_tutorial")) {
                    JSONArray ja = jo.getJSONArray("data");
                    mTutorialAdapter.addData(JSON.parseArray(ja.toJSONString(), BeginnerTutorial.class));
                    // An empty page ends paging with loadMoreEnd; any non-empty page calls
                    // loadMoreComplete so the next scroll to the end can request the following
                    // page.
                    if (ja.size() == 0) {
                        mTutorialAdapter.loadMoreEnd();
                    } else {
                        mTutorialAdapter.loadMoreComplete();
                    }
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        } else if (flag.equals("more_tutorial")) {
            // The page that failed is asked for again on the next load-more.
            mPage--;
            // Marks the load as failed in the adapter instead of leaving it in the loading state.
            mTutorialAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        fetchTutorialInfo(true);
    }

    private class TutorialAdapter extends BaseQuickAdapter<BeginnerTutorial, BaseViewHolder> {
        TutorialAdapter(@LayoutRes int layoutResId, @Nullable List<BeginnerTutorial> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeginnerTutorial item) {
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_describe, item.getName());
            helper.setTextColor(R.id.tv_describe, ColorUtils.colorStr2Color(item.getFont_color()));
            ImageUtils.setImage(getActivity(), item.getImg(), helper.getView(R.id.iv_tutorial));
            // The share icon is shown only when is_show_share is exactly "1"; any other value
            // hides it.
            helper.getView(R.id.iv_share).setVisibility(item.getIs_show_share().equals("1") ? View.VISIBLE : View.GONE);
            helper.getView(R.id.ll_tutorial).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpMethod.jump(getActivity(), item.getView_type(), item.getIs_need_login(),
                            item.getSkipUIIdentifier(),item.getUrl(), item.getName(), item.getGoodslist_img(),
                            item.getGoodslist_str(), item.getShop_type(), item.getFnuo_id(), item.getStart_price(),
                            item.getEnd_price(), item.getCommission(), item.getGoods_sales(), item.getKeyword(),
                            item.getGoods_type_name(), item.getShow_type_str(), null, item.getJsonInfo());
                }
            });
            helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share values are copied before the pop opens, so the platform buttons share
                    // this row; the link shared is the row's own url.
                    mImageUrl = item.getShare_img();
                    mShareTitle = item.getShare_title();
                    mShareContent = item.getShare_content();
                    mShareUrl = item.getUrl();
                    showSharePop();
                }
            });
        }
    }

    /**
     * The first call builds the pop, hiding its content text and save-image entries and passing
     * 0.5f to PopupWindowUtils2; later calls reuse it and dim the activity window to alpha 0.5
     * themselves with FLAG_DIM_BEHIND. Either way it opens at the bottom, anchored to the first
     * ll_tutorial view found under mView.
     */
    private void showSharePop() {
        if (mSharePop == null) {
            View view = View.inflate(getActivity(), R.layout.pop_circle_share, null);
            view.findViewById(R.id.tv_content).setVisibility(View.GONE);
            view.findViewById(R.id.ll_save_img).setVisibility(View.GONE);
            view.findViewById(R.id.ll_share_wechat_friend).setOnClickListener(this);
            view.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(this);
            view.findViewById(R.id.ll_share_qq).setOnClickListener(this);
            view.findViewById(R.id.ll_share_sina).setOnClickListener(this);
            mSharePop = new PopupWindowUtils2(getActivity(), view, 0.5f);
            mSharePop.setAnimationStyle(R.style.pop_style);
        } else {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.5f;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        }
        mSharePop.showAtLocation(mView.findViewById(R.id.ll_tutorial), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 分享
     *
     * @param sharePlatform 分享平台
     */
    public void shareMethod(String sharePlatform) {
        MobShareSDKUtil.MobShare(getContext(), sharePlatform, mShareTitle,
                mShareUrl, mShareContent, mImageUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the share pop whenever the fragment resumes, for example on return from another
        // screen after sharing.
        dismissSharePop();

    }

    /**
     * 关闭分享弹窗
     */
    private void dismissSharePop() {
        if (mSharePop != null && mSharePop.isShowing()) {
            mSharePop.dismiss();
        }
    }
}
