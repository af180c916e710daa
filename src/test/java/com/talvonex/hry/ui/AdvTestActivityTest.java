/*
 * Runs AdvTestActivity through loading a native express ad twice into container fLayout2, a load
 * error posted to its handler, and a reward video, and reads progress from the logged callback
 * names. The second load replaces the first ad, so the container still holds one view. Destroying
 * the activity detaches the ad view.
 */
package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.myhayo.dsp.widget.DspNativeExpressAdView;
import com.talvonex.hry.AppTest;
import com.talvonex.hry.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Native ad into the second container, load error toast, reward video, views freed. */
public class AdvTestActivityTest extends AppTest {

    @Test
    public void loadsRendersAndFreesAds() throws Exception {
        ActivityController<AdvTestActivity> controller = Robolectric.buildActivity(AdvTestActivity.class).setup();
        AdvTestActivity activity = controller.get();
        ViewGroup container = activity.findViewById(R.id.fLayout2);

        activity.findViewById(R.id.adv_view).performClick();
        // A native ad counts as shown once onRenderSuccess is logged.
        waitFor(() -> logged("onRenderSuccess"));
        View first = container.getChildAt(0);
        assertTrue(first instanceof DspNativeExpressAdView);
        activity.findViewById(R.id.adv_view).performClick();
        // Waits for a different child, because the new ad replaces the old one instead of being
        // added beside it.
        waitFor(() -> container.getChildAt(0) != first);
        assertEquals(1, container.getChildCount());
        View second = container.getChildAt(0);
        assertNotSame(first, second);

        // A message with what 0 and an error text makes the activity toast "error " plus that
        // text.
        activity.handler.sendMessage(Message.obtain(activity.handler, 0, "no fill"));
        waitFor(() -> "error no fill".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.tv_video2).performClick();
        waitFor(() -> logged("onAdClose"));
        // The reward video reports show and video completion before close.
        assertTrue(logged("onAdShow") && logged("onAdVideoComplete"));

        // Full teardown; afterwards the last shown ad view no longer has a parent.
        controller.pause().stop().destroy();
        assertNull(second.getParent());
    }
}
