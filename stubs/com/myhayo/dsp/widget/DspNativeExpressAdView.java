/*
 * Stand-in for the myhayo ad SDK's native ad view: a plain placeholder that shows "AD".
 */
package com.myhayo.dsp.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myhayo.dsp.listener.NativeExpressListener;

public class DspNativeExpressAdView extends TextView {
    private final NativeExpressListener listener;

    public DspNativeExpressAdView(Context context, NativeExpressListener listener) {
        super(context);
        this.listener = listener;
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        setMinHeight(200);
    }

    public void preloadVideo() {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    /** Takes the view off the screen. */
    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
