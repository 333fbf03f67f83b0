/*
 * Response with one data object holding vehicle, driver and carrier strings, an int dispatch_id,
 * six picture lists and a nested shipperFlag object. Each list and the nested object stay null
 * when their keys are absent.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class UploadedInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String length_width_height;
        public String vehicle_tonnage;
        public String vehicle_laden_weight;
        public String driver_name;
        public String driver_mobile;
        public String carrier_name;
        public String carrier_mobile;
        public ShipperFlagBean shipperFlag;
        public String vehicle_number;
        public String fail_reason;
        public int dispatch_id;
        public List<String> load_pic;
        public List<String> start_receipt;
        public List<String> return_receipt;
        /**
         * The _show lists are separate from load_pic, start_receipt and return_receipt, and no
         * pairing by index happens here.
         */
        public List<String> load_pic_show;
        public List<String> start_receipt_show;
        public List<String> return_receipt_show;


    }

    /**
     * Eight int flags, each 0 when its key is absent.
     */
    public static class ShipperFlagBean {

        public int require_received_ton;
        public int require_receipt_pic;
        public int require_goods_pic;
        public int require_start_receipt;
        public int require_goods_received_ton;
        public int is_skip_send_goods;
        public int is_skip_confirm_arrive;
        public int is_skip_freight_accounting;
    }
}
