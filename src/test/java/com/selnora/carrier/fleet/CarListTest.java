/*
 * Tests the car list: its tiles, paging and failure handling. The backend's vehicles table is the
 * source of every row, so tests change it and then watch the list follow. Paging is checked
 * through the list's RecyclerView item count, and retry and refresh are driven through the
 * ListLoadLayout's views.
 */
package com.selnora.carrier.fleet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.car.CarManageListActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarListTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Fleet.loggedIn();
    }

    @Test
    public void carTileListsTheCarsWithWeightsAndExpiry() {
        // Opens the car list from the car-management entry of the Me tab, as a user would.
        Activity list = Fleet.fromMeTab(R.id.ll_carManage_MyFragment);
        Fleet.waitForText(list, "京B67890");
        String texts = Fleet.texts(list);
        // Fleet.texts joins the visible texts in screen order with ", ". This shows both cars with
        // load/total weights, and the second car with its licence-expiry warning.
        assertTrue(texts, texts.contains("京A12345, 25吨/30吨, 京B67890, 18吨/20吨, 行驶证即将过期"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Copies the first seeded car ten times with ids 2000 to 2009 and plates 京C10000 to
        // 京C10009, making twelve cars in total.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> car = new HashMap<>(Fleet.table(backend, "vehicles").get(0));
            car.put("user_vehicleid", 2000 + i);
            car.put("vehicle_number", "京C1000" + i);
            Fleet.table(backend, "vehicles").add(car);
        }
        CarManageListActivity list = Screens.launch(CarManageListActivity.class, null);
        RecyclerView rv = ((ListLoadLayout) list.findViewById(R.id.load_CarListActivity)).getRv();
        // The first page holds ten items. Scrolling to position 9, the last loaded one, must fetch
        // the second page and bring the count to 12.
        Screens.waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        Screens.waitFor("second page", () -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void failedLoadOffersRetryAndPullToRefreshShowsTheCurrentCars() {
        // Makes the backend fail the vehicle-list endpoint, so the first load shows the failure
        // text.
        backend.failing.add("wx/VehicleInfo/vehicleList");
        CarManageListActivity list = Screens.launch(CarManageListActivity.class, null);
        Fleet.waitForText(list, "数据加载失败");
        backend.failing.clear();
        // The failure text itself is the retry control. Tapping it after clearing the failure
        // loads the cars.
        Fleet.clickText(list.getWindow().getDecorView(), "数据加载失败");
        Fleet.waitForText(list, "京A12345");

        // Removes 京A12345 in the backend only, so only a real reload can drop it from the screen.
        Fleet.table(backend, "vehicles").remove(0);
        Screens.pullToRefresh(((ListLoadLayout) list.findViewById(R.id.load_CarListActivity)).getSrl());
        Screens.waitFor("refreshed list", () -> !Fleet.texts(list).contains("京A12345"));
        assertTrue(Fleet.texts(list).contains("京B67890"));
    }
}
