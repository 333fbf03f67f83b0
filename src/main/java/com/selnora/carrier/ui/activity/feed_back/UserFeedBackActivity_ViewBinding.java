/*
 * Links the feedback screen's edit text to feedbackEt and sends debounced clicks on the submit
 * button to submit(). unbind, allowed once, nulls the field and detaches the listener so the view
 * no longer refers to the activity.
 */
package com.selnora.carrier.ui.activity.feed_back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;

public class UserFeedBackActivity_ViewBinding implements Unbinder {
  private UserFeedBackActivity target;

  /**
   * Kept only so unbind can remove the submit button's listener.
   */
  private View submitView;

  @UiThread
  public UserFeedBackActivity_ViewBinding(final UserFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.et_UserFeedbackActivity, "field 'feedbackEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_UserFeedBackActivity, "method 'submit'");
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
    UserFeedBackActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackEt = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
