/*
 * Small helpers for the soft keyboard and the dialer. Each one needs an Activity, either for a
 * system service or to start an intent.
 */
package com.selnora.carrier.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    // Focuses the field and raises the soft keyboard for it.
    public static void showKeyboard(Activity activity, EditText editText) {
        // The focusable flags are set first, because requestFocus does nothing on a view that
        // cannot take focus. The cursor is then placed after the last character.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to close against, so nothing happens.
        View focused = activity.getCurrentFocus();
        if (focused == null) return;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    // Opens the dialer with the number filled in; the user places the call.
    public static void callPhone(String phone, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
