/*
 * Flat bean outside BaseBean: five scan-result strings followed by the four keys that QrParseBean
 * nests under data.
 */
package com.selnora.carrier.utils.bean;

public class QrScanJsonBean {

    public String result;
    public String errMsg;
    public String scanType;
    public String charSet;
    public String rawData;

    public String type;
    public String plan_no;
    public String shipper_uin;
    public String is_code;

}
