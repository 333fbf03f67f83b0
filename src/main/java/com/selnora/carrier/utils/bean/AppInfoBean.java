/*
 * Holds a response whose data object carries string settings and one int field; when read with
 * Gson, each field is filled from the JSON key of the same name.
 */
package com.selnora.carrier.utils.bean;

public class AppInfoBean extends BaseBean {

	public DataBean data;

	public static class DataBean {

		public String advertis_img;
		public String advertis_url;
		public String xcx_imgurl;//微信小程序码
		public String wx_carrier_share_title;//微信承运人分享标题
		public String wx_carrier_share_pic;//微信承运人分享图片
		public String wx_shipper_share_title;//微信货主分享标题
		public String wx_shipper_share_pic;//微信货主分享图片
		public String service_tel;
		public String service_time;
		public String law_info;
		public String record_info;
		public String wallet_account_name;//开户名称
		public String wallet_bank_name;//银行名称
		public String wallet_bank_number;//银行账号
		public String wallet_bank_logo;//logo
		public String about_me;//关于我们
		public String production_name;//品牌名称
		public String production_logo;//品牌logo
		/**
		 * An int, so a missing or null key leaves it at 0 rather than null, unlike the string
		 * fields above.
		 */
		public int tenant_plan_vehicle;

	}
}
