/*
 * Binds VehicleResDetailActivity's five view fields to views inside the source view, and routes
 * clicks on four of them to chooseVehicle, emptyTimePick, showPositionChoose and submit. The title
 * layout tl is bound but gets no listener. Each clicked view is also kept in a field of this class
 * so unbind can remove its listener. unbind clears both the activity's fields and the listeners. A
 * second call throws IllegalStateException.
 */
package com.selnora.carrier.ui.activity.vehicle_res;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TTILayout;
import com.selnora.carrier.ui.view.TitleLayout;

public class VehicleResDetailActivity_ViewBinding implements Unbinder {
  private VehicleResDetailActivity target;

  /**
   * Held only so unbind can detach the click listeners it set.
   */
  private View chooseVehicleView;
  private View emptyTimeView;
  private View positionView;
  private View submitView;

  @UiThread
  public VehicleResDetailActivity_ViewBinding(VehicleResDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and is used in the error message when
    // the id cannot be found.
    view = Utils.findRequiredView(source, R.id.item_vehicle_VehicleResDetailActivity, "field 'vehicleItem' and method 'chooseVehicle'");
    target.vehicleItem = Utils.castView(view, R.id.item_vehicle_VehicleResDetailActivity, "field 'vehicleItem'", TTILayout.class);
    chooseVehicleView = view;
    // DebouncingOnClickListener lets through one click and drops rapid repeats, so a double tap
    // does not open two pickers or send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseVehicle();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_emptyVehicleStartDate_VehicleResDetailActivity, "field 'emptyTimeItem' and method 'emptyTimePick'");
    target.emptyTimeItem = Utils.castView(view, R.id.item_emptyVehicleStartDate_VehicleResDetailActivity, "field 'emptyTimeItem'", TTILayout.class);
    emptyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyTimePick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_vehiclePosition_VehicleResDetailActivity, "field 'positionItem' and method 'showPositionChoose'");
    target.positionItem = Utils.castView(view, R.id.item_vehiclePosition_VehicleResDetailActivity, "field 'positionItem'", TTILayout.class);
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPositionChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_VehicleResDetailActivity, "field 'submitTv' and method 'submit'");
    target.submitTv = Utils.castView(view, R.id.tv_submit_VehicleResDetailActivity, "field 'submitTv'", BaseTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The title layout is looked up and cast in one step, with no click handler.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_VehicleResDetailActivity, "field 'tl'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleResDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above instead of running
    // again.
    this.target = null;

    target.vehicleItem = null;
    target.emptyTimeItem = null;
    target.positionItem = null;
    target.submitTv = null;
    target.tl = null;

    // Removing each listener drops the anonymous class's reference to the activity before the
    // stored view is released.
    chooseVehicleView.setOnClickListener(null);
    chooseVehicleView = null;
    emptyTimeView.setOnClickListener(null);
    emptyTimeView = null;
    positionView.setOnClickListener(null);
    positionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
