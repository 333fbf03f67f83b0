package com.selnora.carrier.utils.bean;

import java.util.List;

public class DriverListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int totalPage;
        public int totalNum;
        public String page;
        /**
         * num is an int here, though several other paged beans hold it as a string. page stays a
         * string.
         */
        public int num;
        /**
         * The key is list, not lists as in the other paged beans.
         */
        public List<ListBean> list;
    }

    public static class ListBean {

        public int carrier_uin;
        public int driver_uin;
        public String driver_name;
        public String driver_mobile;
        public String driver_id;
        public int id_expire_status;
        public int driver_expire_status;
        public int qual_expire_status;
        public String usually_vehicle;
        public int driver_lic_expire;
        public int cd_id;
        public int audit_status;
    }
}
