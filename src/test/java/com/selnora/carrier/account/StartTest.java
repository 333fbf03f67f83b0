/*
 * Covers what happens at app start and around the saved login. It checks which screen the splash
 * opens, whether the privacy consent dialog shows, what logout does, and what happens when the
 * backend no longer knows the saved token. startApp fires the launcher intent, advances the main
 * looper's clock so the splash's delayed step runs, and returns the activity the splash started.
 * It also stores the splash in a field for checks afterwards. Each test starts from
 * Screens.freshStart, and some set the saved agreement and login first, so the starting state is
 * explicit.
 */
package com.selnora.carrier.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.base.WebPageActivity;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.SplashActivity;
import com.selnora.carrier.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
    }

    /** Starts the app from its launcher intent and returns the screen the splash opens. */
    private Activity splash;

    /**
     * The launcher intent comes from the package manager, so the manifest must route the app's
     * launcher entry through this start.
     */
    private Activity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        splash = Screens.launch(SplashActivity.class, launch);
        // Advances the main looper's virtual clock by two seconds, so anything the splash has
        // posted with a delay of up to that long runs before the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Screens.next(splash);
    }

    @Test
    public void startShowsLoginOrMainBySavedLogin() {
        Activity login = startApp();
        assertTrue(login instanceof LoginActivity);
        // The splash finishes itself once it has opened the next screen.
        assertTrue(splash.isFinishing());
        // With a saved login for a known carrier, the same start leads to MainActivity instead of
        // login.
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        assertTrue(startApp() instanceof MainActivity);
    }

    @Test
    public void recreatedMainKeepsOnePageOfEach() {
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        // setup() takes the activity through create, start and resume. recreate() then rebuilds it
        // the way a configuration change would, including restoring its fragments.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        controller.recreate();
        Screens.idle();
        // After recreation there must be exactly one fragment, not the restored one plus a second
        // one added again by onCreate.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void privacyConsentIsAskedUntilAgreed() {
        // No agreement has been saved in this test, so opening login shows the privacy dialog
        // straight away.
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        Screens.click(privacy.findViewById(R.id.tv_content_PrivacyHintDialog));
        Screens.waitFor("policy page", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity page = Screens.next(login);
        assertTrue(page instanceof WebPageActivity);
        // The policy link points at law.html on the fake backend's base URL.
        assertEquals(backend.url("files/law.html"), page.getIntent().getStringExtra("WEB_URL"));
        // The policy WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) page.findViewById(R.id.wv_WebPageActivity)).getSettings().getMixedContentMode());

        // Agreeing closes the dialog and saves the agreement.
        Screens.click(privacy.findViewById(R.id.tv_agree_PrivacyHintDialog));
        assertFalse(privacy.isShowing());
        assertTrue(PreferenceUtils.hasAgreed());
        // Launching login again must show no new dialog, so the latest dialog is still the one
        // recorded before the relaunch.
        Dialog latest = ShadowDialog.getLatestDialog();
        Screens.launch(LoginActivity.class, null);
        assertTrue(ShadowDialog.getLatestDialog() == latest);
    }

    @Test
    public void refusingPrivacyLeaves() {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        // Choosing not to use the app closes the login screen and leaves the agreement unsaved.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_doNotUse_PrivacyHintDialog));
        assertTrue(login.isFinishing());
        assertFalse(PreferenceUtils.hasAgreed());
    }

    @Test
    public void logoutEndsTheSavedLogin() {
        // The agreement is saved first so no consent dialog opens over the main screen.
        PreferenceUtils.saveHasAgreed(true);
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        MainActivity main = Screens.launch(MainActivity.class, null);
        Screens.click(main, R.id.nb_my_MainActivity);
        Screens.click(main, R.id.ll_logout_MyFragment);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_LogoutDialog));
        Screens.waitFor("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(Screens.next(main) instanceof LoginActivity);
        assertNull(PreferenceUtils.getLoginInfo());
        assertNull(PreferenceUtils.getToken());
        // Logout clears the saved login and token in the app, and the backend's token table ends
        // up empty as well.
        assertTrue(backend.store.tokens.isEmpty());
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void anExpiredTokenLeadsToLogin() {
        PreferenceUtils.saveHasAgreed(true);
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        // Emptying the backend's tokens makes the app's saved token unknown to the server, while
        // the app still holds it.
        backend.store.tokens.clear();
        MainActivity main = Screens.launch(MainActivity.class, null);
        Screens.click(main, R.id.nb_my_MainActivity);
        // The wait checks the class name as well, because the first activity started from main
        // need not be the login screen.
        Screens.waitFor("login screen", () -> shadowOf(main).peekNextStartedActivity() != null
                && LoginActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        Screens.next(main);
        // On the failed token the app drops its saved login as it goes to login.
        assertNull(PreferenceUtils.getLoginInfo());
    }
}
