/*
 * Response whose data holds real-name and expiry fields, all ints except real_name_flag_text;
 * MainTopHintBean also carries most of the same keys.
 */
package com.selnora.carrier.utils.bean;

public class UserInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int real_name_flag;
        public String real_name_flag_text;
        public int id_expire_status;
        public int expire_id_num;
        public int expire_driver_num;
        public int expire_vehicle_driver_num;
        public int expire_vehicle_road_num;
        public int qual_expire_num;
    }
}
