/*
 * Plain code and text pair; it does not extend BaseBean, so it carries no envelope fields.
 */
package com.selnora.carrier.utils.bean;

public class ProvinceBean {

  public String code;
  public String text;
}
