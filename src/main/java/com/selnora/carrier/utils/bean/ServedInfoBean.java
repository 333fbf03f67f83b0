/*
 * Response with one data object: three int require_ fields that read 0 when absent, and string
 * fields including waybill_id and load_pic.
 */
package com.selnora.carrier.utils.bean;

public class ServedInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int require_receipt_pic;
        public int require_goods_pic;
        public int require_received_ton;
        public String return_receipt;
        public String goods_receipt_time_text;
        public String waybill_id;
        public String load_pic;
    }
}
