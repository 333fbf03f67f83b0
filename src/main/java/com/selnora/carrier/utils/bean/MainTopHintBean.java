/*
 * Response gathering counts and flags in one data object. The count fields are ints that read 0
 * when absent, while identifier fields such as cd_id, driver_uin, user_vehicleid and waybill_id
 * are strings here.
 */
package com.selnora.carrier.utils.bean;

public class MainTopHintBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int count;
        public int contract_count;
        public int vehicle_count;
        public int driver_count;
        /**
         * A string here but an int in DriverDetailBean, so values from the two beans need
         * converting before they are compared.
         */
        public String cd_id;
        public int status;
        public int is_add;
        public String waybill_id;
        public String user_vehicleid;
        public String driver_uin;
        /**
         * Same key and int type as in AppInfoBean.
         */
        public int tenant_plan_vehicle;
        public String vehicle_add;
        public String vehicle_status;
        public int real_name_flag;
        public String real_name_flag_text;
        /**
         * 身份证即将到期数量和已经到期数量相加
         */
        public int expire_id_num;
        /**
         * A nested object that is null when its key is absent, so id_expire_status can be read
         * only after a null check.
         */
        public ExpireUserIdBean expire_user_id;
        /**
         * 即将到期和已经到期的驾驶员数量相加
         */
        public int expire_driver_num;
        public String expire_driver_id;
        /**
         * 即将到期数量和已经到期数量相加
         */
        public int expire_vehicle_driver_num;
        /**
         * Reads 0 when never set, like the other counts.
         */
        public int expire_vehicle_road_num;
        public String expire_vehicle_id;
        public int qual_expire_num;
        /**
         * 工行绑卡成功数量
         */
        public int bind_card_num;
    }

    public static class ExpireUserIdBean{
        public int id_expire_status;
    }
}
