/*
 * Reads the display size in pixels from a Resources object, and a view's position on the screen.
 */
package com.selnora.carrier.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {
    public static int getScreenWidth(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int[] getLocationOnScreen(View v) {
        int[] locations = new int[2];
        // Fills index 0 with x and index 1 with y, in pixels measured from the screen's top-left
        // corner.
        v.getLocationOnScreen(locations);
        return locations;
    }

}
