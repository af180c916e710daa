package com.talvonex.hry.utils;

import android.graphics.Color;

public class ColorUtils {
    /** A server colour such as "#ff5000" or "ff5000". */
    public static int colorStr2Color(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
