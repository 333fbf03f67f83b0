/*
 * Connects CarManageListActivity to its layout. The constructor looks up the ListLoadLayout into
 * the activity's field and routes clicks on the add view to target.onClick. unbind releases both
 * the field and the listener. The binding is built from the activity's root view and can be
 * unbound only once.
 */
package com.selnora.carrier.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class CarManageListActivity_ViewBinding implements Unbinder {
  private CarManageListActivity target;

  private View addTextView;

  @UiThread
  public CarManageListActivity_ViewBinding(final CarManageListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent; the string names the field or method for that
    // error message.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_CarListActivity, "field 'loadLayout'", ListLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_CarListActivity, "method 'onClick'");
    addTextView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap does not
    // send two field-status requests.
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
    CarManageListActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;

    // The listener is removed and the view reference dropped, so the binding keeps no hold on the
    // activity's views.
    addTextView.setOnClickListener(null);
    addTextView = null;
  }
}
