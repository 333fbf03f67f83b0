/*
 * Response where data wraps a lists array of contract rows, a five-string subset of
 * ContractListBean's row fields with no ints.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class UnSignContractListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<ListsBean> lists;
    }

    public static class ListsBean {

        public String waybill_no;
        public String contract_pic;
        public String create_time;
        public String contract_pic_show;
        public String contract_no;
    }
}
