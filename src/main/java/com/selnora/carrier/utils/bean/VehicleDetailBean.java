/*
 * Holds the detail record for one vehicle under data. The record covers its identity, audit
 * result, expiry status flags, tonnage and weight as strings, and picture lists. The class has no
 * logic, so unset ints read as 0, and unset strings and lists read as null.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class VehicleDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int user_vehicleid;
        public int audit_status;
        public String fail_reason;
        public int front_disable_edit;
        public String carrier_name;
        public String vehicle_number;
        public String vehicle_tonnage;
        public int driving_expire_status;
        public int road_expire_status;
        public int tons_level;
        public String man_vehicle_pic;
        public String vehicle_laden_weight;
        /**
         * Each picture field is a separate list, so any of them can be null or empty on its own.
         * Callers should check each one before indexing it.
         */
        public List<String> driving_license;
        public List<String> road_trans_cert_pic;
        public List<String> show_driving_license;
        public List<String> show_road_trans_cert_pic;
        public String show_man_vehicle_pic;
    }
}
