/*
 * Holds one page of vehicles: paging counters in DataBean and one ListsBean per vehicle in lists.
 * No defaults are set, so a missing lists stays null rather than empty.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class VehicleListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int totalPage;
        public int totalNum;
        /**
         * page is a String, while totalPage, totalNum and num are ints, so page must be parsed
         * before it is compared with totalPage.
         */
        public String page;
        public int num;
        public List<ListsBean> lists;
    }

    /**
     * ListsBean is a static nested class, so it can be created without a VehicleListBean instance.
     */
    public static class ListsBean {

        public int user_vehicleid;
        public int carrier_uin;
        public String vehicle_number;
        public String vehicle_tonnage;
        public String vehicle_laden_weight;
        public String vehicle_class_code;
        public String lic_plate_code;
        public int driving_lic_expire;
        public int audit_status;
        public int is_driving_lic_expire;
        public int driving_expire_status;
        public int road_expire_status;
        public String vehicle_brands;

    }
}
