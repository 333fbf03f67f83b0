/*
 * Connects VerifyLoginFragment's layout views to its fields and click methods, and undoes those
 * connections on unbind. The constructor looks up each id in the given root view, stores the view
 * in the fragment, and wires the get-code and login views to getVerifyCode and login through
 * debouncing listeners. unbind clears the same fields and listeners, and may run only once.
 */
package com.selnora.carrier.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
  private VerifyLoginFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View getVerifyCodeView;

  /**
   * The login view has no fragment field, so this is the only reference to it, kept for unbind.
   */
  private View loginView;

  @UiThread
  public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup or cast throw. The quoted
    // description names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.tv_getVerifyCode_VerifyLoginFragment, "field 'getVerifyCodeTv' and method 'getVerifyCode'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.tv_getVerifyCode_VerifyLoginFragment, "field 'getVerifyCodeTv'", BaseTextView.class);
    getVerifyCodeView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone_VerifyLoginFragment, "field 'phoneEt'", BaseEditText.class);
    target.clearPhoneIv = Utils.findRequiredViewAsType(source, R.id.iv_cleanPhone_VerifyLoginFragment, "field 'clearPhoneIv'", ImageView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verifyCode_VerifyLoginFragment, "field 'verifyCodeEt'", BaseEditText.class);
    target.cleanVerifyIv = Utils.findRequiredViewAsType(source, R.id.iv_cleanVerify_VerifyLoginFragment, "field 'cleanVerifyIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_VerifyLoginFragment, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyLoginFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerifyCodeTv = null;
    target.phoneEt = null;
    target.clearPhoneIv = null;
    target.verifyCodeEt = null;
    target.cleanVerifyIv = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reach the fragment.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
