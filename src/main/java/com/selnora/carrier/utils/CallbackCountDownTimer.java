/*
 * Counts down in one-second steps and calls the same callback on every tick and once more on
 * finish; clearCallback detaches it so later ticks do nothing.
 */
package com.selnora.carrier.utils;

import android.os.CountDownTimer;

public class CallbackCountDownTimer extends CountDownTimer {

    private TimerCallback callback;

    public CallbackCountDownTimer(long millisInFuture, TimerCallback timerCallback) {
        super(millisInFuture, 1000);
        this.callback = timerCallback;
    }

    /**
     * Returns this so it can be chained, e.g. clearCallback().cancel().
     */
    public CallbackCountDownTimer clearCallback() {
        this.callback = null;
        return this;
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onEvent();
        }
        callback = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null) callback.onEvent();
    }


    public interface TimerCallback {
        void onEvent();
    }


}
