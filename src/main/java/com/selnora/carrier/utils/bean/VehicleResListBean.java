/*
 * Holds one page of vehicle availability entries, with paging data and air_bubbles beside lists.
 * Each entry ties a user_vehicleid to an empty place and time plus a plan_status.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class VehicleResListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int totalPage;
        public int totalNum;
        public String page;
        public int air_bubbles;
        /**
         * num is a String here, while VehicleListBean holds num as an int, so code shared between
         * the two must convert it.
         */
        public String num;
        public List<ListsBean> lists;
    }

    public static class ListsBean {

        public int pv_id;
        public int carrier_uin;
        public int user_vehicleid;
        public String vehicle_number;
        public String vehicle_tonnage;
        public int business_flag;
        public String empty_place;
        /**
         * empty_time is a long, and empty_time_text holds a separate string form; nothing here
         * keeps the two in step.
         */
        public long empty_time;
        public int empty_division_code;
        public String empty_place_detail;
        public int plan_status;
        public String update_time_text;
        public String empty_time_text;
    }
}
