/*
 * Tests the waybill tab, whose lists are filtered by pay state: unsettled, settled and all, at
 * indexes 0, 1 and 2. It covers paging, pull-to-refresh, retry after a failed load, the search
 * suggestion popup, dropping an answer to an outdated search, and the top hints that open identity
 * or unassigned waybills. Every test except failedLoadShowsRetry opens the tab through
 * Waybills.openTab on a fresh backend.
 */
package com.selnora.carrier.waybill;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.identity.IdentityActivity;
import com.selnora.carrier.ui.activity.waybill.WaybillDetailActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.bean.WaybillSearchKeywordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaybillListTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
    }

    @Test
    public void payTabsListPageAndRefresh() {
        MainActivity main = Waybills.openTab(backend);
        ListLoadLayout unsettled = Waybills.list(main, 0), settled = Waybills.list(main, 1), all = Waybills.list(main, 2);
        // The first page of each list holds 10 rows.
        assertEquals(10, unsettled.getAdapter().getData().size());
        assertEquals(Arrays.asList("YD20240511", "YD20240512", "YD20240513", "YD20240514"), Waybills.numbers(settled));
        Screens.click(main, R.id.tv_hasCheckOut_WaybillFragment);
        // Only the first settled row offers evaluation, and the fourth does not.
        assertTrue(Waybills.row(settled, 0).findViewById(R.id.tv_comments_WaybillListItem).isShown());
        assertFalse(Waybills.row(settled, 3).findViewById(R.id.tv_comments_WaybillListItem).isShown());

        Screens.click(main, R.id.tv_all_WaybillFragment);
        assertTrue(main.findViewById(R.id.tv_all_WaybillFragment).isSelected());
        assertEquals(10, all.getAdapter().getData().size());
        Waybills.row(all, 9);
        // The all list holds 14 waybills, so the second page adds the remaining 4.
        Screens.waitFor("second page", () -> all.getAdapter().getData().size() == 14);

        // Setting carrier_pay_flag to 1 moves YD20240510 into the settled list once the list is
        // reloaded.
        Waybills.waybill(backend, "YD20240510").put("carrier_pay_flag", 1);
        Screens.pullToRefresh(settled.getSrl());
        Screens.waitFor("refreshed", () -> Waybills.numbers(settled).contains("YD20240510"));
        // The refresh indicator must stop once the reload is done.
        assertFalse(settled.getSrl().isRefreshing());
    }

    @Test
    public void failedLoadShowsRetry() {
        // With no tokens stored, the saved token is unknown to the backend. The main screen is
        // launched directly and its first load fails.
        backend.store.tokens.clear();
        PreferenceUtils.saveHasAgreed(true);
        PreferenceUtils.saveToken("token-13800000001");
        MainActivity main = Screens.launch(MainActivity.class, null);
        ListLoadLayout unsettled = Waybills.list(main, 0);
        Screens.waitFor("failed view", () -> unsettled.getLoadFailedLayout().isShown());

        // Registers the token again, so the tap on the failed layout retries successfully.
        Screens.loggedIn(backend, "13800000001");
        Screens.click(unsettled.getLoadFailedLayout());
        Screens.waitFor("list", () -> unsettled.getAdapter().getData().size() == 10);
        assertTrue(unsettled.getSrl().isShown());
    }

    @Test
    public void searchByNumberFiltersAll() {
        MainActivity main = Waybills.openTab(backend);
        // A partial number brings up a popup of matching waybill numbers.
        Screens.type(main, R.id.et_search_WaybillFragment, "0512");
        PopupWindow popup = waitForPopup();
        RecyclerView results = popup.getContentView().findViewById(R.id.rv_SearchKeywordPw);
        assertEquals("YD20240512", ((WaybillSearchKeywordBean.DataBean) ((BaseQuickAdapter) results.getAdapter())
                .getData().get(0)).value);
        // Picking a suggestion switches to the all tab, filters it down to that waybill and puts
        // the number in the search box.
        Screens.click(results.findViewHolderForAdapterPosition(0).itemView);

        ListLoadLayout all = Waybills.list(main, 2);
        Screens.waitFor("filtered", () -> Waybills.numbers(all).equals(Arrays.asList("YD20240512")));
        assertTrue(main.findViewById(R.id.tv_all_WaybillFragment).isSelected());
        assertEquals("YD20240512", Screens.text(main, R.id.et_search_WaybillFragment));
    }

    @Test
    public void staleSearchAnswerIsDropped() {
        MainActivity main = Waybills.openTab(backend);
        // The backend answers nothing while held, so the first search is still pending when the next one starts.
        synchronized (backend) {
            Screens.type(main, R.id.et_search_WaybillFragment, "YD2024");
            Screens.type(main, R.id.et_search_WaybillFragment, "YD2024X");
        }
        // Runs queued work for about 500 ms of wall time, so both answers can arrive once the hold
        // is released. The newer query is expected to match nothing, so a showing popup could only
        // come from the stale answer.
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) Screens.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing());
    }

    @Test
    public void topHintsOpenWhatTheyName() {
        // An empty identity table is what brings up the identity hint.
        backend.store.accounts.get(AccountApi.CARRIER_MOBILE).table("identity").clear();
        MainActivity main = Waybills.openTab(backend);
        Screens.click(Waybills.hintButton(main, "您还未进行身份认证"));
        assertEquals(IdentityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With one waybill left to assign, the hint opens it straight away.
        Waybills.waybill(backend, "YD20240502").put("waybill_status", 15);
        Waybills.waybill(backend, "YD20240503").put("waybill_status", 15);
        // Resuming the tab reloads the hints. With YD20240502 and YD20240503 at status 15, one
        // waybill is left unassigned.
        Waybills.resumeTab();
        Screens.click(Waybills.hintButton(main, "您有1个运单未指定司机或车辆"));
        Screens.waitFor("detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WaybillDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits until the latest popup is showing and returns it, so it fails if no search result ever
     * appears.
     */
    private PopupWindow waitForPopup() {
        Screens.waitFor("search results", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
