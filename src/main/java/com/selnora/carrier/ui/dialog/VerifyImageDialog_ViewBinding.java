/*
 * Wires VerifyImageDialog's annotated views and click methods to its inflated layout. The
 * constructor finds the captcha image, the input and the close icon by id and assigns the fields.
 * It also attaches click listeners that call refreshImage and close. unbind clears the fields,
 * detaches the listeners and drops its own view references.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;

public class VerifyImageDialog_ViewBinding implements Unbinder {
  private VerifyImageDialog target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  private View verifyImgView;

  private View closeView;

  @UiThread
  public VerifyImageDialog_ViewBinding(final VerifyImageDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_verifyImg_verifyImageDialog, "field 'iv' and method 'refreshImage'");
    target.iv = Utils.castView(view, R.id.iv_verifyImg_verifyImageDialog, "field 'iv'", ImageView.class);
    verifyImgView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a quick
    // burst of taps triggers only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshImage();
      }
    });
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.et_verify_verifyImageDialog, "field 'verifyEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_VerifyImageDialog, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyImageDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.verifyEt = null;

    verifyImgView.setOnClickListener(null);
    verifyImgView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
