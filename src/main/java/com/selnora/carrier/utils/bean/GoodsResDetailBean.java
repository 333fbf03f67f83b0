/*
 * Response with one plan record in data, mixing ints, a long, doubles and strings filled by key
 * name. Several values arrive twice, as a raw field and a separate _text string, with no
 * conversion between them here.
 */
package com.selnora.carrier.utils.bean;

public class GoodsResDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int need_vehiclenum;
        public String plan_no;

        public String consignee_ID;
        public String country;
        public String province;
        /**
         * lng and lat are doubles, so a missing key reads 0.0, which is a valid coordinate rather
         * than null.
         */
        public double lng;
        public double lat;
        public String load_place;
        public String unload_place;
        public String load_time;
        public String consignee;
        public String shipper_name;
        public int shipper_uin;
        public int subshipper_uin;
        public String shipper_contact_name;
        public String shipper_contact_mobile;
        public String consi_contact_name;
        public String consi_contact_mobile;
        public String contract_no;
        public String goods_class_code;
        public String goods_name;
        /**
         * goods_num is an int but goods_price is a string, so multiplying them needs parsing
         * first.
         */
        public int goods_num;
        public String goods_num_text;
        public String unit;
        /**
         * A long, unlike the other numeric fields here; order_end_time_text comes in as its own
         * string.
         */
        public long order_end_time;

        public String goods_price;
        public String goods_price_text;
        public String max_order_vehiclenum;
        /**
         * valid_losston_style is an int while valid_loasston_setval is a string; both keys are
         * matched exactly as spelled.
         */
        public int valid_losston_style;
        public String valid_loasston_setval;
        public String remark;
        public int accounting_style;
        public int auto_update;
        public String load_time_text;
        public String order_start_time_text;
        public String order_end_time_text;
        public String valid_style_text;
        public int plan_type;
        public String city;
        public String unload_city;
        public String unload_province;
        public String unload_country;
        public String customer_goodsno;
        public String load_sub_division_code;
        public String unload_sub_division_code;
        public int plan_status;
        public String plan_status_text;
        public int price_type;
    }
}
