/*
 * Wraps an Activity and a current view so that callers can chain calls. id picks the view, either
 * by resource id or directly, and text, textColor and clicked act on whichever view was picked
 * last. request starts a NetAccess tied to the same activity.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.utils.ColorUtils;

/**
 * Finds a view of the activity and sets it up in a chain; request() starts a server call.
 */
public class MQuery {
    private final Activity activity;
    private View view;

    public MQuery(Activity activity) {
        this.activity = activity;
    }

    public NetAccess request() {
        return new NetAccess(activity);
    }

    /**
     * Searches the activity's whole window, so a fragment's view that is not yet attached cannot
     * be found this way; the id(View) overload covers that case.
     */
    public MQuery id(int id) {
        view = activity.findViewById(id);
        return this;
    }

    public MQuery id(View view) {
        this.view = view;
        return this;
    }

    public MQuery text(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    public MQuery textColor(int color) {
        ((TextView) view).setTextColor(color);
        return this;
    }

    public MQuery textColor(String color) {
        // Accepts colours with or without a leading "#"; for example "ff5000" becomes "#ff5000"
        // before parsing.
        return textColor(ColorUtils.colorStr2Color(color));
    }

    public MQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public View getView() {
        return view;
    }
}
