/*
 * Collects free-text feedback and posts it to the server. onCreate inflates the layout and then
 * binds views. submit rejects trimmed-empty text with a toast; otherwise it sends the content and
 * shows a progress indicator. FeedBackCallback hides the indicator and closes the screen only when
 * ApiClient.checkResult accepts the response; a request error shows a network toast instead.
 */
package com.selnora.carrier.ui.activity.feed_back;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

/**
 * 意见反馈
 */

public class UserFeedBackActivity extends BaseActivity {
  @BindView(R.id.et_UserFeedbackActivity) BaseEditText feedbackEt;

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, UserFeedBackActivity.class));
  }

  private void initViews() {
    // Binding has to follow setContentView because it looks views up in the inflated layout.
    ButterKnife.bind(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_feed_back);
    initViews();
  }

  @OnClick(R.id.tv_submit_UserFeedBackActivity) public void submit() {
    String feedback = feedbackEt.getTrimText();

    if (TextUtils.isEmpty(feedback)) {
      App.showToast(R.string.toast_feedback_content_empty);
      return;
    }

    request("wx/Common/feedback", "post", RequestParams.build("content", feedback),
        new FeedBackCallback());
    // Both callback paths dismiss this indicator, so it never stays up after a reply or an error.
    showProgress(null);
  }

  private class FeedBackCallback implements ResultCallback {
    @Override public void onSuccess(String result) {
      dismissProgress();
      // A rejected result keeps the screen open with the text intact, so the user can send again.
      if (!ApiClient.checkResult(result, getSelf())) return;

      finish();
    }

    @Override public void onError(Throwable e) {
      dismissProgress();
      App.showToast(R.string.network_error);
    }
  }
}
