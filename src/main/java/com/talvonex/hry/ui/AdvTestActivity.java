/*
 * Tests two ad formats from one screen. Tapping adv_view builds a new NativeExpressAd for one ad.
 * Its load callback preloads video for each returned view, destroys the views it replaces, stores
 * the new list and posts message 11; a failure posts message 0 with the error text. The handler
 * turns these into UI work: a toast for 0, or swapping the next stored view into frameLayout2 and
 * rendering it for 11. A RewardVideoAd is built once in initData and shown when tv_video2 is
 * tapped, and onDestroy destroys the stored native views.
 */
package com.talvonex.hry.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.myhayo.dsp.listener.NativeExpressListener;
import com.myhayo.dsp.listener.RewardAdListener;
import com.myhayo.dsp.view.NativeExpressAd;
import com.myhayo.dsp.view.RewardVideoAd;
import com.myhayo.dsp.widget.AdViewContainer;
import com.myhayo.dsp.widget.DspNativeExpressAdView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdvTestActivity extends BaseActivity{
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adv_test);
    }

    @Override
    public void initView() {

    }

    AdViewContainer frameLayout;
    AdViewContainer frameLayout2;
    /**
     * Rebuilt on every adv_view tap and by ItemAdapter's third row, so it refers only to the
     * latest request.
     */
    public NativeExpressAd nativeExpressAd;

    /**
     * Replaced as a whole by each onAdViewLoaded call, which destroys the views of the list it
     * replaces. The handler and onDestroy always work on the latest list.
     */
    public List<DspNativeExpressAdView> nativeExpressAdViewList=new ArrayList<>();
    /**
     * Position in nativeExpressAdViewList of the next view the handler shows; it grows by one per
     * message 11 and is reset to 0 when it reaches the list size.
     */
    int index =0;
    @Override
    public void initData() {
        frameLayout=findViewById(R.id.fLayout);
        // frameLayout2 is the container the handler swaps ad views into.
        frameLayout2=findViewById(R.id.fLayout2);

        findViewById(R.id.game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.wtf("123");
            }
        });
        findViewById(R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.wtf("456");
            }
        });
        findViewById(R.id.adv_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.wtf("789");
                // Each tap makes a fresh request with its own listener; callbacks from an earlier
                // request still write the shared list and post to the same handler.
                nativeExpressAd = new NativeExpressAd(AdvTestActivity.this, "NATIVE_EXPRESS_AD_ID", new NativeExpressListener() {

                    @Override
                    public void onRenderSuccess(DspNativeExpressAdView adView) {
                        Logger.wtf("onRenderSuccess");
                    }

                    @Override
                    public void onRenderFail(DspNativeExpressAdView adView) {
                        Logger.wtf("onRenderFail");
                    }

                    @Override
                    public void onAdFailed(String message) {
                        Logger.wtf("onAdFailed: "+message);
                        // Message.obtain reuses a pooled message; what 0 marks an error and obj
                        // carries the text the handler puts in the toast.
                        Message m=Message.obtain();
                        m.obj=message;
                        m.what=0;
                        handler.sendMessage(m);
                    }

                    @Override
                    public void onAdViewClick(DspNativeExpressAdView adView) {
                        Logger.wtf("onAdClick: ");
                    }

                    @Override
                    public void onAdViewShow(DspNativeExpressAdView adView) {
                        Logger.wtf("onAdViewShow");
                    }

                    @Override
                    public void onAdViewClose(DspNativeExpressAdView adView) {
                        Logger.wtf("onAdViewClose");
                    }

                    @Override
                    public void onAdViewLoaded(List<DspNativeExpressAdView> list) {
                        Logger.wtf("onAdViewLoaded list size " + list.size());
                        for(int i=0;i<list.size();i++){
                            list.get(i).preloadVideo();
                        }
                        // Views of the previous load are destroyed before the reference is
                        // swapped, since after the assignment nothing here can reach them.
                        for(int i=0;i<nativeExpressAdViewList.size();i++){
                            nativeExpressAdViewList.get(i).destroy();
                        }
                        nativeExpressAdViewList=list;
                       // The UI change is posted rather than done here, so adding and rendering
                       // the view runs on the handler's thread.
                       handler.sendEmptyMessage(11);
                    }
                });
                nativeExpressAd.setAdMaxNm(1);
                nativeExpressAd.loadAd();
            }
        });


        // Created once when initData runs; its listener only logs each stage, so the tv_video2 tap
        // is the only action taken on it.
        rewardVideoView=new  RewardVideoAd(this, "REWARD_VIDEO_AD_ID", new RewardAdListener() {
            @Override
            public void onAdVideoComplete() {
                Logger.wtf("onAdVideoComplete: ");

            }

            @Override
            public void onVideoCached() {
                Logger.wtf("onVideoCached: ");

            }

            @Override
            public void onAdReady() {
                Logger.wtf("onAdReady: ");

            }

            @Override
            public void onAdFailed(String s) {
                Logger.wtf("onAdFailed: "+s);
            }

            @Override
            public void onAdClick() {
                Logger.wtf("onAdClick: ");
            }

            @Override
            public void onAdClose() {
                Logger.wtf("onAdClose: ");
            }

            @Override
            public void onAdFinish() {
                Logger.wtf("onAdFinish: ");

            }

            @Override
            public void onAdShow() {
                Logger.wtf("onAdShow: ");
            }
        });
        findViewById(R.id.tv_video2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.wtf("456");
                rewardVideoView.showRewardVideo();
            }
        });
    }

    /**
     * Null until initData assigns it; the tv_video2 listener is set after that assignment, so a
     * tap always finds it set.
     */
    RewardVideoAd rewardVideoView=null;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so its messages are handled there; as an inner class it reads the activity's fields
     * directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            // A load that ends after the screen is gone shows nothing.
            if (isDestroyed()) {
                return;
            }
            if(msg.what==0){
                Toast.makeText(AdvTestActivity.this, "error "+msg.obj,Toast.LENGTH_LONG).show();
            }
            if(msg.what==11){
                // Wraps the cursor: with a one-view list, the first message shows view 0 and
                // leaves index at 1, and the next finds index equal to size 1, resets it to 0 and
                // shows view 0 again.
                if(index==nativeExpressAdViewList.size()){
                    index=0;

                }
                // Only one ad view stays in the container at a time; the old one is removed before
                // the next is added.
                if(frameLayout2!=null&&frameLayout2.getChildCount()>0){
                    frameLayout2.removeAllViews();
                }
                frameLayout2.addView(nativeExpressAdViewList.get(index));
                // render is called after the view is attached, and the post-increment moves the
                // cursor on for the next message.
                nativeExpressAdViewList.get(index++).render();

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Messages still queued after this are dropped by the handler's isDestroyed check, so
        // destroyed views are not added again.
        for(int i=0;i<nativeExpressAdViewList.size();i++){
            nativeExpressAdViewList.get(i).destroy();
        }
    }

    /**
     * Row adapter for text items: each row spans the screen width with 20-pixel top and bottom
     * padding, and a click acts by the row's position, with position 2 loading a native ad under a
     * second ad id through the same list-and-handler path as adv_view.
     */
    private class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvPermission = helper.getView(R.id.tv_permission);
            ViewGroup.LayoutParams lp = tvPermission.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth();
            tvPermission.setLayoutParams(lp);
            tvPermission.setPadding(0, 20, 0, 20);
            helper.setText(R.id.tv_permission, item);
            tvPermission.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // getLayoutPosition is read when the click happens, not when the row was
                    // bound, so it reflects the row's place at that moment; positions 0 and 1 only
                    // log.
                    if(helper.getLayoutPosition()==0){
                        Logger.wtf("123");
                    }else if(helper.getLayoutPosition()==1){
                        Logger.wtf("456");
                    }else if(helper.getLayoutPosition()==2){
                        Logger.wtf("789");
                        nativeExpressAd = new NativeExpressAd(AdvTestActivity.this, "NATIVE_EXPRESS_AD_ID_2", new NativeExpressListener() {

                            @Override
                            public void onRenderSuccess(DspNativeExpressAdView adView) {
                                Logger.wtf("onRenderSuccess");
                            }

                            @Override
                            public void onRenderFail(DspNativeExpressAdView adView) {
                                Logger.wtf("onRenderFail");
                            }

                            @Override
                            public void onAdFailed(String message) {
                                Logger.wtf("onAdFailed: "+message);
                                Message m=Message.obtain();
                                m.obj=message;
                                m.what=0;
                                handler.sendMessage(m);
                            }

                            @Override
                            public void onAdViewClick(DspNativeExpressAdView adView) {
                                Logger.wtf("onAdClick: ");
                            }

                            @Override
                            public void onAdViewShow(DspNativeExpressAdView adView) {
                                Logger.wtf("onAdViewShow");
                            }

                            @Override
                            public void onAdViewClose(DspNativeExpressAdView adView) {
                                Logger.wtf("onAdViewClose");
                            }

                            @Override
                            public void onAdViewLoaded(List<DspNativeExpressAdView> list) {
                                Logger.wtf("onAdViewLoaded list size " + list.size());
                                for(int i=0;i<list.size();i++){
                                    list.get(i).preloadVideo();
                                }
                                for(int i=0;i<nativeExpressAdViewList.size();i++){
                                    nativeExpressAdViewList.get(i).destroy();
                                }
                                nativeExpressAdViewList=list;
                                handler.sendEmptyMessage(11);
                            }
                        });
                        nativeExpressAd.setAdMaxNm(1);
                        nativeExpressAd.loadAd();
                    }
                }
            });
        }
    }
}
