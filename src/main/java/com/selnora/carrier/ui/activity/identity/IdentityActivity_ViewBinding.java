/*
 * Connects IdentityActivity to its layout. The constructor looks up each required view under
 * source and casts it into the matching activity field. For five of those views it also installs a
 * debouncing click listener that forwards to an activity method. The views that carry listeners
 * are kept here as well, so unbind() can detach their listeners after it has nulled the activity's
 * fields. unbind() may run only once.
 */
package com.selnora.carrier.ui.activity.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;

public class IdentityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); the null check there relies on this to reject a second call.
   */
  private IdentityActivity target;

  /**
   * This field and the four below each keep a clickable view, so unbind() can still remove its
   * listener after the activity's own field for it is cleared.
   */
  private View submitView;

  private View nameView;

  private View idNumberView;

  private View idCardFrontView;

  private View idCardBackView;

  @UiThread
  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the message names the field and
    // method, so a layout missing this view fails at bind time rather than later with a null.
    view = Utils.findRequiredView(source, R.id.tv_submit_IdentityActivity, "field 'submitTv' and method 'submit'");
    target.submitTv = Utils.castView(view, R.id.tv_submit_IdentityActivity, "field 'submitTv'", BaseTextView.class);
    submitView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not call
    // submit() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Views with no click handler are found and cast in one step and need no kept reference here.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_IdentityActivity, "field 'loadLayout'", LoadLayout.class);
    view = Utils.findRequiredView(source, R.id.item_name_IdentityActivity, "field 'nameItem' and method 'nameGetFocus'");
    target.nameItem = Utils.castView(view, R.id.item_name_IdentityActivity, "field 'nameItem'", InputTextLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameGetFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_idNumber_IdentityActivity, "field 'idNumberItem' and method 'idNumberGetFocus'");
    target.idNumberItem = Utils.castView(view, R.id.item_idNumber_IdentityActivity, "field 'idNumberItem'", LinearLayout.class);
    idNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idNumberGetFocus();
      }
    });
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.et_idNumber_IdentityActivity, "field 'idNumberEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_idCardFront_IdentityActivity, "field 'idCardFrontIv' and method 'imgPick'");
    target.idCardFrontIv = Utils.castView(view, R.id.iv_idCardFront_IdentityActivity, "field 'idCardFrontIv'", ImageView.class);
    idCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both ID card images call imgPick with the tapped view, so that one method must tell
        // front from back by the view it receives.
        target.imgPick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idCardBack_IdentityActivity, "field 'idCardBackIv' and method 'imgPick'");
    target.idCardBackIv = Utils.castView(view, R.id.iv_idCardBack_IdentityActivity, "field 'idCardBackIv'", ImageView.class);
    idCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPick(p0);
      }
    });
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint_IdentityActivity, "field 'hintTv'", BaseTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    // A second unbind() arrives with target already null and throws, so the owner must call it
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTv = null;
    target.loadLayout = null;
    target.nameItem = null;
    target.idNumberItem = null;
    target.idNumberEt = null;
    target.idCardFrontIv = null;
    target.idCardBackIv = null;
    target.hintTv = null;

    // Each listener captures the activity, so it is removed from the kept view before that
    // reference is dropped.
    submitView.setOnClickListener(null);
    submitView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    idNumberView.setOnClickListener(null);
    idNumberView = null;
    idCardFrontView.setOnClickListener(null);
    idCardFrontView = null;
    idCardBackView.setOnClickListener(null);
    idCardBackView = null;
  }
}
