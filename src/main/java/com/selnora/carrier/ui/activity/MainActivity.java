/*
 * Hosts the app's four bottom-tab pages in one container, plus two overlay panels for picking
 * dates. A tab click goes through changePage, which marks the chosen button selected and calls
 * showPage; showPage runs one fragment transaction that adds the chosen page on first use and
 * hides the others. The pick-up-time panel holds a start and an end date, and the idle-date panel
 * holds one date; both are exposed through the getters, and the idle date is confirmed into a
 * refresh of the vehicleRes page. The activity also asks for camera and storage permission before
 * opening the scanner, and passes activity results on to whichever page is showing.
 */
package com.selnora.carrier.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BaseFragment;
import com.selnora.carrier.ui.fragment.DistributionFragment;
import com.selnora.carrier.ui.fragment.MyFragment;
import com.selnora.carrier.ui.fragment.VehicleResFragment;
import com.selnora.carrier.ui.fragment.WaybillFragment;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.NavigationBarButton;
import com.selnora.carrier.utils.DateUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.StatusBarUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends BaseActivity {

    @BindView(R.id.nb_waybill_MainActivity)
    NavigationBarButton waybillNb;
    @BindView(R.id.nb_distribution_MainActivity)
    NavigationBarButton distributionNb;
    @BindView(R.id.nb_vehicleRes_MainActivity)
    NavigationBarButton vehicleResNb;
    @BindView(R.id.nb_my_MainActivity)
    NavigationBarButton myNb;

    @BindView(R.id.fl_pickUpTimeLayout_MainActivity)
    FrameLayout pickUpTimeFl;
    @BindView(R.id.fl_emptyTimeLayout_MainActivity)
    FrameLayout emptyDateFl;
    @BindView(R.id.tv_startTime_MainActivity)
    BaseTextView startTimeTv;
    @BindView(R.id.tv_endTime_MainActivity)
    BaseTextView endTimeTv;
    @BindView(R.id.tv_emptyDate_MainActivity)
    BaseTextView emptyDateTv;

    /**
     * The four pages, at positions 0 to 3 in this order in showPage and restoredOr; initFragments
     * sets each one once during onCreate.
     */
    private WaybillFragment waybillFragment;
    private DistributionFragment distributionFragment;
    private VehicleResFragment vehicleResFragment;
    private MyFragment myFragment;

    /**
     * Starts this activity with a plain intent and no extras; the caller decides whether to finish
     * itself.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * All four pages go through one transaction with a single commit, so the switch happens as one
     * step. Example: if only page 0 was added, showPage(2) adds page 2 under tag "2", shows it and
     * hides page 0, while pages 1 and 3 stay unadded.
     */
    private void showPage(int position) {
        FragmentTransaction transaction = beginTransaction();
        switchFragment(position, waybillFragment, 0, transaction);
        switchFragment(position, distributionFragment, 1, transaction);
        switchFragment(position, vehicleResFragment, 2, transaction);
        switchFragment(position, myFragment, 3, transaction);
        transaction.commit();
    }

    /**
     * Only pages already added can be hidden. A page is added the first time it is chosen, tagged
     * with its position as a string, which is the tag restoredOr looks for after the activity is
     * recreated.
     */
    private void switchFragment(int position, BaseFragment fragment, int fragmentPosition, FragmentTransaction transaction) {
        if (position == fragmentPosition) {
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_fragmentGroup_MainActivity, fragment, String.valueOf(fragmentPosition));
            }
            transaction.show(fragment);
        } else {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }

    private void initFragments() {
        pickUpTimeFl.getChildAt(0).setClickable(true);
        waybillFragment = (WaybillFragment) restoredOr(0, WaybillFragment.newInstance());
        distributionFragment = (DistributionFragment) restoredOr(1, DistributionFragment.newInstance());
        vehicleResFragment = (VehicleResFragment) restoredOr(2, VehicleResFragment.newInstance());
        myFragment = (MyFragment) restoredOr(3, MyFragment.newInstance());
        //显示第一个页面
        changePage(waybillNb);
    }

    /**
     * After a recreate the fragment manager has restored the pages it had added, tagged by their
     * position. Those are used, so no second copy of a page is added.
     */
    private BaseFragment restoredOr(int position, BaseFragment created) {
        // When a restored page is found, the fresh instance passed in is simply dropped.
        BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        return restored != null ? restored : created;
    }


    // ================================== 交互方法 ================================

    public void showPickUpTime(int y) {

        // 减去状态栏高度y
        y -= StatusBarUtil.getStatusBarHeight(this);
        // Example: with y = 300 and a 60 px status bar, the panel content starts 240 px below the
        // panel's top.
        pickUpTimeFl.setPadding(0, y, 0, 0);
        pickUpTimeFl.setVisibility(View.VISIBLE);
    }

    //  待装时间筛选相关 =================================================================
    @OnClick(R.id.tv_startTime_MainActivity)
    public void startTimePick() {
        // Each picker writes its chosen date, formatted by DateUtils, straight into the text view
        // given to its listener; the date is kept nowhere else.
        DateUtils.showDatePicker(this, new TextTimeSelectListener(startTimeTv), "选择起始时间");
    }

    @OnClick(R.id.tv_endTime_MainActivity)
    public void endTimePick() {
        DateUtils.showDatePicker(this, new TextTimeSelectListener(endTimeTv), "选择结束时间");
    }

    @OnClick(R.id.tv_clearScreen_MainActivity)
    public void clearScreen() {
        LogUtils.warn("清空筛选");
        // Clearing both bounds empties the values getStartTime and getEndTime return. The panel
        // then closes without reloading the waybill page.
        startTimeTv.setText("");
        endTimeTv.setText("");
        hidePickUpTime();
    }

    @OnClick(R.id.tv_confirm_MainActivity)
    public void confirm() {
        hidePickUpTime();

        // Only confirm reloads the waybill page; tapping the panel's background closes it and
        // keeps the dates without a reload.
        waybillFragment.resetToAllPage();
    }

    @OnClick({R.id.fl_pickUpTimeLayout_MainActivity, R.id.ll_pickUpTimeLayout_MainActivity})
    public void hidePickUpTime() {
        // Bound to both the outer frame and its inner layout. It only hides the panel and leaves
        // the chosen dates in place.
        pickUpTimeFl.setVisibility(View.GONE);
    }

    //  空闲日期选择相关 =================================================================

    @OnClick(R.id.tv_emptyDate_MainActivity)
    public void emptyDatePick() {
        DateUtils.showDatePicker(this, new TextTimeSelectListener(emptyDateTv), "选择日期");
    }

    /**
     * One listener class serves all three date fields, and each instance fills only the text view
     * it was built with.
     */
    private class TextTimeSelectListener implements OnTimeSelectListener {

        private BaseTextView textView;

        public TextTimeSelectListener(BaseTextView textView) {
            this.textView = textView;
        }

        @Override
        public void onTimeSelect(Date date, View v) {
            textView.setText(DateUtils.formatDate(date.getTime()));
        }
    }

    public void showEmptyDate(int y) {
        // 减去状态栏高度y
        y -= StatusBarUtil.getStatusBarHeight(this);
        emptyDateFl.setPadding(0, y, 0, 0);
        emptyDateFl.setVisibility(View.VISIBLE);
        // Today's date is filled in only when the field is empty, so a date kept by
        // confirmEmptyDate is still there when the panel reopens.
        if (TextUtils.isEmpty(emptyDateTv.getTrimText())) {
            emptyDateTv.setText(DateUtils.formatDate(Calendar.getInstance().getTimeInMillis()));
        }

    }

    /**
     * The three getters return the trimmed field text, which is the only form in which the chosen
     * dates leave this class.
     */
    public String getStartTime() {
        return startTimeTv.getTrimText();
    }

    public String getEndTime() {
        return endTimeTv.getTrimText();
    }

    public String getEmptyDate() {
        return emptyDateTv.getTrimText();
    }

    @OnClick({R.id.fl_emptyTimeLayout_MainActivity, R.id.tv_clearEmptyDateScreen_MainActivity})
    public void hidePickEmptyTime() {
        // Dismissing discards the date, unlike confirmEmptyDate, which keeps it and refreshes the
        // list.
        emptyDateFl.setVisibility(View.GONE);
        emptyDateTv.setText(null);
    }

    @OnClick(R.id.tv_confirmEmptyDate_MainActivity)
    public void confirmEmptyDate() {
        emptyDateFl.setVisibility(View.GONE);
        // Unlike the dismiss path, this leaves the chosen date in the field, so getEmptyDate still
        // returns it after the refresh.
        vehicleResFragment.refreshList();
    }

    // ================================ 权限申请结果 =======================================================
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10003 is the code startScan uses for its camera and storage request. The list is fetched
        // again here, and a non-empty result counts as still denied: a permanent denial opens the
        // settings dialog, otherwise a toast is shown. When everything was granted, only a toast
        // is shown and the scanner is not opened here, so the user has to start the scan again.
        if (requestCode == 10003) {
            //若有其中一个权限未通过，就提示开启
            String[] deniedPermissions = PermissionUtils.getStorageAndCameraPermissions();
            if (deniedPermissions.length != 0) {
                if (PermissionUtils.isPermanentlyDenied(this, deniedPermissions)) {
                    PermissionUtils.showSettingsDialog(this);
                } else {
                    App.showToast(R.string.no_permission_can_not_scan);
                }
            } else {
                App.showToast(R.string.please_open_scan);
            }
        } else if (requestCode == 10027) {

            // Any denial marks location as failed on the distribution page, after either the
            // settings dialog or a toast. A full grant starts location on that page.
            String[] deniedPermissions = PermissionUtils.getLocationAndStoragePermissions();
            LogUtils.warn("申请后未通过权限：" + Arrays.toString(deniedPermissions));
            if (deniedPermissions.length != 0) {
                if (PermissionUtils.isPermanentlyDenied(this, deniedPermissions)) {
                    PermissionUtils.showSettingsDialog(this);
                    distributionFragment.showLocationFailed();
                } else {
                    App.showToast(R.string.no_permission_can_not_location);
                    if (distributionFragment != null) {
                        distributionFragment.showLocationFailed();
                    }
                }
            } else {
                if (distributionFragment != null) {
                    distributionFragment.startLocation();
                }
            }

        }
    }

    /**
     * If permissions are missing, it requests them under 10003 and stops. Otherwise it opens the
     * scanner full screen with flashlight and album buttons, without beep or vibration and with
     * barcode decoding off, and expects the result under 10026.
     */
    public void startScan() {

        String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
        if (permissions.length != 0) {
            PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
            App.showToast(R.string.no_permission_can_not_scan);
        } else {
            Intent intent = new Intent(getSelf(), CaptureActivity.class);
            com.yzq.zxinglibrary.config.ZxingConfig config = new com.yzq.zxinglibrary.config.ZxingConfig();
            config.setDecodeBarCode(false);
            config.setShowFlashLight(true);
            config.setPlayBeep(false);
            config.setVibrate(false);
            config.setFullScreenScan(true);
            config.setShowAlbum(true);
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, 10026);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A visible waybill or vehicleRes page receives every result, whatever its code, and
        // nothing else runs. The waybill page is checked first, so if both were visible it would
        // win.
        if (waybillFragment != null && waybillFragment.isAdded() && !waybillFragment.isHidden()) {
            waybillFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (vehicleResFragment != null && vehicleResFragment.isAdded() && !vehicleResFragment.isHidden()) {
            vehicleResFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // If neither of those pages is showing, only a successful 10026 scan that returned data is
        // handled, and only while the distribution page is showing. The decoded text is read from
        // the codedContent extra.
        if (!(requestCode == 10026 && resultCode == RESULT_OK)) {
            return;
        }
        if (distributionFragment == null || !distributionFragment.isAdded() || distributionFragment.isHidden()) {
            return;
        }

        if (data == null) {

            return;
        }
        String qrCode = data.getStringExtra("codedContent");
        LogUtils.warn("扫码结果：" + qrCode);

        distributionFragment.loadQrCodePlan(qrCode);
    }

    @OnClick({R.id.nb_waybill_MainActivity, R.id.nb_distribution_MainActivity, R.id.nb_vehicleRes_MainActivity, R.id.nb_my_MainActivity})
    public void changePage(View view) {
        // Clicking the tab that is already selected does nothing, so the same page transaction is
        // never repeated.
        if (view.isSelected()) {
            return;
        }

        // Each button compares itself with the clicked view, so exactly one button ends up
        // selected.
        waybillNb.setSelected(view == waybillNb);
        myNb.setSelected(view == myNb);
        vehicleResNb.setSelected(view == vehicleResNb);
        distributionNb.setSelected(view == distributionNb);
        // Button ids map to page positions 0 to 3, the same order showPage uses.
        switch (view.getId()) {
            case R.id.nb_waybill_MainActivity:
                showPage(0);
                break;
            case R.id.nb_distribution_MainActivity:
                showPage(1);
                break;
            case R.id.nb_vehicleRes_MainActivity:
                showPage(2);
                break;
            case R.id.nb_my_MainActivity:
                showPage(3);
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.green_1bbe7b);
        setContentView(R.layout.activity_main);
        // Binding has to happen before initFragments, because initFragments uses pickUpTimeFl and
        // waybillNb.
        ButterKnife.bind(this);

        initFragments();
    }

    public void updateVehicleResTab(int visible) {
        // A value of 1 shows the vehicleRes tab and any other value hides it. The page currently
        // shown does not change.
        vehicleResNb.setVisibility(visible == 1 ? View.VISIBLE : View.GONE);
    }
}
