/*
 * Shows the words kept in the "search_history" setting as one tappable button each inside the
 * history layout. BaseFragment runs createView, initView and initData in that order, so mLlHistory
 * is found before initSearchHistoryBtn fills it. The method is public and can be called again
 * later to rebuild the buttons from the setting.
 */
package com.talvonex.hry.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.utils.SPUtils;

/**
 * One search category of the input screen: the saved search history as buttons.
 */
public class SearchTypeFragment extends BaseFragment {
    private View mView;
    private LinearLayout mLlHistory;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_type, container, false);
        return mView;
    }

    @Override
    public void initView() {
        mLlHistory = mView.findViewById(R.id.ll_history);
    }

    @Override
    public void initData() {
        initSearchHistoryBtn();
    }

    /**
     * Shows the words saved under search_history; a tap searches the word in this category.
     */
    public void initSearchHistoryBtn() {
        // A call made before initView has run finds no layout and does nothing.
        if (mLlHistory == null) {
            return;
        }
        // The old buttons are cleared first, so a repeated call does not add duplicates.
        mLlHistory.removeAllViews();
        // Words are separated by ",#"; for example "shoes,#red hat" gives two buttons, "shoes" and
        // "red hat".
        for (final String word : SPUtils.getPrefString(getActivity(), "search_history", "").split(",#")) {
            // An empty setting splits into one empty string, and doubled separators leave empty
            // pieces; both are skipped.
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            // The button is inflated with mLlHistory as parent but not attached, so its layout
            // params fit the LinearLayout and addView attaches it once.
            TextView button = (TextView) getLayoutInflater().inflate(R.layout.item_search_history, mLlHistory, false);
            button.setText(word);
            // word is final, so each listener keeps its own button's word; the category type is
            // read from the arguments when the button is tapped.
            button.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchShowActivity.class)
                    .putExtra("type", getArguments().getString("type"))
                    .putExtra("keyword", word)
                    .putExtra("is_finish", "is_finish")));
            mLlHistory.addView(button);
        }
    }
}
