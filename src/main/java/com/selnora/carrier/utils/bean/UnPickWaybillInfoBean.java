/*
 * Response whose data holds a count, a nested waybill_info object and a waybill_id string. The
 * nested WaybillInfoBean repeats waybill_id as an int, and each is filled from its own key.
 */
package com.selnora.carrier.utils.bean;

public class UnPickWaybillInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int count;
        /**
         * Null when the key is absent, so it needs a check before its fields are read.
         */
        public WaybillInfoBean waybill_info;
        public String waybill_id;
    }

    public static class WaybillInfoBean {

        public int waybill_id;
        public String waybill_no;
        public String order_no;
        /**
         * vehicle_id and driver_uin are strings here, not ints.
         */
        public String vehicle_id;
        public String vehicle_number;
        public String driver_name;
        public String driver_uin;
        public String shipper_contact_name;
        public String shipper_contact_mobile;
        public String consi_contact_name;
        public String consi_contact_mobile;
        public String load_place;
        public String load_place_detail;
        public String unload_place;
        public String unload_place_detail;
        public String goods_name;
        public String remark;
        public String goods_class_code;
        public String audit_man;
    }
}
