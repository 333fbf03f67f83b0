/*
 * Reports a non-200 HTTP status and its reply body as an IOException, so callers that catch
 * IOException receive it too.
 */
package com.selnora.carrier.utils.http;

import java.io.IOException;

public class HttpStatusException extends IOException {
    private int statusCode;
    private String responseBody;

    public HttpStatusException(int statusCode, String responseBody) {
        // A null body appears as the text "null" in the message.
        super("Unexpected code " + statusCode + ",responseBody:" + responseBody);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }
}
