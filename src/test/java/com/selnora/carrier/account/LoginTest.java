/*
 * Drives the login screens end to end against the FakeBackend that Screens.freshStart returns, the
 * same way a user would. Tests type into fields and click buttons, then wait for toasts, dialogs
 * or finishing activities. They check the outcome in two places: the app's saved preferences and
 * the backend's store. The private helpers run the multi-step flows in a fixed order. For example,
 * a picture code must be entered before an SMS code exists in the backend store, and only then can
 * the SMS code be read back and typed. The helpers are shared by password, SMS and password-reset
 * logins.
 */
package com.selnora.carrier.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.FindPasswordActivity;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The in-memory server for the current test. Tests read codes, accounts and tokens straight
     * from its store.
     */
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
        // Marks the privacy terms as accepted, so the consent dialog that LoginActivity otherwise
        // shows does not sit over the form (see StartTest).
        PreferenceUtils.saveHasAgreed(true);
    }

    /**
     * Fills the password-login form and submits it. The result arrives later, so callers wait for
     * a toast or for the activity to finish.
     */
    private static void loginWithPassword(Activity login, String mobile, String password) {
        Screens.type(login, R.id.et_phone_PwdLoginFragment, mobile);
        Screens.type(login, R.id.et_pwd_PwdLoginFragment, password);
        Screens.click(login, R.id.tv_login_PwdLoginFragment);
    }

    @Test
    public void passwordLoginOpensMainWithFourTabs() {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        // Logging is switched on before the login so that the check below, that the password text
        // is not among the logged output, runs while logs are being written.
        LogUtils.setEnabled(true);
        loginWithPassword(login, AccountApi.CARRIER_MOBILE, "abc12345");
        // A successful login finishes LoginActivity and starts the next screen. Screens.next can
        // read that screen only after this wait.
        Screens.waitFor("main screen", login::isFinishing);
        assertEquals(AccountApi.CARRIER_MOBILE, PreferenceUtils.getLoginInfo().data.mobile);
        assertFalse(Screens.logged("abc12345"));
        Activity main = Screens.next(login);
        assertTrue(main instanceof MainActivity);
        // All four bottom tabs of the main screen must be laid out and shown, not just present in
        // the layout.
        for (int tab : new int[]{R.id.nb_waybill_MainActivity, R.id.nb_distribution_MainActivity,
                R.id.nb_vehicleRes_MainActivity, R.id.nb_my_MainActivity}) {
            assertTrue(main.findViewById(tab).isShown());
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        // Opens an input connection on the password field, as a soft keyboard would. This tests
        // what the field accepts from the keyboard path, not from setText.
        InputConnection keyboard = login.findViewById(R.id.et_pwd_PwdLoginFragment).onCreateInputConnection(new EditorInfo());
        assertTrue(keyboard.commitText("", 1));
        // A committed Chinese character is refused, so the password field takes only the
        // characters its input rules allow.
        assertFalse(keyboard.commitText("密", 1));
        loginWithPassword(login, AccountApi.CARRIER_MOBILE, "wrong1234");
        Screens.waitForToast("手机号或密码错误");
        // A refused login must leave no saved login info, and the login screen must stay open.
        assertNull(PreferenceUtils.getLoginInfo());
        assertFalse(login.isFinishing());
    }

    /** Asks for an SMS code as a user does: the server wants a picture code first. */
    private void requestSmsCode(Activity screen, int sendButton, String mobile) {
        Screens.click(screen, sendButton);
        typePictureCode(mobile, null);
        Screens.waitForToast("验证码已发送");
    }

    /** Types the code the picture shows (read from the backend, as no one sees it here) or the given one. */
    private void typePictureCode(String mobile, String code) {
        // Waits both for a dialog to exist and for it to contain the picture-code field, because
        // until the picture dialog opens the latest dialog may be a different one.
        Screens.waitFor("picture code dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_verifyImageDialog) != null);
        // With no code given, reads the picture code the backend stored for this mobile under the
        // session token the app holds. The app must therefore already have a token, or this lookup
        // fails.
        if (code == null) code = backend.store.tokens.get(PreferenceUtils.getToken()).pictureCodes.get(mobile);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_verifyImageDialog)).setText(code);
    }

    private static void setPassword(String password) {
        // Waits until the latest dialog has the set-password field, then fills it and confirms.
        // The new password goes to the backend with the confirm click.
        Screens.waitFor("set password dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd_SetPwdDialog) != null);
        Dialog setPwd = ShadowDialog.getLatestDialog();
        ((EditText) setPwd.findViewById(R.id.et_pwd_SetPwdDialog)).setText(password);
        Screens.click(setPwd.findViewById(R.id.tv_confirm_SetPwdDialog));
    }

    @Test
    public void smsLoginOfANewCarrierSetsItsPassword() {
        // NEW_CARRIER_MOBILE is used so the SMS login goes down the first-login path, which ends
        // in the set-password dialog.
        String mobile = AccountApi.NEW_CARRIER_MOBILE;
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        Screens.click(login, R.id.tv_verifyLogin_LoginActivity);
        Screens.type(login, R.id.et_phone_VerifyLoginFragment, mobile);
        requestSmsCode(login, R.id.tv_getVerifyCode_VerifyLoginFragment, mobile);
        // The SMS code exists in the backend only after requestSmsCode has passed the picture
        // check, so this line must follow it.
        Screens.type(login, R.id.et_verifyCode_VerifyLoginFragment, backend.store.smsCodes.get(mobile));
        Screens.click(login, R.id.tv_login_VerifyLoginFragment);
        setPassword("newpass123");
        Screens.waitFor("main screen", login::isFinishing);
        // The backend account now holds the chosen password, and the app has saved the login for
        // the same mobile.
        assertEquals("newpass123", backend.store.accounts.get(mobile).password);
        assertEquals(mobile, PreferenceUtils.getLoginInfo().data.mobile);
    }

    @Test
    public void smsLoginChecksItsCodes() {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        Screens.click(login, R.id.tv_verifyLogin_LoginActivity);
        Screens.type(login, R.id.et_phone_VerifyLoginFragment, AccountApi.CARRIER_MOBILE);
        // Submitting with an empty SMS code is refused on the spot, so the toast can be read at
        // once without waiting.
        Screens.click(login, R.id.tv_login_VerifyLoginFragment);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        Screens.click(login, R.id.tv_getVerifyCode_VerifyLoginFragment);
        // The code "0000" stands for a wrong picture code here. The backend refuses it and never
        // sends an SMS, which the null smsCodes entry below confirms.
        typePictureCode(AccountApi.CARRIER_MOBILE, "0000");
        Screens.waitForToast("图片验证码错误，请重新输入");
        assertNull(backend.store.smsCodes.get(AccountApi.CARRIER_MOBILE));
    }

    @Test
    public void findPasswordResetsIt() {
        String mobile = AccountApi.CARRIER_MOBILE;
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        Screens.click(login, R.id.tv_forgetPwd_PwdLoginFragment);
        // The forgot-password link opens FindPasswordActivity as the next started activity.
        Activity find = Screens.next(login);
        assertTrue(find instanceof FindPasswordActivity);
        Screens.type(find, R.id.et_phone_FindPasswordActivity, mobile);
        requestSmsCode(find, R.id.tv_sendSms_FindPasswordActivity, mobile);
        Screens.type(find, R.id.et_smsVerify_FindPasswordActivity, backend.store.smsCodes.get(mobile));
        Screens.click(find, R.id.tv_submit_FindPasswordActivity);
        setPassword("reset9999");
        // Resetting the password finishes the find screen and returns to login.
        Screens.waitFor("back to login", find::isFinishing);

        // A fresh login screen logs in with the new password, which proves the reset reached the
        // backend account.
        LoginActivity again = Screens.launch(LoginActivity.class, null);
        loginWithPassword(again, mobile, "reset9999");
        Screens.waitFor("main screen", again::isFinishing);
    }
}
