/*
 * Runs two rewarded flows for one activity, a reward video ad and a novel reader, and either can
 * post a task sign-in to the server. Call setTaskSign, setType and setTaskTime before
 * openRewardVideoView or openYmRead, because the callbacks read those fields only when they fire.
 * The video path shows a loading popup, shows the ad once it is cached and posts the sign when
 * playback completes. The read path starts a timer when the reader opens; on close it posts the
 * sign if the elapsed seconds exceed taskTime. The timer clears taskSign after it signs, and
 * closing the reader also clears it, so a later read needs it set again.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.duoyou.ad.openapi.DyAdApi;
import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.Urls;
import com.iBookStar.views.YmConfig;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.myhayo.dsp.listener.RewardAdListener;
import com.myhayo.dsp.view.RewardVideoAd;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdvUtil {
    /**
     * Task length in seconds, kept as text: the open callback parses it as a long for the timer,
     * and the close callback parses it as a double for the elapsed-time check.
     */
    private String taskTime;
    /**
     * Arms the sign-in; only the read path clears it, either in the timer or on close.
     */
    private boolean taskSign = false;
    private String type;
    private Activity activity;
    private MQuery mQuery;
    private RewardVideoAd rewardVideoView;
    /**
     * Created on the UI thread when a signing read opens, so the delayed runnable runs on the main
     * looper; close removes anything still pending on it.
     */
    private Handler mReadHandler;
    /**
     * Open time formatted to whole seconds, parsed again on close to measure the reading time.
     */
    private String startRead;
    /**
     * Static, so one loading popup is shared by every AdvUtil instance and by the static show and
     * dismiss helpers.
     */
    public static AdvPop advPop;
    private onAdVideoListener adVideoListener;
    private onReadListener readListener;
    public AdvUtil(Activity activity) {
        this.activity = activity;
        // Request helper tied to this activity; all three sign-in requests go through it.
        this.mQuery = new MQuery(activity);
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getType() {
        return type;
    }

    public onReadListener getReadListener() {
        return readListener;
    }

    public void setReadListener(onReadListener readListener) {
        this.readListener = readListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isTaskSign() {
        return taskSign;
    }

    public void setTaskSign(boolean taskSign) {
        this.taskSign = taskSign;
    }

    public void openRewardVideoView() {
        // The loading popup goes up before the ad is built; onAdShow or onAdFailed takes it down
        // again.
        showPop(activity);
        Logger.wtf("watch_movie_incentive_id： " + SPUtils.getPrefString(activity,"watch_movie_incentive_id",""));
        // The ad slot id is read from preferences under the same key that the line above logs.
        rewardVideoView = new RewardVideoAd(activity, SPUtils.getPrefString(activity,"watch_movie_incentive_id","YOUR_REWARD_AD_ID"), new RewardAdListener() {
            // 激励素材缓存成功后展示广告
            @Override
            public void onVideoCached() {
                Logger.wtf("onVideoCached: ");
                // Playback starts as soon as the assets are cached, with no extra user step.
                rewardVideoView.showRewardVideo();
            }

            // 广告数据加载成功回调
            @Override
            public void onAdReady() {
                Logger.wtf("onAdReady: ");
            }

            @Override
            public void onAdShow() {
                dismissPop(activity);
                Logger.wtf("onAdShow: ");
            }

            // 广告展示失败
            @Override
            public void onAdFailed(String errorCode) {
                // A failure must also drop the popup, or it would stay up, since it cannot be
                // dismissed by tapping outside.
                dismissPop(activity);
                Logger.wtf("onAdFailed: " + errorCode);
                if (adVideoListener != null){
                    adVideoListener.onAdFailed();
                }
            }

            // 广告被点击回调
            @Override
            public void onAdClick() {
                Logger.wtf("onAdClick: ");
            }

            // 视频播放完成回调，完成任务签到
            @Override
            public void onAdVideoComplete() {
                Logger.wtf("onAdVideoComplete: ");
                if (adVideoListener != null){
                    adVideoListener.onAdVideoComplete();
                }
                // Signs only when armed and a type is set; the response is only logged, and
                // taskSign is left unchanged here.
                if (taskSign && !TextUtils.isEmpty(type)){
                    Map<String, String> map = new HashMap<>();
                    map.put("type", type);
                    mQuery.request().setParams2(map).showDialog(true).setFlag("sign").byPost(Urls.NEW_TASK_SIGN, new NetAccess.NetAccessListener() {
                        @Override
                        public void onAccessComplete(boolean isSuccess, String rawJson, VolleyError error, String flag) {
                            Logger.wtf(rawJson);
                        }
                    });
                }
            }

            // 广告被关闭回调
            @Override
            public void onAdClose() {
                Logger.wtf("onAdClose: ");
                if (adVideoListener != null){
                    adVideoListener.onAdClose();
                }
            }

            // 广告结束回调
            @Override
            public void onAdFinish() {
                Logger.wtf("onAdFinish: ");
            }
        });
        // The ad is sized to the full screen width and height.
        rewardVideoView.setAdSize(ScreenUtil.getScreenWidth(activity),ScreenUtil.getScreenHeight(activity));
    }

    public void openYmRead(){
        Logger.wtf("taskSign" + taskSign + "\ntype: " + type);
        // Each call replaces the reader's global observer, so only the latest AdvUtil receives
        // open and close events.
        YmConfig.setNovelReadObserver(new YmConfig.MNovelReadObserver() {//打开阅读器之后回调
            @Override
            public void open() {
                if (readListener != null){
                    readListener.onOpen();
                }
                if (taskSign && !TextUtils.isEmpty(type)){
                    // new Handler() binds to the looper of the calling thread, so it is created
                    // inside runOnUiThread to run the timer on the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mReadHandler = new Handler();
                            // Seconds to milliseconds: a taskTime of "30" gives a 30000 ms delay
                            // before readSignRunnable signs.
                            long time = Long.parseLong(taskTime) * 1000;
                            Logger.wtf("123" + time);
                            mReadHandler.postDelayed(readSignRunnable,time);
                        }
                    });
                }
                long currentTime = System.currentTimeMillis();
                // The start time is recorded on every open, even when no sign-in is armed.
                startRead = stampToDate(currentTime);
                Logger.wtf("open：" + startRead);
            }
            @Override
            public void close() {//关闭阅读器之后回调
                if (readListener != null){
                    readListener.onClose();
                }
                if (taskSign && !TextUtils.isEmpty(type)){
                    // Disarming first and dropping the pending runnable stops the timer from
                    // signing after the reader is closed.
                    taskSign = false;
                    if (mReadHandler != null) {
                        mReadHandler.removeCallbacksAndMessages(null);
                    }
                    Logger.wtf("type：" + type);
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long currentTime = System.currentTimeMillis();
                    String date = stampToDate(currentTime);
                    try {
                        Date endDate = format.parse(date);
                        Date startDate = format.parse(startRead);
                        // Whole seconds between open and close; for example, opening at second 0
                        // and closing at second 45 gives 45.
                        long when = (endDate.getTime() - startDate.getTime()) / 1000;
                        Logger.wtf("时间：" +when);
                        if (!TextUtils.isEmpty(taskTime)) {
                            double time = Double.parseDouble(taskTime);
                            // The comparison is strict: with taskTime "30", a 45-second read
                            // signs, but a read of exactly 30 seconds does not.
                            if (when > time) {
                                Map<String, String> map = new HashMap<>();
                                map.put("type", type);
                                mQuery.request().setParams2(map).showDialog(true).setFlag("sign").byPost(Urls.NEW_TASK_SIGN, new NetAccess.NetAccessListener() {
                                    @Override
                                    public void onAccessComplete(boolean isSuccess, String rawJson, VolleyError error, String flag) {
                                        Logger.wtf(rawJson);
                                        if (readListener != null){
                                            // doTask is called once the request finishes, whether
                                            // it succeeded or not.
                                            readListener.doTask();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e){
                        // Any parse failure lands here, so it is logged and no sign-in is posted.
                        e.printStackTrace();
                        Logger.wtf(TryCatchExceptionString.getException(e));
                    }
                }
            }
        });
        YmConfig.openReader();
    }

    // 阅读满任务时长后自动签到
    Runnable readSignRunnable=new Runnable(){
        @Override
        public void run() {
            Logger.wtf("456");
            // taskSign is checked again at fire time; clearing it after posting keeps close from
            // signing the same session a second time.
            if (mQuery != null && taskSign) {
                Logger.wtf("789");
                Map<String, String> map = new HashMap<>();
                map.put("type", type);
                mQuery.request().setParams2(map).showDialog(true).setFlag("sign").byPost(Urls.NEW_TASK_SIGN, new NetAccess.NetAccessListener() {
                    @Override
                    public void onAccessComplete(boolean isSuccess, String rawJson, VolleyError error, String flag) {
                        Logger.wtf(rawJson);
                    }
                });
                taskSign = false;
            }
        }
    };

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" text in the default time zone and returns epoch
     * milliseconds as text; a mismatched string throws ParseException.
     */
    public String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date= simpleDateFormat.parse(s);
        return String.valueOf(date.getTime());
    }
    //时间戳转日期
    public String stampToDate(long time){
        // Uses the same pattern as dateToStamp, so the milliseconds are dropped and a round trip
        // loses anything under one second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    public void openDyAdApi(Activity activity,String id){
        // Opens the ad list for the given id from the activity that is passed in, not from the
        // field.
        DyAdApi.getDyAdApi().jumpAdList(activity, id, 0);
    }

    /**
     * Popup that only inflates the loading layout; it has no logic of its own.
     */
    private static class AdvPop extends CenterPopupView{

        public AdvPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_adv_video;
        }
    }

    public static void showPop(Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new popup is built when none exists or when the cached one belongs to another
                // activity, so it never shows on a stale context.
                if (advPop == null || advPop.getContext() != activity){
                    advPop = new AdvPop(activity);
                }
                // Touches outside the popup are ignored, so it stays up until the ad shows or
                // fails.
                XPopup.Builder builder = new XPopup.Builder(activity).dismissOnTouchOutside(false);
                builder.asCustom(advPop).show();
            }
        });
    }

    public static void dismissPop(Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShow check makes dismissing safe when nothing is on screen.
                if (advPop != null && advPop.isShow()){
                    advPop.dismiss();
                }
            }
        });
    }

    public onAdVideoListener getAdVideoListener() {
        return adVideoListener;
    }

    public void setAdVideoListener(onAdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }

    /**
     * Forwards close, completion and failure of the video ad; every call site checks it for null
     * first.
     */
    public interface onAdVideoListener{
        void onAdClose();
        void onAdVideoComplete();
        void onAdFailed();
    }

    /**
     * doTask fires after a read-time sign-in request finishes; onOpen and onClose mirror the
     * reader's events.
     */
    public interface onReadListener{
        void doTask();
        void onOpen();
        void onClose();
    }
}
