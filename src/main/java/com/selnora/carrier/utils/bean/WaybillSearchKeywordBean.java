/*
 * Holds search keyword entries as a list under data. Each entry has a keyword, an int type and a
 * value, and data is null if nothing filled it.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class WaybillSearchKeywordBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String keyword;
        public int type;
        public String value;
    }
}
