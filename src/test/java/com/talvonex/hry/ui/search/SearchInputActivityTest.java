/*
 * Opens SearchInputActivity, waits for its category pager, and checks the category tabs, input
 * hint, suggestion list and search. A trimmed, non-blank query starts SearchShowActivity and is
 * saved in search_history. The history is one string in which each word is followed by ",#",
 * newest first, with at most ten words and a repeated word moved to the front. On the third tab a
 * dialog asks for Pinduoduo authorisation once, which is remembered through pdd_authorize_pop.
 */
package com.talvonex.hry.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.AppTest;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Categories as tabs, suggestions, search history and the Pinduoduo popup. */
public class SearchInputActivityTest extends AppTest {
    private SearchInputActivity activity;
    private EditText input;

    /**
     * Waiting for the pager adapter means the categories have loaded before the tests touch the
     * tabs.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_class);
        waitFor(() -> pages.getAdapter() != null);
        input = activity.findViewById(R.id.et_input);
    }

    /**
     * Types the text, taps search, and returns the started intent, or null when nothing was
     * started.
     */
    private Intent search(String text) {
        input.setText(text);
        activity.findViewById(R.id.tv_search_btn).performClick();
        return nextStarted();
    }

    @Test
    public void showsCategoriesSuggestsAndSearches() throws Exception {
        open();
        SlidingTabLayout tabs = activity.findViewById(R.id.stl_class);
        // Three category tabs, with 京东 second and the first tab selected at start.
        assertEquals(3, tabs.getTabCount());
        assertEquals("京东", tabs.getTitleView(1).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_class)).getCurrentItem());
        assertEquals("粘贴宝贝标题，先领券再购物", input.getHint().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_back)).getDrawable());

        RecyclerView suggestions = activity.findViewById(R.id.rv_search_association);
        input.setText("纯棉");
        // Typing asks for suggestions, and 纯棉 gets two, shown in a visible list.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Clearing the input hides the list at once, with no request to wait for.
        input.setText("");
        assertEquals(View.GONE, suggestions.getVisibility());

        // Input that is blank after trimming starts nothing.
        assertNull(search("  "));
        // Leading and trailing spaces are trimmed from the keyword.
        Intent results = search(" 纯棉 ");
        assertEquals(SearchShowActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("纯棉", results.getStringExtra("keyword"));
        assertEquals("buy_taobao", results.getStringExtra("type"));
        // The word is saved first in the history, followed by ",#".
        assertTrue(SPUtils.getPrefString(activity, "search_history", "").startsWith("纯棉,#"));

        // the history of the current tab shows the word; a tap searches it in that tab's type
        ViewGroup history = activity.findViewById(R.id.ll_history);
        // One search leaves one history entry.
        assertEquals(1, history.getChildCount());
        history.getChildAt(0).performClick();
        assertEquals("纯棉", nextStarted().getStringExtra("keyword"));
    }

    @Test
    public void historyKeepsTenNewestFirst() throws Exception {
        open();
        // Eleven searches go past the ten-word limit, so the oldest, w1, drops out.
        for (int i = 1; i <= 11; i++) {
            search("w" + i);
        }
        // Repeating w5 moves it from its place to the front instead of adding a duplicate, so the
        // list stays at ten words, from w11 down to w2 with w5 first.
        search("w5");
        assertEquals("w5,#w11,#w10,#w9,#w8,#w7,#w6,#w4,#w3,#w2,#",
                SPUtils.getPrefString(activity, "search_history", ""));
    }

    @Test
    public void pinduoduoTabAsksForAuthorisationOnce() throws Exception {
        open();
        ViewPager pages = activity.findViewById(R.id.vp_class);
        // Selecting the Pinduoduo tab shows the authorisation dialog and saves pdd_authorize_pop
        // as "1".
        pages.setCurrentItem(2);
        waitFor(() -> "1".equals(SPUtils.getPrefString(activity, "pdd_authorize_pop", "")));
        ShadowDialog.getLatestDialog().dismiss();
        // Leaving the tab and coming back must not show the dialog again.
        pages.setCurrentItem(0);
        pages.setCurrentItem(2);
        waitFor(() -> true);
        // ProgressDialogs are excluded, so this counts only the authorisation dialog, which must
        // have been shown exactly once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).count());
        // The last dialog shown carries the authorisation prompt in its message view.
        TextView message = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1).findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("拼多多需要先授权"));
    }
}
