/*
 * Response whose data returns three strings: picurl, size_text and picurl_text.
 */
package com.selnora.carrier.utils.bean;

public class UploadImageBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String picurl;
        public String size_text;
        public String picurl_text;
    }
}
