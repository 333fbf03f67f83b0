/*
 * Robolectric tests for assigning a driver and a vehicle to a waybill, run against a FakeBackend
 * that every test rebuilds with Screens.freshStart. The main test goes from the unsettled list to
 * the detail screen and then to the setting screen. There it searches the driver picker and takes
 * the first vehicle, saves, and checks both the stored waybill and the reloaded list. Results are
 * handed back innermost first: picker to setting, setting to detail, detail to main. The other
 * tests cover saving with nothing picked and a driver list that fails, is retried and then pages.
 */
package com.selnora.carrier.waybill;

import android.app.Activity;
import android.widget.TextView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.waybill.DriverAndVehicleSettingActivity;
import com.selnora.carrier.ui.activity.waybill.DriverPickActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.bean.DriverListBean;
import com.selnora.carrier.utils.bean.VehicleListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssignDriverVehicleTest {
    /**
     * Rebuilt before each test, so changes the tests make to its store never reach another test.
     */
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
    }

    @Test
    public void assignedWaybillMovesToShipping() {
        MainActivity main = Waybills.openTab(backend);
        ListLoadLayout unsettled = Waybills.list(main, 0);
        Screens.click(Waybills.row(unsettled, "YD20240501"));
        Activity detail = Screens.next(main);
        Screens.waitFor("detail", () -> "指定司机和车辆".equals(Screens.text(detail, R.id.tv_bottomRightBtn_WaybillDetailActivity)));
        Screens.click(detail, R.id.tv_bottomRightBtn_WaybillDetailActivity);
        Activity setting = Screens.next(detail);

        // The name to search for is the last driver of the account's fleet, which is not always on
        // the picker's first page.
        List<Map<String, Object>> fleet = backend.store.accounts.get("13800000001").table("drivers");
        String name = (String) fleet.get(fleet.size() - 1).get("driver_name");
        Screens.click(setting, R.id.ll_driver_DriverAndVehicleSettingActivity);
        Activity drivers = Screens.next(setting);
        ListLoadLayout driverList = drivers.findViewById(R.id.loadLayout_DriverPickActivity);
        // The first page holds at most 10 rows. A fleet of 3 shows 3 rows, and a fleet of 25 shows
        // 10.
        Screens.waitFor("drivers", () -> driverList.getAdapter().getData().size() == Math.min(10, fleet.size()));
        Screens.type(drivers, R.id.et_search_DriverPickActivity, name);
        // Typing the full name should leave exactly one row, so this relies on the name being
        // unique in the fleet.
        Screens.waitFor("found", () -> driverList.getAdapter().getData().size() == 1);
        Screens.click(Waybills.row(driverList, 0).findViewById(R.id.tv_confirm_DriverPickListItem));
        // Only once the picker's result reaches the setting screen does its driver field show the
        // chosen name.
        Screens.returnResult(setting, drivers);
        assertEquals(name, Screens.text(setting, R.id.tv_driver_DriverAndVehicleSettingActivity));

        Screens.click(setting, R.id.ll_vehicle_DriverAndVehicleSettingActivity);
        Activity vehicles = Screens.next(setting);
        ListLoadLayout vehicleList = vehicles.findViewById(R.id.loadLayout_VehiclePickActivity);
        // The refresh layout being shown marks the end of the vehicle load. The vehicle number is
        // then read from the adapter rather than written into the test.
        Screens.waitFor("vehicles", () -> vehicleList.getSrl().isShown());
        String number = ((VehicleListBean.ListsBean) vehicleList.getAdapter().getData().get(0)).vehicle_number;
        // Vehicle rows use the same confirm button id as the driver pick list item.
        Screens.click(Waybills.row(vehicleList, 0).findViewById(R.id.tv_confirm_DriverPickListItem));
        Screens.returnResult(setting, vehicles);
        assertEquals(number, Screens.text(setting, R.id.tv_transportVehicle_DriverAndVehicleSettingActivity));

        Screens.click(setting, R.id.tv_save_DriverAndVehicleSettingActivity);
        // The setting screen finishes only after saving, so the stored waybill can be checked
        // right after this wait.
        Screens.waitFor("saved", setting::isFinishing);
        Map<String, Object> waybill = Waybills.waybill(backend, "YD20240501");
        assertEquals(15, waybill.get("waybill_status"));
        assertEquals(name, waybill.get("driver_name"));
        assertEquals(number, waybill.get("vehicle_number"));
        Screens.returnResult(detail, setting);
        // When the setting screen's result reaches the detail screen, the detail screen closes
        // itself, so main is the next screen to receive a result.
        assertTrue(detail.isFinishing());
        Screens.returnResult(main, detail);
        // The list reloads after the result arrives, so the test waits for status 15 before it
        // reads the row's new button label.
        Screens.waitFor("list reloaded", () -> Waybills.item(unsettled, "YD20240501").waybill_status == 15);
        assertEquals("确认发货", ((TextView) Waybills.row(unsettled, "YD20240501")
                .findViewById(R.id.btn_confirmComplete_AddressInfoItem)).getText().toString());
    }

    @Test
    public void saveNeedsBothPicks() {
        MainActivity main = Waybills.openTab(backend);
        Map<String, Object> waybill = Waybills.waybill(backend, "YD20240501");
        // Opens the setting screen directly with the stored waybill id, without going through the
        // detail screen.
        DriverAndVehicleSettingActivity.start(main, "指定司机和车辆", (int) waybill.get("waybill_id"), 0);
        Activity setting = Screens.next(main);
        // Neither a driver nor a vehicle is picked, and the toast expected is the one that asks
        // for a vehicle.
        Screens.click(setting, R.id.tv_save_DriverAndVehicleSettingActivity);
        Screens.waitForToast("请选择车辆");
    }

    @Test
    public void driverListRetriesAfterFailedLoadAndPages() {
        MainActivity main = Waybills.openTab(backend);
        List<Map<String, Object>> drivers = backend.store.accounts.get("13800000001").table("drivers");
        // Adds ten drivers with ids 9000 to 9009, so the fleet has more than 10 rows and a second
        // page exists.
        for (int i = 0; i < 10; i++) drivers.add(Store.record("driver_uin", 9000 + i, "driver_name", "司机" + i));
        // Clearing the token's account makes the picker's first load fail, which brings up the
        // failed layout.
        backend.store.tokens.get("token-13800000001").account = null;
        DriverPickActivity.start(main, 0);
        Activity pick = Screens.next(main);
        ListLoadLayout driverList = pick.findViewById(R.id.loadLayout_DriverPickActivity);
        Screens.waitFor("failed view", () -> driverList.getLoadFailedLayout().isShown());

        // The account is logged in again before the retry tap, so the second load succeeds.
        Screens.loggedIn(backend, "13800000001");
        Screens.click(driverList.getLoadFailedLayout());
        Screens.waitFor("drivers", () -> driverList.getAdapter().getData().size() == 10);
        // The first row is expected to match the first stored driver, so the list keeps the
        // store's order.
        assertEquals(drivers.get(0).get("driver_name"), ((DriverListBean.ListBean) driverList.getAdapter().getData().get(0)).driver_name);
        // Asking for row 9 brings the last row of the first page into view, and the test then
        // expects the next page to load. With 13 drivers the list grows to 13, and it never grows
        // past 20.
        Waybills.row(driverList, 9);
        Screens.waitFor("second page", () -> driverList.getAdapter().getData().size() == Math.min(20, drivers.size()));
    }
}
