/*
 * Status bar helpers: one colours the bar from a colour resource, the other reads the bar's height
 * from the system's own dimension.
 */
package com.selnora.carrier.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, @ColorRes int colorId) {
        // setStatusBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window does not draw the bar background, and the colour would
            // not show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system has no such dimension, the height is 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
