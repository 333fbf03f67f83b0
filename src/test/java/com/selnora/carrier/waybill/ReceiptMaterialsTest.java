/*
 * Tests the reupload of receipt materials for a waybill whose audit failed. The stored
 * return_receipt is removed first, so the screen opens with only the handling image already
 * uploaded and has to ask for a receipt image. After a valid resubmit the test checks the stored
 * pictures and audit status. It then reuses ConfirmTransportTest's helpers to check the row's new
 * status in the list.
 */
package com.selnora.carrier.waybill;

import android.app.Activity;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReceiptMaterialsTest {
    @Test
    public void failedAuditReuploadsMaterials() {
        FakeBackend backend = Screens.freshStart();
        // Removed before the tab opens, so the screen loads with no receipt image.
        Waybills.waybill(backend, "YD20240508").remove("return_receipt");
        MainActivity main = Waybills.openTab(backend);
        ListLoadLayout unsettled = Waybills.list(main, 0);
        Activity receipt = ConfirmTransportTest.tapStatusButton(main, unsettled, "YD20240508", "重新上传资料");
        ImageGl handling = receipt.findViewById(R.id.igl_handlingImage_ReceiptDetailActivity);
        // A handling grid holding one path shows that the earlier upload has loaded.
        Screens.waitFor("uploaded info", () -> handling.getPickedImagePath().size() == 1);
        // The hint ends with the audit failure reason.
        assertTrue(Screens.text(receipt, R.id.tv_checkFailedHint_ReceiptDetailActivity).endsWith("回单图片不清晰"));

        // A second handling image is added, but the submit is still blocked by the missing receipt
        // image.
        Waybills.pickPhoto(receipt, handling);
        Screens.click(receipt, R.id.tv_submit_ReceiptDetailActivity);
        Screens.waitForToast("请上传回单图片");
        Waybills.pickPhoto(receipt, receipt.findViewById(R.id.igl_receiptImage_ReceiptDetailActivity));
        Screens.click(receipt, R.id.tv_submit_ReceiptDetailActivity);
        Screens.waitForToast("资料上传成功");
        Map<String, Object> waybill = Waybills.waybill(backend, "YD20240508");
        List<?> pictures = (List<?>) waybill.get("load_pic");
        // The kept upload, "files/receipt.png", stays first, and the new photo follows it, for two
        // entries.
        assertEquals(2, pictures.size());
        assertEquals("files/receipt.png", pictures.get(0));
        assertEquals(1, ((List<?>) waybill.get("return_receipt")).size());
        // After the resubmit the audit status is stored as 1.
        assertEquals(1, waybill.get("audit_status"));
        ConfirmTransportTest.shows(main, receipt, unsettled, "YD20240508", "待签收核算");
    }
}
