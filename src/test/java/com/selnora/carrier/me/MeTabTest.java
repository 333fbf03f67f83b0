/*
 * Checks the "me" tab of the main screen for the logged-in carrier: its status and app info, the
 * rows that open other screens, feedback submission, and pull-to-refresh when the server rejects
 * the session. setUp opens the tab and waits until its refresh has stopped and the app info is
 * cached in PreferenceUtils, because the about screen is built from that cache. Started screens
 * are checked through the main activity's shadow. getNextStartedActivity consumes each Intent so a
 * loop can check one row per click, while nextScreen only peeks.
 */
package com.selnora.carrier.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.complaint.MyComplaintActivity;
import com.selnora.carrier.ui.activity.contract.MyContractActivity;
import com.selnora.carrier.ui.activity.feed_back.UserFeedBackActivity;
import com.selnora.carrier.ui.activity.identity.IdentityActivity;
import com.selnora.carrier.ui.activity.my_wallet.MyWalletActivity;
import com.selnora.carrier.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private FakeBackend backend;
    private MainActivity main;
    /**
     * The tab's refresh layout; it also serves as the root for reading the tab's visible texts.
     */
    private SwipeRefreshLayout srl;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        main = Screens.launch(MainActivity.class, null);
        Screens.click(main, R.id.nb_my_MainActivity);
        srl = main.findViewById(R.id.srl_MyFragment);
        Screens.waitFor("carrier status and app info", () -> !srl.isRefreshing() && PreferenceUtils.getAppInfo() != null);
    }

    @Test
    public void meTabShowsCarrierStatusAppInfoAndCallsService() {
        List<String> texts = Screens.visibleTexts(srl);
        assertTrue(texts.toString(), texts.contains(AccountApi.CARRIER_MOBILE));
        assertTrue(texts.toString(), texts.contains("承运宝介绍"));
        // The certification icon must come from my_status_02, alongside real_name_flag 2 in the
        // cached user info.
        assertEquals(R.mipmap.my_status_02, shadowOf(((ImageView) main.findViewById(R.id.iv_certification_MyFragment))
                .getDrawable()).getCreatedFromResId());
        assertTrue(PreferenceUtils.getUserInfo().contains("\"real_name_flag\":2"));

        Screens.click(main, R.id.ll_connectService_MyFragment);
        // Contacting service starts a dial Intent and does not place a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void aboutUsShowsTheCachedAppInfo() {
        Screens.click(main, R.id.ll_aboutUs_MyFragment);
        Activity about = Screens.next(main);
        List<String> texts = Screens.visibleTexts(about.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("承运宝", "京ICP备00000000号",
                "为承运人提供货源、运单、车辆和司机管理的物流服务平台。")));
    }

    @Test
    public void meTabRowsOpenTheirScreens() {
        int[] rows = {R.id.ll_identity_MyFragment, R.id.ll_myWallet_MyFragment, R.id.ll_myContract_MyFragment,
                R.id.ll_myComplaint_MyFragment, R.id.ll_userFeedback_MyFragment};
        Class<?>[] screens = {IdentityActivity.class, MyWalletActivity.class, MyContractActivity.class,
                MyComplaintActivity.class, UserFeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(main, rows[i]);
            // Each click's Intent is consumed here, so the next iteration reads its own screen and
            // not a leftover one.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        Screens.click(main, R.id.ll_userFeedback_MyFragment);
        Activity feedback = Screens.next(main);
        // Feedback made only of spaces is refused on the screen as empty.
        Screens.type(feedback, R.id.et_UserFeedbackActivity, "   ");
        Screens.click(feedback, R.id.tv_submit_UserFeedBackActivity);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        Screens.type(feedback, R.id.et_UserFeedbackActivity, "希望增加按月导出交易记录");
        Screens.click(feedback, R.id.tv_submit_UserFeedBackActivity);
        Screens.waitFor("sent", feedback::isFinishing);
        // Feedback goes to the store's shared table, not to the account's tables.
        assertEquals("希望增加按月导出交易记录", backend.store.table("feedback").get(0).get("content"));
    }

    @Test
    public void pullToRefreshStopsSpinningOnARejectedAnswer() throws Exception {
        // Clearing all tokens makes the backend reject the refresh, which is expected to send the
        // user to login and stop the spinner.
        backend.store.tokens.clear();
        Screens.pullToRefresh(srl);
        Screens.waitFor("login screen", () -> LoginActivity.class.getName().equals(nextScreen()));
        assertFalse(srl.isRefreshing());
    }

    /**
     * Peeks at the next started screen's class name, returning null when nothing has started or
     * the Intent names no component.
     */
    private String nextScreen() {
        Intent next = shadowOf(main).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
