/*
 * Response whose data array holds one DataBean per complaint row, with fewer fields than
 * ComplaintDetailBean plus an int id.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class ComplaintListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * An int, so it reads 0 when the key is missing.
         */
        public int id;
        public String status;
        public String waybill_no;
        public String shipper_name;
        public String vehicle_number;
        public String compplaints_obj;
        public String evaluate_content;
        public int uin_type;
        public String load_time_text;
        public String create_time_text;
        public String status_text;
    }
}
