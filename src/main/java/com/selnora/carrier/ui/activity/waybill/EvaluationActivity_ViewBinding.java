/*
 * Connects EvaluationActivity's annotated fields and its submit handler to the views of an
 * inflated layout. The constructor finds each view by id in source, checks its type and writes it
 * straight into the activity's fields. It also wraps the submit view's clicks in a
 * DebouncingOnClickListener that calls target.submit(). unbind() reverses this by nulling every
 * field and removing the click listener, and it can succeed only once per instance.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.StarBar;

public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; it is null after unbinding.
   */
  private EvaluationActivity target;

  /**
   * Kept separately so that unbind can still detach the listener after target.submitTv has been
   * nulled.
   */
  private View submitView;

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.item1Tv = Utils.findRequiredViewAsType(source, R.id.tv_item1_EvaluationActivity, "field 'item1Tv'", BaseTextView.class);
    target.item2Tv = Utils.findRequiredViewAsType(source, R.id.tv_item2_EvaluationActivity, "field 'item2Tv'", BaseTextView.class);
    target.item3Tv = Utils.findRequiredViewAsType(source, R.id.tv_item3_EvaluationActivity, "field 'item3Tv'", BaseTextView.class);
    target.sb1 = Utils.findRequiredViewAsType(source, R.id.sb_scores1_EvaluationActivity, "field 'sb1'", StarBar.class);
    target.sb2 = Utils.findRequiredViewAsType(source, R.id.sb_scores2_EvaluationActivity, "field 'sb2'", StarBar.class);
    target.sb3 = Utils.findRequiredViewAsType(source, R.id.sb_scores3_EvaluationActivity, "field 'sb3'", StarBar.class);
    target.scores1Tv = Utils.findRequiredViewAsType(source, R.id.tv_scores1_EvaluationActivity, "field 'scores1Tv'", BaseTextView.class);
    target.scores2Tv = Utils.findRequiredViewAsType(source, R.id.tv_scores2_EvaluationActivity, "field 'scores2Tv'", BaseTextView.class);
    target.scores3Tv = Utils.findRequiredViewAsType(source, R.id.tv_scores3_EvaluationActivity, "field 'scores3Tv'", BaseTextView.class);
    // The submit view is found once and used for both the field and the click handler, and the
    // description names both so that a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.tv_submit_EvaluationActivity, "field 'submitTv' and method 'submit'");
    target.submitTv = Utils.castView(view, R.id.tv_submit_EvaluationActivity, "field 'submitTv'", BaseTextView.class);
    submitView = view;
    // The debouncing wrapper ignores a second click that arrives in quick succession, so a fast
    // double tap calls submit() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.et_EvaluationActivity, "field 'commentEt'", BaseEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was already cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1Tv = null;
    target.item2Tv = null;
    target.item3Tv = null;
    target.sb1 = null;
    target.sb2 = null;
    target.sb3 = null;
    target.scores1Tv = null;
    target.scores2Tv = null;
    target.scores3Tv = null;
    target.submitTv = null;
    target.commentEt = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
