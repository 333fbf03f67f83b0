/*
 * Response whose data array maps each element to one goods_name string.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class GoodsResSearchBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String goods_name;
    }
}
