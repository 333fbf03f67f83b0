/*
 * The all-goods list on the Goods tab. It covers paging and pull-to-refresh, filtering by a
 * shipper picked from a popup and remembered across launches, and filtering by a suggested
 * keyword. It also covers a keyword holding a '#' and a blank keyword. setUp places the device and
 * opens the all list, then waits for its first page of ten rows. values collects one field from
 * every loaded row so a test can compare them.
 */
package com.selnora.carrier.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.bean.DistributionListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    private FakeBackend backend;
    private MainActivity main;
    private ListLoadLayout all;

    @Before
    public void setUp() {
        backend = GoodsScreens.start();
        GoodsScreens.locate(39.9, 116.4);
        main = GoodsScreens.openTab(R.id.nb_distribution_MainActivity);
        all = GoodsScreens.goodsPage(main, 1);
        GoodsScreens.waitForRows(all, 10);
    }

    @Test
    public void allGoodsPageOnAndRefresh() {
        // Scrolling to the end asks for page two, which brings the total from 10 to 12.
        GoodsScreens.scrollToEnd(all.getRv());
        GoodsScreens.waitForRows(all, 12);
        // Status 200 is written straight into the backend's plan. After the refresh, the list
        // starts again from page one, and two pages now give 11 rows without that plan.
        Store.find(backend.store.table("plans"), "plan_no", "JH20240500").put("plan_status", 200);
        Screens.pullToRefresh(all.getSrl());
        Screens.waitFor("first page again", () -> !all.getSrl().isRefreshing());
        GoodsScreens.scrollToEnd(all.getRv());
        GoodsScreens.waitForRows(all, 11);
        assertFalse(values(all, b -> b.plan_no).contains("JH20240500"));
    }

    @Test
    public void chosenShipperFiltersGoodsAndIsRemembered() {
        Screens.click(main, R.id.ll_all_DistributionFragment);
        Screens.waitFor("shipper list", () -> GoodsScreens.popup() != null);
        // The shipper popup's list is the first child of its content view.
        RecyclerView shippers = (RecyclerView) ((ViewGroup) GoodsScreens.popup().getContentView()).getChildAt(0);
        // Position 2 counts any header rows, as GoodsScreens.row does.
        GoodsScreens.clickRow(shippers, 2);
        GoodsScreens.waitForRows(all, 4);
        // Every one of the four rows belongs to the chosen shipper, and the filter label shows its
        // short name.
        assertEquals(Collections.singleton("鲁东钢铁股份有限公司"), values(all, b -> b.shipper_name));
        assertEquals("鲁东钢铁", Screens.text(main, R.id.tv_all_DistributionFragment));

        // A new MainActivity still loads only that shipper's four rows and keeps the label, so the
        // choice survives a relaunch.
        MainActivity again = GoodsScreens.openTab(R.id.nb_distribution_MainActivity);
        ListLoadLayout list = GoodsScreens.goodsPage(again, 1);
        GoodsScreens.waitForRows(list, 4);
        assertEquals("鲁东钢铁", Screens.text(again, R.id.tv_all_DistributionFragment));
    }

    @Test
    public void keywordChoiceFiltersGoods() {
        Screens.type(main, R.id.et_search_DistributionFragment, "钢");
        Screens.waitFor("keyword popup", () -> GoodsScreens.popup() != null);
        RecyclerView words = GoodsScreens.popup().getContentView().findViewById(R.id.rv_SearchKeywordPw);
        // The typed character yields two suggestions; row 1 shows its word as the first visible
        // text.
        assertEquals(2, words.getAdapter().getItemCount());
        assertEquals("螺纹钢", Screens.visibleTexts(GoodsScreens.row(words, 1)).get(0));
        GoodsScreens.clickRow(words, 0);
        GoodsScreens.waitForRows(all, 2);
        // Picking suggestion 0 narrows the list to two rows, all with that goods name.
        assertEquals(Collections.singleton("钢材"), values(all, b -> b.goods_name));
    }

    @Test
    public void keywordWithASignIsSentWhole() {
        // The copy gets its own plan number and a goods name holding '#'. In a URL an unencoded
        // '#' starts the fragment, so the suggestion only matches if the whole keyword reaches the
        // backend.
        Map<String, Object> diesel = new HashMap<>(Store.find(backend.store.table("plans"), "plan_no", "JH20240500"));
        diesel.put("plan_no", "JH20240599");
        diesel.put("goods_name", "0#柴油");
        backend.store.table("plans").add(diesel);
        Screens.type(main, R.id.et_search_DistributionFragment, "0#");
        Screens.waitFor("keyword popup", () -> GoodsScreens.popup() != null);
        RecyclerView words = GoodsScreens.popup().getContentView().findViewById(R.id.rv_SearchKeywordPw);
        assertEquals("0#柴油", Screens.visibleTexts(GoodsScreens.row(words, 0)).get(0));
    }

    @Test
    public void blankKeywordSearchesNothingAndClosesThePopup() {
        Screens.type(main, R.id.et_search_DistributionFragment, "煤");
        Screens.waitFor("keyword popup", () -> GoodsScreens.popup() != null);
        // Typing only spaces counts as blank.
        Screens.type(main, R.id.et_search_DistributionFragment, "   ");
        Screens.idle();
        assertNull(GoodsScreens.popup());
        assertEquals(View.GONE, main.findViewById(R.id.iv_clearSearch_DistributionFragment).getVisibility());
        // After idling, the popup is gone, the clear icon is hidden, and the list still holds its
        // first ten rows, so no search ran.
        assertEquals(10, all.getAdapter().getData().size());
    }

    /**
     * A TreeSet drops duplicates, so a result equal to a one-element set proves that every row
     * shares that value.
     */
    private static TreeSet<String> values(ListLoadLayout list, Function<DistributionListBean.ListsBean, String> field) {
        TreeSet<String> values = new TreeSet<>();
        List<DistributionListBean.ListsBean> rows = GoodsScreens.rows(list);
        for (DistributionListBean.ListsBean row : rows) values.add(field.apply(row));
        return values;
    }
}
