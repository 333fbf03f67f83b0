/*
 * Drives the vehicle-resource tab of the main screen end to end under Robolectric against a fake
 * backend, covering publishing through the detail form, editing a row, searching then cancelling,
 * and filtering by empty date. Tests that need rows seed them with GoodsScreens.publish before
 * openTab, because the tab loads its list when it opens. rows and list read that list back as one
 * "vehicle place time" string per row, so assertions compare plain text. Form-driven tests keep
 * the Intent that started the form, and submit uses it to hand the form's result back to the tab
 * before the test waits for the refreshed rows.
 */
package com.selnora.carrier.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.DateUtils;
import com.selnora.carrier.utils.bean.VehicleResListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleResTest {
    /**
     * Comes from GoodsScreens.start in setUp and is kept so tests can seed records before opening
     * the tab and read the store afterwards.
     */
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = GoodsScreens.start();
    }

    /**
     * Switches to the tab by its bottom-navigation id and blocks until its list has loaded, so
     * callers can read rows right away.
     */
    private MainActivity openTab() {
        MainActivity main = GoodsScreens.openTab(R.id.nb_vehicleRes_MainActivity);
        GoodsScreens.waitForLoaded(list(main));
        return main;
    }

    private static ListLoadLayout list(MainActivity main) {
        return main.findViewById(R.id.loadLayout_VehicleResFragment);
    }

    /**
     * Joins vehicle_number, empty_place and empty_time_text with single spaces, e.g. "京B67890
     * 广东省东莞市 " followed by today's formatted date. The cast assumes every row is a
     * VehicleResListBean.ListsBean; any other row type throws ClassCastException.
     */
    private static List<String> rows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        for (Object row : GoodsScreens.rows(list(main))) {
            VehicleResListBean.ListsBean r = (VehicleResListBean.ListsBean) row;
            rows.add(r.vehicle_number + " " + r.empty_place + " " + r.empty_time_text);
        }
        return rows;
    }

    /** Picks the place at these indexes (province, city, district) in the picker dialog. */
    private static void pickPlace(Activity form, int... indexes) {
        Screens.click(form, R.id.item_vehiclePosition_VehicleResDetailActivity);
        // The picker is whatever dialog the click opened last, so no other dialog may open between
        // the click and this read.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The columns are found by taking the first NumberPicker in the dialog and then its
        // parent, so all columns must share that parent and sit in province, city, district order.
        ViewGroup columns = (ViewGroup) ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).getParent();
        for (int i = 0; i < indexes.length; i++) {
            // setValueInternal is called by reflection with notify set to true, so the picker's
            // value-change listener runs as it would after a scroll. Index i goes to column i, and
            // columns beyond the given indexes are left as they are.
            ReflectionHelpers.callInstanceMethod(columns.getChildAt(i), "setValueInternal",
                    ReflectionHelpers.ClassParameter.from(int.class, indexes[i]), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
        Screens.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * instance of type, or null if there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Submits the form and hands its result back to the tab, as the system does. */
    private static void submit(MainActivity main, Intent started, Activity form) {
        Screens.click(form, R.id.tv_submit_VehicleResDetailActivity);
        // Submission counts as done once the form starts finishing.
        Screens.waitFor("saved", form::isFinishing);
        // Robolectric does not route a finished activity's result back on its own, so the code and
        // data are delivered to main by hand, matched by the Intent that started the form.
        shadowOf(main).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void publishAVehicleResource() {
        MainActivity main = openTab();
        // The title bar's right-hand text opens the publish form.
        Screens.click(((TitleLayout) main.findViewById(R.id.tl_VehicleResFragment)).getRightTv());
        Screens.waitFor("publish form", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Peeking leaves the started Intent in place; it is kept so submit can return the form's
        // result against it.
        Intent started = shadowOf(main).peekNextStartedActivity();
        Activity form = Screens.next(main);
        Screens.click(form, R.id.item_vehicle_VehicleResDetailActivity);
        // The vehicle item starts a chooser activity. Its result is faked here with a
        // VEHICLE_NUMBER extra instead of running that screen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("VEHICLE_NUMBER", "京B67890"));
        Screens.click(form, R.id.item_emptyVehicleStartDate_VehicleResDetailActivity);
        // Accepting the date dialog unchanged keeps its initial day, which the final assertion
        // expects to be today.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Indexes 5, 1, 0 select the place shown as 广东省东莞市 in the new row.
        pickPlace(form, 5, 1, 0);
        submit(main, started, form);
        Screens.waitFor("new row", () -> rows(main).size() == 1);
        assertEquals("京B67890 广东省东莞市 " + DateUtils.formatDate(System.currentTimeMillis()), rows(main).get(0));
    }

    @Test
    public void editAVehicleResource() {
        // Seeded before the tab opens so the record is present on its first load.
        GoodsScreens.publish(backend, "京A12345", 2, "110105");
        MainActivity main = openTab();
        GoodsScreens.clickRow(list(main).getRv(), 0);
        Intent started = shadowOf(main).peekNextStartedActivity();
        Activity form = Screens.next(main);
        // A form opened from a row is in edit mode and is pre-filled with the stored vehicle and
        // place.
        assertTrue(Screens.visibleTexts(form.getWindow().getDecorView()).containsAll(Arrays.asList("编辑车源", "京A12345", "北京市北京市朝阳区")));
        // Indexes 4, 1, 1 select 山东省青岛市黄岛区, which the edited row must then contain.
        pickPlace(form, 4, 1, 1);
        submit(main, started, form);
        // The row count stays at one, so saving an edit replaces the row and does not add a second
        // one.
        Screens.waitFor("edited row", () -> rows(main).size() == 1 && rows(main).get(0).contains("山东省青岛市黄岛区"));
    }

    @Test
    public void searchThenCancelOne() {
        GoodsScreens.publish(backend, "京A12345", 0, "110105");
        GoodsScreens.publish(backend, "京B67890", 0, "370202");
        MainActivity main = openTab();
        assertEquals(2, rows(main).size());
        // The query begins with a space, and it must still produce a keyword popup for 京B67890.
        Screens.type(main, R.id.et_search_VehicleResFragment, " B6");
        Screens.waitFor("search popup", () -> GoodsScreens.popup() != null);
        // Choosing the first suggestion applies the filter to the list.
        GoodsScreens.clickRow((RecyclerView) GoodsScreens.popup().getContentView().findViewById(R.id.rv_SearchKeywordPw), 0);
        Screens.waitFor("one row", () -> rows(main).size() == 1);
        assertTrue(rows(main).get(0).startsWith("京B67890"));

        Screens.click(GoodsScreens.row(list(main).getRv(), 0).findViewById(R.id.tv_cancel_VehicleResListItem));
        Screens.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.waitForToast("车源已取消");
        // The store holds both records afterwards, and only the one at index 1 has its plan_status
        // changed, to 2.
        List<Map<String, Object>> table = backend.store.accounts.get(AccountApi.CARRIER_MOBILE).table("plan_vehicles");
        assertEquals(Arrays.asList(1, 2), Arrays.asList(table.get(0).get("plan_status"), table.get(1).get("plan_status")));

        // Clearing the search reloads the unfiltered list, and only 京A12345 is left, so cancelled
        // resources drop out of the list.
        Screens.click(main, R.id.iv_clearSearch_VehicleResFragment);
        Screens.waitFor("unfiltered list", () -> rows(main).size() == 1 && rows(main).get(0).startsWith("京A12345"));
    }

    @Test
    public void emptyDateFilterKeepsVehiclesFreeByThatDay() {
        GoodsScreens.publish(backend, "京A12345", 0, "110105");
        // The two records differ only in the second publish argument, 0 and 5.
        GoodsScreens.publish(backend, "京B67890", 5, "370202");
        MainActivity main = openTab();
        assertEquals(2, rows(main).size());
        Screens.click(main, R.id.iv_screen_VehicleResFragment);
        // Confirming the empty-date picker without changing it applies its default day, and only
        // the record published with 0 remains.
        Screens.click(main, R.id.tv_confirmEmptyDate_MainActivity);
        Screens.waitFor("filtered", () -> rows(main).size() == 1);
        assertTrue(rows(main).get(0).startsWith("京A12345"));
    }
}
