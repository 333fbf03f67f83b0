/*
 * Logs errors and warnings under a tag built from the caller's class, method and line, such as
 * x_log:MainActivity.onCreate(L:42); setEnabled(false) silences both.
 */
package com.selnora.carrier.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    private static boolean enabled = true;
    public static String tagPrefix = "x_log";

    public static void error(String message) {
        if (!isEnabled()) return;
        Log.e(buildTag(), message);
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // 以调用者的类名、方法名和行号作为tag
    private static String buildTag() {
        String tag;
        // Frame 2 is the caller of error or warn, past buildTag and the logging method; calling
        // buildTag one level deeper would tag the wrong frame.
        StackTraceElement ste = new Throwable().getStackTrace()[2];
        String clsName = ste.getClassName();
        tag = String.format("%s.%s(L:%d)", clsName.substring(clsName.lastIndexOf(".")
                + 1), ste.getMethodName(), ste.getLineNumber());
        if (!TextUtils.isEmpty(tagPrefix))
            tag = tagPrefix + ":" + tag;
        return tag;
    }

    public static void warn(String message) {
        if (!isEnabled()) return;
        Log.w(buildTag(), message);
    }
}
