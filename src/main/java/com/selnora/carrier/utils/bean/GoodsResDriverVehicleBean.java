/*
 * Response whose data nests a vehicle object and a driver object, each a static nested class that
 * carries its own carrier_uin. Either object stays null if its key is absent.
 */
package com.selnora.carrier.utils.bean;

public class GoodsResDriverVehicleBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public VehicleBean vehicle;
        public DriverBean driver;

        public static class VehicleBean {

            public int user_vehicleid;
            public String vehicle_number;
            public int carrier_uin;
        }

        public static class DriverBean {

            public int driver_uin;
            public String driver_name;
            public int carrier_uin;
        }
    }
}
