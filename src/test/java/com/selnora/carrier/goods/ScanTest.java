/*
 * Scanning a code from the Goods tab. scan puts the code in the zxing.result system property and
 * taps the scan tile. It then replays the scanner screen's result into MainActivity and idles so
 * the tab can act on it. A shipper code opens a list of that shipper's goods. A plan code opens
 * the plan's detail. Any other code only raises a toast and starts nothing. tearDown clears the
 * property so a code cannot carry into the next test.
 */
package com.selnora.carrier.goods;

import android.app.Activity;
import android.content.Intent;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.distribution.ScanResultActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.bean.DistributionListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private MainActivity main;

    @Before
    public void setUp() {
        GoodsScreens.start();
        GoodsScreens.locate(39.9, 116.4);
        main = GoodsScreens.openTab(R.id.nb_distribution_MainActivity);
    }

    @After
    public void tearDown() {
        System.clearProperty("zxing.result");
    }

    /** Scans a code with the scanner screen and hands its result back to the Goods tab. */
    private void scan(String code) {
        // The property must be set before the tap that starts the scanner screen.
        System.setProperty("zxing.result", code);
        Screens.click(main, R.id.ll_qrScan_DistributionFragment);
        // The started intent is peeked before Screens.next, so receiveResult can match it to the
        // Goods tab's request.
        Intent started = shadowOf(main).peekNextStartedActivity();
        Activity scanner = Screens.next(main);
        shadowOf(main).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Screens.idle();
    }

    @Test
    public void shippersCodeListsItsGoodsAndOpensOne() {
        // The shipper's id comes from the store by short name, so the code matches the seeded
        // data.
        scan("https://qr.carrier.example/shipper/" + shipperUin("鲁东钢铁"));
        Screens.waitFor("scan result", () -> shadowOf(main).peekNextStartedActivity() != null);
        ScanResultActivity result = (ScanResultActivity) Screens.next(main);
        ListLoadLayout list = result.findViewById(R.id.loadLayout_ScanResultActivity);
        // The shipper has four goods, and row 1 is checked by load place before it is tapped.
        GoodsScreens.waitForRows(list, 4);
        assertEquals("青岛港三号码头", ((DistributionListBean.ListsBean) GoodsScreens.rows(list).get(1)).load_place);
        GoodsScreens.clickRow(list.getRv(), 1);
        Screens.waitFor("goods detail", () -> shadowOf(result).peekNextStartedActivity() != null);
        Activity detail = Screens.next(result);
        Screens.waitFor("its address", () -> Screens.visibleTexts(detail.getWindow().getDecorView()).contains("山东省青岛市市南区青岛港三号码头"));
    }

    @Test
    public void plansCodeOpensItsDetail() {
        scan("https://qr.carrier.example/plan/JH20240511");
        Screens.waitFor("goods detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity detail = Screens.next(main);
        Screens.waitFor("its address", () -> Screens.visibleTexts(detail.getWindow().getDecorView()).contains("北京市北京市海淀区西北旺仓库"));
    }

    @Test
    public void unknownCodeIsRefused() {
        scan("https://example.com/not-a-plan");
        Screens.waitForToast("无效的二维码");
        // Nothing was started after the toast, so an unknown code leads nowhere.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    private static String shipperUin(String name) {
        // The lookup reads FakeBackend.shared(), not a backend held by the test, and casts the id
        // to String.
        return (String) Store.find(FakeBackend.shared().store.table("shippers"), "short_name", name).get("shipper_uin");
    }
}
