/* Part of the backend stand-in (see FakeBackend): shippers' goods plans and the carrier's vehicle resources. */
package com.selnora.carrier.backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.selnora.carrier.backend.Store.record;

/**
 * Registers handlers on the fake backend for shippers' goods plans and the carrier's published
 * vehicle resources, all working on the Store's in-memory tables: the shared "shippers" and
 * "plans" tables and each account's "plan_orders", "drivers", "vehicles" and "plan_vehicles". The
 * constructor reads the place tree from the app's assets, resolved against the working directory
 * and failing with IllegalStateException if unreadable, into a code-to-full-name map that fill
 * later uses to accept a vehicle's empty place. Plans are filtered, paged, found by keyword, by
 * haversine distance within 200 km of the device, or by QR path. Booking lowers a plan's remaining
 * truck count and appends an order to the carrier's account. Matching goods pairs open plans with
 * published resources sharing the first four digits of the division code, where loading is no
 * earlier than the vehicle's empty time. seed adds three shippers and thirteen plans timed from
 * the current hour; the last plan is closed.
 */
class GoodsApi implements FakeBackend.Api {
    private static final int OPEN = 100, CLOSED = 200, PUBLISHED = 1, CANCELED = 2;
    /** What the QR codes of a plan and of a shipper say, before the plan number or shipper uin. */
    private static final String PLAN_CODE = "https://qr.carrier.example/plan/", SHIPPER_CODE = "https://qr.carrier.example/shipper/";
    /** Goods within this distance (km) of the device count as nearby. */
    private static final double NEARBY_KM = 200;
    /** The place picker's tree (the app's address_list asset): division code to full name. */
    private final Map<String, String> places = new HashMap<>();

    GoodsApi(FakeBackend backend) {
        try (Reader in = Files.newBufferedReader(Paths.get("src/main/assets/address_list"), StandardCharsets.UTF_8)) {
            List<Map<String, Object>> provinces = backend.gson.fromJson(in, new TypeToken<List<Map<String, Object>>>() {}.getType());
            collectPlaces(provinces, "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        backend.on("wx/PlanGoods/shipperList", true, call -> {
            List<Map<String, Object>> shippers = new ArrayList<>(call.store.table("shippers"));
            shippers.add(0, record("shipper_uin", "0", "short_name", "全部", "plan_type", 0));
            return shippers;
        });
        backend.on("wx/PlanGoods/lists", true, call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String shipper = call.param("shipper_uin"), status = call.param("plan_status"), goods = call.param("goods_name");
            for (Map<String, Object> plan : call.store.table("plans")) {
                if (shipper != null && !shipper.equals("0") && !shipper.equals(String.valueOf(plan.get("shipper_uin")))) continue;
                if (status != null && !status.equals(String.valueOf(plan.get("plan_status")))) continue;
                if (goods != null && !goods.equals(plan.get("goods_name"))) continue;
                found.add(plan);
            }
            return Store.page(found, call.intParam("page", 1), call.intParam("num", 10), "lists");
        });
        backend.on("wx/PlanGoods/planKeyword_v2", true, call -> {
            String keyword = call.require("keyword");
            Set<String> names = new LinkedHashSet<>();
            for (Map<String, Object> plan : openPlans(call.store)) {
                if (((String) plan.get("goods_name")).contains(keyword)) names.add((String) plan.get("goods_name"));
            }
            List<Object> found = new ArrayList<>();
            for (String name : names) found.add(record("goods_name", name));
            return found;
        });
        backend.on("wx/PlanGoods/nearbyGoodsOrder", true, call -> {
            double lat = Double.parseDouble(call.require("lat")), lng = Double.parseDouble(call.require("lng"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> plan : openPlans(call.store)) {
                if (km(lat, lng, (Double) plan.get("lat"), (Double) plan.get("lng")) <= NEARBY_KM) found.add(plan);
            }
            found.sort((a, b) -> Double.compare(km(lat, lng, (Double) a.get("lat"), (Double) a.get("lng")),
                    km(lat, lng, (Double) b.get("lat"), (Double) b.get("lng"))));
            return Store.page(found, call.intParam("page", 1), call.intParam("num", 10), "lists");
        });
        backend.on("wx/PlanGoods/qrCodeByPlan", true, this::scan);
        backend.on("wx/PlanGoods/getInfo", true, call -> plan(call.store, call.require("plan_no")));
        backend.on("wx/PlanGoods/getDriverVehicle", true, call -> {
            Map<String, Object> last = null;
            for (Map<String, Object> order : call.account().table("plan_orders")) {
                if (String.valueOf(order.get("shipper_uin")).equals(call.param("shipper_uin"))) last = order;
            }
            if (last == null) throw new ApiError(1401, "该货主暂无指定司机和车辆");
            int carrier = call.account().uin;
            return record("driver", record("driver_uin", last.get("driver_uin"), "driver_name", last.get("driver_name"), "carrier_uin", carrier),
                    "vehicle", record("user_vehicleid", last.get("user_vehicleid"), "vehicle_number", last.get("vehicle_number"), "carrier_uin", carrier));
        });
        backend.on("wx/PlanGoods/applyList", true, call -> Store.page(
                where(call.account().table("plan_orders"), "plan_no", call.require("plan_no")),
                call.intParam("page", 1), call.intParam("num", 10), "lists"));
        backend.on("wx/PlanGoods/createOrder", true, GoodsApi::book);
        backend.on("wx/VehicleInfo/planVehicle", true, call -> {
            long day = call.intParam("empty_time", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> res : published(call.account(), call.param("pv_id"))) {
                if (day == 0 || ((Number) res.get("empty_time")).longValue() < day + 86400) found.add(res);
            }
            return Store.page(found, call.intParam("page", 1), call.intParam("num", 10), "lists");
        });
        backend.on("wx/VehicleInfo/planVehicleStatus", true, call -> record("count", matchingGoods(call).size()));
        backend.on("wx/VehicleInfo/searchPlanVehicle", true, call -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> res : published(call.account(), null)) {
                if (((String) res.get("vehicle_number")).contains(call.require("keyword"))) {
                    found.add(record("pv_id", res.get("pv_id"), "user_vehicleid", res.get("user_vehicleid"),
                            "vehicle_number", res.get("vehicle_number")));
                }
            }
            return found;
        });
        backend.on("wx/VehicleInfo/cancelPlanVehicle", true, call -> {
            Map<String, Object> res = resource(call);
            res.put("plan_status", CANCELED);
            return res;
        });
        backend.on("wx/VehicleInfo/addPlanVehicle", true, call -> {
            Map<String, Object> res = record("pv_id", call.store.nextId(), "carrier_uin", call.account().uin,
                    "business_flag", 0, "plan_status", PUBLISHED);
            fill(call, res);
            call.account().table("plan_vehicles").add(res);
            return res;
        });
        backend.on("wx/VehicleInfo/editPlanVehicle", true, call -> fill(call, resource(call)));
        backend.on("wx/VehicleInfo/matchingGoodsPage", true, call -> Store.page(matchingGoods(call),
                call.intParam("page", 1), call.intParam("num", 10), "lists"));
    }

    @SuppressWarnings("unchecked")
    private void collectPlaces(List<Map<String, Object>> level, String parent) {
        if (level == null) return;
        for (Map<String, Object> place : level) {
            String name = parent + place.get("name");
            places.put((String) place.get("code"), name);
            collectPlaces((List<Map<String, Object>>) place.get("subs"), name);
        }
    }

    private static List<Map<String, Object>> openPlans(Store store) {
        return where(store.table("plans"), "plan_status", OPEN);
    }

    /** The records whose field equals the value (compared as text). */
    private static List<Map<String, Object>> where(List<Map<String, Object>> table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : table) {
            if (String.valueOf(record.get(field)).equals(String.valueOf(value))) found.add(record);
        }
        return found;
    }

    private static Map<String, Object> plan(Store store, String planNo) throws ApiError {
        Map<String, Object> plan = Store.find(store.table("plans"), "plan_no", planNo);
        if (plan == null) throw new ApiError(1402, "货源不存在");
        return plan;
    }

    /** A plan's code answers its plan; a shipper's code opens that shipper's goods. */
    private Object scan(Call call) throws ApiError {
        String path = call.require("path");
        if (path.startsWith(PLAN_CODE)) {
            Map<String, Object> plan = plan(call.store, path.substring(PLAN_CODE.length()));
            return record("type", "1", "plan_no", plan.get("plan_no"), "shipper_uin", String.valueOf(plan.get("shipper_uin")), "is_code", "0");
        }
        if (path.startsWith(SHIPPER_CODE)) {
            String shipper = path.substring(SHIPPER_CODE.length());
            if (Store.find(call.store.table("shippers"), "shipper_uin", shipper) == null) throw new ApiError(1403, "无效的二维码");
            List<Map<String, Object>> plans = where(openPlans(call.store), "shipper_uin", shipper);
            if (plans.isEmpty()) throw new ApiError(1404, "该货主暂无货源");
            return record("type", "2", "plan_no", plans.get(0).get("plan_no"), "shipper_uin", shipper, "is_code", "1");
        }
        throw new ApiError(1403, "无效的二维码");
    }

    private static Object book(Call call) throws ApiError {
        Store.Account carrier = call.account();
        Map<String, Object> plan = plan(call.store, call.require("plan_no"));
        Map<String, Object> driver = Store.find(carrier.table("drivers"), "driver_uin", call.require("driver_uin"));
        Map<String, Object> vehicle = Store.find(carrier.table("vehicles"), "user_vehicleid", call.require("user_vehicleid"));
        if (driver == null || vehicle == null) throw new ApiError(1405, "请选择本公司的司机和车辆");
        int left = Integer.parseInt((String) plan.get("max_order_vehiclenum"));
        if ((Integer) plan.get("plan_status") != OPEN || left <= 0) throw new ApiError(1406, "该货源名额已满");
        for (Map<String, Object> order : where(carrier.table("plan_orders"), "plan_no", plan.get("plan_no"))) {
            if (order.get("user_vehicleid").equals(vehicle.get("user_vehicleid"))) throw new ApiError(1407, "该车辆已预约此货源");
        }
        plan.put("max_order_vehiclenum", String.valueOf(left - 1));
        plan.put("order_num", (Integer) plan.get("order_num") + 1);
        Map<String, Object> order = record("plan_no", plan.get("plan_no"), "order_no", "YD" + call.store.nextId(),
                "customer_goodsno", plan.get("customer_goodsno"), "shipper_uin", plan.get("shipper_uin"),
                "order_time_text", text(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), "order_status_text", "已预约",
                "driver_uin", driver.get("driver_uin"), "driver_name", driver.get("driver_name"),
                "user_vehicleid", vehicle.get("user_vehicleid"), "vehicle_number", vehicle.get("vehicle_number"), "remark", "",
                "driver_name_text", driver.get("driver_name") + " " + driver.get("driver_mobile"),
                "vehicle_number_text", vehicle.get("vehicle_number"));
        carrier.table("plan_orders").add(order);
        return order;
    }

    /** The carrier's published vehicle resources, or the one with this pv_id. */
    private static List<Map<String, Object>> published(Store.Account carrier, String pvId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> res : carrier.table("plan_vehicles")) {
            if ((Integer) res.get("plan_status") == PUBLISHED && (pvId == null || pvId.equals(res.get("pv_id").toString()))) found.add(res);
        }
        return found;
    }

    private static Map<String, Object> resource(Call call) throws ApiError {
        List<Map<String, Object>> found = published(call.account(), call.require("pv_id"));
        if (found.isEmpty()) throw new ApiError(1411, "车源不存在或已取消");
        return found.get(0);
    }

    /** Sets a vehicle resource from the publish form: one of the carrier's vehicles, a day and a place. */
    private Map<String, Object> fill(Call call, Map<String, Object> res) throws ApiError {
        Map<String, Object> vehicle = Store.find(call.account().table("vehicles"), "vehicle_number", call.require("vehicle_number"));
        if (vehicle == null) throw new ApiError(1412, "车辆不存在");
        for (Map<String, Object> other : published(call.account(), null)) {
            if (other != res && other.get("user_vehicleid").equals(vehicle.get("user_vehicleid"))) throw new ApiError(1413, "该车辆已发布车源");
        }
        String code = call.require("empty_division_code");
        if (!places.containsKey(code)) throw new ApiError(1414, "请选择车辆位置");
        long emptyTime = Long.parseLong(call.require("empty_time"));
        res.put("user_vehicleid", vehicle.get("user_vehicleid"));
        res.put("vehicle_number", vehicle.get("vehicle_number"));
        res.put("vehicle_tonnage", vehicle.get("vehicle_tonnage"));
        res.put("empty_place", places.get(code));
        res.put("empty_place_detail", places.get(code));
        res.put("empty_division_code", Integer.parseInt(code));
        res.put("empty_time", emptyTime);
        res.put("empty_time_text", text(emptyTime * 1000, "yyyy-MM-dd"));
        res.put("update_time_text", text(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        return res;
    }

    /** Open goods that load in the city of one of the carrier's published vehicles, once it is empty. */
    private static List<Map<String, Object>> matchingGoods(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> plan : openPlans(call.store)) {
            for (Map<String, Object> res : published(call.account(), null)) {
                if (res.get("empty_division_code").toString().substring(0, 4).equals(((String) plan.get("load_sub_division_code")).substring(0, 4))
                        && ((Number) plan.get("load_time")).longValue() >= ((Number) res.get("empty_time")).longValue()) {
                    found.add(plan);
                    break;
                }
            }
        }
        return found;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String text(long millis, String format) {
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    @Override
    public void seed(Store store) {
        String[][] shippers = {{"北方煤业", "北方煤业集团有限公司", "赵经理", "13700000001"},
                {"鲁东钢铁", "鲁东钢铁股份有限公司", "钱经理", "13700000002"},
                {"晋中建材", "晋中建材贸易有限公司", "孙经理", "13700000003"}};
        int[] uins = new int[shippers.length];
        for (int i = 0; i < shippers.length; i++) {
            uins[i] = store.nextId();
            store.table("shippers").add(record("shipper_uin", String.valueOf(uins[i]), "short_name", shippers[i][0],
                    "plan_type", 1, "name", shippers[i][1], "contact_name", shippers[i][2], "contact_mobile", shippers[i][3]));
        }
        // district code, province, city, district, place, latitude, longitude
        String[][] sites = {{"110105", "北京市", "北京市", "朝阳区", "东坝物流园", "39.96", "116.57"},
                {"110108", "北京市", "北京市", "海淀区", "西北旺仓库", "40.05", "116.25"},
                {"130202", "河北省", "唐山市", "路南区", "唐山港货场", "39.62", "118.17"},
                {"130102", "河北省", "石家庄市", "长安区", "石家庄东站货场", "38.05", "114.54"},
                {"140105", "山西省", "太原市", "小店区", "小店煤场", "37.74", "112.56"},
                {"140213", "山西省", "大同市", "平城区", "大同煤矿站台", "40.08", "113.30"},
                {"370102", "山东省", "济南市", "历下区", "济南钢厂码头", "36.67", "117.08"},
                {"370202", "山东省", "青岛市", "市南区", "青岛港三号码头", "36.07", "120.38"},
                {"150602", "内蒙古自治区", "鄂尔多斯市", "东胜区", "东胜煤矿", "39.82", "110.00"}};
        // shipper, load site, unload site, goods, tons, price per ton, trucks, days until loading, open
        int[][] plans = {{0, 5, 2, 0, 30, 120, 5, 1}, {0, 8, 0, 0, 32, 150, 3, 2}, {0, 4, 3, 1, 28, 98, 4, 1},
                {0, 5, 1, 0, 30, 135, 6, 3}, {1, 6, 0, 2, 25, 210, 2, 1}, {1, 7, 2, 3, 20, 260, 3, 2},
                {1, 2, 7, 2, 33, 240, 4, 2}, {1, 6, 4, 4, 18, 180, 5, 4}, {2, 4, 0, 5, 30, 80, 6, 1},
                {2, 3, 1, 6, 25, 90, 2, 2}, {2, 0, 3, 5, 30, 85, 4, 3}, {0, 1, 6, 7, 15, 300, 2, 5},
                {2, 3, 6, 6, 20, 95, 3, 1}};
        String[] goods = {"煤炭", "焦炭", "钢材", "螺纹钢", "铁矿石", "水泥", "石灰石", "建材"};
        long now = System.currentTimeMillis() / 1000 / 3600 * 3600;
        for (int i = 0; i < plans.length; i++) {
            int[] p = plans[i];
            String[] load = sites[p[1]], unload = sites[p[2]], shipper = shippers[p[0]];
            long loadTime = now + p[7] * 86400L, orderEnd = now + 3 * 86400L;
            boolean open = i != plans.length - 1;
            store.table("plans").add(record("plan_no", "JH" + (20240500 + i), "shipper_uin", uins[p[0]], "subshipper_uin", 0,
                    "shipper_name", shipper[1], "shipper_contact_name", shipper[2], "shipper_contact_mobile", shipper[3],
                    "province", load[1], "city", load[2], "country", load[3], "load_place", load[4],
                    "load_sub_division_code", load[0], "lat", Double.parseDouble(load[5]), "lng", Double.parseDouble(load[6]),
                    "unload_province", unload[1], "unload_city", unload[2], "unload_country", unload[3],
                    "unload_place", unload[4], "unload_sub_division_code", unload[0],
                    "consignee", unload[2] + unload[3] + "收货站", "consignee_ID", "91" + (370000 + p[2]) + "MA000" + i,
                    "consi_contact_name", "周先生", "consi_contact_mobile", "1360000000" + p[2],
                    "customer_goodsno", "KH" + (1000 + i), "goods_class_code", "0" + (p[3] + 1), "goods_name", goods[p[3]],
                    "goods_num", p[4], "goods_num_text", p[4] + ".00", "unit", "吨", "price_type", 1,
                    "goods_price", p[5], "goods_price_text", p[5] + ".00", "max_order_vehiclenum", String.valueOf(p[6]),
                    "need_vehiclenum", p[6], "order_num", 0, "valid_losston_style", 1, "valid_loasston_setval", i % 3 == 0 ? 0 : 2,
                    "valid_style_text", "‰", "remark", "请带好篷布", "accounting_style", 1, "auto_update", 0,
                    "load_time", loadTime, "load_time_text", text(loadTime * 1000, "yyyy-MM-dd HH:mm"),
                    "order_start_time", now - 86400, "order_start_time_text", text((now - 86400) * 1000, "yyyy-MM-dd HH:mm"),
                    "order_end_time", orderEnd, "order_end_time_text", text(orderEnd * 1000, "yyyy-MM-dd HH:mm"),
                    "plan_status", open ? OPEN : CLOSED, "plan_status_text", open ? "进行中" : "已结束", "plan_type", 1,
                    "contract_no", "HT" + (20240500 + i), "create_time", now - 2 * 86400, "update_time", now - 86400,
                    "is_code", 0, "audit_status", 1, "business_flag", 0));
        }
    }
}
