/*
 * Connects VehicleResFragment's annotated fields and click methods to views found in the given
 * source view, and undoes this on unbind. The constructor looks up each required view by id, casts
 * it to the field's type, and wires the clear-search and screen icons to clearSearch and
 * screenDate through debouncing listeners. The two clicked views are held in fields so unbind can
 * remove their listeners after nulling the fragment's fields.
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
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class VehicleResFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private VehicleResFragment target;

  private View clearSearchView;

  private View screenView;

  @UiThread
  public VehicleResFragment_ViewBinding(final VehicleResFragment target, View source) {
    this.target = target;

    View view;
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_VehicleResFragment, "field 'loadLayout'", ListLoadLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_VehicleResFragment, "field 'tl'", TitleLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_VehicleResFragment, "field 'searchEt'", BaseEditText.class);
    // One lookup serves both the clearSearchIv field and its click binding, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_clearSearch_VehicleResFragment, "field 'clearSearchIv' and method 'clearSearch'");
    target.clearSearchIv = Utils.castView(view, R.id.iv_clearSearch_VehicleResFragment, "field 'clearSearchIv'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
    target.searchTextLayout = Utils.findRequiredView(source, R.id.ll_searchTextLayout_VehicleResFragment, "field 'searchTextLayout'");
    view = Utils.findRequiredView(source, R.id.iv_screen_VehicleResFragment, "method 'screenDate'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.screenDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleResFragment target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
    target.tl = null;
    target.searchEt = null;
    target.clearSearchIv = null;
    target.searchTextLayout = null;

    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    screenView.setOnClickListener(null);
    screenView = null;
  }
}
