/*
 * Hosts CenterClassificationFragment with an id argument and checks the quick-entry grid the
 * backend serves for it: titles, icon sizes, a title colour, and whether the dot tab strip shows.
 * Taps are checked through the intent each one starts. A keyword item opens SearchShowActivity, a
 * url item opens EvaluationWebViewActivity, a login-only item opens MyBoostFlutterActivity until a
 * token is saved, and an item with no route starts nothing. Id 2 fits on one page, so the strip is
 * hidden.
 */
package com.talvonex.hry.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.talvonex.hry.AppTest;
import com.talvonex.hry.R;
import com.talvonex.hry.flutter.MyBoostFlutterActivity;
import com.talvonex.hry.ui.EvaluationWebViewActivity;
import com.talvonex.hry.ui.search.SearchShowActivity;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;

/** The items of a quick-entry id as pages of a 5 x 3 grid; a tap routes through JumpMethod. */
public class CenterClassificationFragmentTest extends AppTest {

    /**
     * Waits for the pager's adapter, then builds the view of one item on the given page from the
     * GridView's adapter with no recycled view, so every call returns a fresh view.
     */
    private View item(CenterClassificationFragment fragment, int page, int index) throws Exception {
        ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        GridView grid = (GridView) pager.getChildAt(page);
        return grid.getAdapter().getView(index, null, grid);
    }

    @Test
    public void itemsRouteByLoginUrlAndKeyword() throws Exception {
        CenterClassificationFragment fragment = host(new CenterClassificationFragment(), "1");
        View womenswear = item(fragment, 0, 0);
        TextView title = womenswear.findViewById(R.id.home_grid_title);
        assertEquals("女装", title.getText().toString());
        // Icon width is set per item: 45 dp at index 0 but 35 dp at index 5.
        assertEquals(SizeUtils.dp2px(45), womenswear.findViewById(R.id.img).getLayoutParams().width);
        assertEquals(SizeUtils.dp2px(35), item(fragment, 0, 5).findViewById(R.id.img).getLayoutParams().width);
        // Item 3's title is tinted #E91E63 rather than the default colour.
        assertEquals(Color.parseColor("#E91E63"), ((TextView) item(fragment, 0, 3).findViewById(R.id.home_grid_title)).getCurrentTextColor());
        // Id 1 spans two pages, so the dot strip is visible.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.stl_dot).getVisibility());

        womenswear.performClick();
        Intent search = nextStarted();
        assertEquals(SearchShowActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("女装", search.getStringExtra("keyword"));
        // A keyword item searches in the buy_taobao type.
        assertEquals("buy_taobao", search.getStringExtra("type"));

        // Index 14 is the last cell of page 1, which holds fifteen items; its url opens in the web
        // view.
        item(fragment, 0, 14).performClick();
        Intent web = nextStarted();
        assertEquals(EvaluationWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/sign.html", web.getStringExtra("url"));

        View favourites = item(fragment, 1, 0);
        favourites.performClick();
        // Without a token, the favourites item opens MyBoostFlutterActivity instead of its page.
        assertEquals(MyBoostFlutterActivity.class.getName(), nextStarted().getComponent().getClassName());
        SPUtils.setPrefString(app, "token", "tok");
        favourites.performClick();
        // The same view now opens the favourites url, so the login check happens at click time and
        // not when the item is built.
        assertEquals("http://localhost/favorite.html", nextStarted().getStringExtra("url"));

        item(fragment, 1, 1).performClick();
        // Item 1 on page 2 has no route, so nothing is started and nextStarted returns null.
        assertNull(nextStarted());
    }

    @Test
    public void onePageHidesTheTabStrip() throws Exception {
        CenterClassificationFragment fragment = host(new CenterClassificationFragment(), "2");
        // Called only to wait until the pager has its adapter.
        item(fragment, 0, 0);
        assertEquals(1, ((ViewPager) fragment.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.stl_dot).getVisibility());
    }
}
