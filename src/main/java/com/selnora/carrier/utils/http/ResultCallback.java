/*
 * Receives either the reply text or the failure of a request.
 */
package com.selnora.carrier.utils.http;

public interface ResultCallback {
    void onSuccess(String result);

    void onError(Throwable t);
}
