/*
 * Tests the driver add/edit form. Adding a phone already registered with the backend asks to add
 * the existing person. A new driver is added with three photos and awaits audit. Updating a
 * licence sends the driver back to audit, and an incomplete form is refused field by field. setUp
 * opens the driver list, and the helpers fill the three text fields, wait for a dialog by its
 * text, and hand results back to the list.
 */
package com.selnora.carrier.fleet;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.driver_manage.DriverManageListActivity;
import com.selnora.carrier.ui.activity.driver_manage.EditDriverActivity;
import com.selnora.carrier.ui.dialog.IdNumberInputDialog;
import com.selnora.carrier.ui.view.InputTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditDriverTest {
    private FakeBackend backend;
    private Activity list;

    @Before
    public void setUp() {
        backend = Fleet.loggedIn();
        list = Screens.launch(DriverManageListActivity.class, null);
        Fleet.waitForText(list, "张伟");
    }

    private Activity addScreen() {
        Screens.click(list, R.id.tv_add_HackmanManageListActivity);
        return Screens.next(list);
    }

    /**
     * Always overwrites all three fields, so each call fully sets the form, including empty
     * values.
     */
    private static void fill(Activity edit, String phone, String name, String id) {
        Screens.type(edit, R.id.et_phone_EditDriverActivity, phone);
        ((InputTextLayout) edit.findViewById(R.id.tv_name_EditDriverActivity)).setContentText(name);
        Screens.type(edit, R.id.et_idNumber_EditDriverActivity, id);
    }

    /**
     * Waits until the latest dialog shows the given text anywhere in its window, then returns it
     * as an AlertDialog.
     */
    private static AlertDialog dialogTitled(String title) {
        Screens.waitFor("dialog " + title, () -> ShadowDialog.getLatestDialog() != null
                && Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void backToList(Activity edit) {
        Screens.waitFor("saved", edit::isFinishing);
        Screens.returnResult(list, edit);
    }

    @Test
    public void registeredDriverIsFoundByPhoneAndAdded() {
        Activity edit = addScreen();
        // 13900000021 is known to the backend, and with a matching ID number the app offers to add
        // that person. Confirming adds 赵敏 to the list.
        fill(edit, "13900000021", "", "110101198807070004");
        dialogTitled("司机已存在，是否需要添加?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backToList(edit);
        Fleet.waitForText(list, "赵敏");
    }

    @Test
    public void registeredPhoneWithAnotherIdNumberIsPointedOut() {
        Activity edit = addScreen();
        // Same phone with another ID number shows the mismatch dialog instead of the add offer.
        fill(edit, "13900000021", "", "110101199205150001");
        dialogTitled("司机已存在，但信息不一致，请确认！");
    }

    @Test
    public void newDriverIsAddedWithIdPhotosAndAwaitsAudit() {
        Activity edit = addScreen();
        fill(edit, "13900000031", "孙丽", "110101199205150001");
        for (int slot : new int[]{R.id.id_idCardFront_EditDriverActivity, R.id.id_idCardBack_EditDriverActivity,
                R.id.id_driving_EditDriverActivity}) {
            Screens.pickPhoto(edit, edit.findViewById(slot));
        }
        Screens.click(edit, R.id.tv_submit_EditDriverActivity);
        backToList(edit);
        // A new driver is listed as "认证中" until audited, and is stored as the first row of the
        // drivers table.
        Fleet.waitForText(list, "孙丽, 认证中, 手机号, 13900000031");
        Map<String, Object> driver = Fleet.table(backend, "drivers").get(0);
        // id_pic2 holds a "files/" path whose tail must be a key of the backend's file store.
        assertTrue(backend.store.files.containsKey(((String) driver.get("id_pic2")).substring("files/".length())));
    }

    @Test
    public void updatedLicenceGoesBackToAudit() {
        Fleet.clickText(list.getWindow().getDecorView(), "王磊");
        Activity details = Screens.next(list);
        Fleet.waitForText(details, "驾驶证即将过期");
        // The map for the third seeded driver is taken before editing. The asserts below read this
        // same map, so they rely on the backend updating that row in place.
        Map<String, Object> driver = Fleet.table(backend, "drivers").get(2);
        Object oldLicence = driver.get("driver_lic_pic"), idFront = driver.get("id_pic1");

        Screens.click(details, R.id.tv_bottomRightBtn_DriverDetailActivity);
        Activity edit = Screens.next(details);
        assertEquals("13900000013", Screens.text(edit, R.id.et_phone_EditDriverActivity));
        Screens.pickPhoto(edit, edit.findViewById(R.id.id_driving_EditDriverActivity));
        Screens.click(edit, R.id.tv_submit_EditDriverActivity);
        Screens.waitFor("saved", edit::isFinishing);
        // Only the licence photo changes. The ID front photo stays as it was.
        assertNotEquals(oldLicence, driver.get("driver_lic_pic"));
        assertEquals(idFront, driver.get("id_pic1"));
        Screens.returnResult(details, edit);
        Screens.returnResult(list, details);
        Fleet.waitForText(list, "王磊, 认证中");
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedWithTheirToasts() {
        EditDriverActivity edit = Screens.launch(EditDriverActivity.class, null);
        // Each row is phone, name, ID number and the expected toast. The rows fix one field at a
        // time, so each submit stops at the next field in form order.
        String[][] steps = {{"", "", "", "请输入司机手机号"}, {"1390000003", "", "", "手机号格式不正确"},
                {"13900000031", "", "", "请输入姓名"}, {"13900000031", "孙", "", "姓名格式不正确"},
                {"13900000031", "孙丽", "", "请输入身份证号"}, {"13900000031", "孙丽", "110101199205150002", "身份证号格式不正确"},
                {"13900000031", "孙丽", "110101199205150001", "请上传身份证正面"}};
        for (String[] step : steps) {
            fill(edit, step[0], step[1], step[2]);
            Screens.click(edit, R.id.tv_submit_EditDriverActivity);
            Screens.waitForToast(step[3]);
        }
        Screens.pickPhoto(edit, edit.findViewById(R.id.id_idCardFront_EditDriverActivity));
        Screens.click(edit, R.id.tv_submit_EditDriverActivity);
        Screens.waitForToast("请上传身份证反面");
        Screens.pickPhoto(edit, edit.findViewById(R.id.id_idCardBack_EditDriverActivity));
        Screens.click(edit, R.id.tv_submit_EditDriverActivity);
        Screens.waitForToast("请上传驾驶证");
        // No submit got through, so the three seeded drivers remain.
        assertEquals(3, Fleet.table(backend, "drivers").size());
    }

    @Test
    public void idNumberKeypadOpensOverTheForm() {
        Activity edit = addScreen();
        IdNumberInputDialog keypad = new IdNumberInputDialog(edit) {
        };
        // Shows the ID-number keypad over the add form. Its key grid must hold nine keys, and the
        // ninth must be labelled "9".
        keypad.show();
        ViewGroup keys = keypad.findViewById(R.id.gl_IdNumberInputDialog);
        assertEquals(9, keys.getChildCount());
        assertEquals("9", ((TextView) keys.getChildAt(8)).getText().toString());
    }
}
