/*
 * Binds TradingRecordActivity's loadLayout field to the view load_TradingRecordActivity, and
 * throws if that view is missing or has another type. unbind nulls the field.
 */
package com.selnora.carrier.ui.activity.my_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class TradingRecordActivity_ViewBinding implements Unbinder {
  private TradingRecordActivity target;

  @UiThread
  public TradingRecordActivity_ViewBinding(TradingRecordActivity target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_TradingRecordActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
  }
}
