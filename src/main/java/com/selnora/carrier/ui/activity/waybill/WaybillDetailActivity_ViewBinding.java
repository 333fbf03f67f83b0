/*
 * Attaches WaybillDetailActivity's view fields to the views found under a root view and sends
 * clicks on the two bottom buttons to the activity's click methods. The constructor fills every
 * field in one pass. ButterKnife's Utils throws if an ID is missing from the hierarchy or the view
 * has a different type, so a layout that lacks any of these IDs fails at bind time rather than
 * later. The two button views are also kept in this object so that unbind() can remove their
 * listeners after it has nulled the activity's fields. The expected lifecycle is one construction
 * followed by one unbind() call.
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
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;

public class WaybillDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private WaybillDetailActivity target;

  /**
   * Kept apart from target.bottomLeftTv because unbind() nulls that field before it removes the
   * listener, and this reference is the only remaining way to reach the view.
   */
  private View bottomLeftBtnView;

  private View bottomRightBtnView;

  /**
   * Must run on the UI thread. `source` is the root that contains every ID below, usually the
   * activity's content view.
   */
  @UiThread
  public WaybillDetailActivity_ViewBinding(WaybillDetailActivity target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener. All other views are
    // assigned directly.
    View view;
    // The quoted description only feeds the exception message when the lookup or cast fails. It
    // names the field so that the error points to the right member.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_waybillNumber_WaybillDetailActivity, "field 'numberTv'", BaseTextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_waybillStatus_WaybillDetailActivity, "field 'statusTv'", BaseTextView.class);
    target.startAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_startAddress_AddressInfoItem, "field 'startAddressTv'", BaseTextView.class);
    target.endAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_endAddress_AddressInfoItem, "field 'endAddressTv'", BaseTextView.class);
    target.shippingCostItem = Utils.findRequiredViewAsType(source, R.id.item_shippingCost_WaybillDetailActivity, "field 'shippingCostItem'", IttItemLayout.class);
    target.priceItem = Utils.findRequiredViewAsType(source, R.id.item_price_WaybillDetailActivity, "field 'priceItem'", IttItemLayout.class);
    target.pickUpTimeItem = Utils.findRequiredViewAsType(source, R.id.item_pickUpTime_WaybillDetailActivity, "field 'pickUpTimeItem'", IttItemLayout.class);
    target.realPickUpTimeItem = Utils.findRequiredViewAsType(source, R.id.item_realPickUpTime_WaybillDetailActivity, "field 'realPickUpTimeItem'", IttItemLayout.class);
    target.expectedGoodsCountItem = Utils.findRequiredViewAsType(source, R.id.item_expectedGoodsCount_WaybillDetailActivity, "field 'expectedGoodsCountItem'", IttItemLayout.class);
    target.contactNameItem = Utils.findRequiredViewAsType(source, R.id.item_contactName_WaybillDetailActivity, "field 'contactNameItem'", IttItemLayout.class);
    target.contactPhoneItem = Utils.findRequiredViewAsType(source, R.id.item_contactPhone_WaybillDetailActivity, "field 'contactPhoneItem'", IttItemLayout.class);
    target.pickUpAddressItem = Utils.findRequiredViewAsType(source, R.id.item_pickUpAddress_WaybillDetailActivity, "field 'pickUpAddressItem'", IttItemLayout.class);
    target.shipperNameItem = Utils.findRequiredViewAsType(source, R.id.item_shipperName_WaybillDetailActivity, "field 'shipperNameItem'", IttItemLayout.class);
    target.receivingItem = Utils.findRequiredViewAsType(source, R.id.item_receiving_WaybillDetailActivity, "field 'receivingItem'", IttItemLayout.class);
    target.receivingContactItem = Utils.findRequiredViewAsType(source, R.id.item_receivingContact_WaybillDetailActivity, "field 'receivingContactItem'", IttItemLayout.class);
    target.receivingCodeItem = Utils.findRequiredViewAsType(source, R.id.item_receivingCode_WaybillDetailActivity, "field 'receivingCodeItem'", IttItemLayout.class);
    target.unloadingAddressItem = Utils.findRequiredViewAsType(source, R.id.item_unloadingAddress_WaybillDetailActivity, "field 'unloadingAddressItem'", IttItemLayout.class);
    target.unloadTimeItem = Utils.findRequiredViewAsType(source, R.id.item_unloadTime_WaybillDetailActivity, "field 'unloadTimeItem'", IttItemLayout.class);
    target.realUnloadTimeItem = Utils.findRequiredViewAsType(source, R.id.item_realUnloadTime_WaybillDetailActivity, "field 'realUnloadTimeItem'", IttItemLayout.class);
    target.carrierItem = Utils.findRequiredViewAsType(source, R.id.item_carrier_WaybillDetailActivity, "field 'carrierItem'", IttItemLayout.class);
    target.carrierVehicleItem = Utils.findRequiredViewAsType(source, R.id.item_carrierVehicle_WaybillDetailActivity, "field 'carrierVehicleItem'", IttItemLayout.class);
    target.vehicleWeightItem = Utils.findRequiredViewAsType(source, R.id.item_vehicleWeight_WaybillDetailActivity, "field 'vehicleWeightItem'", IttItemLayout.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.tv_remarks_WaybillDetailActivity, "field 'remarksTv'", BaseTextView.class);
    target.realGoodsNumItem = Utils.findRequiredViewAsType(source, R.id.item_realGoodsNum_WaybillDetailActivity, "field 'realGoodsNumItem'", IttItemLayout.class);
    target.realGoodsReceiptWeightItem = Utils.findRequiredViewAsType(source, R.id.item_realGoodsReceiptWeight_WaybillDetailActivity, "field 'realGoodsReceiptWeightItem'", IttItemLayout.class);
    target.valid_loss_tonItem = Utils.findRequiredViewAsType(source, R.id.item_valid_loss_ton_WaybillDetailActivity, "field 'valid_loss_tonItem'", IttItemLayout.class);
    target.goods_loss_priceItem = Utils.findRequiredViewAsType(source, R.id.item_goods_loss_price_WaybillDetailActivity, "field 'goods_loss_priceItem'", IttItemLayout.class);
    target.loss_amountItem = Utils.findRequiredViewAsType(source, R.id.item_loss_amount_WaybillDetailActivity, "field 'loss_amountItem'", IttItemLayout.class);
    target.extras_amountItem = Utils.findRequiredViewAsType(source, R.id.item_extras_amount_WaybillDetailActivity, "field 'extras_amountItem'", IttItemLayout.class);
    target.accounting_shippingItem = Utils.findRequiredViewAsType(source, R.id.item_accounting_shipping_WaybillDetailActivity, "field 'accounting_shippingItem'", IttItemLayout.class);
    target.accounting_remarkItem = Utils.findRequiredViewAsType(source, R.id.item_accounting_remark_WaybillDetailActivity, "field 'accounting_remarkItem'", IttItemLayout.class);
    target.startReceiptIg = Utils.findRequiredViewAsType(source, R.id.ig_startReceipt_WaybillDetailActivity, "field 'startReceiptIg'", ImageGl.class);
    target.return_receiptIg = Utils.findRequiredViewAsType(source, R.id.ig_return_receipt_WaybillDetailActivity, "field 'return_receiptIg'", ImageGl.class);
    target.require_goodsIg = Utils.findRequiredViewAsType(source, R.id.ig_require_goods_WaybillDetailActivity, "field 'require_goodsIg'", ImageGl.class);
    // The lookup and the cast are separate steps here because the uncast view is also needed for
    // the listener and for bottomLeftBtnView. The description names both the field and the method
    // that depend on this ID.
    view = Utils.findRequiredView(source, R.id.tv_bottomLeftBtn_WaybillDetailActivity, "field 'bottomLeftTv' and method 'bottomLeftBtnClick'");
    target.bottomLeftTv = Utils.castView(view, R.id.tv_bottomLeftBtn_WaybillDetailActivity, "field 'bottomLeftTv'", BaseTextView.class);
    bottomLeftBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a fast double tap reaches bottomLeftBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor parameter, not this.target, so it is unaffected by
        // unbind() nulling the field. unbind() removes the listener instead, so no click reaches
        // the activity afterwards.
        target.bottomLeftBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottomRightBtn_WaybillDetailActivity, "field 'bottomRightTv' and method 'bottomRightBtnClick'");
    target.bottomRightTv = Utils.castView(view, R.id.tv_bottomRightBtn_WaybillDetailActivity, "field 'bottomRightTv'", BaseTextView.class);
    bottomRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomRightBtnClick();
      }
    });
    // Bound as a plain View with no type check, so any view type with this ID is accepted.
    target.bottomBtnGroup = Utils.findRequiredView(source, R.id.ll_BottomBtnGroup_WaybillDetailActivity, "field 'bottomBtnGroup'");
    target.payListGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_payListGroup_WaybillDetailActivity, "field 'payListGroupLl'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_WaybillDetailActivity, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a call made after this point sees the bindings as released.
    this.target = null;

    // Nulling every field drops the activity's references to the view hierarchy. After unbind()
    // the activity must not touch these fields.
    target.numberTv = null;
    target.statusTv = null;
    target.startAddressTv = null;
    target.endAddressTv = null;
    target.shippingCostItem = null;
    target.priceItem = null;
    target.pickUpTimeItem = null;
    target.realPickUpTimeItem = null;
    target.expectedGoodsCountItem = null;
    target.contactNameItem = null;
    target.contactPhoneItem = null;
    target.pickUpAddressItem = null;
    target.shipperNameItem = null;
    target.receivingItem = null;
    target.receivingContactItem = null;
    target.receivingCodeItem = null;
    target.unloadingAddressItem = null;
    target.unloadTimeItem = null;
    target.realUnloadTimeItem = null;
    target.carrierItem = null;
    target.carrierVehicleItem = null;
    target.vehicleWeightItem = null;
    target.remarksTv = null;
    target.realGoodsNumItem = null;
    target.realGoodsReceiptWeightItem = null;
    target.valid_loss_tonItem = null;
    target.goods_loss_priceItem = null;
    target.loss_amountItem = null;
    target.extras_amountItem = null;
    target.accounting_shippingItem = null;
    target.accounting_remarkItem = null;
    target.startReceiptIg = null;
    target.return_receiptIg = null;
    target.require_goodsIg = null;
    target.bottomLeftTv = null;
    target.bottomRightTv = null;
    target.bottomBtnGroup = null;
    target.payListGroupLl = null;
    target.loadLayout = null;

    // Removing the listeners stops the retained views from calling into the activity. This relies
    // on the constructor having set both button references, which it always does when it returns
    // normally.
    bottomLeftBtnView.setOnClickListener(null);
    bottomLeftBtnView = null;
    bottomRightBtnView.setOnClickListener(null);
    bottomRightBtnView = null;
  }
}
