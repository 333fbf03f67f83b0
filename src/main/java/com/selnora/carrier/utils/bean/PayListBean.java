/*
 * Response whose data array holds payment rows; cash_amount and deduct_prepay_noncash are longs,
 * each paired with a separate _text string that is not derived here.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class PayListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String cash_amount_text;
        public long cash_amount;
        public long deduct_prepay_noncash;
        public String deduct_prepay_noncash_text;
        public String pay_time_text;
    }
}
