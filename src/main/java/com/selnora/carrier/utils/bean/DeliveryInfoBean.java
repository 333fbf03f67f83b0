/*
 * Response with one data object: two int require_ fields, 0 when absent, plus strings, with
 * waybill_id among them.
 */
package com.selnora.carrier.utils.bean;

public class DeliveryInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int require_start_receipt;
        public int require_goods_received_ton;
        public String start_receipt;
        public String load_time_text;
        public String waybill_id;
    }
}
