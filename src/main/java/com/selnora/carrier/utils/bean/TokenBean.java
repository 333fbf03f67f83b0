/*
 * Response whose data holds one token string, null when absent.
 */
package com.selnora.carrier.utils.bean;

public class TokenBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String token;
    }
}
