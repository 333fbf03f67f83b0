/* Part of the backend stand-in (see FakeBackend): an answer with a non-zero code. */
package com.selnora.carrier.backend;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
