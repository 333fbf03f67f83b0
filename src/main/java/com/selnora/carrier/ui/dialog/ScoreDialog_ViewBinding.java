/*
 * Attaches ScoreDialog's fields and buttons. scoreTv and sb are looked up and type-checked, while
 * the cancel and confirm views only get click listeners that call cancelDialog and confirmScore.
 * unbind clears the fields and detaches both listeners, and may run only once.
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
import com.selnora.carrier.ui.view.StarBar;

public class ScoreDialog_ViewBinding implements Unbinder {
  private ScoreDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public ScoreDialog_ViewBinding(ScoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score_ScoreDialog, "field 'scoreTv'", BaseTextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb_scores1_ScoreDialog, "field 'sb'", StarBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_ScoreDialog, "method 'cancelDialog'");
    cancelView = view;
    // Debounced, so a quick double tap on cancel or confirm fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_ScoreDialog, "method 'confirmScore'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmScore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreDialog target = this.target;
    // target is nulled before cleanup, so a second unbind throws instead of repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTv = null;
    target.sb = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
