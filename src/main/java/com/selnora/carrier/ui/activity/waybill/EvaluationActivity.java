/*
 * Shows a rating screen for one waybill with three required star ratings and an optional comment,
 * then posts them to the server. start() puts the waybill id in the Intent. onCreate inflates the
 * layout, and initViews binds the views, reads the id and gives all three star bars one shared
 * listener. Each star tap records the score, updates that bar's label and rechecks whether submit
 * is enabled. submit() checks the comment length and sends the request, and SubmitCallback closes
 * the screen only when the server's reply passes its check.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.StarBar;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

//评价界面
public class EvaluationActivity extends BaseActivity {

    /**
     * Extra key written by start() and read by initViews(); both sides must use this same
     * constant.
     */
    private static final String INTENT_WAYBILL_ID = "WAYBILL_ID";

    @BindView(R.id.tv_item1_EvaluationActivity)
    BaseTextView item1Tv;

    @BindView(R.id.tv_item2_EvaluationActivity)
    BaseTextView item2Tv;

    @BindView(R.id.tv_item3_EvaluationActivity)
    BaseTextView item3Tv;

    @BindView(R.id.sb_scores1_EvaluationActivity)
    StarBar sb1;

    @BindView(R.id.sb_scores2_EvaluationActivity)
    StarBar sb2;

    @BindView(R.id.sb_scores3_EvaluationActivity)
    StarBar sb3;

    @BindView(R.id.tv_scores1_EvaluationActivity)
    BaseTextView scores1Tv;

    @BindView(R.id.tv_scores2_EvaluationActivity)
    BaseTextView scores2Tv;

    @BindView(R.id.tv_scores3_EvaluationActivity)
    BaseTextView scores3Tv;

    @BindView(R.id.tv_submit_EvaluationActivity)
    BaseTextView submitTv;

    @BindView(R.id.et_EvaluationActivity)
    BaseEditText commentEt;

    private int waybillId; // 运单 id

    /**
     * A caller passing -1 gets the data error toast, and the screen closes at once.
     */
    public static void start(Activity context, int waybillId) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra(INTENT_WAYBILL_ID, waybillId);
        context.startActivity(intent);
    }

    private void initViews() {
        // Must run before any bound field is touched, otherwise those views are still null.
        ButterKnife.bind(this);
        // getIntExtra returns -1 when the extra is absent, so -1 serves as the missing-data
        // marker; a real id of -1 would be rejected too.
        waybillId = getIntent().getIntExtra(INTENT_WAYBILL_ID, -1);
        if (waybillId == -1) {
            App.showToast(R.string.data_error);
            finish();
            // Returning skips listener setup on a screen that is already finishing.
            return;
        }
        item1Tv.setText("*货源真实性");
        item2Tv.setText("*装货速度");
        item3Tv.setText("*结算申请及时性");
        int redColor = getResources().getColor(R.color.red_dc5454);
        // 将前导的 "*" 标为红色
        PhoneValidator.setSpanColor(item1Tv, 0, 1, redColor);
        PhoneValidator.setSpanColor(item2Tv, 0, 1, redColor);
        PhoneValidator.setSpanColor(item3Tv, 0, 1, redColor);
        // One listener instance serves all three bars, and onStarClick tells them apart by
        // comparing the StarBar reference.
        StarClickListener starClickListener = new StarClickListener();
        sb1.setOnStarClickListener(starClickListener);
        sb2.setOnStarClickListener(starClickListener);
        sb3.setOnStarClickListener(starClickListener);
    }

    private class StarClickListener implements StarBar.OnStarClickListener {
        @Override
        public void onStarClick(StarBar starBar, int scoresIndex, View starImg) {
            // Star positions are zero-based, so tapping the fourth star (index 3) gives 4 and the
            // label reads "(4分)".
            int scores = scoresIndex + 1;
            starBar.setSelectedStarCount(scores);
            if (starBar == sb1) {
                scores1Tv.setText("(" + scores + "分)");
            } else if (starBar == sb2) {
                scores2Tv.setText("(" + scores + "分)");
            }
            if (starBar == sb3) {
                scores3Tv.setText("(" + scores + "分)");
            }
            // Rechecked after every tap, so submit turns on as soon as the last unrated bar gets a
            // score.
            updateSubmitEnabled();
        }
    }

    private void updateSubmitEnabled() {
        int count1 = sb1.getSelectedStarCount();
        int count2 = sb2.getSelectedStarCount();
        int count3 = sb3.getSelectedStarCount();
        // The product is zero whenever any bar has no selected star: counts 4, 0, 5 give 0 and
        // keep submit disabled, while 4, 3, 5 give 60 and enable it.
        submitTv.setEnabled(count1 * count2 * count3 != 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        initViews();
    }

    @OnClick({R.id.tv_submit_EvaluationActivity})
    public void submit() {
        String text = commentEt.getTrimText();
        // Up to 100 characters are accepted; 101 shows a hint and sends nothing.
        if (text.length() > 100) {
            App.showToast(R.string.comments_length_hint);
            return;
        }
        int count1 = sb1.getSelectedStarCount();
        int count2 = sb2.getSelectedStarCount();
        int count3 = sb3.getSelectedStarCount();
        LogUtils.warn("waybill_id:" + waybillId);
        // Every value goes as a string, the three counts map to score_dim_1..3 in bar order, and
        // evaluate_from is fixed at "3".
        request("wx/WaybillShipper/pushEvaluation", "post", RequestParams.build(
                "waybill_id", "" + waybillId,
                "score_dim_1", "" + count1,
                "score_dim_2", "" + count2,
                "score_dim_3", "" + count3,
                "evaluate_content", text,
                "evaluate_from", "3"
        ), new SubmitCallback());
        // Both callback paths dismiss this progress indicator.
        showProgress(null);
    }

    private class SubmitCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("提交评论结果：" + result);
            dismissProgress();
            // When the response fails the check, the screen stays open so the user can submit
            // again.
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            App.showToast(R.string.comments_success);
            finish();
        }

        @Override
        public void onError(Throwable ex) {
            // After a network error the screen also stays open, with the entered ratings intact.
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

}
