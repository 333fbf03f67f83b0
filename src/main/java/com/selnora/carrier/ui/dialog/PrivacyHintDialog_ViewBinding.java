/*
 * Connects PrivacyHintDialog to its layout. The constructor looks up three views by id and stores
 * the content text view in the dialog's contentTv field. It routes clicks on the content, decline
 * and agree views to showPrivacy, doNotUse and agree. unbind reverses this once, and a second call
 * throws.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class PrivacyHintDialog_ViewBinding implements Unbinder {
  private PrivacyHintDialog target;

  private View contentView;

  private View doNotUseView;

  private View agreeView;

  @UiThread
  public PrivacyHintDialog_ViewBinding(PrivacyHintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_content_PrivacyHintDialog, "field 'contentTv' and method 'showPrivacy'");
    target.contentTv = Utils.castView(view, R.id.tv_content_PrivacyHintDialog, "field 'contentTv'", BaseTextView.class);
    contentView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first is handled, so a
    // double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doNotUse_PrivacyHintDialog, "method 'doNotUse'");
    doNotUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNotUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_PrivacyHintDialog, "method 'agree'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyHintDialog target = this.target;
    // Clearing target first makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    // The listeners capture the constructor's target parameter, not the field, so they must be
    // detached to stop them calling into the dialog.
    contentView.setOnClickListener(null);
    contentView = null;
    doNotUseView.setOnClickListener(null);
    doNotUseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
