/*
 * Test helpers that run the app's screens inside Robolectric. freshStart resets the shared backend
 * and the preference holder, loggedIn seeds a session, launch and next build activities, and the
 * rest click, type, wait and read views. Work posted to the main looper runs only when idle is
 * called, so every action that changes the UI idles afterwards. waitFor keeps idling until an
 * answer from another thread has arrived. Tests call freshStart first, then loggedIn if wanted
 * before the first launch, then drive the screens.
 */
package com.selnora.carrier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens in Robolectric against the backend stand-in. */
public final class Screens {
    /**
     * Folder of the test photo, created once and reused for the rest of the run.
     */
    private static String photos;

    private Screens() {
    }

    /** The shared backend, seeded afresh, with nothing saved on the device. */
    public static FakeBackend freshStart() {
        FakeBackend backend = FakeBackend.shared();
        backend.reset();
        try {
            // The static prefs field is cleared by reflection. If the field is renamed, setup
            // fails at once with IllegalStateException instead of running on old state.
            Field prefs = PreferenceUtils.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** Saves a logged-in carrier as the app does after login, so a start goes straight to Main. */
    public static void loggedIn(FakeBackend backend, String mobile) {
        Store.Session session = new Store.Session();
        // The mobile must already be an account in the store. Otherwise account is null, and
        // reading its name below throws.
        session.account = backend.store.accounts.get(mobile);
        // Example: mobile 13800000000 gives the token "token-13800000000", which both the store
        // and the saved preferences then know.
        backend.store.tokens.put("token-" + mobile, session);
        PreferenceUtils.saveToken("token-" + mobile);
        PreferenceUtils.saveLoginInfo("{\"code\":0,\"data\":{\"mobile\":\"" + mobile + "\",\"name\":\""
                + session.account.name + "\"}}");
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // setup runs the lifecycle from create through resume, and visible attaches the window so
        // views can be clicked. idle then runs whatever onCreate posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Builds the screen that the given one started last, as the system would. */
    public static Activity next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so calling next twice follows two
        // different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        try {
            // The started intent is passed on, so extras such as a phone number reach the new
            // screen.
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from the backend thread). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is ten seconds, checked every 10 ms. Idling before each check runs any
        // callback the backend thread has posted.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether any line the app wrote to the device log (a debuggable build's) holds the text. */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    public static void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast that was followed by another one
        // does not count.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        if (view == null) throw new AssertionError("no such view");
        // idle afterwards runs the work the click posted, including any reset a debouncing
        // listener waits for.
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a user's pull does: the spinner shows and the screen's listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout srl) {
        try {
            // setRefreshing alone does not call the listener, so the private listener is read by
            // reflection and called by hand once the spinner is set.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            srl.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Hands a finished screen's result back to the screen that started it, as the system would. */
    public static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own start intent identifies the request to the caller's shadow,
        // together with the result code and data that screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** Taps what opens the photo picker and picks a photo there from the folder a run gives it. */
    public static void pickPhoto(Activity screen, View opener) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The folder is handed over through this system property before the picker opens.
        System.setProperty("matisse.dir", photoDir());
        click(opener);
        Activity picker = next(screen);
        // Relies on the picker's layout: the second child of its root is a list whose first item
        // gets picked, and the third child is clicked to finish.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        click(root.getChildAt(2));
        returnResult(screen, picker);
    }

    private static String photoDir() {
        if (photos != null) return photos;
        try {
            File dir = Files.createTempDirectory("photos").toFile();
            // The folder holds only a black 40 by 30 PNG named photo.png.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "photo.png"));
            return photos = dir.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that show on the screen, top to bottom. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text view contributes its hint instead, so blank inputs still show what
            // they ask for.
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
