/*
 * Tests the waybill detail screen: the status text, the pay list and the bottom buttons all depend
 * on the waybill's status. They also test the hint that lists waybills with no driver or vehicle.
 * The private helper open taps a row and waits until the detail shows that waybill's number. The
 * tests check button labels and which screen a tap starts, without following it further.
 */
package com.selnora.carrier.waybill;

import android.app.Activity;
import android.view.ViewGroup;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.waybill.ConfirmDeliveryActivity;
import com.selnora.carrier.ui.activity.waybill.WaybillDetailActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaybillDetailTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
    }

    @Test
    public void detailShowsPaysAndTheActionsOfItsStatus() {
        MainActivity main = Waybills.openTab(backend);
        Activity settled = open(main, Waybills.list(main, 1), "YD20240511");
        assertEquals("已完成", Screens.text(settled, R.id.tv_waybillStatus_WaybillDetailActivity));
        ViewGroup pays = settled.findViewById(R.id.ll_payListGroup_WaybillDetailActivity);
        // The pay list fills in asynchronously, and YD20240511 is expected to have two entries.
        Screens.waitFor("pay list", () -> pays.getChildCount() == 2);
        assertTrue(Screens.visibleTexts(pays).containsAll(java.util.Arrays.asList("￥5000.00(现金)", "￥1000.00(油款)")));
        // A completed waybill shows no left button.
        assertFalse(settled.findViewById(R.id.tv_bottomLeftBtn_WaybillDetailActivity).isShown());

        ListLoadLayout unsettled = Waybills.list(main, 0);
        Activity failed = open(main, unsettled, "YD20240508");
        assertEquals("重新上传资料", Screens.text(failed, R.id.tv_bottomLeftBtn_WaybillDetailActivity));

        Activity shipping = open(main, unsettled, "YD20240504");
        assertEquals("确认发货", Screens.text(shipping, R.id.tv_bottomLeftBtn_WaybillDetailActivity));
        assertEquals("更换司机和车辆", Screens.text(shipping, R.id.tv_bottomRightBtn_WaybillDetailActivity));
        // The started screen is read from the shadow's queue, which is enough to check which
        // screen the tap opens without creating it.
        Screens.click(shipping, R.id.tv_bottomLeftBtn_WaybillDetailActivity);
        assertEquals(ConfirmDeliveryActivity.class.getName(),
                shadowOf(shipping).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unassignedWaybillsListAndOpen() {
        // Gives YD20240503 a driver uin with an empty name and the vehicle number "A". It still
        // counts as unassigned, so the hint reports 3.
        Waybills.waybill(backend, "YD20240503").putAll(Store.record("driver_uin", 8, "driver_name", "",
                "vehicle_id", 9, "vehicle_number", "A"));
        MainActivity main = Waybills.openTab(backend);
        Screens.click(Waybills.hintButton(main, "您有3个运单未指定司机或车辆"));
        // With several unassigned waybills the hint opens a list screen. The screen is started
        // after a check, so the test waits for it.
        Screens.waitFor("unassigned list", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity unassigned = Screens.next(main);
        ListLoadLayout list = unassigned.findViewById(R.id.loadLayout_UnPickWaybillListActivity);
        Screens.waitFor("list", () -> list.getAdapter().getData().size() == 3);
        // A waybill with neither driver nor vehicle shows the placeholder on both sides of the
        // slash.
        assertTrue(Screens.visibleTexts(Waybills.row(list, 0)).containsAll(
                java.util.Arrays.asList("煤炭", "华北煤业有限公司", "未指定/未指定", "6000.00元")));
        // Row 2 is the waybill from setUp: its empty driver name shows as nothing before "/A"
        // instead of the placeholder.
        assertTrue(Screens.visibleTexts(Waybills.row(list, 2)).contains("/A"));

        // Row 1 is YD20240502, so the detail must show that number.
        Screens.click(Waybills.row(list, 1));
        Activity detail = Screens.next(unassigned);
        Screens.waitFor("detail", () -> "运单号 YD20240502".equals(Screens.text(detail, R.id.tv_waybillNumber_WaybillDetailActivity)));
        assertEquals("指定司机和车辆", Screens.text(detail, R.id.tv_bottomRightBtn_WaybillDetailActivity));
    }

    /** Taps the waybill's row and waits for its detail. */
    private static Activity open(MainActivity main, ListLoadLayout list, String waybillNo) {
        Screens.click(Waybills.row(list, waybillNo));
        Activity detail = Screens.next(main);
        assertTrue(detail instanceof WaybillDetailActivity);
        // The number is shown with a prefix, so the expected text is built the same way before
        // comparing.
        Screens.waitFor("detail", () -> ("运单号 " + waybillNo).equals(Screens.text(detail, R.id.tv_waybillNumber_WaybillDetailActivity)));
        return detail;
    }
}
