/*
 * Response whose data returns three strings: waybill_no and the two sub-division codes.
 */
package com.selnora.carrier.utils.bean;

public class SumbitDeliveryBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String waybill_no;
        public String load_sub_division_code;
        public String unload_sub_division_code;
    }
}
