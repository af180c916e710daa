/*
 * Drives SearchShowActivity under Robolectric with a search intent. It checks which tab is
 * selected, that the keyword is shown trimmed, and which goods that tab lists. It also checks what
 * tapping the search bar does with and without the is_finish extra.
 */
package com.talvonex.hry.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvonex.hry.AppTest;
import com.talvonex.hry.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Opens on the given type's tab and lists the goods found for the keyword. */
public class SearchShowActivityTest extends AppTest {

    /**
     * Adds type buy_jingdong and a keyword padded with spaces onto the caller's intent, which may
     * already carry other extras. It then waits until the pager has its adapter, because tabs and
     * fragments can only be read after that.
     */
    private SearchShowActivity open(Intent intent) throws Exception {
        SearchShowActivity activity = Robolectric.buildActivity(SearchShowActivity.class,
                intent.putExtra("type", "buy_jingdong").putExtra("keyword", " 纯棉 ")).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_class);
        waitFor(() -> pages.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsGoodsOfTheGivenType() throws Exception {
        SearchShowActivity activity = open(new Intent());
        ViewPager pages = activity.findViewById(R.id.vp_class);
        // Type buy_jingdong is expected to select the second tab, index 1.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("纯棉", ((TextView) activity.findViewById(R.id.tv_search_word)).getText().toString());
        // Picks the goods fragment whose position argument is the string "1", which belongs to the
        // selected tab. If no such fragment exists, get() throws and the test fails.
        SearchGoodsFragment goods = (SearchGoodsFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "1".equals(f.getArguments().getString("position"))).findFirst().get();
        RecyclerView list = goods.getView().findViewById(R.id.rv_goods);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The item arrives after the first layout, so this forces another layout pass to create
        // its row as child 0.
        list.layout(0, 0, 480, 800);
        assertEquals("纯棉毛巾 三条装", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchInputActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Without is_finish, the tap starts the input screen and this activity stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchBarGoesBackToTheInputScreen() throws Exception {
        // With is_finish set, the same tap is expected to finish this activity.
        SearchShowActivity activity = open(new Intent().putExtra("is_finish", "is_finish"));
        activity.findViewById(R.id.rl_search).performClick();
        assertTrue(activity.isFinishing());
    }
}
