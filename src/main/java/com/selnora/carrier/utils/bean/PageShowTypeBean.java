package com.selnora.carrier.utils.bean;

public class PageShowTypeBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * Reads 0 when never set.
         */
        public int vehicle_road_trans_cert_cfg;
    }
}
