/*
 * Response whose data object holds a single int count, 0 when absent.
 */
package com.selnora.carrier.utils.bean;

public class GoodsResStatusBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int count;
    }
}
