/*
 * Counts sixty seconds in one-second ticks on a TextView, showing the remaining seconds, then
 * restores its clickability and finish text.
 */
package com.selnora.carrier.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCountDownTimer extends CountDownTimer {

    private TextView textView;
    private String finishText;

    public SmsCountDownTimer(TextView textView, String finishText) {
        super(60 * 1000, 1000);

        this.textView = textView;
        this.finishText = finishText;

        // The view is made unclickable at construction; start() must still be called.
        this.textView.setClickable(false);
    }

    public void cancelTimer() {
        textView = null;
        this.cancel();
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setClickable(true);
            textView.setText(finishText);
        }
        textView = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Integer division truncates, e.g. 59400 ms shows 59.
            textView.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }
}
