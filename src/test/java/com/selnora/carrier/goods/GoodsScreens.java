/*
 * Shared steps for the Goods and Vehicle-resources tabs. start resets the backend, logs in the
 * seeded carrier and grants location, storage and camera access. locate sets the GPS fix that the
 * app will read. publish calls the backend over HTTP to mark a vehicle free. The rest reaches into
 * a tab's ViewPager and lists: it lays a RecyclerView out so every row of a page is bound, which
 * lets row, clickRow and scrollToEnd work, and it waits for loads or row counts.
 */
package com.selnora.carrier.goods;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.adapter.ViewPagerAdapter;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The Goods and Vehicle-resources tabs after login, and their lists. */
final class GoodsScreens {
    private GoodsScreens() {
    }

    /** A fresh backend, the seeded carrier logged in, and the permissions the tabs ask for. */
    static FakeBackend start() {
        FakeBackend backend = Screens.freshStart();
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return backend;
    }

    /** Publishes one of the carrier's vehicles as free from a day on (0 today) at a district, as the app would. */
    static void publish(FakeBackend backend, String vehicleNumber, int inDays, String divisionCode) {
        // Hours, minutes and seconds are set to zero and then inDays is added. With inDays 1 this
        // gives the start of tomorrow, and with 0 the start of today.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, inDays);
        try {
            // The carrier's token is built from its mobile number. The plate is URL-encoded as
            // UTF-8 because it may hold non-ASCII characters. empty_time is sent in seconds:
            // dividing the millisecond time by 1000 drops the milliseconds that were not zeroed.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.root() + "wx/VehicleInfo/addPlanVehicle?token=token-"
                    + AccountApi.CARRIER_MOBILE + "&vehicle_number=" + URLEncoder.encode(vehicleNumber, "UTF-8")
                    + "&empty_time=" + day.getTimeInMillis() / 1000 + "&empty_division_code=" + divisionCode).openConnection();
            String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Any answer without a zero code fails the test and shows the backend's reply.
            if (!answer.contains("\"code\":0")) throw new AssertionError(answer);
        } catch (IOException e) {
            // A connection failure also fails the test, not just this step.
            throw new AssertionError(e);
        }
    }

    /** Where the device is, as its LocationManager tells. */
    static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time, so it reads as a recent last known location.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Each call launches a new MainActivity before tapping the tab, so state from an earlier
     * launch comes only from what the app stored.
     */
    static MainActivity openTab(int tab) {
        MainActivity main = Screens.launch(MainActivity.class, null);
        Screens.click(main, tab);
        return main;
    }

    /** The Goods tab's list: 0 nearby, 1 all. */
    static ListLoadLayout goodsPage(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.vp_DistributionFragment);
        // The pages are the views held by the pager's adapter, taken by index, with no swipe
        // needed.
        return (ListLoadLayout) ((ViewPagerAdapter) pager.getAdapter()).getViews().get(index);
    }

    /**
     * The cast is unchecked; T must match the bean type the list's adapter really holds, or the
     * first use of an element throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListLoadLayout list) {
        return (List<T>) list.getAdapter().getData();
    }

    /** Waits until a list has its answer (the loading view is gone). */
    static void waitForLoaded(ListLoadLayout list) {
        Screens.waitFor("list loaded", () -> !Screens.visibleTexts(list).contains("数据正在加载"));
    }

    static void waitForRows(ListLoadLayout list, int count) {
        // The count must match exactly, so a list that loads more rows than expected never passes.
        Screens.waitFor(count + " rows", () -> list.getAdapter().getData().size() == count);
    }

    /** Taps a row of a list, headers included in the position. */
    static void clickRow(RecyclerView list, int position) {
        Screens.click(row(list, position));
    }

    /** The view of a list's row, headers included in the position. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        // Laying the list out first ensures a view holder is bound for the position. Without it,
        // the lookup can return null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Brings a list's last row into view, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // The 8000-pixel layout puts the last row in view, and idling runs the page request that
        // this triggers.
        layOut(list);
        Screens.idle();
    }

    /** The popup on top, or null. */
    static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that was shown and then dismissed still counts as the latest, so it is only
        // returned while it is showing.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Lays a list out tall enough for a page of rows, so that all of them are bound. */
    private static void layOut(RecyclerView list) {
        // Exact specs of 320 by 8000 pixels give the list room for a whole page. Every row is
        // bound and none depends on scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 8000);
    }
}
