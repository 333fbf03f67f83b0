/*
 * Response where data wraps a lists array of ListsBean contract rows; unlike the paged beans, it
 * carries no page or total fields.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class ContractListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<ListsBean> lists;
    }

    public static class ListsBean {

        public String waybill_no;
        public String shipper_name;
        /**
         * waybill_id and signed_status are ints, so an absent key reads 0; the other fields are
         * strings and read null.
         */
        public int waybill_id;
        public String consi_contact_name;
        public String consignee;
        public String contract_signtime;
        public String create_time;
        public String contract_pic;
        public int signed_status;
        public String contract_pic_show;
        public String status_text;
        public String contract_no;
    }
}
