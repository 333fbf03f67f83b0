/*
 * Tests the identity screen for two accounts: one whose ID is about to expire and is renewed, and
 * a new carrier who applies for the first time. Photo picking depends on runtime permissions, so
 * tests grant PERMISSIONS before Screens.pickPhoto, and one test runs the request and denial path
 * by calling onRequestPermissionsResult directly. Results are checked in the account's identity
 * table: the flags and photo paths after a submission, or an empty table when validation stops the
 * submit. One test enables logging so it can also check that the name and ID number entered never
 * reach the log.
 */
package com.selnora.carrier.me;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.identity.IdentityActivity;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.utils.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    /**
     * The screen requests both permissions in this order, which photoPickAsksForPermissionsFirst
     * compares against exactly.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private FakeBackend backend;
    /**
     * The application is kept so permissions can be granted through its shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void expiringIdIsRenewedWithANewFrontPhoto() throws Exception {
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        IdentityActivity screen = Screens.launch(IdentityActivity.class, null);
        // CARRIER_MOBILE has an identity record that is close to expiry, so the screen shows the
        // expiry hint with the stored name and number.
        Screens.waitFor("identity", () -> screen.findViewById(R.id.tv_hint_IdentityActivity).isShown());
        assertTrue(Screens.visibleTexts(screen.getWindow().getDecorView())
                .containsAll(Arrays.asList("证件即将过期，请及时更新并提交", "陈建国", "110105197803121231")));
        // Granting first lets the photo pick go straight through without a permission request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Screens.pickPhoto(screen, screen.findViewById(R.id.iv_idCardFront_IdentityActivity));
        Screens.click(screen, R.id.tv_submit_IdentityActivity);
        Screens.waitFor("submitted", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Map<String, Object> identity = backend.store.accounts.get(AccountApi.CARRIER_MOBILE).table("identity").get(0);
        // After renewal the flag is "2", the expiry status is reset to 0, the front photo path is
        // replaced and the back photo path is kept.
        assertEquals("2", identity.get("real_name_flag"));
        assertEquals(0, identity.get("id_expire_status"));
        assertNotEquals("files/id-front.png", identity.get("id_pic1"));
        assertEquals("files/id-back.png", identity.get("id_pic2"));
    }

    @Test
    public void unknownIdGoesToManualReviewOnRequest() throws Exception {
        // NEW_CARRIER_MOBILE starts with no identity record.
        Screens.loggedIn(backend, AccountApi.NEW_CARRIER_MOBILE);
        IdentityActivity screen = Screens.launch(IdentityActivity.class, null);
        // Logging is turned on before anything is entered, so the final assertions that the name
        // and number were never logged actually test something.
        LogUtils.setEnabled(true);
        Screens.waitFor("identity", () -> screen.findViewById(R.id.tv_submit_IdentityActivity).isShown());
        shadowOf(app).grantPermissions(PERMISSIONS);
        fill(screen, "刘洋", "440305199208153454");
        Screens.pickPhoto(screen, screen.findViewById(R.id.iv_idCardFront_IdentityActivity));
        Screens.pickPhoto(screen, screen.findViewById(R.id.iv_idCardBack_IdentityActivity));
        Screens.click(screen, R.id.tv_submit_IdentityActivity);
        // Only the manual-review offer is expected as a support AlertDialog, so waiting on that
        // type skips any other dialog shown while submitting.
        Screens.waitFor("review offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Screens.waitFor("submitted", screen::isFinishing);
        Map<String, Object> identity = backend.store.accounts.get(AccountApi.NEW_CARRIER_MOBILE).table("identity").get(0);
        // Accepting manual review stores the entered name with flag "1".
        assertEquals("1", identity.get("real_name_flag"));
        assertEquals("刘洋", identity.get("real_name"));
        assertFalse(Screens.logged("440305199208153454"));
        assertFalse(Screens.logged("刘洋"));
    }

    @Test
    public void firstApplicationChecksEachFieldAndPhoto() throws Exception {
        Screens.loggedIn(backend, AccountApi.NEW_CARRIER_MOBILE);
        IdentityActivity screen = Screens.launch(IdentityActivity.class, null);
        Screens.waitFor("identity", () -> screen.findViewById(R.id.tv_submit_IdentityActivity).isShown());
        // Each case is a name, an ID number and the toast expected. The cases run in the screen's
        // check order, so each adds the field that the case before it was missing. The fourth
        // number differs from the accepted one only in its last character and is refused as
        // malformed.
        String[][] cases = {{"", "", "请输入姓名"}, {"刘", "", "姓名格式不正确"}, {"刘洋", "", "请输入身份证号"},
                {"刘洋", "440305199208153455", "身份证号格式不正确"}, {"刘洋", "440305199208153454", "请上传身份证正面"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1]);
            Screens.click(screen, R.id.tv_submit_IdentityActivity);
            // The toast is read without waiting, so these checks must run before any request is
            // sent.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        shadowOf(app).grantPermissions(PERMISSIONS);
        Screens.pickPhoto(screen, screen.findViewById(R.id.iv_idCardFront_IdentityActivity));
        Screens.click(screen, R.id.tv_submit_IdentityActivity);
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());
        // No validation failure reaches the backend; the identity table stays empty.
        assertTrue(backend.store.accounts.get(AccountApi.NEW_CARRIER_MOBILE).table("identity").isEmpty());
    }

    @Test
    public void photoPickAsksForPermissionsFirst() {
        Screens.loggedIn(backend, AccountApi.NEW_CARRIER_MOBILE);
        IdentityActivity screen = Screens.launch(IdentityActivity.class, null);
        Screens.waitFor("identity", () -> screen.findViewById(R.id.tv_submit_IdentityActivity).isShown());
        // Tapping a photo with no permissions granted requests them instead of opening a picker.
        Screens.click(screen, R.id.iv_idCardFront_IdentityActivity);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Both denied: the screen offers a dialog that leads to settings.
        screen.onRequestPermissionsResult(request.requestCode, PERMISSIONS, denied);
        assertTrue(Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去设置"));
        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[2] holds zeros, which equal PackageManager.PERMISSION_GRANTED, so this is a
        // grant; the screen then asks the user to pick the picture again.
        screen.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[2]);
        assertEquals("请重新选择图片", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the name field inside its InputTextLayout and the ID number field directly.
     */
    private static void fill(Activity screen, String name, String id) {
        ((InputTextLayout) screen.findViewById(R.id.item_name_IdentityActivity)).getContentEt().setText(name);
        ((EditText) screen.findViewById(R.id.et_idNumber_IdentityActivity)).setText(id);
    }
}
