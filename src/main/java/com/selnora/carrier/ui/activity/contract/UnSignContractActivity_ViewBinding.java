/*
 * Finds the page counter, load layout and sign button in the source view, stores them on an
 * UnSignContractActivity, and routes taps on the sign button to signContract. unbind clears the
 * three fields, removes the click listener and forgets the activity; a second unbind throws.
 */
package com.selnora.carrier.ui.activity.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class UnSignContractActivity_ViewBinding implements Unbinder {
  private UnSignContractActivity target;

  /**
   * The sign button is kept here so unbind can remove its click listener after the activity's
   * fields have been cleared.
   */
  private View signContractView;

  @UiThread
  public UnSignContractActivity_ViewBinding(final UnSignContractActivity target, View source) {
    this.target = target;

    View view;
    target.pageTv = Utils.findRequiredViewAsType(source, R.id.tv_page_UnSignContractActivity, "field 'pageTv'", BaseTextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_UnSignContractActivity, "field 'loadLayout'", ListLoadLayout.class);
    // One lookup serves both the signTv field and the click binding, so a missing view is reported
    // for both.
    view = Utils.findRequiredView(source, R.id.tv_signContract_UnSignContractActivity, "field 'signTv' and method 'signContract'");
    target.signTv = Utils.castView(view, R.id.tv_signContract_UnSignContractActivity, "field 'signTv'", BaseTextView.class);
    signContractView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // which keeps a fast double tap from calling signContract twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signContract();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnSignContractActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTv = null;
    target.loadLayout = null;
    target.signTv = null;

    // The listener is removed so the button no longer holds a reference back to the activity
    // through target.
    signContractView.setOnClickListener(null);
    signContractView = null;
  }
}
