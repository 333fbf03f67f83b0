/*
 * Generic list adapter on BaseQuickAdapter that fills each row either through a caller-supplied
 * ChildBinder or, when none is set, through a fixed routine chosen by the row layout ID given to
 * the constructor. Every row uses ViewHolder, which looks up the views of two different row
 * layouts. IDs that are not in the inflated layout leave those fields null. The fixed routines
 * write literal text and ignore the item.
 */
package com.selnora.carrier.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.IttItemLayout;

import java.util.List;

public class RvAdapter<T> extends BaseQuickAdapter<T, RvAdapter.ViewHolder> {

  /**
   * Null until setListener() is called. While it is null, rows are bound by layout.
   */
  private ChildBinder binder;
  /**
   * A copy of the layout ID, kept because dispatchConvert() compares it with known layouts.
   */
  private int layoutResId;

  public RvAdapter(int layoutResId) {
    super(layoutResId);
    this.layoutResId = layoutResId;
  }

  // The holder type given to the base adapter makes it build RvAdapter.ViewHolder rows.
  @Override
  protected void convert(RvAdapter.ViewHolder helper, T item) {
    dispatchConvert(helper, item);
  }

  @Override
  public void setNewData(@Nullable List data) {
    super.setNewData(data);
  }

  /**
   * Affects only rows bound after the call. Rows already on screen keep their old content until
   * they are rebound.
   */
  public void setListener(ChildBinder binder) {
    this.binder = binder;
  }

  // A custom binder takes precedence; otherwise bind by the item layout.
  protected void dispatchConvert(ViewHolder helper, Object item) {
    // If there is no binder and the layout matches none of the three cases, the row is left as
    // inflated.
    if (binder != null) {
      binder.bind(helper, item);
    } else if (layoutResId == R.layout.item_car_manage_list) {
      bindCarManageListItem(helper, item);

    } else if (layoutResId == R.layout.item_my_complaint) {
      bindMyComplaintItem(helper, item);

    } else if (layoutResId == R.layout.item_my_contract) {
      bindMyContractItem(helper, item);
    }
  }


  /**
   * Uses only the contract-row fields of ViewHolder, which are null unless the layout is
   * item_my_contract.
   */
  private void bindMyContractItem(ViewHolder holder, Object item) {
    holder.waybillNumberItem.setContent("123456789");
    holder.shipperItem.setContent("托运人");
    holder.receiverItem.setContent("收货人");
  }


  private void bindMyComplaintItem(ViewHolder holder, Object item) {
    // Routes taps on this child view to the adapter's child-click listener instead of to the row
    // click.
    holder.addOnClickListener(R.id.ll_MyComplaintItem);
    holder.pickUpTimeItem.setContent("2020-01-18");
    holder.complaintObjectItem.setContent("托运人");
    holder.complaintContentItem.setContent("发货速度慢");
    holder.complaintTimeItem.setContent("2020-01-18 08:00");
  }

  private void bindCarManageListItem(ViewHolder holder, Object item) {
    holder.addOnClickListener(R.id.cl_CarManageListItem);
  }


  /**
   * Field initializers run after super(view) has set itemView, so the lookups work. Fields
   * belonging to the other layout stay null.
   */
  public class ViewHolder extends BaseViewHolder {

    IttItemLayout pickUpTimeItem = itemView.findViewById(R.id.item_pickUpTime_MyComplaintItem);
    IttItemLayout complaintObjectItem = itemView.findViewById(R.id.item_complaintObject_MyComplaintItem);
    IttItemLayout complaintContentItem = itemView.findViewById(R.id.item_complaintContent_MyComplaintItem);
    IttItemLayout complaintTimeItem = itemView.findViewById(R.id.item_complaintTime_MyComplaintItem);
    IttItemLayout waybillNumberItem = itemView.findViewById(R.id.item_waybillNumber_MyContractItem);
    IttItemLayout shipperItem = itemView.findViewById(R.id.item_shipper_MyContractItem);
    IttItemLayout receiverItem = itemView.findViewById(R.id.item_receiver_MyContractItem);

    public ViewHolder(View view) {
      super(view);
    }
  }

  /**
   * `item` is typed as Object, so an implementation must cast it to the adapter's element type
   * itself.
   */
  public interface ChildBinder {
    void bind(RvAdapter.ViewHolder holder, Object item);
  }
}
