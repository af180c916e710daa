/*
 * Wraps the one-key share dialog and platform login. Each MobShare overload builds a new
 * OnekeyShare for a single named platform, fills only the fields whose inputs are present,
 * attaches a callback that only logs, and shows the dialog. MobLogin either reports a still-valid
 * authorization at once or starts authorization and forwards the result to a LoginDataListener.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class MobShareSDKUtil {
    public static void MobShare(Context context, String platform, String title, String url, String content, String imgUrl){
        final OnekeyShare oks = new OnekeyShare();

        //指定平台分享
        oks.setPlatform(platform);
        Logger.wtf("platform: " + platform);
        // Title, link and text are set together, and only when all three are non-empty; if any is
        // missing, none of them is set here.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(content)){

            Logger.wtf("title: " + title);
            // title标题
            oks.setTitle(title);
            // titleUrl是标题的网络链接
            oks.setTitleUrl(url);
            // The same link is used both as the title link and as the page URL.
            oks.setUrl(url);
            // text是分享文本
            oks.setText(content);
        }
        // A network image takes priority; otherwise the content alone is shared as text. For
        // example, an empty title and image with content "hi" shares just the text "hi".
        if (!TextUtils.isEmpty(imgUrl)){
            Logger.wtf("imgUrl: " + imgUrl);
            // 分享网络图片
            oks.setImageUrl(imgUrl);
        } else if (!TextUtils.isEmpty(content)) {
            Logger.wtf("content: " + content);
            oks.setText(content);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\nhashMap: " + hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\nthrowable: " + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\n");
            }
        });
        oks.show(context);
    }

    /**
     * Same as the first overload, but also accepts a bitmap, which may be set alongside the image
     * URL.
     */
    public static void MobShare(Context context, String platform, String title, String url, String content, String imgUrl, Bitmap bit){
        final OnekeyShare oks = new OnekeyShare();

        //指定平台分享
        oks.setPlatform(platform);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(content)){

            Logger.wtf("title: " + title);
            // title标题
            oks.setTitle(title);
            // titleUrl是标题的网络链接
            oks.setTitleUrl(url);
            oks.setUrl(url);
            // text是分享文本
            oks.setText(content);
        }
        if (!TextUtils.isEmpty(imgUrl)){
            oks.setImageUrl(imgUrl);
        }
        // A non-null bitmap is attached as image data even when an image URL is also set.
        if (bit != null){
            oks.setImageData(bit);
        }
        // Text is set again only when no image of either kind is present, so content alone can
        // still be shared as text.
        if (TextUtils.isEmpty(imgUrl) && bit == null && !TextUtils.isEmpty(content)) {
            oks.setText(content);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\nhashMap: " + hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\nthrowable: " + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\n");
            }
        });
        oks.show(context);
    }


    /**
     * Shares only an image; with a null bitmap the dialog opens with no content set.
     */
    public static void MobShare(Context context, String platform, Bitmap bit){
        final OnekeyShare oks = new OnekeyShare();
        //指定平台分享
        oks.setPlatform(platform);
        if (bit != null){
            Logger.wtf("有bit");
            oks.setImageData(bit);
        } else {
            Logger.wtf("没有bit");

        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\nhashMap: " + hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\nthrowable: " + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.wtf("platform: " + platform + "\ni：" + i + "\n");
            }
        });
        oks.show(context);
    }

    public static void MobLogin(Activity activity, String shareSDKName, final LoginDataListener loginDataListener){
        //获取平台数据DB
        Platform plat = ShareSDK.getPlatform(shareSDKName);
        // A stored valid authorization skips the login flow: the listener gets alreadyLogged and
        // none of the other callbacks.
        if (plat.isAuthValid()){
            //已经授权
            loginDataListener.alreadyLogged(plat);
            // Logs the cached profile fields from the platform database.
            Logger.wtf("getUserName: " + plat.getDb().getUserName() + "\nicon: " + plat.getDb().get("icon")
                     + "\nuserID: " + plat.getDb().get("userID") + "\nnickname: " + plat.getDb().get("nickname")
                    + "\ngender: " + plat.getDb().get("gender") + "\nopenid: " + plat.getDb().get("openid")
                    + "\nunionid: " + plat.getDb().get("unionid"));

        }else { //执行登录流程

            // The activity is registered with ShareSDK before authorize is called.
            ShareSDK.setActivity(activity);
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    throwable.printStackTrace();
                    loginDataListener.onError(platform,i,throwable);
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // The platform database is exported before the listener runs; the exported
                    // data is not used here.
                    platform.getDb().exportData();
                    loginDataListener.onComplete(platform,i,hashMap);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    loginDataListener.onCancel(platform,i);
                }
            });

            //执行登录，登录后在回调里面获取用户资料
            plat.authorize();
        }
    }

    /**
     * alreadyLogged is for a cached valid authorization; the other three mirror the outcomes of a
     * new authorization.
     */
    public interface LoginDataListener {
        void onError(Platform platform,int i,Throwable throwable);
        void onComplete(Platform platform, int i, HashMap<String, Object> hashMap);
        void onCancel(Platform platform,int i);
        void alreadyLogged(Platform platform);
    }
}
