/*
 * Drives MainActivity on its Waybill tab under Robolectric and reads what its three lists show.
 * openTab logs the seeded carrier in against the FakeBackend, builds and shows the activity, and
 * waits until every list shows its success layout. It also stores the single static controller
 * that resumeTab later pauses and resumes, so openTab must run first. Rows are looked up by
 * waybill number through numbers, whose order is the adapter's data order, and are then scrolled
 * to and laid out so their view holders exist. waybill reads the record the backend keeps for the
 * same carrier, so a test can compare what the screen shows with what is stored.
 */
package com.selnora.carrier.waybill;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.adapter.ViewPagerAdapter;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.bean.WaybillListBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Waybill tab after login, its lists and rows, and photos from the picker stand-in. */
final class Waybills {
    /**
     * Set by openTab and reused by resumeTab; it is null until openTab runs, so calling resumeTab
     * first throws NullPointerException.
     */
    private static ActivityController<MainActivity> controller;

    private Waybills() {
    }

    /** Main comes back to the front, as after a screen it opened closes. */
    static void resumeTab() {
        // Pausing first lets resume run the activity's onResume path again, as when a screen on
        // top of it closes.
        controller.pause().resume();
        Screens.idle();
    }

    /** Main with the Waybill tab, all three lists loaded. */
    static MainActivity openTab(FakeBackend backend) {
        // Stored before the activity is built, because setup() below runs onCreate at once.
        PreferenceUtils.saveHasAgreed(true);
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        // setup() takes the activity through create, start and resume; visible() attaches its
        // window so that views get real sizes.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        // Tabs 0 to 2, the same indexes that list takes.
        for (int tab = 0; tab < 3; tab++) {
            ListLoadLayout list = list(main, tab);
            Screens.waitFor("waybill list " + tab, () -> list.getSuccessLayout().getVisibility() == View.VISIBLE);
        }
        return main;
    }

    /** The list of tab 0 待结款, 1 已结款 or 2 全部. */
    static ListLoadLayout list(MainActivity main, int tab) {
        ViewPager pages = main.findViewById(R.id.vp_WaybillFragment);
        // The adapter's views list is indexed by tab; the casts fail if the pager holds another
        // adapter type or another view type.
        return (ListLoadLayout) ((ViewPagerAdapter) pages.getAdapter()).getViews().get(tab);
    }

    /**
     * Waybill numbers in adapter order, so an index in this list is also the adapter position that
     * item and row use.
     */
    static List<String> numbers(ListLoadLayout list) {
        List<String> numbers = new ArrayList<>();
        for (Object item : list.getAdapter().getData()) numbers.add(((WaybillListBean.ListsBean) item).waybill_no);
        return numbers;
    }

    static WaybillListBean.ListsBean item(ListLoadLayout list, String waybillNo) {
        // An unknown number makes indexOf return -1, which is passed straight to get.
        return (WaybillListBean.ListsBean) list.getAdapter().getData().get(numbers(list).indexOf(waybillNo));
    }

    /** The button of the top hint that shows this text. */
    static View hintButton(MainActivity main, String hint) {
        // Waits until either of the two top hints shows this text, since the app may place it in
        // either slot.
        Screens.waitFor("hint " + hint, () -> hint.equals(Screens.text(main, R.id.tv_topHint1_WaybillFragment))
                || hint.equals(Screens.text(main, R.id.tv_topHint2_WaybillFragment)));
        // The first hint's button is used when the first hint matches; otherwise the second hint's
        // button.
        return main.findViewById(hint.equals(Screens.text(main, R.id.tv_topHint1_WaybillFragment))
                ? R.id.tv_hintBtn1_WaybillFragment : R.id.tv_hintBtn2_WaybillFragment);
    }

    /** The status a row shows, as button or as text. */
    static String statusText(ListLoadLayout list, String waybillNo) {
        // Gives null for a number not in the list, where row would throw, so a test can check that
        // a waybill has left a list.
        if (!numbers(list).contains(waybillNo)) return null;
        View row = row(list, waybillNo);
        TextView button = row.findViewById(R.id.btn_confirmComplete_AddressInfoItem);
        // A visible confirm button takes precedence; otherwise the status text view supplies the
        // text.
        return (button.getVisibility() == View.VISIBLE ? button
                : (TextView) row.findViewById(R.id.tv_waybillStatus_AddressInfoItem)).getText().toString();
    }

    /** The row shown for a list position, scrolled into view. */
    static View row(ListLoadLayout list, int position) {
        RecyclerView rv = list.getRv();
        // The scroll takes effect only after the idle that follows. Measuring at the current exact
        // size and laying out again then makes RecyclerView bind the holder for that position,
        // which findViewHolderForAdapterPosition may otherwise not find.
        rv.scrollToPosition(position);
        Screens.idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }

    static View row(ListLoadLayout list, String waybillNo) {
        int position = numbers(list).indexOf(waybillNo);
        // -1 from indexOf means the number is not listed, which fails here instead of inside row.
        if (position < 0) throw new AssertionError(waybillNo + " not listed");
        return row(list, position);
    }

    /** The waybill record the backend holds for this number. */
    static Map<String, Object> waybill(FakeBackend backend, String waybillNo) {
        // Only the seeded CARRIER_MOBILE account's waybills table is searched, since that is the
        // account openTab logs in with.
        return Store.find(backend.store.accounts.get(AccountApi.CARRIER_MOBILE)
                .table("waybills"), "waybill_no", waybillNo);
    }

    /** Taps the grid's add button and picks one photo in the picker stand-in. */
    static void pickPhoto(Activity screen, ImageGl grid) {
        View add = null;
        // The last ImageView child is taken as the add button; if the grid has none, add stays
        // null and null is passed on.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof ImageView) add = grid.getChildAt(i);
        }
        Screens.pickPhoto(screen, add);
    }
}
