/*
 * Connects fourteen views of the goods-resource detail screen to fields of GoodsResDetailActivity,
 * and disconnects them again. The constructor looks up each id under the given source view with
 * ButterKnife's Utils, which throws with the quoted field name if a view is missing or of the
 * wrong type. unbind drops the activity reference and then nulls every field it set.
 */
package com.selnora.carrier.ui.activity.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;

public class GoodsResDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  private GoodsResDetailActivity activity;

  /**
   * Must run on the UI thread after the layout is inflated, because every id below has to be found
   * under source.
   */
  @UiThread
  public GoodsResDetailActivity_ViewBinding(GoodsResDetailActivity activity, View source) {
    this.activity = activity;
    activity.topHintTv = Utils.findRequiredViewAsType(source, R.id.tv_topHint_GoodsResDetailActivity, "field 'topHintTv'", BaseTextView.class);
    activity.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_GoodsResDetailActivity, "field 'priceTv'", BaseTextView.class);
    // Both address views use ids from the address item layout rather than this activity's own ids,
    // so that layout must be present somewhere under source.
    activity.startAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_startAddress_AddressInfoItem, "field 'startAddressTv'", BaseTextView.class);
    activity.endAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_endAddress_AddressInfoItem, "field 'endAddressTv'", BaseTextView.class);
    // The remaining views are IttItemLayout rows, so the declared fields must have that type or
    // the lookup fails.
    activity.deliveryTimeItem = Utils.findRequiredViewAsType(source, R.id.item_deliveryTime_GoodsResDetailActivity, "field 'deliveryTimeItem'", IttItemLayout.class);
    activity.goodsNumItem = Utils.findRequiredViewAsType(source, R.id.item_goods_num_GoodsResDetailActivity, "field 'goodsNumItem'", IttItemLayout.class);
    activity.valid_loss_tonItem = Utils.findRequiredViewAsType(source, R.id.item_valid_loss_ton_GoodsResDetailActivity, "field 'valid_loss_tonItem'", IttItemLayout.class);
    activity.contact_nameItem = Utils.findRequiredViewAsType(source, R.id.item_contact_name_GoodsResDetailActivity, "field 'contact_nameItem'", IttItemLayout.class);
    activity.contact_phoneItem = Utils.findRequiredViewAsType(source, R.id.item_contact_phone_GoodsResDetailActivity, "field 'contact_phoneItem'", IttItemLayout.class);
    activity.pick_up_addressItem = Utils.findRequiredViewAsType(source, R.id.item_pick_up_address_GoodsResDetailActivity, "field 'pick_up_addressItem'", IttItemLayout.class);
    activity.receivingItem = Utils.findRequiredViewAsType(source, R.id.item_receiving_GoodsResDetailActivity, "field 'receivingItem'", IttItemLayout.class);
    activity.receivingCodeItem = Utils.findRequiredViewAsType(source, R.id.item_receivingCode_GoodsResDetailActivity, "field 'receivingCodeItem'", IttItemLayout.class);
    activity.unloading_addressItem = Utils.findRequiredViewAsType(source, R.id.item_unloading_address_GoodsResDetailActivity, "field 'unloading_addressItem'", IttItemLayout.class);
    activity.remarksItem = Utils.findRequiredViewAsType(source, R.id.item_remarks_GoodsResDetailActivity, "field 'remarksItem'", IttItemLayout.class);
  }

  /**
   * Subclasses that override this must call super, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsResDetailActivity activity = this.activity;
    // A second unbind fails here instead of silently clearing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the guard above trips on any
    // repeat call.
    this.activity = null;
    activity.topHintTv = null;
    activity.priceTv = null;
    activity.startAddressTv = null;
    activity.endAddressTv = null;
    activity.deliveryTimeItem = null;
    activity.goodsNumItem = null;
    activity.valid_loss_tonItem = null;
    activity.contact_nameItem = null;
    activity.contact_phoneItem = null;
    activity.pick_up_addressItem = null;
    activity.receivingItem = null;
    activity.receivingCodeItem = null;
    activity.unloading_addressItem = null;
    activity.remarksItem = null;
  }
}
