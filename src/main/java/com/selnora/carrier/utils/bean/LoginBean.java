/*
 * Response whose data carries two strings, mobile and name.
 */
package com.selnora.carrier.utils.bean;

public class LoginBean extends BaseBean {

  public DataBean data;

  public static class DataBean {

    public String mobile;
    public String name;
  }
}
