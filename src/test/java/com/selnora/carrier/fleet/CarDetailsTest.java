/*
 * Tests the car details screen opened from the car list. The details show the car's fields,
 * deleting the car removes it from the list and the backend, and uploading the man-with-vehicle
 * photo attaches it to the car. setUp logs in with the seeded fleet and opens the list.
 * openDetails taps a plate number and waits until the details have loaded. Results go back to
 * earlier screens through Screens.returnResult, which is what makes the list and details reload.
 */
package com.selnora.carrier.fleet;

import android.app.Activity;
import android.app.Dialog;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.car.CarManageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsTest {
    private FakeBackend backend;
    private Activity list;

    @Before
    public void setUp() {
        // Fleet.loggedIn gives a logged-in app whose backend is seeded with two cars, 京A12345 and
        // 京B67890.
        backend = Fleet.loggedIn();
        list = Screens.launch(CarManageListActivity.class, null);
        Fleet.waitForText(list, "京A12345");
    }

    private Activity openDetails(String number) {
        Fleet.waitForText(list, number);
        Fleet.clickText(list.getWindow().getDecorView(), number);
        Activity details = Screens.next(list);
        // "认证通过" appears only once the details request has answered, so it marks the screen as
        // loaded.
        Fleet.waitForText(details, "认证通过");
        return details;
    }

    @Test
    public void detailsShowTheCarAndDeleteTakesItOffTheList() {
        Activity details = openDetails("京A12345");
        String texts = Fleet.texts(details);
        for (String shown : new String[]{"京A12345", "顺达物流", "4.5吨以上", "25吨", "30吨", "删除车辆", "上传人车合影"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        Screens.click(details, R.id.tv_delete_CarDetailsActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.click(dialog.findViewById(R.id.tv_confirm_DeleteDialog));
        // A confirmed delete finishes the details screen. Its result is then handed to the list,
        // which reloads without the car, leaving one row in the backend table.
        Screens.waitFor("deleted", details::isFinishing);
        Screens.returnResult(list, details);
        Screens.waitFor("list without the car", () -> !Fleet.texts(list).contains("京A12345"));
        assertEquals(1, Fleet.table(backend, "vehicles").size());
    }

    @Test
    public void manVehiclePhotoIsUploadedAndAttachedToTheCar() {
        Activity details = openDetails("京A12345");
        Screens.click(details, R.id.tv_one_car_photo_CarDetailsActivity);
        Activity upload = Screens.next(details);
        Screens.click(upload, R.id.tv_submit_UploadManVehiclePhotoActivity);
        // Submitting with no photo picked is refused with a toast, and nothing is uploaded.
        Screens.waitForToast("请上传人车合影");

        Screens.pickPhoto(upload, upload.findViewById(R.id.iv_carMan_UploadManVehiclePhotoActivity));
        Screens.click(upload, R.id.tv_submit_UploadManVehiclePhotoActivity);
        Screens.waitFor("photo attached", upload::isFinishing);
        Map<String, Object> car = Fleet.table(backend, "vehicles").get(0);
        String path = (String) car.get("man_vehicle_pic");
        // The car stores the photo path as "files/<name>". The prefix is stripped to look the
        // upload up in the backend's file store.
        assertNotNull(backend.store.files.get(path.substring("files/".length())));
        Screens.returnResult(details, upload);
        // Handing the upload's result back to details makes details finish too, so its result is
        // handed to the list in turn.
        assertTrue(details.isFinishing());
        Screens.returnResult(list, details);

        details = openDetails("京A12345");
        // Once the photo is attached, reopened details no longer offer the upload prompt.
        assertFalse(Fleet.texts(details).contains("上传人车合影"));
    }
}
