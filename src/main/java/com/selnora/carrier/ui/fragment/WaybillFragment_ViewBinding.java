/*
 * Connects WaybillFragment's layout views to its fields and click handlers, and disconnects them
 * in unbind. The constructor finds each id under the given root and casts it to the field's type.
 * For clickable views, it also keeps the view locally and attaches a debouncing listener that
 * calls into the fragment. unbind nulls every fragment field it set, then removes every listener
 * it attached. A binding can be unbound once; a second call throws.
 */
package com.selnora.carrier.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TitleLayout;

public class WaybillFragment_ViewBinding implements Unbinder {
  private WaybillFragment target;

  /**
   * Each of the seven view fields here exists only so unbind can detach that view's click
   * listener.
   */
  private View stayCheckOutView;

  private View hasCheckOutView;

  private View allView;

  private View clearSearchView;

  private View hintBtn1View;

  private View hintBtn2View;

  private View screenView;

  /**
   * Touches views and sets listeners, so it is marked to run on the main thread. source is the
   * fragment's inflated root.
   */
  @UiThread
  public WaybillFragment_ViewBinding(final WaybillFragment target, View source) {
    this.target = target;

    View view;
    // Views looked up with findRequiredViewAsType get a field but no listener. A missing id or a
    // different view class throws during construction.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_WaybillFragment, "field 'tl'", TitleLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_WaybillFragment, "field 'vp'", ViewPager.class);
    // The three tab views share changePage and pass the clicked view, so the fragment tells them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_stayCheckOut_WaybillFragment, "field 'stayCheckOutTv' and method 'changePage'");
    target.stayCheckOutTv = Utils.castView(view, R.id.tv_stayCheckOut_WaybillFragment, "field 'stayCheckOutTv'", BaseTextView.class);
    stayCheckOutView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls changePage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hasCheckOut_WaybillFragment, "field 'hasCheckOutTv' and method 'changePage'");
    target.hasCheckOutTv = Utils.castView(view, R.id.tv_hasCheckOut_WaybillFragment, "field 'hasCheckOutTv'", BaseTextView.class);
    hasCheckOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_WaybillFragment, "field 'allTv' and method 'changePage'");
    target.allTv = Utils.castView(view, R.id.tv_all_WaybillFragment, "field 'allTv'", BaseTextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_WaybillFragment, "field 'searchEt'", BaseEditText.class);
    // The clear icon calls clearSearch with no argument; searchEt itself gets no listener here.
    view = Utils.findRequiredView(source, R.id.iv_clearSearch_WaybillFragment, "field 'clearSearchIv' and method 'clearSearch'");
    target.clearSearchIv = Utils.castView(view, R.id.iv_clearSearch_WaybillFragment, "field 'clearSearchIv'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
    target.searchTextLayout = Utils.findRequiredViewAsType(source, R.id.ll_searchTextLayout_WaybillFragment, "field 'searchTextLayout'", LinearLayout.class);
    target.topHint1Ll = Utils.findRequiredViewAsType(source, R.id.ll_topHint1_WaybillFragment, "field 'topHint1Ll'", LinearLayout.class);
    target.topHint1Tv = Utils.findRequiredViewAsType(source, R.id.tv_topHint1_WaybillFragment, "field 'topHint1Tv'", BaseTextView.class);
    // Both hint buttons call topHintBtnClick with the clicked view, following the same pattern as
    // the tabs.
    view = Utils.findRequiredView(source, R.id.tv_hintBtn1_WaybillFragment, "field 'topHint1Btn' and method 'topHintBtnClick'");
    target.topHint1Btn = Utils.castView(view, R.id.tv_hintBtn1_WaybillFragment, "field 'topHint1Btn'", BaseTextView.class);
    hintBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topHintBtnClick(v);
      }
    });
    target.topHint2Ll = Utils.findRequiredViewAsType(source, R.id.ll_topHint2_WaybillFragment, "field 'topHint2Ll'", LinearLayout.class);
    target.topHint2Tv = Utils.findRequiredViewAsType(source, R.id.tv_topHint2_WaybillFragment, "field 'topHint2Tv'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hintBtn2_WaybillFragment, "field 'topHint2Btn' and method 'topHintBtnClick'");
    target.topHint2Btn = Utils.castView(view, R.id.tv_hintBtn2_WaybillFragment, "field 'topHint2Btn'", BaseTextView.class);
    hintBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topHintBtnClick(v);
      }
    });
    // This view has no fragment field; screenView is the only reference kept, and only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_screen_WaybillFragment, "method 'screen'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.screen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment holds no view references
    // after unbind.
    target.tl = null;
    target.vp = null;
    target.stayCheckOutTv = null;
    target.hasCheckOutTv = null;
    target.allTv = null;
    target.searchEt = null;
    target.clearSearchIv = null;
    target.searchTextLayout = null;
    target.topHint1Ll = null;
    target.topHint1Tv = null;
    target.topHint1Btn = null;
    target.topHint2Ll = null;
    target.topHint2Tv = null;
    target.topHint2Btn = null;

    // Listeners are removed and the local references dropped, so after unbind no view can call
    // into the fragment.
    stayCheckOutView.setOnClickListener(null);
    stayCheckOutView = null;
    hasCheckOutView.setOnClickListener(null);
    hasCheckOutView = null;
    allView.setOnClickListener(null);
    allView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    hintBtn1View.setOnClickListener(null);
    hintBtn1View = null;
    hintBtn2View.setOnClickListener(null);
    hintBtn2View = null;
    screenView.setOnClickListener(null);
    screenView = null;
  }
}
