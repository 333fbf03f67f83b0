package com.selnora.carrier.account;

import android.app.Activity;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
        PreferenceUtils.saveHasAgreed(true);
    }

    @Test
    public void passwordLoginOpensMainWithFourTabs() {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        Screens.type(login, R.id.et_phone_PwdLoginFragment, "13800000001");
        Screens.type(login, R.id.et_pwd_PwdLoginFragment, "abc12345");
        Screens.click(login, R.id.tv_login_PwdLoginFragment);
        Screens.waitFor("main screen", () -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("13800000001", PreferenceUtils.getLoginInfo().data.mobile);
        Activity main = Screens.launch(MainActivity.class, null);
        for (int tab : new int[]{R.id.nb_waybill_MainActivity, R.id.nb_distribution_MainActivity,
                R.id.nb_vehicleRes_MainActivity, R.id.nb_my_MainActivity}) {
            assertTrue(main.findViewById(tab).isShown());
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Screens.launch(LoginActivity.class, null);
        Screens.type(login, R.id.et_phone_PwdLoginFragment, "13800000001");
        Screens.type(login, R.id.et_pwd_PwdLoginFragment, "wrong1234");
        Screens.click(login, R.id.tv_login_PwdLoginFragment);
        Screens.waitForToast("手机号或密码错误");
        assertNull(PreferenceUtils.getLoginInfo());
    }
}
