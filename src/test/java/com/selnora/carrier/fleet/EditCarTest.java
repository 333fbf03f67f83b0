/*
 * Tests the car add/edit form: adding a car, updating a licence photo, uploading a licence for a
 * car with none, and the validation order of the form. Photos are picked through Screens.pickPhoto
 * on the first child of an image group. Results are handed back down the screen stack with
 * Screens.returnResult so the details and list reload. Every check reads the backend's vehicles
 * table, and the test depends on new cars appearing at index 0 of it.
 */
package com.selnora.carrier.fleet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.car.CarManageListActivity;
import com.selnora.carrier.ui.activity.car.EditCarActivity;
import com.selnora.carrier.ui.view.InputTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditCarTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Fleet.loggedIn();
    }

    /**
     * Waits until the click has actually started an activity before reading it, because the next
     * screen may start only after an asynchronous step.
     */
    private static Activity opened(Activity from) {
        Screens.waitFor("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    /**
     * Picks a photo through the first child of the given group, which is where the add slot sits.
     */
    private static void photo(Activity edit, int grid) {
        Screens.pickPhoto(edit, ((ViewGroup) edit.findViewById(grid)).getChildAt(0));
    }

    @Test
    public void addedCarShowsInTheListAwaitingAudit() {
        Activity list = Screens.launch(CarManageListActivity.class, null);
        Fleet.waitForText(list, "京A12345");
        Screens.click(list, R.id.tv_add_CarListActivity);
        Activity edit = opened(list);

        Screens.click(edit, R.id.item_carNumber_EditCarActivity);
        // The plate field opens a keyboard dialog. Keys are tapped by their labels, and the last
        // tap confirms the plate into the form.
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String key : new String[]{"京", "C", "1", "2", "3", "4", "5", "确定"}) Fleet.clickText(keyboard, key);
        assertEquals("京C12345", Screens.text(edit, R.id.tv_carNumber_EditCarActivity));
        ((InputTextLayout) edit.findViewById(R.id.inputItem_ownerName_EditCarActivity)).setContentText("顺达物流");
        photo(edit, R.id.gl_drivingImageGroup_EditCarActivity);
        photo(edit, R.id.iv_load_EditCarActivity);
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("车辆添加成功");

        Screens.returnResult(list, edit);
        Fleet.waitForText(list, "京C12345");
        // The new car is the first row of the table. It awaits audit with status 0 and has one
        // licence photo and one transport-certificate photo.
        Map<String, Object> car = Fleet.table(backend, "vehicles").get(0);
        assertEquals(0, car.get("audit_status"));
        assertEquals(1, ((List<?>) car.get("driving_license")).size());
        assertEquals(1, ((List<?>) car.get("road_trans_cert_pic")).size());
    }

    @Test
    public void updatedLicenceGoesBackToAudit() {
        Activity list = Screens.launch(CarManageListActivity.class, null);
        Fleet.waitForText(list, "行驶证即将过期");
        Fleet.clickText(list.getWindow().getDecorView(), "京B67890");
        Activity details = Screens.next(list);
        Fleet.waitForText(details, "行驶证即将过期");
        // The old licence value is kept so the update below can be proved to replace it.
        Object oldLicence = Fleet.table(backend, "vehicles").get(1).get("driving_license");

        Screens.click(details, R.id.tv_update_CarDetailsActivity);
        Activity edit = opened(details);
        assertEquals("京B67890", Screens.text(edit, R.id.tv_carNumber_EditCarActivity));
        photo(edit, R.id.gl_drivingImageGroup_EditCarActivity);
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("车辆修改成功");

        Map<String, Object> car = Fleet.table(backend, "vehicles").get(1);
        assertNotEquals(oldLicence, car.get("driving_license"));
        // Any licence change sends the car back to audit status 0, and the list then drops its
        // expiry warning.
        assertEquals(0, car.get("audit_status"));
        Screens.returnResult(details, edit);
        Screens.returnResult(list, details);
        Screens.waitFor("list without the expiry", () -> !Fleet.texts(list).contains("行驶证即将过期"));
    }

    @Test
    public void licencePickedForACarThatHadNoneIsUploaded() {
        // Gives the first car an empty licence list, so the edit screen starts with no licence
        // photos.
        Fleet.table(backend, "vehicles").get(0).put("driving_license", new ArrayList<String>());
        Activity list = Screens.launch(CarManageListActivity.class, null);
        Fleet.waitForText(list, "京A12345");
        Fleet.clickText(list.getWindow().getDecorView(), "京A12345");
        Activity details = Screens.next(list);
        Fleet.waitForText(details, "京A12345");
        Screens.click(details, R.id.tv_update_CarDetailsActivity);
        Activity edit = opened(details);
        photo(edit, R.id.gl_drivingImageGroup_EditCarActivity);
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("车辆修改成功");
        assertEquals(1, ((List<?>) Fleet.table(backend, "vehicles").get(0).get("driving_license")).size());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedWithTheirToasts() {
        // Opens the form directly with pageShowType 1 and no list behind it, to submit fields one
        // by one.
        Activity edit = Screens.launch(EditCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditCarActivity.class).putExtra("pageShowType", 1));
        TextView number = edit.findViewById(R.id.tv_carNumber_EditCarActivity);
        InputTextLayout owner = edit.findViewById(R.id.inputItem_ownerName_EditCarActivity);
        // Each submit reports only the first field that fails, so the fields are fixed one by one
        // in form order: plate, owner, licence, transport certificate.
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("请输入车牌号");
        number.setText("京C123");
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("车牌号格式不正确");
        number.setText("京C12345");
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("请输入业户名称");
        // A one-character owner name counts as malformed, while two characters pass.
        owner.setContentText("顺");
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("业户名称格式不正确");
        owner.setContentText("顺达");
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("请上传行驶证");
        photo(edit, R.id.gl_drivingImageGroup_EditCarActivity);
        Screens.click(edit, R.id.tv_submit_EditCarActivity);
        Screens.waitForToast("请上传道路运输证");
        // None of the refused submits created a car, so the two seeded cars remain.
        assertEquals(2, Fleet.table(backend, "vehicles").size());
    }
}
