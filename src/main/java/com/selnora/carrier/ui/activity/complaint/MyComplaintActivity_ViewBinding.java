/*
 * Looks up the list view by id in the given source view and stores it in the activity's loadLayout
 * field, failing if that view is missing or of the wrong type. unbind clears that field and the
 * stored activity, so a second call throws IllegalStateException.
 */
package com.selnora.carrier.ui.activity.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class MyComplaintActivity_ViewBinding implements Unbinder {
  private MyComplaintActivity target;

  @UiThread
  public MyComplaintActivity_ViewBinding(MyComplaintActivity target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_MyComplaintActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
  }
}
