/*
 * Connects PwdLoginFragment's fields and click handlers to the views in a given layout. The
 * constructor finds each required view, assigns the fields and wraps each handler in a
 * DebouncingOnClickListener. The clickable views are kept so unbind can detach their listeners.
 * unbind clears everything and works only once.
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

public class PwdLoginFragment_ViewBinding implements Unbinder {
  private PwdLoginFragment target;

  private View view2131296526;

  private View view2131296872;

  private View view2131296890;

  @UiThread
  public PwdLoginFragment_ViewBinding(final PwdLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd_PwdLoginFragment, "field 'pwdEt'", BaseEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone_PwdLoginFragment, "field 'phoneEt'", BaseEditText.class);
    target.cleanIv = Utils.findRequiredViewAsType(source, R.id.iv_clean_PwdLoginFragment, "field 'cleanIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_changePwd_PwdLoginFragment, "method 'changePwdView'");
    view2131296526 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not toggle or log
    // in twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwdView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_PwdLoginFragment, "method 'login'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd_PwdLoginFragment, "method 'forgetPwd'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdLoginFragment target = this.target;
    // A second unbind finds target null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it no longer holds the old views; setPhone's null
    // check depends on this.
    target.pwdEt = null;
    target.phoneEt = null;
    target.cleanIv = null;

    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
  }
}
