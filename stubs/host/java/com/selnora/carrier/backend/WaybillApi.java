/* Part of the backend stand-in (see FakeBackend): the carrier's waybills and what is done with them. */
package com.selnora.carrier.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selnora.carrier.backend.Store.record;

class WaybillApi implements FakeBackend.Api {
    /** Status codes: to assign driver/vehicle, to ship, on the road, to settle, done. */
    static final int TO_ASSIGN = 10, TO_SHIP = 15, ON_ROAD = 20, TO_SETTLE = 50, DONE = 100;
    /** Material audit: waiting, passed, failed. */
    static final int AUDIT_WAITING = 1, AUDIT_FAILED = 3;
    private final FakeBackend backend;

    WaybillApi(FakeBackend backend) {
        this.backend = backend;
        backend.on("wx/WaybillWx/lists", true, this::lists);
        backend.on("wx/WaybillWx/searchKeyToCarrier", true, call -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> w : waybills(call)) {
                String no = text(w, "waybill_no");
                if (no.contains(call.require("keyword")) && found.size() < call.intParam("num", 10)) {
                    found.add(record("keyword", no, "type", 1, "value", no));
                }
            }
            return found;
        });
        backend.on("wx/Common/getStatus", true, this::topHints);
        backend.on("wx/DriverInfo/UnallocatedOrder", true, call -> {
            List<Map<String, Object>> open = withStatus(call, TO_ASSIGN);
            return record("count", open.size(), "waybill_id", open.isEmpty() ? "" : text(open.get(0), "waybill_id"),
                    "waybill_info", open.isEmpty() ? null : unassignedItem(open.get(0)));
        });
        backend.on("wx/WaybillWx/UnallocatedOrderList", true, call -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> w : withStatus(call, TO_ASSIGN)) items.add(unassignedItem(w));
            return Store.page(items, call.intParam("page", 1), call.intParam("num", 10), "lists");
        });
        backend.on("wx/WaybillWx/detail", true, call -> detail(call.account(), waybill(call)));
        backend.on("wx/WaybillWx/getPayCarrierList", true, call -> waybill(call).get("pays"));
        backend.on("wx/WaybillWx/setDriverVehicle", true, this::setDriverVehicle);
        backend.on("wx/WaybillWx/deliverGoods", true, call -> {
            Map<String, Object> w = inStatus(waybill(call), TO_SHIP);
            return record("require_start_receipt", w.get("require_start_receipt"),
                    "require_goods_received_ton", w.get("require_goods_received_ton"),
                    "start_receipt", joined(w, "start_receipt"), "load_time_text", time(w, "load_time"),
                    "waybill_id", text(w, "waybill_id"));
        });
        backend.on("wx/WaybillWx/confirmDeliver", true, call -> {
            Map<String, Object> w = inStatus(waybill(call), TO_SHIP);
            String ton = required(call, w, "require_goods_received_ton", "supply_ton", "请输入实发重量");
            List<String> receipts = paths(required(call, w, "require_start_receipt", "start_receipt", "请上传发货凭证图片"));
            w.put("actual_departure_time", (long) call.intParam("load_time", (int) (System.currentTimeMillis() / 1000)));
            w.put("supply_ton", ton);
            w.put("start_receipt", receipts);
            w.put("waybill_status", ON_ROAD);
            return null;
        });
        backend.on("wx/WaybillWx/receiptGoods", true, call -> {
            Map<String, Object> w = inStatus(waybill(call), ON_ROAD);
            return record("require_receipt_pic", w.get("require_receipt_pic"), "require_goods_pic", w.get("require_goods_pic"),
                    "require_received_ton", w.get("require_received_ton"), "return_receipt", joined(w, "return_receipt"),
                    "goods_receipt_time_text", time(w, "unload_time"), "waybill_id", text(w, "waybill_id"),
                    "load_pic", joined(w, "load_pic"));
        });
        backend.on("wx/WaybillWx/confirmReceipt", true, call -> {
            Map<String, Object> w = inStatus(waybill(call), ON_ROAD);
            String ton = required(call, w, "require_received_ton", "received_ton", "请输入实收重量");
            List<String> receipts = paths(required(call, w, "require_receipt_pic", "return_receipt", "请上传回单图片"));
            List<String> pictures = paths(required(call, w, "require_goods_pic", "load_pic", "请上传装卸货图片"));
            w.put("goods_receipt_time", (long) call.intParam("goods_receipt_time", (int) (System.currentTimeMillis() / 1000)));
            w.put("received_ton", ton);
            w.put("return_receipt", receipts);
            w.put("load_pic", pictures);
            w.put("audit_status", AUDIT_WAITING);
            w.put("waybill_status", TO_SETTLE);
            return null;
        });
        backend.on("wx/WaybillShipper/getDispatch", true, call -> dispatch(waybill(call)));
        backend.on("wx/WaybillShipper/updateDispatchImage", true, call -> {
            Map<String, Object> w = Store.find(waybills(call), "dispatch_id", call.require("dispatch_id"));
            if (w == null) throw new ApiError(3001, "运单不存在");
            if ((int) w.get("audit_status") != AUDIT_FAILED) throw new ApiError(3002, "资料无需重新上传");
            List<String> start = paths(required(call, w, "require_start_receipt", "start_receipt", "请上传发货凭证图片"));
            List<String> receipts = paths(required(call, w, "require_receipt_pic", "return_receipt", "请上传回单图片"));
            List<String> pictures = paths(required(call, w, "require_goods_pic", "load_pic", "请上传装卸货图片"));
            w.put("start_receipt", start);
            w.put("return_receipt", receipts);
            w.put("load_pic", pictures);
            w.put("audit_status", AUDIT_WAITING);
            w.put("fail_reason", "");
            return null;
        });
        backend.on("wx/WaybillShipper/pushEvaluation", true, call -> {
            Map<String, Object> w = waybill(call);
            if ((int) w.get("evaluation") != 1) throw new ApiError(3003, "该运单不能评价");
            List<Integer> scores = new ArrayList<>();
            for (int d = 1; d <= 3; d++) {
                int score = call.intParam("score_dim_" + d, 0);
                if (score < 1 || score > 5) throw new ApiError(1001, "请为每一项打分");
                scores.add(score);
            }
            w.put("scores", scores);
            w.put("evaluate_content", call.param("evaluate_content"));
            w.put("evaluation", 0);
            return null;
        });
        backend.on("wx/WaybillShipper/pushComplaints", true, this::complain);
    }

    @Override
    public void seed(Store store) {
        store.files.put("receipt.png", Store.png(8, 8, 12));
        Store.Account carrier = store.accounts.get(AccountApi.CARRIER_MOBILE);
        Map<String, Object> coal = record("shipper_uin", store.nextId(), "shipper_name", "华北煤业有限公司",
                "shipper_contact_name", "赵经理", "shipper_contact_mobile", "13700000001", "consignee", "津南电厂",
                "consignee_ID", "JN0001", "consi_contact_name", "孙工", "consi_contact_mobile", "13700000011",
                "goods_name", "煤炭", "goods_price", "200", "load_sub_division_code", 110105, "load_text", "北京市朝阳区",
                "load_place", "望京工业园3号", "unload_sub_division_code", 120112, "unload_text", "天津市津南区",
                "unload_place", "电厂路8号", "require_start_receipt", 1, "require_goods_received_ton", 1,
                "require_receipt_pic", 1, "require_goods_pic", 1, "require_received_ton", 1);
        Map<String, Object> steel = record("shipper_uin", store.nextId(), "shipper_name", "鑫源钢铁集团",
                "shipper_contact_name", "钱主任", "shipper_contact_mobile", "13700000002", "consignee", "保定建工",
                "consignee_ID", "BD0002", "consi_contact_name", "李工", "consi_contact_mobile", "13700000012",
                "goods_name", "螺纹钢", "goods_price", "150", "load_sub_division_code", 130203, "load_text", "河北省唐山市",
                "load_place", "钢厂东门", "unload_sub_division_code", 130602, "unload_text", "河北省保定市",
                "unload_place", "建设路66号", "require_start_receipt", 0, "require_goods_received_ton", 1,
                "require_receipt_pic", 1, "require_goods_pic", 0, "require_received_ton", 0);
        Map<String, Object> driver = carrier.table("drivers").get(0), vehicle = carrier.table("vehicles").get(0);
        // status, paid, shipper, tons, audit of the materials; newest first, enough for two pages in 全部
        Object[][] waybills = {{TO_ASSIGN, 0, coal, 30}, {TO_ASSIGN, 0, steel, 20}, {TO_ASSIGN, 0, coal, 32},
                {TO_SHIP, 0, coal, 28}, {TO_SHIP, 0, steel, 18}, {ON_ROAD, 0, coal, 30}, {ON_ROAD, 0, steel, 19},
                {TO_SETTLE, 0, coal, 31, AUDIT_FAILED}, {TO_SETTLE, 0, steel, 20, AUDIT_WAITING}, {DONE, 0, coal, 29, 2},
                {DONE, 1, coal, 30, 2}, {DONE, 1, steel, 21, 2}, {DONE, 1, coal, 33, 2}, {DONE, 1, steel, 17, 2}};
        long day = 24 * 3600, start = 1714521600L; // 2024-05-01
        for (int n = 0; n < waybills.length; n++) {
            Object[] s = waybills[n];
            int status = (int) s[0], tons = (int) s[3];
            Map<String, Object> w = new LinkedHashMap<>((Map<String, Object>) s[2]);
            double amount = tons * Double.parseDouble((String) w.get("goods_price"));
            w.putAll(record("waybill_id", store.nextId(), "dispatch_id", store.nextId(),
                    "waybill_no", String.format("YD2024%04d", 501 + n), "waybill_status", status,
                    "carrier_pay_flag", s[1], "evaluation", n == waybills.length - 1 ? 0 : s[1],
                    "audit_status", s.length > 4 ? s[4] : 0, "fail_reason", s.length > 4 && (int) s[4] == AUDIT_FAILED
                            ? "回单图片不清晰" : "", "goods_num", String.valueOf(tons), "waybill_amount", amount,
                    "load_time", start + (30 - n) * day + 8 * 3600, "unload_time", start + (31 - n) * day + 16 * 3600,
                    "remark", "请准时到场，注意苫盖", "assign_driver_vehicle", status == TO_ASSIGN ? 0 : 1,
                    "pays", new ArrayList<>()));
            if (status != TO_ASSIGN) assign(w, driver, vehicle);
            List<String> pictures = Collections.singletonList("files/receipt.png");
            if (status > ON_ROAD) {
                w.putAll(record("actual_departure_time", w.get("load_time"), "goods_receipt_time", w.get("unload_time"),
                        "supply_ton", String.valueOf(tons), "received_ton", String.valueOf(tons),
                        "start_receipt", pictures, "return_receipt", pictures, "load_pic", pictures));
            } else if (status == ON_ROAD) {
                w.putAll(record("actual_departure_time", w.get("load_time"), "supply_ton", String.valueOf(tons),
                        "start_receipt", pictures));
            }
            if ((int) s[1] == 1) {
                ((List<Object>) w.get("pays")).add(pay(amount - 1000, 1000, (long) w.get("unload_time") + 3 * day));
            } else if (status == DONE) {
                ((List<Object>) w.get("pays")).add(pay(amount / 2, 0, (long) w.get("unload_time") + day));
            }
            carrier.table("waybills").add(w);
        }
    }

    private static Map<String, Object> pay(double cash, double oil, long time) {
        return record("cash_amount_text", money(cash), "cash_amount", (long) cash, "deduct_prepay_noncash", (long) oil,
                "deduct_prepay_noncash_text", money(oil), "pay_time_text", format(time, "yyyy-MM-dd HH:mm"));
    }

    private Object lists(Call call) throws ApiError {
        String flag = call.param("carrier_pay_flag"), keyword = call.param("keyword");
        String from = call.param("load_time_start"), to = call.param("load_time_end");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> w : waybills(call)) {
            String day = format((long) w.get("load_time"), "yyyy-MM-dd");
            if (flag != null && !flag.equals(text(w, "carrier_pay_flag"))) continue;
            if (keyword != null && !keyword.equals(text(w, "waybill_no"))) continue;
            if (from != null && !from.isEmpty() && day.compareTo(from) < 0) continue;
            if (to != null && !to.isEmpty() && day.compareTo(to) > 0) continue;
            items.add(listItem(w));
        }
        return Store.page(items, call.intParam("page", 1), call.intParam("num", 10), "lists");
    }

    private static Map<String, Object> listItem(Map<String, Object> w) {
        return record("waybill_id", w.get("waybill_id"), "dispatch_id", w.get("dispatch_id"), "waybill_no", w.get("waybill_no"),
                "waybill_status", w.get("waybill_status"), "audit_status", w.get("audit_status"),
                "carrier_pay_flag", w.get("carrier_pay_flag"), "evaluation", w.get("evaluation"),
                "shipper_name", w.get("shipper_name"), "goods_name", w.get("goods_name"), "goods_num_text", w.get("goods_num"),
                "load_time_text", time(w, "load_time"), "driver_uin", text(w, "driver_uin"), "driver_name", w.get("driver_name"),
                "vehicle_id", text(w, "vehicle_id"), "vehicle_number", w.get("vehicle_number"),
                "waybill_amount_text", money((double) w.get("waybill_amount")), "load_sub_division_code_text",
                w.get("load_text"), "unload_sub_division_code_text", w.get("unload_text"), "fail_reason", w.get("fail_reason"));
    }

    private static Map<String, Object> unassignedItem(Map<String, Object> w) {
        return record("waybill_id", w.get("waybill_id"), "waybill_no", w.get("waybill_no"), "shipper_name", w.get("shipper_name"),
                "goods_name", w.get("goods_name"), "goods_num", w.get("goods_num"),
                "waybill_amount", money((double) w.get("waybill_amount")), "consi_contact_name", w.get("consi_contact_name"),
                "driver_uin", text(w, "driver_uin"), "driver_name", w.get("driver_name"), "vehicle_id", text(w, "vehicle_id"),
                "vehicle_number", w.get("vehicle_number"));
    }

    private Map<String, Object> detail(Store.Account carrier, Map<String, Object> w) {
        boolean settled = (int) w.get("waybill_status") == DONE;
        Map<String, Object> d = new LinkedHashMap<>(w);
        d.putAll(record("waybill_status_desc", statusText(w), "material_audit_status", w.get("audit_status"),
                "load_time", time(w, "load_time"), "actual_departure_time_text", time(w, "actual_departure_time"),
                "goods_receipt_time_text", time(w, "goods_receipt_time"), "accounting_status", settled ? 1 : 0,
                "accounting_text", settled ? "已核算" : "未核算", "price_type", 1,
                "carrier_name", carrier.name, "carrier_mobile", carrier.mobile,
                "start_receipt_text", urls(w, "start_receipt"), "return_receipt_text", urls(w, "return_receipt"),
                "load_pic_text", urls(w, "load_pic"), "accounting", record("accounting_style", 1,
                        "supply_ton", w.get("supply_ton"), "received_ton", w.get("received_ton"),
                        "price_of_goods", w.get("goods_price"), "valid_loasston_setval", settled ? "0.5" : "",
                        "valid_style", "吨", "valid_loss_ton", "0", "loss_amount", "0", "extras_amount", "0",
                        "waybill_amount", settled ? money((double) w.get("waybill_amount")) : "", "remark", "")));
        return d;
    }

    private Object dispatch(Map<String, Object> w) {
        return record("dispatch_id", w.get("dispatch_id"), "fail_reason", w.get("fail_reason"),
                "shipperFlag", record("require_start_receipt", w.get("require_start_receipt"),
                        "require_receipt_pic", w.get("require_receipt_pic"), "require_goods_pic", w.get("require_goods_pic")),
                "start_receipt", list(w, "start_receipt"), "return_receipt", list(w, "return_receipt"),
                "load_pic", list(w, "load_pic"), "start_receipt_show", shown(w, "start_receipt"),
                "return_receipt_show", shown(w, "return_receipt"), "load_pic_show", shown(w, "load_pic"));
    }

    /** A section's image addresses; null while the waybill holds none for it. */
    private List<String> shown(Map<String, Object> w, String key) {
        return w.get(key) == null ? null : urls(w, key);
    }

    private Object setDriverVehicle(Call call) throws ApiError {
        Map<String, Object> w = waybill(call);
        int status = (int) w.get("waybill_status");
        if (status != TO_ASSIGN && (status > ON_ROAD || (int) w.get("assign_driver_vehicle") != 1)) {
            throw new ApiError(3004, "当前运单不能更换司机和车辆");
        }
        Map<String, Object> driver = Store.find(call.account().table("drivers"), "driver_uin", call.require("driver_uin"));
        Map<String, Object> vehicle = Store.find(call.account().table("vehicles"), "user_vehicleid", call.require("user_vehicleid"));
        if (driver == null) throw new ApiError(3005, "司机不存在");
        if (vehicle == null) throw new ApiError(3006, "车辆不存在");
        assign(w, driver, vehicle);
        if (status == TO_ASSIGN) w.put("waybill_status", TO_SHIP);
        return null;
    }

    private static void assign(Map<String, Object> w, Map<String, Object> driver, Map<String, Object> vehicle) {
        w.putAll(record("driver_uin", driver.get("driver_uin"), "driver_name", driver.get("driver_name"),
                "vehicle_id", vehicle.get("user_vehicleid"), "vehicle_number", vehicle.get("vehicle_number"),
                "vehicle_tonnage", vehicle.get("vehicle_tonnage"), "vehicle_laden_weight", vehicle.get("vehicle_laden_weight"),
                "assign_driver_vehicle", 1));
    }

    /** The carrier's status (identity, expiries) from the Me endpoint, with waybill, fleet, card and contract counts. */
    private Object topHints(Call call) throws ApiError {
        Map<String, Object> hints = new LinkedHashMap<>();
        Object status = backend.answer("wx/CarrierInfo/getStatus", call);
        if (status instanceof Map) hints.putAll((Map<String, Object>) status);
        List<Map<String, Object>> drivers = call.account().table("drivers"), vehicles = call.account().table("vehicles");
        Map<String, Object> badDriver = Store.find(drivers, "audit_status", 2), badVehicle = Store.find(vehicles, "audit_status", 2);
        hints.putAll(record("count", withStatus(call, TO_ASSIGN).size(), "is_add", drivers.isEmpty() ? 0 : 1,
                "vehicle_add", vehicles.isEmpty() ? "0" : "1", "status", badDriver == null ? 0 : 1,
                "driver_uin", text(badDriver, "driver_uin"), "cd_id", text(badDriver, "cd_id"),
                "vehicle_status", badVehicle == null ? "0" : "1", "user_vehicleid", text(badVehicle, "user_vehicleid"),
                "tenant_plan_vehicle", 1,
                "expire_user_id", record("id_expire_status", hints.getOrDefault("id_expire_status", 0)),
                "bind_card_num", count(call, "wx/Common/getCardList", null),
                "contract_count", count(call, "wx/Contract/tipsList", "lists")));
        return hints;
    }

    private Object complain(Call call) throws ApiError {
        Map<String, Object> w = waybill(call);
        String content = call.require("evaluate_content");
        if (content.length() > 100) throw new ApiError(1001, "投诉内容不能超过100字");
        boolean shipper = "2".equals(call.param("uin_type"));
        List<String> images = new ArrayList<>();
        for (String path : paths(call.param("img_url"))) images.add(backend.url(path));
        call.account().table("complaints").add(0, record("id", call.store.nextId(), "status", "0", "status_text", "待处理",
                "waybill_no", w.get("waybill_no"), "load_time_text", time(w, "load_time"), "shipper_name", w.get("shipper_name"),
                "vehicle_number", w.get("vehicle_number"), "carrier_name", call.account().name,
                "compplaints_obj", shipper ? w.get("shipper_name") : "平台", "uin_type", shipper ? 1024 : 0,
                "evaluate_content", content, "create_time_text", format(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm"),
                "process_result", "", "process_time_text", "", "result_score", "", "img_url_arr", images));
        return null;
    }

    /** How many entries another area's list answers; none while it is absent or refuses. */
    private int count(Call call, String path, String listKey) {
        Object data;
        try {
            data = backend.answer(path, call);
        } catch (ApiError e) {
            return 0;
        }
        if (listKey != null && data instanceof Map) data = ((Map<?, ?>) data).get(listKey);
        return data instanceof List ? ((List<?>) data).size() : 0;
    }

    private static List<Map<String, Object>> waybills(Call call) {
        return call.account().table("waybills");
    }

    private static List<Map<String, Object>> withStatus(Call call, int status) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> w : waybills(call)) if ((int) w.get("waybill_status") == status) found.add(w);
        return found;
    }

    private static Map<String, Object> waybill(Call call) throws ApiError {
        Map<String, Object> w = Store.find(waybills(call), "waybill_id", call.require("waybill_id"));
        if (w == null) throw new ApiError(3001, "运单不存在");
        return w;
    }

    private static Map<String, Object> inStatus(Map<String, Object> w, int status) throws ApiError {
        if ((int) w.get("waybill_status") != status) throw new ApiError(3000, "运单状态已变更，请刷新");
        return w;
    }

    /** The parameter, which the shipper's flag may make required. */
    private static String required(Call call, Map<String, Object> w, String flag, String key, String msg) throws ApiError {
        String value = call.param(key);
        if ((int) w.get(flag) == 1 && (value == null || value.trim().isEmpty())) throw new ApiError(1001, msg);
        return value;
    }

    private static String statusText(Map<String, Object> w) {
        switch ((int) w.get("waybill_status")) {
            case TO_ASSIGN:
                return "待分配";
            case TO_SHIP:
                return "待发货";
            case ON_ROAD:
                return "待司机送达";
            case TO_SETTLE:
                return "待签收核算";
            default:
                return "已完成";
        }
    }

    private static List<String> paths(String joined) {
        List<String> paths = new ArrayList<>();
        if (joined != null) for (String p : joined.split(",")) if (!p.trim().isEmpty()) paths.add(p.trim());
        return paths;
    }

    private static List<String> list(Map<String, Object> w, String key) {
        List<String> list = (List<String>) w.get(key);
        return list == null ? new ArrayList<>() : list;
    }

    private List<String> urls(Map<String, Object> w, String key) {
        List<String> urls = new ArrayList<>();
        for (String path : list(w, key)) urls.add(backend.url(path));
        return urls;
    }

    private static String joined(Map<String, Object> w, String key) {
        return String.join(",", list(w, key));
    }

    /** The field as text; "" when it or the record is missing. */
    private static String text(Map<String, Object> w, String key) {
        Object value = w == null ? null : w.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static String time(Map<String, Object> w, String key) {
        return w.get(key) == null ? "" : format((long) w.get(key), "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
