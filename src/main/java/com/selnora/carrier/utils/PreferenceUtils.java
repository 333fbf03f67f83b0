/*
 * Stores login, user, app, token, phone, agreement and shipper data in one private
 * SharedPreferences file named AppData, created on first use by ensurePrefs. Every getter and
 * setter calls ensurePrefs first, so the App instance must exist before any call. Login info and
 * the checked shipper are read back by parsing JSON with Gson; the rest are plain strings or a
 * boolean.
 */
package com.selnora.carrier.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selnora.carrier.base.App;
import com.selnora.carrier.utils.bean.LoginBean;
import com.selnora.carrier.utils.bean.ShipperListBean;

public class PreferenceUtils {

    private static SharedPreferences prefs;

    public static final LoginBean getLoginInfo() {
        ensurePrefs();
        // A missing key gives a null string, which Gson turns into a null result.
        String loginString = prefs.getString("loginInfo", null);
        LoginBean loginBean = null;
        try {
            Gson gson = new Gson();
            // Malformed JSON is swallowed by the catch below, so callers see null for both a
            // missing and an unreadable login.
            loginBean = gson.fromJson(loginString, LoginBean.class);
        } catch (Exception e) {
        }
        return loginBean;
    }

    public static void saveLoginInfo(String loginInfo) {
        ensurePrefs();
        // commit writes synchronously on the calling thread before returning.
        prefs.edit().putString("loginInfo", loginInfo).commit();
    }

    public static void saveHasAgreed(boolean hasAgreed) {
        ensurePrefs();
        prefs.edit().putBoolean("HAS_AGREE", hasAgreed).commit();
    }

    public static boolean hasAgreed() {
        ensurePrefs();
        // Defaults to false until saveHasAgreed stores a value.
        return prefs.getBoolean("HAS_AGREE", false);
    }

    public static String getUserInfo() {
        ensurePrefs();
        return prefs.getString("userInfo", null);
    }

    public static void saveUserInfo(String userInfo) {
        ensurePrefs();
        prefs.edit().putString("userInfo", userInfo).commit();
    }

    public static String getAppInfo() {
        ensurePrefs();
        return prefs.getString("appInfo", null);
    }

    public static void saveAppInfo(String appInfo) {
        ensurePrefs();
        prefs.edit().putString("appInfo", appInfo).commit();
    }

    public static String getToken() {
        ensurePrefs();
        return prefs.getString("token", null);
    }

    public static void saveToken(String token) {
        ensurePrefs();
        prefs.edit().putString("token", token).commit();
    }

    public static String getLoginedPhone() {
        ensurePrefs();
        return prefs.getString("logined_phone", null);
    }

    public static void saveLoginedPhone(String phone) {
        ensurePrefs();
        prefs.edit().putString("logined_phone", phone).commit();
    }

    private static void ensurePrefs() {
        // The field is fetched once and reused by every later call.
        if (prefs == null) {
            prefs = App.getInstance().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        }
    }

    public static void saveCheckedShipper(ShipperListBean.DataBean dataBean) {
        ensurePrefs();
        Gson gson = new Gson();
        // Gson serialises the bean's fields; getCheckedShipper reads the same key back, returning
        // null when it is missing or unparsable.
        String shipperString = gson.toJson(dataBean);
        prefs.edit().putString("CHECKED_SHIPPER", shipperString).commit();
    }

    public static ShipperListBean.DataBean getCheckedShipper() {
        ensurePrefs();
        String shipperString = prefs.getString("CHECKED_SHIPPER", null);
        ShipperListBean.DataBean dataBean = null;
        try {
            Gson gson = new Gson();
            dataBean = gson.fromJson(shipperString, ShipperListBean.DataBean.class);
        } catch (Exception e) {
        }
        return dataBean;
    }
}
