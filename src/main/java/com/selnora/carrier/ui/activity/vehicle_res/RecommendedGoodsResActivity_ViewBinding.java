/*
 * Binds RecommendedGoodsResActivity's loadLayout field to the view with id
 * loadLayout_RecommendedGoodsResActivity inside the source view. unbind sets that field back to
 * null. A second unbind throws IllegalStateException because target is cleared on the first call.
 */
package com.selnora.carrier.ui.activity.vehicle_res;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class RecommendedGoodsResActivity_ViewBinding implements Unbinder {
  private RecommendedGoodsResActivity target;

  @UiThread
  public RecommendedGoodsResActivity_ViewBinding(RecommendedGoodsResActivity target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_RecommendedGoodsResActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedGoodsResActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
  }
}
