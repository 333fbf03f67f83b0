/*
 * Response whose data holds four strings, the same keys QrScanJsonBean keeps at its top level.
 */
package com.selnora.carrier.utils.bean;

public class QrParseBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String type;
        public String plan_no;
        public String shipper_uin;
        public String is_code;
    }
}
