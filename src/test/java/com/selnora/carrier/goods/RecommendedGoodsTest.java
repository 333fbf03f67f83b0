/*
 * Goods recommended for a published vehicle. The test publishes a plate as free today at a
 * district, then refreshes the Vehicle-resources tab so it learns of matches. It waits for the
 * title's icon to be selected, opens the recommended list and checks its load places. It opens the
 * second row's detail. Last, it makes the matching request fail and checks that a refresh still
 * ends with the spinner stopped and refreshing enabled.
 */
package com.selnora.carrier.goods;

import android.app.Activity;
import android.widget.ImageView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.bean.RecommendedGoodsResListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendedGoodsTest {
    @Test
    public void goodsLoadingWhereAPublishedVehicleIsFreeAreRecommended() {
        FakeBackend backend = GoodsScreens.start();
        MainActivity main = GoodsScreens.openTab(R.id.nb_vehicleRes_MainActivity);
        // The title layout's back icon acts as the entry to recommendations here, and being
        // selected marks that matches exist.
        ImageView recommended = ((TitleLayout) main.findViewById(R.id.tl_VehicleResFragment)).getBackIv();
        // Publishing comes after the tab is open, so only the pull-to-refresh below can pick up
        // the new vehicle.
        GoodsScreens.publish(backend, "京A12345", 0, "110105");
        Screens.pullToRefresh(((ListLoadLayout) main.findViewById(R.id.loadLayout_VehicleResFragment)).getSrl());
        Screens.waitFor("recommendation dot", recommended::isSelected);
        Screens.click(recommended);
        Activity list = Screens.next(main);
        ListLoadLayout goods = list.findViewById(R.id.loadLayout_RecommendedGoodsResActivity);
        GoodsScreens.waitForRows(goods, 2);
        List<String> places = new ArrayList<>();
        for (Object row : GoodsScreens.rows(goods)) places.add(((RecommendedGoodsResListBean.ListsBean) row).load_place);
        assertEquals(Arrays.asList("东坝物流园", "西北旺仓库"), places);

        // Row 1 is the second place listed; its detail must show that place's full address.
        GoodsScreens.clickRow(goods.getRv(), 1);
        Screens.waitFor("goods detail", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity detail = Screens.next(list);
        Screens.waitFor("its address", () -> Screens.visibleTexts(detail.getWindow().getDecorView()).contains("北京市北京市海淀区西北旺仓库"));

        // From here the backend fails this path, so the next refresh gets an error.
        backend.failing.add("wx/VehicleInfo/matchingGoodsPage");
        Screens.pullToRefresh(goods.getSrl());
        Screens.waitFor("spinner stopped after a failed refresh", () -> !goods.getSrl().isRefreshing());
        // After a failed refresh the spinner has stopped and the list can still be pulled again.
        assertTrue(goods.getSrl().isEnabled());
    }
}
