/*
 * Tests for the two screens that a row's status button opens to move a waybill forward: confirming
 * delivery and confirming receipt. Each test first submits with fields missing to see the
 * validation toasts in order. It then fills in the weight and photos, submits, and checks the
 * stored waybill fields. The static helpers are shared with ReceiptMaterialsTest: tapStatusButton
 * checks the button label before it opens the screen, and shows hands the finished screen's result
 * to main and waits for the list to reload.
 */
package com.selnora.carrier.waybill;

import android.app.Activity;
import android.widget.TextView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConfirmTransportTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
    }

    @Test
    public void confirmDeliveryWithWeightAndPhoto() {
        MainActivity main = Waybills.openTab(backend);
        ListLoadLayout unsettled = Waybills.list(main, 0);
        Activity delivery = tapStatusButton(main, unsettled, "YD20240504", "确认发货");
        // A filled pickup time shows that the screen's own data load has finished, so the submits
        // below do not race with it.
        Screens.waitFor("delivery info", () -> !Screens.text(delivery, R.id.tv_pickUpTime_ConfirmDeliveryActivity).isEmpty());
        Screens.click(delivery, R.id.tv_submit_ConfirmDeliveryActivity);
        // The missing weight is reported before the missing photo, so the order of the two toasts
        // follows the order of the checks.
        Screens.waitForToast("请输入发货重量");
        Screens.type(delivery, R.id.et_receivingWeight_ConfirmDeliveryActivity, "27.5");
        Screens.click(delivery, R.id.tv_submit_ConfirmDeliveryActivity);
        Screens.waitForToast("请选择发货凭证图片");

        // One picked photo becomes a one-item start_receipt list in the store.
        Waybills.pickPhoto(delivery, delivery.findViewById(R.id.igl_shippingVouchers_ConfirmDeliveryActivity));
        Screens.click(delivery, R.id.tv_submit_ConfirmDeliveryActivity);
        Screens.waitFor("delivered", delivery::isFinishing);
        Map<String, Object> waybill = Waybills.waybill(backend, "YD20240504");
        assertEquals(20, waybill.get("waybill_status"));
        // The weight is stored as the typed string "27.5", not as a number.
        assertEquals("27.5", waybill.get("supply_ton"));
        assertEquals(1, ((List<?>) waybill.get("start_receipt")).size());
        shows(main, delivery, unsettled, "YD20240504", "确认送达");
    }

    @Test
    public void confirmReceiptWithWeightAndPhotos() {
        MainActivity main = Waybills.openTab(backend);
        ListLoadLayout unsettled = Waybills.list(main, 0);
        Activity receipt = tapStatusButton(main, unsettled, "YD20240506", "确认送达");
        Screens.waitFor("receipt info", () -> !Screens.text(receipt, R.id.tv_arrivalTime_ConfirmServedActivity).isEmpty());
        // The weight is filled in before the first submit, so the first check to fail is the
        // receipt photo.
        Screens.type(receipt, R.id.et_receivingWeight_ConfirmServedActivity, "29.8");
        Screens.click(receipt, R.id.tv_submit_ConfirmServedActivity);
        Screens.waitForToast("请选择回单图片");

        Waybills.pickPhoto(receipt, receipt.findViewById(R.id.igl_receiptImage_ConfirmServedActivity));
        // Both the receipt grid and the unloading grid need a photo. Each one is stored as a
        // one-item list.
        Waybills.pickPhoto(receipt, receipt.findViewById(R.id.igl_unloadingImage_ConfirmServedActivity));
        Screens.click(receipt, R.id.tv_submit_ConfirmServedActivity);
        Screens.waitFor("received", receipt::isFinishing);
        Map<String, Object> waybill = Waybills.waybill(backend, "YD20240506");
        assertEquals(50, waybill.get("waybill_status"));
        assertEquals("29.8", waybill.get("received_ton"));
        assertEquals(1, ((List<?>) waybill.get("return_receipt")).size());
        assertEquals(1, ((List<?>) waybill.get("load_pic")).size());
        shows(main, receipt, unsettled, "YD20240506", "待签收核算");
    }

    /** Taps the status button of the waybill's row, which opens the screen it names. */
    static Activity tapStatusButton(MainActivity main, ListLoadLayout list, String waybillNo, String text) {
        // Both status screens are opened by the same button id. Checking the label first makes a
        // waybill in the wrong status fail here instead of opening another screen.
        TextView button = Waybills.row(list, waybillNo).findViewById(R.id.btn_confirmComplete_AddressInfoItem);
        assertEquals(text, button.getText().toString());
        Screens.click(button);
        return Screens.next(main);
    }

    /** After the screen hands its result back, the reloaded list shows the waybill's new status. */
    static void shows(MainActivity main, Activity finished, ListLoadLayout list, String waybillNo, String status) {
        // The result must reach main before the list reloads, and the reload is asynchronous, so
        // the status text is polled.
        Screens.returnResult(main, finished);
        Screens.waitFor("list reloaded", () -> status.equals(Waybills.statusText(list, waybillNo)));
    }
}
