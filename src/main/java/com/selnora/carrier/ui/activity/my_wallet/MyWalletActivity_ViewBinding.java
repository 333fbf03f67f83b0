/*
 * Connects MyWalletActivity to its layout. The three fields are looked up as required views of
 * their expected types, and the add-card and trading-record rows get click listeners that forward
 * to target.onClick. unbind nulls the fields, removes both listeners and drops the kept views;
 * calling it twice throws IllegalStateException.
 */
package com.selnora.carrier.ui.activity.my_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View addCardView;

  private View tradingRecordView;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount_MyWalletActivity, "field 'amountTv'", BaseTextView.class);
    target.trading_recordItem = Utils.findRequiredViewAsType(source, R.id.item_trading_record_MyWalletActivity, "field 'trading_recordItem'", IttItemLayout.class);
    target.bank_cardItem = Utils.findRequiredViewAsType(source, R.id.item_bank_card_MyWalletActivity, "field 'bank_cardItem'", IttItemLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_addCard_MyWalletActivity, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    addCardView = view;
    // ButterKnife's debouncing listener drops quick repeat taps, so a double tap does not send two
    // count requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tradingRecord_MyWalletActivity, "method 'onClick'");
    tradingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTv = null;
    target.trading_recordItem = null;
    target.bank_cardItem = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    addCardView.setOnClickListener(null);
    addCardView = null;
    tradingRecordView.setOnClickListener(null);
    tradingRecordView = null;
  }
}
