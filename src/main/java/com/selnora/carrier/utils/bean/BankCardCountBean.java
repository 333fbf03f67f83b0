/*
 * Response whose data object holds one int count, 0 when the key is absent.
 */
package com.selnora.carrier.utils.bean;

public class BankCardCountBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int count;
    }
}
