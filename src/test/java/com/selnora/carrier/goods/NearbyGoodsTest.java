/*
 * Goods nearby on the Goods tab, driven by the device's last known GPS fix. setUp only logs in, so
 * each test chooses whether a location exists. With a fix near the start, the nearby page lists
 * three goods by load place, nearest first. With no fix, the page shows the location failure, and
 * a tap on the failed layout retries once a fix is set.
 */
package com.selnora.carrier.goods;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.bean.DistributionListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyGoodsTest {
    @Before
    public void setUp() {
        GoodsScreens.start();
    }

    @Test
    public void nearbyGoodsComeFromTheDevicesLocationNearestFirst() {
        GoodsScreens.locate(39.9, 116.4);
        MainActivity main = GoodsScreens.openTab(R.id.nb_distribution_MainActivity);
        Screens.click(main, R.id.tv_near_DistributionFragment);
        ListLoadLayout nearby = GoodsScreens.goodsPage(main, 0);
        // Page 0 of the Goods tab's pager is the nearby list.
        GoodsScreens.waitForRows(nearby, 3);
        assertEquals(Arrays.asList("东坝物流园", "西北旺仓库", "唐山港货场"), loadPlaces(nearby));
    }

    @Test
    public void noLocationShowsTheFailureUntilARetryFindsOne() {
        MainActivity main = GoodsScreens.openTab(R.id.nb_distribution_MainActivity);
        ListLoadLayout nearby = GoodsScreens.goodsPage(main, 0);
        // Idling the main looper for 30 seconds lets the locating attempt give up and show its
        // failure.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Screens.visibleTexts(nearby).contains("定位失败"));

        GoodsScreens.locate(36.6, 117.0);
        // Tapping the failed layout retries with the fix just set, and two rows load.
        Screens.click(nearby.getLoadFailedLayout());
        GoodsScreens.waitForRows(nearby, 2);
        assertEquals(Arrays.asList("济南钢厂码头", "济南钢厂码头"), loadPlaces(nearby));
    }

    /**
     * The rows are cast one by one because the list is read with no element type.
     */
    private static List<String> loadPlaces(ListLoadLayout list) {
        List<String> places = new ArrayList<>();
        for (Object row : GoodsScreens.rows(list)) places.add(((DistributionListBean.ListsBean) row).load_place);
        return places;
    }
}
