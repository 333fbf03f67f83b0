/*
 * Response whose data object wraps one list of strings under pdf_url.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class ContractImgListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<String> pdf_url;
    }
}
