/*
 * Connects CarDetailsActivity's annotated fields to views found by id under a source view, and
 * wires four of them to the activity's click methods. Every lookup is required, so a layout
 * missing any id fails during construction with an error naming the field. The four clickable
 * views are also held here so that unbind can detach their listeners. unbind clears every field
 * set on the activity and works once; a second call throws IllegalStateException.
 */
package com.selnora.carrier.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.TTLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;

public class CarDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind detects the binding was already cleared.
   */
  private CarDetailsActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View deleteView;
  private View resetAuthView;
  private View updateView;
  private View carManView;

  @UiThread
  public CarDetailsActivity_ViewBinding(CarDetailsActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the given type; the quoted
    // text names the field in any failure message.
    target.ttCarLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tt_carLicenseNumber_CarDetailsActivity, "field 'ttCarLicenseNumber'", TTLayout.class);
    target.ttOwnerName = Utils.findRequiredViewAsType(source, R.id.tt_ownerName_CarDetailsActivity, "field 'ttOwnerName'", TTLayout.class);
    target.ttCarTotalMassType = Utils.findRequiredViewAsType(source, R.id.tt_carTotalMassType_CarDetailsActivity, "field 'ttCarTotalMassType'", TTLayout.class);
    target.ttHostlingMass = Utils.findRequiredViewAsType(source, R.id.tt_hostlingMass_CarDetailsActivity, "field 'ttHostlingMass'", TTLayout.class);
    target.ttVouchMass = Utils.findRequiredViewAsType(source, R.id.tt_vouchMass_CarDetailsActivity, "field 'ttVouchMass'", TTLayout.class);
    target.ivHintImage = Utils.findRequiredViewAsType(source, R.id.iv_hintImage_CarDetailsActivity, "field 'ivHintImage'", ImageView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.iv_hint_CarDetailsActivity, "field 'hintTv'", BaseTextView.class);
    target.tvEfficacy = Utils.findRequiredViewAsType(source, R.id.tv_efficacy_CarDetailsActivity, "field 'tvEfficacy'", BaseTextView.class);
    target.drivingExpireHintTv = Utils.findRequiredViewAsType(source, R.id.tv_drivingExpireHint_CarDetailsActivity, "field 'drivingExpireHintTv'", BaseTextView.class);
    target.roadExpireHintTv = Utils.findRequiredViewAsType(source, R.id.tv_roadExpireHint_CarDetailsActivity, "field 'roadExpireHintTv'", BaseTextView.class);
    target.imageGl = Utils.findRequiredViewAsType(source, R.id.igl_receiptImage_CarDetailActivity, "field 'imageGl'", ImageGl.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_CarDetailsActivity, "field 'loadLayout'", LoadLayout.class);
    View view;
    // Clickable views are looked up untyped once so the same reference serves both the cast to the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_delete_CarDetailsActivity, "field 'deleteTv' and method 'deleteCar'");
    target.deleteTv = Utils.castView(view, R.id.tv_delete_CarDetailsActivity, "field 'deleteTv'", TextView.class);
    deleteView = view;
    // The debouncing listener ignores further clicks arriving in quick succession, so a fast
    // double tap opens one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCar();
      }
    });
    // Reset-auth and update both call the same onClick, so either one starts the field-status
    // request.
    view = Utils.findRequiredView(source, R.id.tv_resetAuth_CarDetailActivity, "field 'resetAuthTv' and method 'onClick'");
    target.resetAuthTv = Utils.castView(view, R.id.tv_resetAuth_CarDetailActivity, "field 'resetAuthTv'", TextView.class);
    resetAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_CarDetailsActivity, "field 'updateTv' and method 'onClick'");
    target.updateTv = Utils.castView(view, R.id.tv_update_CarDetailsActivity, "field 'updateTv'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_car_photo_CarDetailsActivity, "field 'carManTv' and method 'manVehiclePhoto'");
    target.carManTv = Utils.castView(view, R.id.tv_one_car_photo_CarDetailsActivity, "field 'carManTv'", TextView.class);
    carManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manVehiclePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field nulled before clearing, so a repeated call
    // reaches the null check and throws.
    CarDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references lets the views be released even while the activity object
    // remains alive.
    target.ttCarLicenseNumber = null;
    target.ttOwnerName = null;
    target.ttCarTotalMassType = null;
    target.ttHostlingMass = null;
    target.ttVouchMass = null;
    target.ivHintImage = null;
    target.hintTv = null;
    target.tvEfficacy = null;
    target.drivingExpireHintTv = null;
    target.roadExpireHintTv = null;
    target.imageGl = null;
    target.loadLayout = null;
    target.deleteTv = null;
    target.resetAuthTv = null;
    target.updateTv = null;
    target.carManTv = null;

    // Removing the listeners means the views no longer hold callbacks that reference the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    resetAuthView.setOnClickListener(null);
    resetAuthView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    carManView.setOnClickListener(null);
    carManView = null;
  }
}
