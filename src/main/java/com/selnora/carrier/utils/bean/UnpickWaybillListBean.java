/*
 * Paged response: data carries int totals, string page and num, and a lists array of waybill rows
 * filled by key name.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class UnpickWaybillListBean extends BaseBean {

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
         * waybill_id and shipper_uin are ints, while vehicle_id, driver_uin and goods_num are
         * strings.
         */
        public int waybill_id;
        public String waybill_no;
        public String vehicle_id;
        public String vehicle_number;
        public String driver_name;
        public String driver_uin;
        public String shipper_name;
        public int shipper_uin;
        /**
         * A string, so arithmetic on it needs parsing first.
         */
        public String waybill_amount;
        public String remark;
        public String goods_name;
        public String goods_num;
        public String consi_contact_name;
        public String carrier_name;
        public String carrier_mobile;
        public String waybill_status_desc;
    }
}
