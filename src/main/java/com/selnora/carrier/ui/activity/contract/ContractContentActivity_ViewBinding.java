/*
 * Connects the contract screen's views to the activity: it looks up the bottom button group and
 * the list view by id into the activity's fields, and wires two text views to viewAboutWaybill and
 * readAndAgree. Each lookup fails if the view is missing from the source. The click listeners are
 * DebouncingOnClickListener instances, which ignore repeated clicks that arrive in quick
 * succession. The two clickable views are kept in fields so that unbind can remove their
 * listeners; unbind also clears the activity fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.selnora.carrier.ui.activity.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class ContractContentActivity_ViewBinding implements Unbinder {
  private ContractContentActivity target;

  private View viewAboutWaybillView;

  private View readAndAgreeView;

  @UiThread
  public ContractContentActivity_ViewBinding(final ContractContentActivity target, View source) {
    this.target = target;

    View view;
    target.bottomBtnGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_BottomBtnGroup_ContractContentActivity, "field 'bottomBtnGroupLl'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_ContractContentActivity, "field 'loadLayout'", ListLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_viewAboutWaybill_ContractContentActivity, "method 'viewAboutWaybill'");
    viewAboutWaybillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAboutWaybill();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_readAndAgree_ContractContentActivity, "method 'readAndAgree'");
    readAndAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readAndAgree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBtnGroupLl = null;
    target.loadLayout = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewAboutWaybillView.setOnClickListener(null);
    viewAboutWaybillView = null;
    readAndAgreeView.setOnClickListener(null);
    readAndAgreeView = null;
  }
}
