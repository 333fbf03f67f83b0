/*
 * Response whose data is a JSON array; each element becomes a DataBean with an int id and four
 * string fields.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class BankCardListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String bank_name;
        public String org_code;
        public String card_type;
        public String bank_card_no;
    }
}
