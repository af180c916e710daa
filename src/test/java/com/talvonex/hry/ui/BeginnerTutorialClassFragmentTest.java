/*
 * Hosts BeginnerTutorialClassFragment for category 1 and checks its ten-row first page, the row
 * fields, and paging. The host is pointed at an unreachable port right after page 1, so the
 * next-page request fails; once it is restored, a retry appends page 2, and an empty page 3 stops
 * further requests. Row and share-icon taps are checked through the started url and the share
 * popup, which dims the window while it shows. Category 2 has no tutorials and shows a single
 * no-data row.
 */
package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.AppTest;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tutorials paged ten at a time, tap routes, share icon opens the share popup. */
public class BeginnerTutorialClassFragmentTest extends AppTest {

    @Test
    public void listsPagesAndSharesATutorial() throws Exception {
        BeginnerTutorialClassFragment fragment = host(new BeginnerTutorialClassFragment(), "1");
        RecyclerView list = fragment.getView().findViewById(R.id.rv_tutorial);
        // The host changes only after page 1 has loaded, so only later page requests fail.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SPUtils.setPrefString(app, "host", "http://localhost:1/");

        // A tall 480 x 4000 layout binds every row, so views exist for positions 0 to 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("2026-01-01", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        // Row 2's description is coloured #FF5000.
        assertEquals(Color.parseColor("#FF5000"), ((TextView) list.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.tv_describe)).getCurrentTextColor());
        // The share icon shows on row 0 and is hidden on row 1.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_share).getVisibility());

        // the last item in view asks for page 2; when that fails, the next ask is for page 2 again,
        // which is appended; the empty page 3 ends paging
        waitFor(() -> ShadowToast.showedToast("网络异常，请稍后重试"));
        SPUtils.setPrefString(app, "host", backend.host());
        // Each relayout binds the last row again, which asks for the next page.
        relayout(list);
        // 12 is the 10 rows of page 1 plus 2 appended from page 2.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        relayout(list);
        // Waits until four dialogs have been shown and the latest is closed, which means the
        // request started by this relayout has ended.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 4 && !ShadowDialog.getLatestDialog().isShowing());
        relayout(list);
        waitFor(() -> true);
        // Still four dialogs after one more relayout, and still 12 rows: the empty page 3 stopped
        // further requests.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertEquals(12, list.getAdapter().getItemCount());

        first.findViewById(R.id.ll_tutorial).performClick();
        assertEquals("http://localhost/t/1", nextStarted().getStringExtra("url"));

        first.findViewById(R.id.iv_share).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the share popup is open the window alpha is 0.5, and dismissing it sets the alpha
        // back to 1.
        assertEquals(0.5f, fragment.getActivity().getWindow().getAttributes().alpha, 0f);
        popup.getContentView().findViewById(R.id.ll_share_wechat_friend).performClick();
        // The WeChat share logs its platform and the tutorial's title and image url.
        assertTrue(logged("platform: Wechat"));
        assertTrue(logged("title=领券下单"));
        assertTrue(logged("imageUrl=http://localhost/t/1.png"));
        popup.dismiss();
        assertEquals(1f, fragment.getActivity().getWindow().getAttributes().alpha, 0f);
    }

    private static void relayout(RecyclerView list) {
        // requestLayout followed by layout runs the layout pass again, which rebinds the rows in
        // view.
        list.requestLayout();
        list.layout(0, 0, 480, 4000);
    }

    @Test
    public void emptyFirstPageShowsNoData() throws Exception {
        BeginnerTutorialClassFragment fragment = host(new BeginnerTutorialClassFragment(), "2");
        RecyclerView list = fragment.getView().findViewById(R.id.rv_tutorial);
        // An empty first page gives one item, the no-data row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 480, 800);
        assertEquals("暂无数据", ((TextView) list.getChildAt(0).findViewById(R.id.tv_str)).getText().toString());
    }
}
