/*
 * Initializes the app's third-party SDKs at startup, reading app IDs and secrets from shared
 * preferences through SPUtils and passing them on to each SDK. initSdk is the entry point: it sets
 * the push alias, submits the policy grant only when no flag is stored, logs device identifiers,
 * registers the WeChat API and then initializes the novel and game-ad SDKs. kuaishouSdkInit runs
 * only for one fixed package name.
 */
package com.talvonex.hry;

import android.content.Context;
import android.text.TextUtils;

import com.ali.auth.third.core.context.KernelContext;
import com.duoyou.ad.openapi.DyAdApi;
import com.talvonex.hry.utils.MobUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.iBookStar.views.YmConfig;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class MainActivityInitSdkUtil {
    public static void initSdk(Context context) {
        MobUtil.setAlias();
        // The default is an empty string, so an absent key and an empty stored value both trigger
        // the submission.
        if (TextUtils.isEmpty(SPUtils.getPrefString(context, "mob_submitPolicy", "")))
            MobUtil.submitPolicyGrantResult(context);
        getTestDeviceInfo(context);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(SPUtils.getPrefString(context, "WeChatAppID", ""));
        if (context.getPackageName().equals("com.weixin93.app")) {
            kuaishouSdkInit(context);
        }

        Logger.wtf("watch_book_id： " + SPUtils.getPrefString(context, "watch_book_appid", ""));
        // Falls back to a placeholder app ID when the preference is absent.
        YmConfig.initNovel(context, SPUtils.getPrefString(context, "watch_book_appid", "YOUR_WATCH_BOOK_APPID"));

        // The OAID is passed only when one is stored, and it goes with KernelContext's application
        // context rather than the context passed in.
        if (!TextUtils.isEmpty(SPUtils.getPrefString(context, "phone_oaid", "")))
            DyAdApi.getDyAdApi().setOAID(KernelContext.getApplicationContext(), SPUtils.getPrefString(context, "phone_oaid", ""));
        Logger.wtf("play_game_appid： " + SPUtils.getPrefString(context, "play_game_appid", ""));
        // Logs only whether a secret is stored, as *** or empty, never its value.
        Logger.wtf("play_game_app_secret： " + (TextUtils.isEmpty(SPUtils.getPrefString(context, "app_secret", "")) ? "" : "***"));
        DyAdApi.getDyAdApi().init(SPUtils.getPrefString(context, "play_game_appid", "YOUR_PLAY_GAME_APPID"), SPUtils.getPrefString(context, "app_secret", "YOUR_PLAY_GAME_APP_SECRET"));
    }

    /**
     * Uses a fixed app ID, name and channel with debug mode on; after init it reports the active,
     * next-day and week retention events in that order.
     */
    public static void kuaishouSdkInit(Context context) {
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context)
                //    设置APPID
                .setAppId("YOUR_KUAISHOU_APPID")
                //    设置APPNAME
                .setAppName("fanqie1")
                //    设置渠道名
                .setAppChannel("test_appChannel")
                //    设置是否开启debug模式
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);
        TurboAgent.onAppActive();
        TurboAgent.onNextDayStay();
        TurboAgent.onWeekStay();
    }

    /**
     * Returns a two-element array of device ID and MAC. Both stay null if context is null, and any
     * left unfilled when a lookup throws stay null too, with the error logged instead of rethrown.
     * Each value is looked up twice, once to log and once to store.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        try {
            if (context != null) {
                Logger.wtf(DeviceConfig.getDeviceIdForGeneral(context) + "\n" + DeviceConfig.getMac(context));
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
        Logger.wtf("友盟：" + deviceInfo[0] + "\n" + deviceInfo[1]);
        return deviceInfo;
    }
}
