/*
 * Handles runtime permissions: filterDeniedPermissions narrows a list to those the app does not
 * hold, two preset methods apply it to fixed permission sets, and the result can be passed to
 * requestPermissions. isPermanentlyDenied reads the rationale flags, and showSettingsDialog shows
 * a dialog asking the user to enable camera and location permissions in settings.
 */
package com.selnora.carrier.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.selnora.carrier.base.App;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static void showSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage("请在“设置-应用权限管理”" +
                "中开启app的相机和定位权限，开启后可以使用拍照、扫一扫、查看附近货源等功能。")
                .setPositiveButton("去设置", new GoSettingsListener(activity))
                .setNeutralButton("取消", null).show();
    }

    public static void requestPermissions(String[] deniedPermissions, Activity activity, int requestCode) {
        // Below API 23 nothing is requested, so the activity gets no permission result callback
        // for this requestCode.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(deniedPermissions, requestCode);
        }
    }

    public static boolean isPermanentlyDenied(Activity activity, String... permissions) {
        // Below API 23, or with no permissions given, the result is false.
        if (Build.VERSION.SDK_INT < 23 || permissions == null || permissions.length == 0)
            return false;
        for (String permission : permissions) {
            // One permission without a rationale makes the result true: camera with a rationale
            // plus storage without one gives true.
            if (!activity.shouldShowRequestPermissionRationale(permission))
                return true;
        }
        return false;
    }

    public static String[] getStorageAndCameraPermissions() {
        return filterDeniedPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * 返回尚未授予的权限
     */
    public static String[] filterDeniedPermissions(String... all) {
        List<String> permissions = new ArrayList<>();
        // Checks run against the application context; the result keeps the input order and is
        // empty when every permission is granted.
        for (String permission : all)
            if (!(ContextCompat.checkSelfPermission(App.getInstance(), permission) ==
                    PackageManager.PERMISSION_GRANTED)) {
                permissions.add(permission);
            }
        String[] deniedPermissions = new String[permissions.size()];
        permissions.toArray(deniedPermissions);
        return deniedPermissions;
    }

    public static String[] getLocationAndStoragePermissions() {
        return filterDeniedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static class GoSettingsListener implements DialogInterface.OnClickListener {

        private Activity activity;

        public GoSettingsListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // The button closes the dialog and hides the keyboard for the stored activity.
            dialogInterface.cancel();
            KeyboardUtils.hideKeyboard(activity);
        }
    }
}
