/*
 * Response holding identity data in one object; real_name_flag is a string here, though
 * MainTopHintBean and UserInfoBean hold it as an int.
 */
package com.selnora.carrier.utils.bean;

public class IdentityInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String real_name;
        public String id_card_no;
        public String id_pic1;
        public String id_pic2;
        public String real_name_flag;
        public String remark;
        public int id_expire_status;
        public String show_id_pic1;
        public String show_id_pic2;
    }
}
