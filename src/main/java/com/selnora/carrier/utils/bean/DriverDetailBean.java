/*
 * Response holding one driver's record in data: ints for identifiers, status codes and flags, and
 * strings for text and picture fields. Each field is matched by its exact key name, so a renamed
 * key leaves the field at null or 0.
 */
package com.selnora.carrier.utils.bean;

public class DriverDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int driver_uin;
        public String driver_name;
        public String driver_mobile;
        public String driver_id;
        public String audit_man;
        public String audit_detail;
        public String fail_reason;
        /**
         * status and audit_status are two separate ints; neither is derived from the other here.
         */
        public int status;
        public String driver_lic_pic;
        public String id_pic1;
        public String id_pic2;
        /**
         * Each show_ picture field is a string kept apart from its plain counterpart, such as
         * show_id_pic1 and id_pic1; neither is computed from the other here.
         */
        public String show_driver_lic_pic;
        public String show_id_pic1;
        public String show_id_pic2;
        public String qual_cert_pic;
        public String show_qual_cert_pic;
        public String man_vehicle_pic;
        public String driver_lic_no;
        public String lic_issue_name;
        public int gender;
        public String address;
        public String qual_cert_id;
        public String remark;
        public int id_expire_status;
        public int driver_expire_status;
        public int qual_expire_status;
        public int cd_id;
        public int audit_status;
        public int front_disable_edit;
        public String driver_lic_side_pic;
    }
}
