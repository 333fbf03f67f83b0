/*
 * Connects DriverManageListActivity's list layout field and add-button click to the views in its
 * layout. The constructor looks up the required list view and attaches a debouncing listener to
 * the add button that calls onClick. unbind clears the field and listener and can run only once.
 */
package com.selnora.carrier.ui.activity.driver_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class DriverManageListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private DriverManageListActivity target;

  /**
   * Kept only so unbind can detach the add button's listener.
   */
  private View addBtn;

  @UiThread
  public DriverManageListActivity_ViewBinding(final DriverManageListActivity target, View source) {
    this.target = target;

    View view;
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_HackmanManageListActivity, "field 'loadLayout'", ListLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_HackmanManageListActivity, "method 'onClick'");
    addBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverManageListActivity target = this.target;
    // Calling unbind a second time throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;

    // The listener is removed so the button no longer calls into the activity once unbound.
    addBtn.setOnClickListener(null);
    addBtn = null;
  }
}
