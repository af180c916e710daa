/*
 * Stand-in for the myhayo ad SDK's reward video listener.
 */
package com.myhayo.dsp.listener;

public interface RewardAdListener {
    void onAdVideoComplete();

    void onVideoCached();

    void onAdReady();

    void onAdFailed(String message);

    void onAdClick();

    void onAdClose();

    void onAdFinish();

    void onAdShow();
}
