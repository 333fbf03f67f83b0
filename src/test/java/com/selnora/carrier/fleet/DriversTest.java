/*
 * Tests the driver list and details against the seeded drivers. The list shows each driver's name,
 * audit status, phone, ID number and licence-expiry warning. Deleting from details removes the
 * driver from the list and from the backend's drivers table.
 */
package com.selnora.carrier.fleet;

import android.app.Activity;
import android.app.Dialog;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.driver_manage.DriverManageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DriversTest {
    private FakeBackend backend;

    @Before
    public void setUp() {
        backend = Fleet.loggedIn();
    }

    @Test
    public void driverTileListsTheDriversWithStatusAndExpiry() {
        Activity list = Fleet.fromMeTab(R.id.ll_hackmanManage_MyFragment);
        Fleet.waitForText(list, "王磊");
        String texts = Fleet.texts(list);
        // Tile texts are joined in screen order. Only the third seeded driver carries the
        // licence-expiry warning.
        assertTrue(texts, texts.contains("张伟, 认证成功, 手机号, 13900000011, 身份证号, 110101198001011234"));
        assertTrue(texts, texts.contains("王磊, 认证成功, 手机号, 13900000013, 身份证号, 110101199003033456, 驾驶证即将过期"));
    }

    @Test
    public void detailsShowTheDriverAndDeleteTakesThemOffTheList() {
        Activity list = Screens.launch(DriverManageListActivity.class, null);
        Fleet.waitForText(list, "张伟");
        Fleet.clickText(list.getWindow().getDecorView(), "张伟");
        Activity details = Screens.next(list);
        Fleet.waitForText(details, "110101198001011234");
        assertTrue(Fleet.texts(details).contains("13900000011"));

        // On the driver details screen the bottom-left button is the delete action, and it asks
        // for confirmation first.
        Screens.click(details, R.id.tv_bottomLeftBtn_DriverDetailActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.click(dialog.findViewById(R.id.tv_confirm_DeleteDialog));
        Screens.waitForToast("司机已删除");
        Screens.returnResult(list, details);
        Screens.waitFor("list without the driver", () -> !Fleet.texts(list).contains("张伟"));
        // Three drivers are seeded, so one delete leaves two.
        assertEquals(2, Fleet.table(backend, "drivers").size());
    }
}
