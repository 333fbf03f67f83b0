/*
 * Booking from the Goods tab. Each test starts a fresh backend with the carrier logged in and the
 * device placed at a fixed fix. openFirstGoods opens the first row of the all-goods list.
 * chooseDriverAndVehicle fills the driver-and-vehicle screen with the carrier's first stored rows
 * and hands the result back to the detail screen. confirmBooking then taps through the confirm
 * dialog. The tests cover a booking without a choice, a full booking, a detail screen with no
 * data, and an uncertified carrier.
 */
package com.selnora.carrier.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.distribution.GoodsResDetailActivity;
import com.selnora.carrier.ui.activity.identity.IdentityActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.bean.BookingListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private FakeBackend backend;
    private Store.Account carrier;

    @Before
    public void setUp() {
        backend = GoodsScreens.start();
        // The carrier's account in the store is kept so tests can read or change its tables
        // directly.
        carrier = backend.store.accounts.get(AccountApi.CARRIER_MOBILE);
        GoodsScreens.locate(39.9, 116.4);
    }

    /** The first goods of the Goods tab's list, opened. */
    private Activity openFirstGoods() {
        MainActivity main = GoodsScreens.openTab(R.id.nb_distribution_MainActivity);
        ListLoadLayout all = GoodsScreens.goodsPage(main, 1);
        // Ten rows is the first page of the all-goods list, so the tap below only happens once
        // that page is loaded.
        GoodsScreens.waitForRows(all, 10);
        GoodsScreens.clickRow(all.getRv(), 0);
        Screens.waitFor("goods detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity detail = Screens.next(main);
        ListLoadLayout applications = detail.findViewById(R.id.loadLayout_GoodsResDetailActivity);
        GoodsScreens.waitForLoaded(applications);
        // The detail screen shows the driver-and-vehicle row only after its own load. Waiting for
        // it keeps later clicks from landing on a screen that is still loading.
        Screens.waitFor("default driver and vehicle", () -> detail.findViewById(R.id.ll_driverVehicle_GoodsResDetailActivity).isShown());
        return detail;
    }

    /** Chooses the carrier's first driver and vehicle on the driver-and-vehicle screen. */
    private void chooseDriverAndVehicle(Activity detail) {
        Screens.click(detail, R.id.ll_driverVehicle_GoodsResDetailActivity);
        // The intent is peeked before Screens.next, so it can be passed to receiveResult at the
        // end and match the detail screen's request.
        Intent started = shadowOf(detail).peekNextStartedActivity();
        Activity setting = Screens.next(detail);
        // The first vehicle and the first driver of the carrier's tables supply the ids and labels
        // that the pick lists would return.
        Map<String, Object> vehicle = carrier.table("vehicles").get(0), driver = carrier.table("drivers").get(0);
        pick(setting, R.id.ll_vehicle_DriverAndVehicleSettingActivity, new Intent()
                .putExtra("VEHICLE_ID", (Integer) vehicle.get("user_vehicleid")).putExtra("VEHICLE_NUMBER", (String) vehicle.get("vehicle_number")));
        pick(setting, R.id.ll_driver_DriverAndVehicleSettingActivity, new Intent()
                .putExtra("DRIVER_UIN", (Integer) driver.get("driver_uin")).putExtra("DRIVER_NAME", (String) driver.get("driver_name")));
        Screens.click(setting, R.id.tv_save_DriverAndVehicleSettingActivity);
        // The setting screen's result code and intent are replayed into the detail screen, the way
        // the framework would deliver them when the screen closes.
        shadowOf(detail).receiveResult(started, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
    }

    /** Opens a pick list from the screen and hands back the row it picked. */
    private static void pick(Activity screen, int opener, Intent picked) {
        Screens.click(screen, opener);
        // getNextStartedActivity takes the pick list's intent off the queue, and the picked row
        // comes back with RESULT_OK as if the user chose it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
    }

    private static void confirmBooking(Activity detail) {
        Screens.click(detail, R.id.tv_bookingNow_GoodsResDetailActivity);
        // The latest dialog is the confirm dialog that the booking tap just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(confirm.findViewById(R.id.tv_confirm_BookingConfirmDialog));
    }

    @Test
    public void bookingShowsInTheApplicationsWithItsDriverAndVehicle() {
        Activity detail = openFirstGoods();
        // Booking before any choice only raises a toast asking for a driver and vehicle.
        Screens.click(detail, R.id.tv_bookingNow_GoodsResDetailActivity);
        Screens.waitForToast("请选择司机和车辆");
        chooseDriverAndVehicle(detail);
        assertEquals("张伟/京A12345", Screens.text(detail, R.id.tv_driverVehicle_GoodsResDetailActivity));
        confirmBooking(detail);
        Screens.waitForToast("预约成功");
        // A successful booking closes the detail screen.
        assertTrue(detail.isFinishing());

        // The same goods are opened again to check what the backend now holds: one application row
        // with the chosen plate, the chosen pair shown as the default, and the updated hint on
        // places left.
        Activity again = openFirstGoods();
        ListLoadLayout applications = again.findViewById(R.id.loadLayout_GoodsResDetailActivity);
        List<BookingListBean.ListsBean> rows = GoodsScreens.rows(applications);
        assertEquals(1, rows.size());
        assertEquals("京A12345", rows.get(0).vehicle_number_text);
        assertEquals("张伟/京A12345", Screens.text(again, R.id.tv_driverVehicle_GoodsResDetailActivity));
        assertEquals("剩4个名额，请尽快预约", Screens.text(again, R.id.tv_topHint_GoodsResDetailActivity));
    }

    @Test
    public void goodsWithoutDetailDataCloseWithADataError() {
        // Launched with no intent extras, the screen has no goods to show, so it finishes at once
        // and shows the data-error toast.
        Activity detail = Screens.launch(GoodsResDetailActivity.class, null);
        assertTrue(detail.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncertifiedCarrierIsSentToIdentityInsteadOfBooking() {
        // With the identity rows cleared, the carrier counts as uncertified.
        carrier.table("identity").clear();
        Activity detail = openFirstGoods();
        chooseDriverAndVehicle(detail);
        confirmBooking(detail);
        // The hint dialog is built after the confirm tap, so the test waits until its message view
        // exists before tapping confirm.
        Screens.waitFor("identity hint", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_HintDialog) != null);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_HintDialog));
        assertEquals(IdentityActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // No plan order was stored, so the uncertified carrier was sent to identity and did not
        // book.
        assertTrue(carrier.table("plan_orders").isEmpty());
    }
}
