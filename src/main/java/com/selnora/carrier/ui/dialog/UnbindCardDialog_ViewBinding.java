/*
 * Wires the two buttons of UnbindCardDialog to cancelDialog and unbindCard through debounced
 * listeners. The dialog has no bound fields, so nothing is written into it.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;

public class UnbindCardDialog_ViewBinding implements Unbinder {
  private UnbindCardDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public UnbindCardDialog_ViewBinding(UnbindCardDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_cancel_UnbindCardDialog, "method 'cancelDialog'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_UnbindCardDialog, "method 'unbindCard'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unbindCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind runs once: the null check, together with clearing target, makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners hold the constructor's target parameter, so detaching them is what stops
    // clicks from reaching the dialog after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
