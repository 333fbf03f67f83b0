/*
 * Envelope fields inherited by the response beans in this package, plus a Gson parser for the
 * envelope alone.
 */
package com.selnora.carrier.utils.bean;

import com.google.gson.Gson;

public class BaseBean {

    public int code;
    public int time;
    public String msg;

    /**
     * Parses into BaseBean itself, so any data payload is dropped; a subclass keeps data only when
     * parsed as its own class.
     */
    public static BaseBean parseResult(String result){
        Gson gson = new Gson();
        return gson.fromJson(result, BaseBean.class);
    }
}
