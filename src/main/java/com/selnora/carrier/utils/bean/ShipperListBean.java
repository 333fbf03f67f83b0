/*
 * Response whose data array holds shipper rows; shipper_uin is a string here, unlike the int in
 * GoodsResDetailBean.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class ShipperListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String short_name;
        public int plan_type;
        public String shipper_uin;
    }
}
