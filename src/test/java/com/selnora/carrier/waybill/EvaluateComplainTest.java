/*
 * Tests for the evaluate and complain actions on rows of the settled list. The evaluation test
 * taps stars on three score bars, submits, checks the stored scores, and checks that after a
 * refresh the row no longer offers evaluation. The complaint test checks the rejections for empty
 * and over-long content, then a valid submission with a photo and the complaint record it stores.
 */
package com.selnora.carrier.waybill;

import android.app.Activity;
import android.view.ViewGroup;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvaluateComplainTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
    }

    @Test
    public void evaluateWithStars() {
        MainActivity main = Waybills.openTab(backend);
        ListLoadLayout settled = Waybills.list(main, 1);
        Screens.click(Waybills.row(settled, "YD20240511").findViewById(R.id.tv_comments_WaybillListItem));
        Activity evaluation = Screens.next(main);
        int[] bars = {R.id.sb_scores1_EvaluationActivity, R.id.sb_scores2_EvaluationActivity, R.id.sb_scores3_EvaluationActivity};
        // Each bar's children are its stars. Tapping child 4 - i gives bar i the score 5 - i:
        // child 4 gives 5, child 3 gives 4 and child 2 gives 3, which matches the stored [5, 4,
        // 3].
        for (int i = 0; i < 3; i++) Screens.click(((ViewGroup) evaluation.findViewById(bars[i])).getChildAt(4 - i));
        assertEquals("(3分)", Screens.text(evaluation, R.id.tv_scores3_EvaluationActivity));
        Screens.type(evaluation, R.id.et_EvaluationActivity, "货源真实，结算及时");
        Screens.click(evaluation, R.id.tv_submit_EvaluationActivity);
        Screens.waitForToast("评价成功");
        assertTrue(evaluation.isFinishing());

        Map<String, Object> waybill = Waybills.waybill(backend, "YD20240511");
        assertEquals(Arrays.asList(5, 4, 3), waybill.get("scores"));
        Screens.pullToRefresh(settled.getSrl());
        // After the refresh the item's evaluation flag is 0, and the evaluate button is then
        // hidden.
        Screens.waitFor("refreshed", () -> Waybills.item(settled, "YD20240511").evaluation == 0);
        assertFalse(Waybills.row(settled, "YD20240511").findViewById(R.id.tv_comments_WaybillListItem).isShown());
    }

    @Test
    public void complainWithTextAndPhoto() {
        MainActivity main = Waybills.openTab(backend);
        Screens.click(Waybills.row(Waybills.list(main, 1), "YD20240512").findViewById(R.id.tv_complaints_WaybillListItem));
        Activity complaint = Screens.next(main);
        Screens.click(complaint, R.id.tv_summit_WaybillComplaintsActivity);
        Screens.waitForToast("请输入投诉内容");
        // A new char array of 101 elements is all '\0', and replace turns each one into the same
        // character. That gives 101 characters, one over the limit of 100.
        Screens.type(complaint, R.id.et_complaintsContent_WaybillComplaintsActivity, new String(new char[101]).replace('\0', '慢'));
        Screens.click(complaint, R.id.tv_summit_WaybillComplaintsActivity);
        Screens.waitForToast("投诉内容不能超过100字");

        Screens.type(complaint, R.id.et_complaintsContent_WaybillComplaintsActivity, "装货等待超过6小时");
        Waybills.pickPhoto(complaint, complaint.findViewById(R.id.imageGl_WaybillComplaintsActivity));
        Screens.click(complaint, R.id.tv_summit_WaybillComplaintsActivity);
        Screens.waitFor("submitted", complaint::isFinishing);
        // Record 0 is read as the new complaint, so this relies on the fresh store holding no
        // earlier complaint for the carrier account.
        List<Map<String, Object>> complaints = backend.store.accounts.get(AccountApi.CARRIER_MOBILE).table("complaints");
        Map<String, Object> record = complaints.get(0);
        assertEquals("YD20240512", record.get("waybill_no"));
        // The status is stored as the string "0", not as a number.
        assertEquals("0", record.get("status"));
        // The complained-about party is never typed by the user, so it must be filled in from the
        // waybill.
        assertEquals("鑫源钢铁集团", record.get("compplaints_obj"));
        assertEquals("装货等待超过6小时", record.get("evaluate_content"));
        assertEquals(1, ((List<?>) record.get("img_url_arr")).size());
    }
}
