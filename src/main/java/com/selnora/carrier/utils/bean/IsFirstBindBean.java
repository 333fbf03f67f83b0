/*
 * Response whose data holds one int is_first_bind, 0 when the key is absent.
 */
package com.selnora.carrier.utils.bean;

public class IsFirstBindBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int is_first_bind;
    }
}
