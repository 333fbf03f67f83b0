/*
 * Paged response: data holds page totals plus a lists array of ListsBean rows, and every row field
 * is a string filled by JSON key name.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class BookingListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int totalPage;
        public int totalNum;
        /**
         * page and num are strings while totalPage and totalNum are ints, so comparing them needs
         * a conversion first.
         */
        public String page;
        public String num;
        public List<ListsBean> lists;
    }

    public static class ListsBean {
        public String plan_no;
        public String order_no;
        public String customer_goodsno;
        public String order_time_text;
        public String order_status_text;
        public String vehicle_number;
        public String driver_name;
        public String remark;
        public String driver_name_text;
        public String vehicle_number_text;
    }
}
