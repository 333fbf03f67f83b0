/*
 * Lets the user pick a vehicle and a driver for a waybill, then either saves the pair to the
 * server or hands it back to the caller. Callers go through one of the static starters, which put
 * the waybill id, shipper uin and any current selection into the intent. initViews copies those
 * into fields and labels. Tapping a row opens a picker, and onActivityResult writes the picked id
 * and label into the same fields. saveInfo needs both ids set, then returns them as the result
 * (when started with request code 10025) or sends a request whose SaveResultCallback closes the
 * screen with RESULT_OK.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

public class DriverAndVehicleSettingActivity extends BaseActivity {

    @BindView(R.id.tl_DriverAndVehicleSettingActivity)
    TitleLayout tl;
    @BindView(R.id.tv_transportVehicle_DriverAndVehicleSettingActivity)
    BaseTextView transportVehicleTv;
    @BindView(R.id.tv_driver_DriverAndVehicleSettingActivity)
    BaseTextView driverTv;

    /**
     * Waybill the selection belongs to; saveInfo sends it as waybill_id.
     */
    private int waybillId;
    /**
     * vehicleId and driverUin use -1 for "not picked yet", which is the value saveInfo rejects.
     */
    private int vehicleId;
    private int driverUin;
    private String driverName;
    private String vehicleNumber;

    /**
     * Starts with no selection: both ids are put as -1, so saveInfo asks for a pick first. No
     * DRIVER_NAME or VEHICLE_NUMBER extra is put, so initViews sets both labels from null. Request
     * code 10013 never enables choose-only mode, so saving always goes to the server.
     */
    public static void start(Activity activity, String title, int waybillId, int shipperUin) {
        Intent intent = new Intent(activity, DriverAndVehicleSettingActivity.class);
        intent.putExtra("PAGER_TITLE", title);
        intent.putExtra("WAYBILL_ID", waybillId);
        intent.putExtra("SHIPPER_UIN", shipperUin);
        intent.putExtra("VEHICLE_ID", -1);
        intent.putExtra("DRIVER_UIN", -1);
        activity.startActivityForResult(intent, 10013);
    }

    public static void startWithDriverVehicle(Activity activity, String title, int waybillId, int vehicleId, int driverUin, String driverName, String vehicleNumber, int shipperUin) {
        startWithDriverVehicleForResult(activity, title, waybillId, vehicleId, driverUin, driverName, vehicleNumber, shipperUin, 10013);
    }

    public static void startWithDriverVehicleForResult(Activity activity, String title, int waybillId, int vehicleId, int driverUin, String driverName, String vehicleNumber, int shipperUin, int requestCode) {
        Intent intent = new Intent(activity, DriverAndVehicleSettingActivity.class);
        intent.putExtra("PAGER_TITLE", title);
        intent.putExtra("WAYBILL_ID", waybillId);
        intent.putExtra("VEHICLE_ID", vehicleId);
        intent.putExtra("DRIVER_UIN", driverUin);
        intent.putExtra("DRIVER_NAME", driverName);
        intent.putExtra("VEHICLE_NUMBER", vehicleNumber);
        intent.putExtra("SHIPPER_UIN", shipperUin);
        // Only request code 10025 turns on choose-only mode; for example, 10013 from
        // startWithDriverVehicle saves to the server instead.
        intent.putExtra("GET_CHOOSE_DATA", requestCode == 10025);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("PAGER_TITLE");
        // Missing int extras fall back to -1, the same value saveInfo treats as nothing picked.
        waybillId = intent.getIntExtra("WAYBILL_ID", -1);
        vehicleId = intent.getIntExtra("VEHICLE_ID", -1);
        driverUin = intent.getIntExtra("DRIVER_UIN", -1);
        driverName = intent.getStringExtra("DRIVER_NAME");
        vehicleNumber = intent.getStringExtra("VEHICLE_NUMBER");
        driverTv.setText(driverName);
        transportVehicleTv.setText(vehicleNumber);
        tl.setTitleText(title);
    }

    @OnClick(R.id.ll_vehicle_DriverAndVehicleSettingActivity)
    public void vehiclePick() {
        // SHIPPER_UIN is re-read from the launching intent on each tap and passed to the picker.
        VehiclePickActivity.startForResult(this, getIntent().getIntExtra("SHIPPER_UIN", -1));
    }

    @OnClick(R.id.ll_driver_DriverAndVehicleSettingActivity)
    public void driverPick() {
        // DriverPickActivity.start uses request code 10015, which the second case in
        // onActivityResult handles.
        DriverPickActivity.start(this, getIntent().getIntExtra("SHIPPER_UIN", -1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the current
        // selection untouched. Each case replaces id and label together, so they stay matched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10014:
                    vehicleId = data.getIntExtra("VEHICLE_ID", -1);
                    vehicleNumber = data.getStringExtra("VEHICLE_NUMBER");
                    transportVehicleTv.setText(vehicleNumber);
                    break;
                case 10015:
                    driverUin = data.getIntExtra("DRIVER_UIN", -1);
                    driverName = data.getStringExtra("DRIVER_NAME");
                    driverTv.setText(driverName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_and_vehicle_setting);
        initViews();
    }

    @OnClick(R.id.tv_save_DriverAndVehicleSettingActivity)
    public void saveInfo() {
        // The vehicle is checked before the driver, so with neither picked only the vehicle prompt
        // is shown.
        if (vehicleId == -1) {
            App.showToast(R.string.please_pick_vehicle);
            return;
        }
        if (driverUin == -1) {
            App.showToast(R.string.please_pick_driver);
            return;
        }
        // In choose-only mode the selection is handed back instead of being saved
        if (getIntent().getBooleanExtra("GET_CHOOSE_DATA", false)) {
            Intent intent = new Intent();
            intent.putExtra("VEHICLE_ID", vehicleId);
            intent.putExtra("DRIVER_UIN", driverUin);
            intent.putExtra("DRIVER_NAME", driverName);
            intent.putExtra("VEHICLE_NUMBER", vehicleNumber);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // All three ids are sent as strings. The progress dialog opens right after request()
        // returns, and both callback methods dismiss it.
        request("wx/WaybillWx/setDriverVehicle", "get", RequestParams.build("waybill_id", waybillId + "", "user_vehicleid", vehicleId + "", "driver_uin", driverUin + ""), new SaveResultCallback());
        showProgress(R.string.saving_driver_vehicle);
    }

    /**
     * Handles the save reply. The screen closes only on a reply that ApiClient.checkResult
     * accepts, and then it returns RESULT_OK with no data.
     */
    private class SaveResultCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("保存司机车辆设置结果：" + result);
            dismissProgress();
            BaseBean bean = BaseBean.parseResult(result);
            // A rejected reply leaves the screen open with the current selection, so the user can
            // try again.
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            App.showToast(bean.msg);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable t) {
            // On a network failure the selection is kept and the screen stays open for another
            // save.
            dismissProgress();
            App.showToast(R.string.network_error);
        }

    }

}
