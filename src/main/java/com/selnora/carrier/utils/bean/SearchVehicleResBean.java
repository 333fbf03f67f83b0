/*
 * Response whose data array holds vehicle rows, each with two int ids and a vehicle_number string.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class SearchVehicleResBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public int pv_id;
        public int user_vehicleid;
        public String vehicle_number;
    }
}
