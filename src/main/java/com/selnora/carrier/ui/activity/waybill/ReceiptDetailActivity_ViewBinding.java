/*
 * Binds the views of ReceiptDetailActivity's layout into the activity's fields and wires four
 * clickable text views to activity methods, using ButterKnife lookups against a source view. The
 * constructor does every lookup at once, so each required id must be present in the inflated
 * layout or binding fails before any field is usable. The binder keeps its own references to the
 * activity and to the four clickable views so that unbind can later null the activity's fields and
 * detach the listeners, and unbind may run only once per binding.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.TitleLayout;

public class ReceiptDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the binding as already
   * cleared.
   */
  private ReceiptDetailActivity activity;

  /**
   * Kept only so unbind can remove the click listener from the same view; the activity's own field
   * holds it cast to BaseTextView.
   */
  private View startReceiptExampleView;

  private View receiptExampleView;

  private View handlingGoodsExampleView;

  private View submitView;

  /**
   * Must run on the main thread; source is the root searched for each id, and a missing id or a
   * view of the wrong type throws with the quoted field description in the message.
   */
  @UiThread
  public ReceiptDetailActivity_ViewBinding(final ReceiptDetailActivity activity, View source) {
    this.activity = activity;

    // Reused for each view that needs both a typed field and a click listener: it is looked up
    // once untyped, cast for the field, stored for unbind, then given its listener.
    View view;
    activity.tl = Utils.findRequiredViewAsType(source, R.id.tl_ReceiptDetailActivity, "field 'tl'", TitleLayout.class);
    activity.checkFailedHintTv = Utils.findRequiredViewAsType(source, R.id.tv_checkFailedHint_ReceiptDetailActivity, "field 'checkFailedHintTv'", BaseTextView.class);
    activity.startReceiptImageTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_startReceiptImage_ReceiptDetailActivity, "field 'startReceiptImageTitleTv'", BaseTextView.class);
    activity.startReceiptImageHintTv = Utils.findRequiredViewAsType(source, R.id.tv_startReceiptImageHint_ReceiptDetailActivity, "field 'startReceiptImageHintTv'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_startReceiptExample_ReceiptDetailActivity, "field 'startReceiptExampleTv' and method 'startReceiptExample'");
    activity.startReceiptExampleTv = Utils.castView(view, R.id.tv_startReceiptExample_ReceiptDetailActivity, "field 'startReceiptExampleTv'", BaseTextView.class);
    startReceiptExampleView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not invoke the activity method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener calls the captured constructor parameter, not the binder field, so it keeps
        // reaching the activity after unbind unless it is removed from the view.
        activity.startReceiptExample();
      }
    });
    activity.startReceiptLayout = Utils.findRequiredViewAsType(source, R.id.ll_startReceiptImageTitleLayout_ReceiptDetailActivity, "field 'startReceiptLayout'", LinearLayout.class);
    activity.startReceiptImageGl = Utils.findRequiredViewAsType(source, R.id.igl_startReceiptImage_ReceiptDetailActivity, "field 'startReceiptImageGl'", ImageGl.class);
    activity.receiptImageTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_requiredReceiptImage_ReceiptDetailActivity, "field 'receiptImageTitleTv'", BaseTextView.class);
    activity.receiptImageHintTv = Utils.findRequiredViewAsType(source, R.id.tv_receiptImageHint_ReceiptDetailActivity, "field 'receiptImageHintTv'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receiptExample_ReceiptDetailActivity, "field 'receiptExampleTv' and method 'receiptExample'");
    activity.receiptExampleTv = Utils.castView(view, R.id.tv_receiptExample_ReceiptDetailActivity, "field 'receiptExampleTv'", BaseTextView.class);
    receiptExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.receiptExample();
      }
    });
    activity.backOrderLayout = Utils.findRequiredViewAsType(source, R.id.ll_backOrderImageTitleLayout_ReceiptDetailActivity, "field 'backOrderLayout'", LinearLayout.class);
    activity.receiptImageGl = Utils.findRequiredViewAsType(source, R.id.igl_receiptImage_ReceiptDetailActivity, "field 'receiptImageGl'", ImageGl.class);
    activity.handlingImageTv = Utils.findRequiredViewAsType(source, R.id.tv_requiredHandlingImage_ReceiptDetailActivity, "field 'handlingImageTv'", BaseTextView.class);
    activity.handlingGoodsHintTv = Utils.findRequiredViewAsType(source, R.id.tv_handlingGoodsHint_ReceiptDetailActivity, "field 'handlingGoodsHintTv'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handlingGoodsExample_ReceiptDetailActivity, "field 'handlingGoodsExampleTv' and method 'handlingGoodsExample'");
    activity.handlingGoodsExampleTv = Utils.castView(view, R.id.tv_handlingGoodsExample_ReceiptDetailActivity, "field 'handlingGoodsExampleTv'", BaseTextView.class);
    handlingGoodsExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.handlingGoodsExample();
      }
    });
    activity.loadGoodsImgTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadGoodsImageTitle_ReceiptDetailActivity, "field 'loadGoodsImgTitleLayout'", LinearLayout.class);
    activity.handlingImageGl = Utils.findRequiredViewAsType(source, R.id.igl_handlingImage_ReceiptDetailActivity, "field 'handlingImageGl'", ImageGl.class);
    // The submit view follows the same look-up, cast, store and listen sequence as the three
    // example links.
    view = Utils.findRequiredView(source, R.id.tv_submit_ReceiptDetailActivity, "field 'submitTv' and method 'submit'");
    activity.submitTv = Utils.castView(view, R.id.tv_submit_ReceiptDetailActivity, "field 'submitTv'", BaseTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after the binder's own
    // reference is nulled.
    ReceiptDetailActivity activity = this.activity;
    // A second unbind call finds the field null and throws here instead of reaching the already
    // nulled view references below.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clearing every bound field makes later code in the activity see null rather than views from
    // a torn-down layout.
    activity.tl = null;
    activity.checkFailedHintTv = null;
    activity.startReceiptImageTitleTv = null;
    activity.startReceiptImageHintTv = null;
    activity.startReceiptExampleTv = null;
    activity.startReceiptLayout = null;
    activity.startReceiptImageGl = null;
    activity.receiptImageTitleTv = null;
    activity.receiptImageHintTv = null;
    activity.receiptExampleTv = null;
    activity.backOrderLayout = null;
    activity.receiptImageGl = null;
    activity.handlingImageTv = null;
    activity.handlingGoodsHintTv = null;
    activity.handlingGoodsExampleTv = null;
    activity.loadGoodsImgTitleLayout = null;
    activity.handlingImageGl = null;
    activity.submitTv = null;

    // Each listener is detached before its reference is dropped, since the anonymous listeners
    // hold a reference to the activity.
    startReceiptExampleView.setOnClickListener(null);
    startReceiptExampleView = null;
    receiptExampleView.setOnClickListener(null);
    receiptExampleView = null;
    handlingGoodsExampleView.setOnClickListener(null);
    handlingGoodsExampleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
