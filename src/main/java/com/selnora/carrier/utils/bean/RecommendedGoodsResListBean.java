/*
 * Paged response whose data holds page, totalPage, totalNum and num, all as ints here, plus a
 * lists array of ListsBean plan rows. Rows carry raw values and separate _text strings, and no
 * conversion between them happens in this class.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class RecommendedGoodsResListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int page;
        public int totalPage;
        public int totalNum;
        public int num;
        public List<ListsBean> lists;
    }

    public static class ListsBean {

        public String plan_no;
        public String country;
        public String province;
        public String city;
        public String load_sub_division_code;
        public String unload_sub_division_code;
        public double lng;
        public double lat;
        public String load_place;
        public String unload_place;
        public String unload_country;
        public String unload_province;
        public String unload_city;
        /**
         * load_time, the order times, and create_time and update_time are ints here, while
         * GoodsResDetailBean holds load_time as a string and order_end_time as a long.
         */
        public int load_time;
        public String consignee;
        public String consignee_ID;
        public String shipper_name;
        public int shipper_uin;
        public int subshipper_uin;
        public String shipper_contact_name;
        public String shipper_contact_mobile;
        public String consi_contact_name;
        public String consi_contact_mobile;
        public String customer_goodsno;
        public String goods_class_code;
        public String goods_name;
        public int goods_num;
        public String unit;
        public int order_start_time;
        public int order_end_time;
        public int price_type;
        /**
         * An int here but a string in GoodsResDetailBean, so a value moved between the two beans
         * needs converting.
         */
        public int goods_price;
        public String max_order_vehiclenum;
        public int valid_losston_style;
        /**
         * An int here, while GoodsResDetailBean keeps valid_loasston_setval as a string.
         */
        public int valid_loasston_setval;
        public String remark;
        public int accounting_style;
        public int plan_status;
        public int create_time;
        public int update_time;
        public int auto_update;

        public String load_time_text;
        public String order_start_time_text;
        public String order_end_time_text;
        public String goods_price_text;
        public String plan_status_text;
        public int need_vehiclenum;
        public int order_num;
        /**
         * An int here but a string in QrParseBean and QrScanJsonBean.
         */
        public int is_code;

        public int audit_status;
        public int business_flag;


    }
}
