/*
 * Connects DriverAndVehicleSettingActivity's three ButterKnife fields and three click handlers to
 * views under the given root, and disconnects them in unbind. Each view is looked up as required
 * and typed, so a layout missing an id or holding the wrong view type fails in the constructor.
 * Clicks pass through a DebouncingOnClickListener to vehiclePick, driverPick or saveInfo. The
 * clickable views are kept in fields so unbind can remove their listeners.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TitleLayout;

public class DriverAndVehicleSettingActivity_ViewBinding implements Unbinder {

    private DriverAndVehicleSettingActivity target;

    private View vehicleLayout;
    private View driverLayout;
    private View saveView;

    @UiThread
    public DriverAndVehicleSettingActivity_ViewBinding(final DriverAndVehicleSettingActivity target, View source) {
        this.target = target;

        target.tl = Utils.findRequiredViewAsType(source, R.id.tl_DriverAndVehicleSettingActivity, "field 'tl'", TitleLayout.class);
        target.transportVehicleTv = Utils.findRequiredViewAsType(source, R.id.tv_transportVehicle_DriverAndVehicleSettingActivity, "field 'transportVehicleTv'", BaseTextView.class);
        target.driverTv = Utils.findRequiredViewAsType(source, R.id.tv_driver_DriverAndVehicleSettingActivity, "field 'driverTv'", BaseTextView.class);
        // The vehicle row, the driver row and the save view only receive click handlers; the
        // activity has no field for any of them.
        vehicleLayout = Utils.findRequiredView(source, R.id.ll_vehicle_DriverAndVehicleSettingActivity, "method 'vehiclePick'");
        vehicleLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.vehiclePick();
            }
        });
        driverLayout = Utils.findRequiredView(source, R.id.ll_driver_DriverAndVehicleSettingActivity, "method 'driverPick'");
        driverLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.driverPick();
            }
        });
        saveView = Utils.findRequiredView(source, R.id.tv_save_DriverAndVehicleSettingActivity, "method 'saveInfo'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveInfo();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DriverAndVehicleSettingActivity target = this.target;
        // Once the first call clears target, a second unbind throws. Nulling the activity's fields
        // and removing the listeners drops the references between the activity and its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl = null;
        target.transportVehicleTv = null;
        target.driverTv = null;

        vehicleLayout.setOnClickListener(null);
        vehicleLayout = null;
        driverLayout.setOnClickListener(null);
        driverLayout = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }

}
