/*
 * Exercises the complaint list and detail screens against the complaints table of the logged-in
 * carrier in the fake backend. setUp waits until all four seeded complaints are in the adapter, so
 * the tests can address rows by position. In these tests list row n matches table record 3 - n
 * (row 3 is record 0, row 1 is record 2, row 2 is record 1). Each test checks both the screen and
 * the stored record, covering a cancel from the detail screen, scoring an answered complaint, and
 * a cancel that is refused because the stored status changed first.
 */
package com.selnora.carrier.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.complaint.MyComplaintActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    /**
     * This is the store's live table, so tests can change records before acting and read them
     * afterwards without reloading.
     */
    private List<Map<String, Object>> complaints;
    private MyComplaintActivity list;
    private RecyclerView rv;

    @Before
    public void setUp() {
        FakeBackend backend = Screens.freshStart();
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        complaints = backend.store.accounts.get(AccountApi.CARRIER_MOBILE).table("complaints");
        list = Screens.launch(MyComplaintActivity.class, null);
        rv = ((ListLoadLayout) list.findViewById(R.id.load_MyComplaintActivity)).getRv();
        Screens.waitFor("complaints", () -> rv.getAdapter().getItemCount() == 4);
    }

    @Test
    public void newComplaintIsCancelledFromItsDetail() {
        // Row 3 is the new complaint: its item shows the waiting status and offers cancellation
        // directly.
        assertTrue(Screens.visibleTexts(row(3)).containsAll(Arrays.asList("运单编号 YD20240501", "待处理", "托运人", "撤销处理")));
        Screens.click(row(3));
        Activity detail = Screens.next(list);
        Screens.waitFor("detail", () -> detail.findViewById(R.id.tv_bottomBtn_ComplaintDetailsActivity).isShown());
        assertTrue(Screens.visibleTexts(detail.getWindow().getDecorView()).contains("装货现场等待超过4小时"));
        // The image group is shown for this complaint's detail.
        assertTrue(detail.findViewById(R.id.ll_imgGroup_ComplaintDetailActivity).isShown());
        Screens.click(detail, R.id.tv_bottomBtn_ComplaintDetailsActivity);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_HintDialog));
        Screens.waitForToast("投诉已撤销");
        Screens.waitFor("cancelled", () -> Screens.visibleTexts(detail.getWindow().getDecorView()).contains("已撤销"));
        // Once cancelled, the detail screen hides its bottom action.
        assertFalse(detail.findViewById(R.id.tv_bottomBtn_ComplaintDetailsActivity).isShown());
        // Status is stored as the string "4", on table record 0, which is row 3 in the list.
        assertEquals("4", complaints.get(0).get("status"));
    }

    @Test
    public void answeredComplaintShowsItsReplyAndIsScored() {
        Screens.click(row(1));
        Activity detail = Screens.next(list);
        Screens.waitFor("detail", () -> detail.findViewById(R.id.tv_bottomBtn_ComplaintDetailsActivity).isShown());
        assertTrue(Screens.visibleTexts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("已与托运人核实，额外搬运费将随运费一并结算", "2024-05-12 11:00", "打分")));
        Screens.click(detail, R.id.tv_bottomBtn_ComplaintDetailsActivity);
        // Confirming the score dialog without changing it stores a score of "5", as the assertions
        // below show.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ScoreDialog));
        Screens.waitForToast("评分成功");
        Screens.waitFor("scored", () -> !detail.findViewById(R.id.tv_bottomBtn_ComplaintDetailsActivity).isShown());
        assertEquals("3", complaints.get(2).get("status"));
        assertEquals("5", complaints.get(2).get("result_score"));
    }

    @Test
    public void cancelOfAComplaintAnsweredMeanwhileIsRefused() {
        // The stored status is set to "2" before the click, while the list still shows the row as
        // cancellable, so the server-side check is what must refuse the cancel.
        complaints.get(1).put("status", "2");
        Screens.click(row(2).findViewById(R.id.tv_cancel_MyComplaintItem));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_HintDialog));
        Screens.waitForToast("该投诉已处理，不能撤销");
        // The refusal leaves the stored status untouched.
        assertEquals("2", complaints.get(1).get("status"));
    }

    /**
     * Scrolls the row into range and idles so it is laid out. findViewHolderForAdapterPosition
     * returns null for a position that is not laid out, and this helper would then throw
     * NullPointerException.
     */
    private View row(int position) {
        rv.scrollToPosition(position);
        Screens.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
