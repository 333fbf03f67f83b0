/*
 * Lets the user pick a star rating, starting at five, and hands the chosen count to a
 * ScoreListener on confirm. onCreate inflates and binds the layout. initViews routes StarBar taps
 * to StarClickListener, which updates both the bar and the score label so they stay in step.
 * Cancel closes without calling back.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.StarBar;

/**
 * 评分框
 */
public class ScoreDialog extends Dialog {
    private View contentView;
    private Activity activity;
    private ScoreListener callback;

    @BindView(R.id.tv_score_ScoreDialog)
    BaseTextView scoreTv;
    @BindView(R.id.sb_scores1_ScoreDialog)
    StarBar sb;

    public ScoreDialog(@NonNull Context context, ScoreListener callback) {
        super(context);

        // The context must be an Activity; it is also used to inflate the layout.
        this.activity = (Activity) context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_score, null);
        setContentView(contentView);

        initViews();
    }

    private void initViews() {
        // Binding against the inflated view works before setContentView, because lookups go
        // through contentView.
        ButterKnife.bind(this, contentView);

        sb.setOnStarClickListener(new StarClickListener());
        sb.setSelectedStarCount(5);

        scoreTv.setText("5分");
    }

    @OnClick(R.id.tv_cancel_ScoreDialog)
    public void cancelDialog() {
        cancel();
    }

    @OnClick(R.id.tv_confirm_ScoreDialog)
    public void confirmScore() {
        // callback comes from the constructor and is not null-checked, so a null listener throws
        // here.
        callback.onScore(sb.getSelectedStarCount());
        cancel();
    }

    private class StarClickListener implements StarBar.OnStarClickListener {

        @Override
        public void onStarClick(StarBar starBar, int starPosition, View starView) {
            // starPosition is zero-based: tapping the third star gives position 2, which selects 3
            // stars and shows "3分".
            starBar.setSelectedStarCount(starPosition + 1);
            scoreTv.setText((starPosition + 1) + "分");
        }
    }

    public interface ScoreListener {
        void onScore(int count);
    }
}
