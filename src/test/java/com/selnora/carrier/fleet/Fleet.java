/*
 * Shared steps for the car and driver tests. loggedIn prepares a fresh backend with the carrier
 * signed in and camera and storage permissions granted. table reads that carrier's rows from the
 * backend's store. fromMeTab and clickText move through the UI the way a user would. clickText
 * finds a view by the start of its text and taps it; texts and waitForText read what is on screen.
 */
package com.selnora.carrier.fleet;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.utils.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Steps the car and driver tests share. */
final class Fleet {
    private Fleet() {
    }

    /** A fresh backend and a logged-in carrier who may use the camera and storage. */
    static FakeBackend loggedIn() {
        FakeBackend backend = Screens.freshStart();
        // The agreement flag is saved before Screens.loggedIn runs, so the login step already
        // finds it in preferences.
        PreferenceUtils.saveHasAgreed(true);
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        // Permissions are granted on the application's shadow, so screens that check camera or
        // storage access go ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return backend;
    }

    static List<Map<String, Object>> table(FakeBackend backend, String name) {
        return backend.store.accounts.get(AccountApi.CARRIER_MOBILE).table(name);
    }

    /** Opens one of the Me tab's tiles from the main screen, as a user would. */
    static Activity fromMeTab(int tile) {
        // Each call launches a new MainActivity, switches to the Me tab and taps the tile; the
        // screen that tile started is returned.
        Activity main = Screens.launch(MainActivity.class, null);
        Screens.click(main, R.id.nb_my_MainActivity);
        Screens.click(main, tile);
        return Screens.next(main);
    }

    static String texts(Activity activity) {
        return Screens.visibleTexts(activity.getWindow().getDecorView()).toString();
    }

    static void waitForText(Activity activity, String text) {
        Screens.waitFor(text, () -> texts(activity).contains(text));
    }

    /** Taps the shown view whose text starts with the given one (or its clickable parent). */
    static void clickText(View root, String text) {
        // The first shown match in depth-first order wins. A prefix match means a longer label can
        // be tapped by its start.
        View view = find(root, text);
        if (view == null) throw new AssertionError("no text " + text + " in " + Screens.visibleTexts(root));
        while (!view.isClickable()) view = (View) view.getParent();
        Screens.click(view);
    }

    /**
     * The search goes depth-first with the parent checked before its children. A view that is not
     * shown returns null at once, so its whole subtree is skipped.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
