/*
 * Stand-in for the myhayo ad SDK's native ad listener.
 */
package com.myhayo.dsp.listener;

import com.myhayo.dsp.widget.DspNativeExpressAdView;

import java.util.List;

public interface NativeExpressListener {
    void onRenderSuccess(DspNativeExpressAdView adView);

    void onRenderFail(DspNativeExpressAdView adView);

    void onAdFailed(String message);

    void onAdViewClick(DspNativeExpressAdView adView);

    void onAdViewShow(DspNativeExpressAdView adView);

    void onAdViewClose(DspNativeExpressAdView adView);

    void onAdViewLoaded(List<DspNativeExpressAdView> list);
}
