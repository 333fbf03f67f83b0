/*
 * Connects AddCardActivity to its layout. The constructor fills the activity's eight view fields
 * from source. It installs debouncing click listeners on four views, forwarding to
 * idNumberGetFocus, getVerify, submit and verifyGetFocus. Two of those views, the submit button
 * and the verify row, are not stored on the activity, so the fields here are the only references
 * through which unbind() can detach their listeners.
 */
package com.selnora.carrier.ui.activity.my_wallet;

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
import com.selnora.carrier.ui.view.InputTextLayout;

public class AddCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a second call finds it null and throws.
   */
  private AddCardActivity target;

  private View idNumberView;

  private View getVerifyView;

  private View submitView;

  private View verifyView;

  @UiThread
  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    target.cardNumberItem = Utils.findRequiredViewAsType(source, R.id.item_cardNumber_AddCardActivity, "field 'cardNumberItem'", InputTextLayout.class);
    target.cardholdersNameItem = Utils.findRequiredViewAsType(source, R.id.item_cardholdersName_AddCardActivity, "field 'cardholdersNameItem'", InputTextLayout.class);
    // The ID-number row is stored as idNumberLl and is also tappable, so a tap anywhere on it
    // opens the keyboard for the edit text bound further down.
    view = Utils.findRequiredView(source, R.id.item_cardholdersIdNumber_AddCardActivity, "field 'idNumberLl' and method 'idNumberGetFocus'");
    target.idNumberLl = Utils.castView(view, R.id.item_cardholdersIdNumber_AddCardActivity, "field 'idNumberLl'", LinearLayout.class);
    idNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idNumberGetFocus();
      }
    });
    target.phoneItem = Utils.findRequiredViewAsType(source, R.id.item_phone_AddCardActivity, "field 'phoneItem'", InputTextLayout.class);
    target.verifyItem = Utils.findRequiredViewAsType(source, R.id.item_verify_AddCardActivity, "field 'verifyItem'", InputTextLayout.class);
    // verifyTv is the tap target for getVerify and, in the activity, also the view the SMS
    // countdown updates.
    view = Utils.findRequiredView(source, R.id.tv_getVerificationCode_AddCardActivity, "field 'verifyTv' and method 'getVerify'");
    target.verifyTv = Utils.castView(view, R.id.tv_getVerificationCode_AddCardActivity, "field 'verifyTv'", BaseTextView.class);
    getVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    target.verifyGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_verifyGroup_AddCardActivity, "field 'verifyGroupLl'", LinearLayout.class);
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.et_idNumber_AddCardActivity, "field 'idNumberEt'", BaseEditText.class);
    // Only a listener is attached here, with no activity field, yet findRequiredView still makes a
    // missing view fail at bind time.
    view = Utils.findRequiredView(source, R.id.tv_submit_AddCardActivity, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_verify_AddCardActivity, "method 'verifyGetFocus'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyGetFocus();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // Clearing target first makes any repeat call fail here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberItem = null;
    target.cardholdersNameItem = null;
    target.idNumberLl = null;
    target.phoneItem = null;
    target.verifyItem = null;
    target.verifyTv = null;
    target.verifyGroupLl = null;
    target.idNumberEt = null;

    // The kept views still hold listeners that capture the activity, so each listener is removed
    // before its reference is dropped.
    idNumberView.setOnClickListener(null);
    idNumberView = null;
    getVerifyView.setOnClickListener(null);
    getVerifyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
  }
}
