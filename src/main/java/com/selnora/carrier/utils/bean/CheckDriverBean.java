/*
 * Response whose single data object carries one driver's fields; driver_uin and audit_status are
 * ints, 0 when absent.
 */
package com.selnora.carrier.utils.bean;

public class CheckDriverBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int driver_uin;
        public String driver_name;
        public String driver_mobile;
        public String driver_id;
        public int audit_status;
    }
}
