/*
 * Wraps the Rx subscription of one request, so callers can cancel it and ask whether it has ended.
 */
package com.selnora.carrier.utils.http;

import rx.Subscription;

/**
 * What request() hands back: the running request, so that a screen can drop an answer it no
 * longer wants.
 */
public class RequestTask {
    private final Subscription subscription;
    private boolean canceled;

    public RequestTask(Subscription subscription) {
        this.subscription = subscription;
    }

    public void cancel() {
        // The flag is set before unsubscribing, so isCanceled is already true while the
        // unsubscribe runs.
        canceled = true;
        subscription.unsubscribe();
    }

    public boolean isCanceled() {
        return canceled;
    }

    // True once the answer was delivered, the request failed or it was canceled.
    public boolean isFinished() {
        // This is also true after cancel, so isCanceled is what tells a canceled task from a
        // finished one.
        return subscription.isUnsubscribed();
    }
}
