/*
 * Wraps one PopupWindow that is full width, as tall as its content, focusable, and closable by a
 * touch outside. The activity's window is dimmed as soon as the object is built, not when it is
 * shown, and the dismiss listener sets the alpha back to 1.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup that dims the activity's window to the given alpha and gives the full alpha back when
 * it is dismissed.
 */
public class PopupWindowUtils2 {
    private final PopupWindow popupWindow;

    public PopupWindowUtils2(final Activity activity, View view, float alpha) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Colour 0 makes the popup's own background fully transparent, so only the given view is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        setWindowAlpha(activity, alpha);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(activity, 1f));
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // An alpha below 1 dims the window and sets FLAG_DIM_BEHIND, while 1 or more clears the
        // flag. For example, 0.5f dims, and the dismiss call with 1f restores full brightness.
        if (alpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed alpha takes effect only when the attributes are handed back with
        // setAttributes.
        activity.getWindow().setAttributes(lp);
    }

    public void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
