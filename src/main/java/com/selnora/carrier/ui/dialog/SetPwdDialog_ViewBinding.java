/*
 * Ties SetPwdDialog to its layout. pwdEt is looked up as a BaseEditText. The close icon, the
 * visibility icon and the confirm button get click listeners that call close, changePwd and
 * confirm. unbind nulls the field and detaches all three listeners, and may be called once.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;

public class SetPwdDialog_ViewBinding implements Unbinder {
  private SetPwdDialog target;

  private View closeView;

  private View changePwdView;

  private View confirmView;

  @UiThread
  public SetPwdDialog_ViewBinding(SetPwdDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a BaseEditText.
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd_SetPwdDialog, "field 'pwdEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_SetPwdDialog, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_changePwd_SetPwdDialog, "method 'changePwd'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along, since changePwd toggles that view's selected state.
        target.changePwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_SetPwdDialog, "method 'confirm'");
    confirmView = view;
    // Debounced, so a fast double tap runs confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdDialog target = this.target;
    // Nulling target up front makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt = null;

    closeView.setOnClickListener(null);
    closeView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
