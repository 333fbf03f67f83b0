/*
 * Connects ConfirmServedActivity to its layout. The constructor looks up each view by id, assigns
 * it to the matching activity field, and wires four clickable views to the activity's handlers
 * through debouncing listeners. The clickable views are kept here so unbind can detach their
 * listeners, and unbind also clears the activity's view fields.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;

/**
 * The target is held until unbind sets it to null, which is also how a repeated unbind is
 * detected.
 */
public class ConfirmServedActivity_ViewBinding implements Unbinder {
  private ConfirmServedActivity target;

  /**
   * These view fields are kept only so that unbind can remove the click listeners set on them.
   */
  private View arrivalTimeView;

  private View receiptExampleView;

  private View handlingGoodsExampleView;

  private View submitView;

  @UiThread
  public ConfirmServedActivity_ViewBinding(final ConfirmServedActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup takes a description naming the field or method, and ButterKnife reports
    // it when the id is missing from the layout.
    target.requiredArrivalTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_requiredArrivalTime_ConfirmServedActivity, "field 'requiredArrivalTimeTv'", BaseTextView.class);
    target.requiredReceivingWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_requiredReceivingWeight_ConfirmServedActivity, "field 'requiredReceivingWeightTv'", BaseTextView.class);
    target.requiredReceiptImageTv = Utils.findRequiredViewAsType(source, R.id.tv_requiredReceiptImage_ConfirmServedActivity, "field 'requiredReceiptImageTv'", BaseTextView.class);
    target.requiredReceiptImageTitleLl = Utils.findRequiredViewAsType(source, R.id.ll_requiredReceiptImageTitle_ConfirmServedActivity, "field 'requiredReceiptImageTitleLl'", LinearLayout.class);
    target.receiptImageIgl = Utils.findRequiredViewAsType(source, R.id.igl_receiptImage_ConfirmServedActivity, "field 'receiptImageIgl'", ImageGl.class);
    target.requiredUnloadingImageTv = Utils.findRequiredViewAsType(source, R.id.tv_requiredUnloadingImage_ConfirmServedActivity, "field 'requiredUnloadingImageTv'", BaseTextView.class);
    target.requiredUnloadingImageTitleLl = Utils.findRequiredViewAsType(source, R.id.ll_requiredUnloadingImageTitle_ConfirmServedActivity, "field 'requiredUnloadingImageTitleLl'", LinearLayout.class);
    target.unloadingImageIgl = Utils.findRequiredViewAsType(source, R.id.igl_unloadingImage_ConfirmServedActivity, "field 'unloadingImageIgl'", ImageGl.class);
    // The arrival time view is both a field and a click target. It is found once as a plain View,
    // cast to BaseTextView for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_arrivalTime_ConfirmServedActivity, "field 'arrivalTimeTv' and method 'arrivalTimePick'");
    target.arrivalTimeTv = Utils.castView(view, R.id.tv_arrivalTime_ConfirmServedActivity, "field 'arrivalTimeTv'", BaseTextView.class);
    arrivalTimeView = view;
    // Debouncing listeners ignore a click that follows another too closely, so a quick double tap
    // on a view does not run its handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrivalTimePick();
      }
    });
    target.receivingWeightEt = Utils.findRequiredViewAsType(source, R.id.et_receivingWeight_ConfirmServedActivity, "field 'receivingWeightEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_receiptExample_ConfirmServedActivity, "method 'receiptExample'");
    receiptExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiptExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handlingGoodsExample_ConfirmServedActivity, "method 'handlingGoodsExample'");
    handlingGoodsExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlingGoodsExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_ConfirmServedActivity, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmServedActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requiredArrivalTimeTv = null;
    target.requiredReceivingWeightTv = null;
    target.requiredReceiptImageTv = null;
    target.requiredReceiptImageTitleLl = null;
    target.receiptImageIgl = null;
    target.requiredUnloadingImageTv = null;
    target.requiredUnloadingImageTitleLl = null;
    target.unloadingImageIgl = null;
    target.arrivalTimeTv = null;
    target.receivingWeightEt = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // back into the activity.
    arrivalTimeView.setOnClickListener(null);
    arrivalTimeView = null;
    receiptExampleView.setOnClickListener(null);
    receiptExampleView = null;
    handlingGoodsExampleView.setOnClickListener(null);
    handlingGoodsExampleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
