/*
 * Starts MainActivity from the launcher intent and checks the first screen: the tab titles and
 * colours, the quick-entry grid pages, which SDK start-up steps were logged, and that the search
 * bar opens SearchInputActivity. The tab and grid titles are also printed to standard output. A
 * second test calls MainActivityInitSdkUtil.initSdk twice with a saved token and game app id, and
 * checks the push alias, the game init, and that the policy grant is submitted only once. All log
 * checks depend on AppTest leaving Logger with one adapter.
 */
package com.talvonex.hry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.logger.Logger;
import com.talvonex.hry.ui.search.SearchInputActivity;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * App start, SDK start-up, push alias and privacy grant; also the README's start command, which
 * prints what the first screen shows.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void launcherStartsSdksAndShowsTabsAndGrid() throws Exception {
        // The launcher's intent is passed along so the activity starts with the same intent a
        // home-screen launch would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager grid = activity.findViewById(R.id.viewpager);
        // Polls until the grid pager has an adapter, which means its pages have been built.
        waitFor(() -> grid.getAdapter() != null);

        SlidingTabLayout tabs = activity.findViewById(R.id.stl_main);
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append(' ').append(tabs.getTitleView(i).getText());
        }
        screen.append("\nGrid:");
        // Each attached pager child is a GridView whose adapter builds item views on demand;
        // getView with no recycled view makes a fresh item.
        for (int page = 0; page < grid.getChildCount(); page++) {
            GridView gridPage = (GridView) grid.getChildAt(page);
            for (int i = 0; i < gridPage.getAdapter().getCount(); i++) {
                View item = gridPage.getAdapter().getView(i, null, gridPage);
                // The first item on a page starts a new "page N:" line and later items follow
                // after commas, e.g. "page 2: 我的收藏, 敬请期待".
                screen.append(i == 0 ? "\n  page " + (page + 1) + ": " : ", ")
                        .append(((TextView) item.findViewById(R.id.home_grid_title)).getText());
            }
        }
        System.out.println(screen);

        assertEquals("分类", tabs.getTitleView(0).getText().toString());
        assertEquals("新手教程", tabs.getTitleView(1).getText().toString());
        // The selected first tab uses the accent colour and the other tab the plain text colour.
        assertEquals(app.getColor(R.color.accent), tabs.getTitleView(0).getCurrentTextColor());
        assertEquals(app.getColor(R.color.text), tabs.getTitleView(1).getCurrentTextColor());
        assertEquals(app.getColor(R.color.accent), ((SlidingTabLayout) activity.findViewById(R.id.stl_dot)).getIndicatorColor());
        // Page 1 holds fifteen titles and page 2 the remaining two, so the adapter has two pages.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(screen.toString().contains("page 1: 女装, 男装, 鞋包, 美妆, 母婴, 数码, 家电, 食品, 百货, 运动, 家居, 宠物, 图书, 生鲜, 签到\n  page 2: 我的收藏, 敬请期待"));

        // initSdk: grant submitted once, no alias while logged out, no Kuaishou for this package
        assertEquals("1", SPUtils.getPrefString(app, "mob_submitPolicy", ""));
        assertTrue(logged("policy grant submitted: true"));
        assertFalse(logged("alias set"));
        assertFalse(logged("TurboAgent"));
        assertTrue(logged("novel reader of app YOUR_WATCH_BOOK_APPID"));

        activity.findViewById(R.id.rl_search).performClick();
        // The click queued a start intent, which nextStarted removes and returns.
        assertEquals(SearchInputActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a relaunch in the same process keeps one log adapter
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Logger.i("relaunched");
        // A second adapter would print each message twice, so the count must stay at 1.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("relaunched")).count());
    }

    @Test
    public void initSdkSetsAliasWhenLoggedInAndSubmitsGrantOnce() {
        // A saved token makes the user count as logged in, so initSdk sets the push alias to that
        // token.
        SPUtils.setPrefString(app, "token", "tok-1");
        SPUtils.setPrefString(app, "play_game_appid", "game-7");
        MainActivityInitSdkUtil.initSdk(app);
        // The second call must not submit the grant again; the first test sees mob_submitPolicy
        // saved as "1" after start-up.
        MainActivityInitSdkUtil.initSdk(app);
        assertTrue(logged("alias set: tok-1"));
        assertTrue(logged("init game-7"));
        // Counts only the grant log lines, which must total one across both calls.
        assertEquals(1, ShadowLog.getLogs().stream()
                .filter(l -> l.msg.startsWith("policy grant submitted")).count());
    }
}
