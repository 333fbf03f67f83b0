/*
 * Paged response: data holds totalPage and totalNum as ints, page and num as strings, and a lists
 * array of ListsBean rows. Each row is a flat set of plan fields filled by JSON key name. Only
 * plan_status and auto_update are ints; the rest are strings that read null when absent.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class DistributionListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int totalPage;
        public int totalNum;
        public String page;
        public String num;
        public List<ListsBean> lists;
    }

    public static class ListsBean {

        /**
         * The int plan_status and plan_status_text are separate fields, and neither is derived from
         * the other here.
         */
        public int plan_status;
        /**
         * An int like plan_status, so a missing key reads 0 rather than null.
         */
        public int auto_update;
        public String country;
        public String province;
        public String city;
        public String plan_no;
        public String load_place;
        public String order_start_time_text;
        public String order_end_time_text;
        public String consignee;
        public String shipper_contact_name;
        public String shipper_contact_mobile;
        public String load_time_text;
        public String unload_place;
        public String consi_contact_mobile;
        public String consi_contact_name;
        public String plan_status_text;
        public String remark;
        public String goods_num_text;
        public String goods_price_text;
        public String unit;
        /**
         * A string, so any numeric use needs parsing first; an absent key leaves it null.
         */
        public String max_order_vehiclenum;
        public String consignee_ID;
        public String goods_name;
        public String customer_goodsno;
        public String goods_class_code;
        public String load_sub_division_code;
        public String unload_sub_division_code;
        public String shipper_name;
        /**
         * The unload_ location fields are filled from their own keys, apart from the country,
         * province and city fields above.
         */
        public String unload_country;
        public String unload_province;
        public String unload_city;

    }
}
