/*
 * Stand-in for the myhayo ad SDK's reward video, an ad service that is not rebuilt here: ready
 * and cached once made, or a failure when the slot id is empty; shown, played to the end and
 * closed when shown.
 */
package com.myhayo.dsp.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.myhayo.dsp.listener.RewardAdListener;

public class RewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RewardAdListener listener;

    public RewardVideoAd(Activity activity, String slotId, RewardAdListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailed("slot id is empty");
                return;
            }
            listener.onAdReady();
            listener.onVideoCached();
        });
    }

    public void setAdSize(int width, int height) {
    }

    public void showRewardVideo() {
        handler.post(() -> {
            listener.onAdShow();
            listener.onAdVideoComplete();
            listener.onAdClose();
        });
    }
}
