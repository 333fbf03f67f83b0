/*
 * Holds a wallet summary: cash and non-cash balances, frozen parts of each, status, and
 * timestamps.
 */
package com.selnora.carrier.utils.bean;

public class WalletBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int cash_amount;
        public int uncash_amount;
        public int freeze_cashamount;
        public int freeze_uncashamount;
        public int status;
        public int account_property;
        public String remark;
        public int create_time;
        public int update_time;
        /**
         * amount is a double, while every other amount field is an int, so sums that mix them need
         * an explicit conversion.
         */
        public double amount;
    }
}
