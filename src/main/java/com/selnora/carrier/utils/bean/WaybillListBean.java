/*
 * Holds one page of waybills: an int page and num plus totals in DataBean, and one ListsBean per
 * waybill. Each entry pairs raw ids and codes with display strings such as the _text fields.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class WaybillListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * page is an int here, unlike the String page in the vehicle list beans.
         */
        public int page;
        public int num;
        public int totalPage;
        public int totalNum;
        public List<ListsBean> lists;
    }

    public static class ListsBean {

        public int dispatch_id;
        public int waybill_status;
        public int audit_status;
        public int carrier_pay_flag;
        public int waybill_id;
        public String waybill_no;
        public String shipper_name;
        public String goods_name;
        public String goods_num_text;
        public String load_time_text;
        public String load_pic;
        public String return_receipt;
        public int shipper_uin;
        /**
         * vehicle_id and driver_uin are Strings, while carrier_uin, shipper_uin and subshipper_uin
         * are ints. Matching them against WaybillDetailBean.driver_uin, an int, needs conversion.
         */
        public String vehicle_id;
        public String driver_uin;
        public String vehicle_number;
        public String carrier_mobile;

        /**
         * The int code and its load_sub_division_code_text are independent fields. Nothing here
         * keeps the two in step, and the same holds for the unload pair.
         */
        public int load_sub_division_code;

        public String unload_time_text;

        public String waybill_amount_text;
        public String unload_sub_division_code_text;
        public String load_sub_division_code_text;
        public int carrier_uin;

        public int unload_sub_division_code;
        public int evaluation;

        public int subshipper_uin;
        public String driver_name;
        public String fail_reason;
    }
}
