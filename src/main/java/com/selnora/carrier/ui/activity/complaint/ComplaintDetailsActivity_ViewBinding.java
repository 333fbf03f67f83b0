/*
 * Connects the activity's annotated fields to views found by id under a source view, routes the
 * bottom button's clicks to bottomClick, and undoes all of it in unbind. The constructor uses
 * required lookups, which throw when a view is missing or has another type. The bottom button view
 * is kept so unbind can detach its click listener. unbind may run only once.
 */
package com.selnora.carrier.ui.activity.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;

public class ComplaintDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker that the bindings are already cleared.
   */
  private ComplaintDetailsActivity target;

  /**
   * Holds the bottom button view itself, not a listener, so unbind can remove the click handler
   * set on it.
   */
  private View bottomClickListener;

  @UiThread
  public ComplaintDetailsActivity_ViewBinding(ComplaintDetailsActivity target, View source) {
    this.target = target;

    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_ComplaintDetailsActivity, "field 'tl'", TitleLayout.class);
    target.itemWaybillNumber = Utils.findRequiredViewAsType(source, R.id.item_waybillNumber_ComplaintDetailsActivity, "field 'itemWaybillNumber'", IttItemLayout.class);
    target.itemPickUpTime = Utils.findRequiredViewAsType(source, R.id.item_pickUpTime_ComplaintDetailsActivity, "field 'itemPickUpTime'", IttItemLayout.class);
    target.itemShipper = Utils.findRequiredViewAsType(source, R.id.item_shipper_ComplaintDetailsActivity, "field 'itemShipper'", IttItemLayout.class);
    target.itemVehicle = Utils.findRequiredViewAsType(source, R.id.item_vehicle_ComplaintDetailsActivity, "field 'itemVehicle'", IttItemLayout.class);
    target.itemComplaintObject = Utils.findRequiredViewAsType(source, R.id.item_complaintObject_ComplaintDetailsActivity, "field 'itemComplaintObject'", IttItemLayout.class);
    target.itemComplaintTime = Utils.findRequiredViewAsType(source, R.id.item_complaintTime_ComplaintDetailsActivity, "field 'itemComplaintTime'", IttItemLayout.class);
    target.itemComplaintContent = Utils.findRequiredViewAsType(source, R.id.item_complaintContent_ComplaintDetailsActivity, "field 'itemComplaintContent'", IttItemLayout.class);
    target.itemDisposeStatus = Utils.findRequiredViewAsType(source, R.id.item_disposeStatus_ComplaintDetailsActivity, "field 'itemDisposeStatus'", IttItemLayout.class);
    target.itemHandleTime = Utils.findRequiredViewAsType(source, R.id.item_handleTime_ComplaintDetailsActivity, "field 'itemHandleTime'", IttItemLayout.class);
    target.itemHandleResult = Utils.findRequiredViewAsType(source, R.id.item_handleResult_ComplaintDetailsActivity, "field 'itemHandleResult'", IttItemLayout.class);
    // One lookup serves both the field and the click method. The description names both, so a
    // missing view is reported for each of them.
    View view = Utils.findRequiredView(source, R.id.tv_bottomBtn_ComplaintDetailsActivity, "field 'bottomTv' and method 'bottomClick'");
    target.bottomTv = Utils.castView(view, R.id.tv_bottomBtn_ComplaintDetailsActivity, "field 'bottomTv'", BaseTextView.class);
    bottomClickListener = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps does not open the
    // cancel or score dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomClick();
      }
    });
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_ComplaintDetailsActivity, "field 'loadLayout'", LoadLayout.class);
    target.imgGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_imgGroup_ComplaintDetailActivity, "field 'imgGroupLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintDetailsActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target's fields, so a repeat call hits the check above.
    this.target = null;

    // Every bound field is nulled. Activity code that touches a view after unbind gets a
    // NullPointerException.
    target.tl = null;
    target.itemWaybillNumber = null;
    target.itemPickUpTime = null;
    target.itemShipper = null;
    target.itemVehicle = null;
    target.itemComplaintObject = null;
    target.itemComplaintTime = null;
    target.itemComplaintContent = null;
    target.itemDisposeStatus = null;
    target.itemHandleTime = null;
    target.itemHandleResult = null;
    target.bottomTv = null;
    target.loadLayout = null;
    target.imgGroupLl = null;

    // Removing the listener drops the anonymous listener's reference to the activity held by the
    // button view.
    bottomClickListener.setOnClickListener(null);
    bottomClickListener = null;
  }
}
