/*
 * Application subclass that records itself as a process-wide singleton in onCreate and offers
 * static helpers around it. onCreate sets the instance first, then turns LogUtils on or off from
 * the debuggable flag, writes the hidden-API warning field through reflection, and caches the
 * version name. The static showToast methods reuse one Toast built from the singleton, so they
 * depend on onCreate having run before any call.
 */
package com.selnora.carrier.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.selnora.carrier.R;
import com.selnora.carrier.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class App extends Application {
    /**
     * Set in onCreate and null before the Application is created, so getInstance and both
     * showToast overloads must not be called earlier.
     */
    private static App instance;
    /**
     * Created on the first showToast and reused afterwards, so a new message replaces the text of
     * the current toast instead of queuing another one.
     */
    private static Toast toast;
    /**
     * Stays null if the package lookup in loadVersionName fails.
     */
    private String versionName;
    public static App getInstance(){
        return instance;
    }
    public static void showToast(@StringRes int message){                   //StringRes ： 参数是字符串的资源ID
        // Resolves the resource ID to text through the singleton's resources and delegates to the
        // String overload.
        showToast(instance.getResources().getString(message));
    }

    public static void showToast(String message){
        // The first call builds the Toast with the Application context. Later calls only reset its
        // text and short duration, and every call shows it.
        if(toast == null){
            toast = Toast.makeText(instance, message, Toast.LENGTH_SHORT);
        }else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void loadVersionName() {
        PackageManager manager = this.getPackageManager();
        try {
            // Flags 0 request no extra package data, since only versionName is read.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Built once per Application instance with a title, a text and the app icon. The click
     * listener's body is empty, so tapping the notification does nothing from here.
     */
    ForegroundNotification foregroundNotification = new ForegroundNotification("货运定位中", "正在进行定位", R.mipmap.app_icon, new
            ForegroundNotificationClickListener() {
                @Override
                public void foregroundNotificationClick(Context context, Intent intent) {

                }
            });

    private void disableHiddenApiWarning() {
        try {
            // The first block only looks up the private String constructor of
            // PackageParser$Package and marks it accessible. Any failure is printed, and the
            // second block still runs.
            Class packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = packageClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");

            // 获取 ActivityThread 的静态方法 currentActivityThread，获取当前 ActivityThread 对象
            Method declaredMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes a null receiver and returns the
            // process's ActivityThread.
            Object activityThread = declaredMethod.invoke(null);

            // 获取 ActivityThread 中 Field 的值 mHiddenApiWarningShown
            Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Writes true into mHiddenApiWarningShown on the live ActivityThread object. Any
            // failure in the reflection chain lands in the catch and is only printed.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDebugMode() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Bit test on the manifest debuggable flag: debuggable builds enable LogUtils and all
            // others disable it. If the lookup throws, LogUtils keeps its previous state.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                LogUtils.setEnabled(true);
            } else {
                LogUtils.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getVersionName(){
        return versionName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helper calls, because the static toast helpers and getInstance rely
        // on it.
        instance = this;
        initDebugMode();
        disableHiddenApiWarning();

        loadVersionName();
    }
}
