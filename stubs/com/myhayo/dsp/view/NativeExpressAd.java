/*
 * Stand-in for the myhayo ad SDK's native ad loader, an ad service that is not rebuilt here:
 * loading answers as many placeholder ad views as asked, or a failure when the slot id is empty.
 */
package com.myhayo.dsp.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.myhayo.dsp.listener.NativeExpressListener;
import com.myhayo.dsp.widget.DspNativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd {
    private final Activity activity;
    private final String slotId;
    private final NativeExpressListener listener;
    private int adMaxNum = 1;

    public NativeExpressAd(Activity activity, String slotId, NativeExpressListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void setAdMaxNm(int adMaxNum) {
        this.adMaxNum = adMaxNum;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailed("slot id is empty");
                return;
            }
            List<DspNativeExpressAdView> views = new ArrayList<>();
            for (int i = 0; i < adMaxNum; i++) {
                views.add(new DspNativeExpressAdView(activity, listener));
            }
            listener.onAdViewLoaded(views);
        });
    }
}
