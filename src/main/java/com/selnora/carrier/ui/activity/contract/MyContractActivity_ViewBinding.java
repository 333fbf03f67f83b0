/*
 * Finds the list load layout in the given source view and stores it on a MyContractActivity.
 * unbind clears that field and then forgets the activity.
 */
package com.selnora.carrier.ui.activity.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class MyContractActivity_ViewBinding implements Unbinder {
  private MyContractActivity target;

  @UiThread
  public MyContractActivity_ViewBinding(MyContractActivity target, View source) {
    this.target = target;

    // The lookup is required, so a layout without this id fails here instead of leaving loadLayout
    // null.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_MyContractActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContractActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
  }
}
