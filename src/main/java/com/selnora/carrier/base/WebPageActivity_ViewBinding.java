/*
 * ButterKnife binding for WebPageActivity. The constructor looks up the three annotated views in
 * the source view and assigns them to the activity's fields, and unbind clears them again.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.selnora.carrier.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_WebPageActivity, "field 'loadLayout'", LoadLayout.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv_WebPageActivity, "field 'wv'", WebView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_WebPageActivity, "field 'tl'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.loadLayout = null;
    target.wv = null;
    target.tl = null;
  }
}
