package com.talvonex.hry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsTabsAndGrid() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.viewpager).findViewWithTag(null);
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        SlidingTabLayout tabs = activity.findViewById(R.id.stl_main);
        StringBuilder screen = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append(' ').append(tabs.getTitleView(i).getText());
        }
        System.out.println(screen);
    }
}
