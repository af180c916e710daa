/*
 * Stand-in for the myhayo ad SDK's ad container: a plain FrameLayout.
 */
package com.myhayo.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdViewContainer extends FrameLayout {
    public AdViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
