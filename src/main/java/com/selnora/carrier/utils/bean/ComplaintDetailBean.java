/*
 * Response holding one complaint record in data: string fields, an int uin_type and an img_url_arr
 * list of strings.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class ComplaintDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * status is a string here, while status_text arrives as its own string and is not derived
         * from it.
         */
        public String status;
        public String process_result;
        public String process_time_text;
        public String waybill_no;
        public String load_time_text;
        public String shipper_name;
        public String vehicle_number;
        public String carrier_name;
        public String compplaints_obj;
        public String evaluate_content;
        public String create_time_text;
        public String status_text;
        public String result_score;
        public int uin_type;
        /**
         * Left null, not empty, when the JSON lacks the key.
         */
        public List<String> img_url_arr;
    }
}
