/*
 * Response whose data array maps each element to a DataBean of trade fields; charge_type arrives
 * as an int and charge_type_desc separately as a string, and neither is derived from the other
 * here.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class CashflowListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String trade_id;
        public int charge_type;
        public String charge_type_desc;
        public String pay_accountid;
        public String order_subject;
        public String order_desc;
        public String order_time_text;
        public String order_amount_text;
        public String order_no;
    }
}
