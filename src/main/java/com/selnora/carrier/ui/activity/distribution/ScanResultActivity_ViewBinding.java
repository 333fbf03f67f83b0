/*
 * Connects the list container view of ScanResultActivity to its loadLayout field and clears it
 * again in unbind. The lookup throws if the id is missing or the view is not a ListLoadLayout.
 */
package com.selnora.carrier.ui.activity.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class ScanResultActivity_ViewBinding implements Unbinder {
  private ScanResultActivity activity;

  @UiThread
  public ScanResultActivity_ViewBinding(ScanResultActivity activity, View source) {
    this.activity = activity;
    activity.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_ScanResultActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultActivity activity = this.activity;
    // A repeat call fails here because the reference is nulled on the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.loadLayout = null;
  }
}
