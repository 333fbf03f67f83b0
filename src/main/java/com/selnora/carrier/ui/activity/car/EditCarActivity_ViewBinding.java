/*
 * Connects the edit-car screen's layout views to fields on an EditCarActivity and sends their
 * clicks to its handler methods. The constructor looks up each view by id under the given root,
 * assigns it to the activity, and attaches a click listener where a handler is needed. The views
 * that received listeners are also kept here, so that unbind can detach them later. unbind may run
 * only once after construction: it clears every field it set on the activity and removes each
 * listener, and a second call throws.
 */
package com.selnora.carrier.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.ui.view.TitleLayout;

public class EditCarActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null here is how unbind detects that the
   * bindings were already cleared.
   */
  private EditCarActivity target;

  /**
   * These six fields keep only the views that were given a click listener, so unbind can detach
   * those listeners; views bound only as fields are not tracked.
   */
  private View carNumberItemView;
  private View weightType1View;
  private View weightType2View;
  private View ownerNameItemView;
  private View carMainView;
  private View submitView;

  @UiThread
  public EditCarActivity_ViewBinding(final EditCarActivity target, View source) {
    this.target = target;

    View view;
    target.carNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_carNumber_EditCarActivity, "field 'carNumberTv'", BaseTextView.class);
    // The car-number item is stored as a plain View with no cast, because it is used only as a
    // click target and as an untyped field.
    view = Utils.findRequiredView(source, R.id.item_carNumber_EditCarActivity, "field 'carNumberItem' and method 'inputCarNumber'");
    target.carNumberItem = view;
    carNumberItemView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // inputCarNumber only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputCarNumber();
      }
    });
    // Both weight-type views route to changeWeightType and pass the tapped view p0, so a single
    // handler can tell which option was chosen.
    view = Utils.findRequiredView(source, R.id.tv_weightType1_EditCarActivity, "field 'weightType1Tv' and method 'changeWeightType'");
    // When a view is both a field and a click target, it is found once and then cast, and the cast
    // throws if the view is not a BaseTextView.
    target.weightType1Tv = Utils.castView(view, R.id.tv_weightType1_EditCarActivity, "field 'weightType1Tv'", BaseTextView.class);
    weightType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWeightType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weightType2_EditCarActivity, "field 'weightType2Tv' and method 'changeWeightType'");
    target.weightType2Tv = Utils.castView(view, R.id.tv_weightType2_EditCarActivity, "field 'weightType2Tv'", BaseTextView.class);
    weightType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWeightType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputItem_ownerName_EditCarActivity, "field 'ownerNameItem' and method 'ownerNameGetFocus'");
    target.ownerNameItem = Utils.castView(view, R.id.inputItem_ownerName_EditCarActivity, "field 'ownerNameItem'", InputTextLayout.class);
    ownerNameItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ownerNameGetFocus();
      }
    });
    target.ownerNameBottomLineView = Utils.findRequiredView(source, R.id.view_ownerNameBottomLine_EditCarActivity, "field 'ownerNameBottomLineView'");
    target.loadPartTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_loadPartTitle_EditCarActivity, "field 'loadPartTitleTv'", TextView.class);
    target.loadImagePartView = Utils.findRequiredView(source, R.id.ll_loadImagePart_EditCarActivity, "field 'loadImagePartView'");
    target.drivingImageGl = Utils.findRequiredViewAsType(source, R.id.gl_drivingImageGroup_EditCarActivity, "field 'drivingImageGl'", GridLayout.class);
    target.loadImageGl = Utils.findRequiredViewAsType(source, R.id.iv_load_EditCarActivity, "field 'loadImageGl'", GridLayout.class);
    target.drivingExampleIv = Utils.findRequiredViewAsType(source, R.id.iv_drivingExample_EditCarActivity, "field 'drivingExampleIv'", ImageView.class);
    target.loadExampleIv = Utils.findRequiredViewAsType(source, R.id.iv_loadExample_EditCarActivity, "field 'loadExampleIv'", ImageView.class);
    // The car-man image view is tracked in carMainView, so unbind must clear carMainView to detach
    // this listener.
    view = Utils.findRequiredView(source, R.id.iv_carMan_EditCarActivity, "field 'carManIv' and method 'carManImgPick'");
    target.carManIv = Utils.castView(view, R.id.iv_carMan_EditCarActivity, "field 'carManIv'", ImageView.class);
    carMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carManImgPick();
      }
    });
    target.carManExampleIv = Utils.findRequiredViewAsType(source, R.id.iv_carManExample_EditCarActivity, "field 'carManExampleIv'", ImageView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_EditCarActivity, "field 'tl'", TitleLayout.class);
    target.topHintTv = Utils.findRequiredViewAsType(source, R.id.tv_efficacy_EditCarActivity, "field 'topHintTv'", BaseTextView.class);
    // The submit view has a listener but no field on the activity, so submitView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.tv_submit_EditCarActivity, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled, and a
    // second unbind fails at the null check.
    EditCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNumberTv = null;
    target.carNumberItem = null;
    target.weightType1Tv = null;
    target.weightType2Tv = null;
    target.ownerNameItem = null;
    target.ownerNameBottomLineView = null;
    target.loadPartTitleTv = null;
    target.loadImagePartView = null;
    target.drivingImageGl = null;
    target.loadImageGl = null;
    target.drivingExampleIv = null;
    target.loadExampleIv = null;
    target.carManIv = null;
    target.carManExampleIv = null;
    target.tl = null;
    target.topHintTv = null;

    // Removing each listener drops the anonymous listener, which holds the activity through the
    // final target, from views that may outlive the unbinding.
    carNumberItemView.setOnClickListener(null);
    carNumberItemView = null;
    weightType1View.setOnClickListener(null);
    weightType1View = null;
    weightType2View.setOnClickListener(null);
    weightType2View = null;
    ownerNameItemView.setOnClickListener(null);
    ownerNameItemView = null;
    carMainView.setOnClickListener(null);
    carMainView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
