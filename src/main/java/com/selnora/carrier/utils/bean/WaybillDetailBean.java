/*
 * Holds one waybill's full detail under data. That covers status texts, shipper, consignee,
 * carrier and driver contacts, load and unload places and times, receipt picture lists, and a
 * nested accounting breakdown. No logic is present, so any field the filler skips keeps its Java
 * default of 0, 0.0 or null.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class WaybillDetailBean extends BaseBean {

   public DataBean data;

    public static class DataBean {

        public int waybill_status;
        public String waybill_status_desc;
        public String actual_departure_time_text;
        public String goods_receipt_time_text;
        public int accounting_status;
        public String accounting_text;
        public String remark;
        public String carrier_name;
        public String carrier_mobile;
        public String shipper_name;
        public int shipper_uin;
        public String goods_price;
        public String goods_num;
        public String fail_reason;
        public String load_time;
        public String load_text;
        public String unload_text;
        public String load_place;
        public String unload_place;
        /**
         * unload_time is a long, while load_time is a String, so the two cannot be compared
         * without converting one of them.
         */
        public long unload_time;
        public String consignee;
        public String consignee_ID;
        public String consi_contact_name;
        public String consi_contact_mobile;
        public String shipper_contact_name;
        public String shipper_contact_mobile;
        public int material_audit_status;
        public String goods_name;
        public String vehicle_tonnage;
        public String vehicle_laden_weight;
        public String driver_name;
        public int driver_uin;
        public int price_type;
        public int assign_driver_vehicle;
        public String account_text;
        /**
         * accounting can be null, and its fields are only readable after that check.
         */
        public AccountingBean accounting;
        public String vehicle_number;
        public int vehicle_id;
        public String waybill_no;
        public List<String> load_pic_text;
        public List<String> start_receipt_text;
        public List<String> return_receipt_text;
        public int dispatch_id;
        /**
         * waybill_amount is a double here, while AccountingBean.waybill_amount is a String, so
         * comparing them needs parsing.
         */
        public double waybill_amount;
    }

    /**
     * AccountingBean is declared as an inner, non-static class, so each instance needs an
     * enclosing WaybillDetailBean. It cannot be created on its own the way the static DataBean
     * can.
     */
    public class AccountingBean{

        public String valid_style;
        public String valid_loasston_setval;
        public String price_of_goods;
        public String extras_amount;
        public String received_ton;
        public String supply_ton;
        public String valid_loss_ton;
        public String loss_amount;
        public String waybill_amount;
        public int accounting_style;
        public String remark;
    }
}
