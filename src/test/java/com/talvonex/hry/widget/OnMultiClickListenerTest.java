package com.talvonex.hry.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import com.talvonex.hry.utils.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** Rules under the screens: one click per interval, server colours with or without '#'. */
@RunWith(RobolectricTestRunner.class)
public class OnMultiClickListenerTest {

    @Test
    public void dropsClicksWithinTheInterval() {
        AtomicInteger clicks = new AtomicInteger();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnMultiClickListener() {
            public void onMultiClick(View v) {
                clicks.incrementAndGet();
            }
        });
        view.performClick();
        view.performClick();
        SystemClock.sleep(1000);
        view.performClick();
        assertEquals(2, clicks.get());
    }

    @Test
    public void parsesColoursWithOrWithoutHash() {
        assertEquals(0xFFFF5000, ColorUtils.colorStr2Color("#FF5000"));
        assertEquals(0xFFFF5000, ColorUtils.colorStr2Color("ff5000"));
    }
}
