/*
 * Connects DriverDetailsActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * to the target. It also keeps the two bottom buttons so their click listeners can be removed
 * later. unbind clears the fields and listeners and can run only once per binding.
 */
package com.selnora.carrier.ui.activity.driver_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.TTLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;

/**
 * Holds the bound activity until unbind sets it to null, which also marks the binding as cleared.
 */
public class DriverDetailsActivity_ViewBinding implements Unbinder {
  private DriverDetailsActivity target;

  /**
   * Kept only so unbind can detach the delete click listener.
   */
  private View bottomLeftBtn;

  private View bottomRightBtn;

  @UiThread
  public DriverDetailsActivity_ViewBinding(final DriverDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.ttName = Utils.findRequiredViewAsType(source, R.id.tt_name_DriverDetailsActivity, "field 'ttName'", TTLayout.class);
    target.ttIdentityNumber = Utils.findRequiredViewAsType(source, R.id.tt_identityNumber_DriverDetailsActivity, "field 'ttIdentityNumber'", TTLayout.class);
    target.ttPhone = Utils.findRequiredViewAsType(source, R.id.tt_phone_DriverDetailsActivity, "field 'ttPhone'", TTLayout.class);
    target.tvEfficacy = Utils.findRequiredViewAsType(source, R.id.tv_efficacy_DriverDetailsActivity, "field 'tvEfficacy'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_DriverDetailsActivity, "field 'loadLayout'", LoadLayout.class);
    target.imgGroup = Utils.findRequiredViewAsType(source, R.id.igl_imgGroup_DriverDetailActivity, "field 'imgGroup'", ImageGl.class);
    // The same view backs both the bottomLeftTv field and the deleteDriver click method, so it is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_bottomLeftBtn_DriverDetailActivity, "field 'bottomLeftTv' and method 'deleteDriver'");
    target.bottomLeftTv = Utils.castView(view, R.id.tv_bottomLeftBtn_DriverDetailActivity, "field 'bottomLeftTv'", BaseTextView.class);
    bottomLeftBtn = view;
    // ButterKnife's debouncing listener forwards the click to deleteDriver and drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottomRightBtn_DriverDetailActivity, "field 'bottomRightTv' and method 'rightBtn'");
    target.bottomRightTv = Utils.castView(view, R.id.tv_bottomRightBtn_DriverDetailActivity, "field 'bottomRightTv'", BaseTextView.class);
    bottomRightBtn = view;
    // Forwards the click and its view to rightBtn, which opens the edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverDetailsActivity target = this.target;
    // A second call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttName = null;
    target.ttIdentityNumber = null;
    target.ttPhone = null;
    target.tvEfficacy = null;
    target.loadLayout = null;
    target.imgGroup = null;
    target.bottomLeftTv = null;
    target.bottomRightTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    bottomLeftBtn.setOnClickListener(null);
    bottomLeftBtn = null;
    bottomRightBtn.setOnClickListener(null);
    bottomRightBtn = null;
  }
}
