/*
 * Binds the single ListLoadLayout of UnPickWaybillListActivity by id, failing at construction if
 * the layout lacks it; unbind nulls that field once and throws IllegalStateException on a repeated
 * call.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class UnPickWaybillListActivity_ViewBinding implements Unbinder {
  private UnPickWaybillListActivity activity;

  @UiThread
  public UnPickWaybillListActivity_ViewBinding(UnPickWaybillListActivity activity, View source) {
    this.activity = activity;

    activity.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_UnPickWaybillListActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnPickWaybillListActivity activity = this.activity;
    // A null activity here means unbind has already run for this binding.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.loadLayout = null;
  }
}
