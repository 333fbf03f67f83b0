/* Part of the backend stand-in (see FakeBackend): cars, drivers and the person-with-vehicle photo. */
package com.selnora.carrier.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selnora.carrier.backend.Store.record;

class FleetApi implements FakeBackend.Api {
    /** A registered driver whom the carrier has not added yet; the uin lies outside the ids Store hands out. */
    private static final int REGISTERED_DRIVER_UIN = 999;
    /** What a driver is as a person; a carrier's driver record carries a copy of these. */
    private static final String[] PERSON = {"driver_uin", "driver_name", "driver_mobile", "driver_id", "gender",
            "audit_status", "fail_reason", "id_expire_status", "driver_expire_status", "qual_expire_status",
            "id_pic1", "id_pic2", "driver_lic_pic", "qual_cert_pic"};
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    FleetApi(FakeBackend backend) {
        backend.on("wx/common/getFieldStatus", true, call -> record("vehicle_road_trans_cert_cfg", 1));
        backend.on("wx/DriverInfo/driverList", true, call -> Store.page(
                matching(call.account().table("drivers"), "driver_name", call.param("driver_name")),
                call.intParam("page", 1), call.intParam("num", 10), "list"));
        backend.on("wx/VehicleInfo/vehicleList", true, call -> {
            List<Map<String, Object>> vehicles = matching(call.account().table("vehicles"), "vehicle_number", call.param("vehicle_number"));
            // Picking a vehicle to publish offers only those without a published vehicle resource.
            if ("plan_vehicle".equals(call.param("type"))) {
                for (Map<String, Object> res : call.account().table("plan_vehicles")) {
                    if (Integer.valueOf(1).equals(res.get("plan_status"))) vehicles.remove(Store.find(vehicles, "user_vehicleid", res.get("user_vehicleid")));
                }
            }
            return Store.page(vehicles, call.intParam("page", 1), call.intParam("num", 10), "lists");
        });

        backend.on("wx/VehicleInfo/getVehicle_v2", true, call -> {
            Map<String, Object> detail = new LinkedHashMap<>(find(call, "vehicles", "user_vehicleid", "v_id"));
            detail.put("show_driving_license", urls(backend, detail.get("driving_license")));
            detail.put("show_road_trans_cert_pic", urls(backend, detail.get("road_trans_cert_pic")));
            detail.put("show_man_vehicle_pic", backend.url((String) detail.get("man_vehicle_pic")));
            return detail;
        });
        backend.on("wx/VehicleInfo/delVehicle", true, call -> {
            call.account().table("vehicles").remove(find(call, "vehicles", "user_vehicleid", "v_id"));
            return null;
        });
        backend.on("wx/VehicleInfo/addVehicle", true, call -> {
            Map<String, Object> car = record("user_vehicleid", call.store.nextId(), "carrier_uin", call.account().uin,
                    "vehicle_tonnage", "", "vehicle_laden_weight", "", "vehicle_class_code", "", "lic_plate_code", "",
                    "driving_lic_expire", 0, "is_driving_lic_expire", 0, "vehicle_brands", "", "man_vehicle_pic", "",
                    "road_trans_cert_pic", new ArrayList<String>());
            saveVehicle(call, car);
            call.account().table("vehicles").add(0, car);
            return record("user_vehicleid", car.get("user_vehicleid"));
        });
        backend.on("wx/VehicleInfo/editVehicle", true, call -> {
            saveVehicle(call, find(call, "vehicles", "user_vehicleid", "v_id"));
            return null;
        });
        backend.on("wx/DriverInfo/addManVehiclenPic", true, call -> {
            find(call, "vehicles", "user_vehicleid", "user_vehicleid").put("man_vehicle_pic", call.require("man_vehicle_pic"));
            return null;
        });

        backend.on("wx/DriverInfo/getDriver", true, call -> {
            Map<String, Object> detail = new LinkedHashMap<>(find(call, "drivers", "cd_id", "cd_id"));
            for (String pic : new String[]{"id_pic1", "id_pic2", "driver_lic_pic", "qual_cert_pic"}) {
                detail.put("show_" + pic, backend.url((String) detail.get(pic)));
            }
            detail.put("remark", detail.get("fail_reason"));
            return detail;
        });
        backend.on("wx/DriverInfo/delDriver", true, call -> {
            call.account().table("drivers").remove(find(call, "drivers", "cd_id", "cd_id"));
            return null;
        });
        backend.on("wx/DriverInfo/searchDriver", true, call -> {
            Map<String, Object> user = registered(call, call.require("driver_mobile"));
            if (user == null) throw new ApiError(1004, "该手机号未注册司机");
            if (!user.get("driver_id").equals(call.require("driver_id"))) throw new ApiError(1001, "身份证号与认证信息不一致");
            return record("driver_uin", user.get("driver_uin"), "driver_name", user.get("driver_name"),
                    "driver_mobile", user.get("driver_mobile"), "driver_id", user.get("driver_id"),
                    "audit_status", user.get("audit_status"));
        });
        backend.on("wx/DriverInfo/addDriverByUin", true, call -> {
            Map<String, Object> user = Store.find(call.store.table("driver_users"), "driver_uin", call.require("driver_uin"));
            if (user == null) throw new ApiError(1004, "司机不存在");
            return addDriver(call, user);
        });
        backend.on("wx/DriverInfo/addDriver", true, call -> {
            String mobile = call.require("driver_mobile");
            if (!mobile.matches("1[3-9]\\d{9}")) throw new ApiError(1001, "手机号格式不正确");
            String name = call.require("driver_name"), id = call.require("driver_id");
            Map<String, Object> user = registered(call, mobile);
            if (user != null && !(name.equals(user.get("driver_name")) && id.equals(user.get("driver_id")))) {
                throw new ApiError(1003, "姓名：" + user.get("driver_name") + "，身份证号：" + user.get("driver_id"));
            }
            if (user == null) {
                user = record("driver_uin", call.store.nextId(), "driver_name", name, "driver_mobile", mobile,
                        "driver_id", id, "gender", 1, "audit_status", 0, "fail_reason", "", "id_expire_status", 0,
                        "driver_expire_status", 0, "qual_expire_status", 0, "id_pic1", call.require("id_pic1"),
                        "id_pic2", call.require("id_pic2"), "driver_lic_pic", call.require("driver_lic_pic"),
                        "qual_cert_pic", optional(call, "qual_cert_pic"));
                call.store.table("driver_users").add(user);
            }
            return addDriver(call, user);
        });
        backend.on("wx/DriverInfo/driverEdit", true, call -> {
            Map<String, Object> driver = find(call, "drivers", "driver_uin", "driver_uin");
            driver.put("driver_name", call.require("driver_name"));
            driver.put("driver_id", call.require("driver_id"));
            for (String pic : new String[]{"id_pic1", "id_pic2", "driver_lic_pic", "qual_cert_pic"}) {
                if (call.param(pic) != null) driver.put(pic, call.param(pic));
            }
            driver.putAll(record("audit_status", 0, "fail_reason", "", "id_expire_status", 0,
                    "driver_expire_status", 0, "qual_expire_status", 0));
            copyPerson(driver, Store.find(call.store.table("driver_users"), "driver_uin", driver.get("driver_uin")));
            return null;
        });
    }

    /** The records whose field contains the keyword; all of them for an empty keyword. */
    static List<Map<String, Object>> matching(List<Map<String, Object>> table, String field, String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : table) {
            if (keyword == null || keyword.isEmpty() || String.valueOf(record.get(field)).contains(keyword)) found.add(record);
        }
        return found;
    }

    /** The carrier's record of the table whose field equals the parameter. */
    private static Map<String, Object> find(Call call, String table, String field, String param) throws ApiError {
        Map<String, Object> found = Store.find(call.account().table(table), field, call.require(param));
        if (found == null) throw new ApiError(1004, table.equals("drivers") ? "司机不存在" : "车辆不存在");
        return found;
    }

    /** The registered driver with this phone, or null; one the carrier has already added answers 1005. */
    private static Map<String, Object> registered(Call call, String mobile) throws ApiError {
        if (Store.find(call.account().table("drivers"), "driver_mobile", mobile) != null) {
            throw new ApiError(1005, "该司机已添加");
        }
        return Store.find(call.store.table("driver_users"), "driver_mobile", mobile);
    }

    private static Object addDriver(Call call, Map<String, Object> user) throws ApiError {
        registered(call, (String) user.get("driver_mobile"));
        int cdId = call.store.nextId();
        call.account().table("drivers").add(0, driver(call.account(), cdId, user));
        return record("cd_id", cdId);
    }

    /** The carrier's record of a driver: the person's fields and the relation's. */
    private static Map<String, Object> driver(Store.Account carrier, int cdId, Map<String, Object> user) {
        Map<String, Object> driver = record("carrier_uin", carrier.uin, "cd_id", cdId, "status", 1,
                "usually_vehicle", "", "driver_lic_expire", 0);
        copyPerson(user, driver);
        return driver;
    }

    private static String optional(Call call, String key) {
        return call.param(key) == null ? "" : call.param(key);
    }

    private static void copyPerson(Map<String, Object> from, Map<String, Object> to) {
        if (to != null) for (String field : PERSON) to.put(field, from.get(field));
    }

    /** Checks and stores what the add and edit screens send; the car then waits for audit again. */
    private static void saveVehicle(Call call, Map<String, Object> car) throws ApiError {
        String number = call.require("vehicle_number");
        if (!number.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]")) throw new ApiError(1001, "车牌号格式不正确");
        Map<String, Object> same = Store.find(call.account().table("vehicles"), "vehicle_number", number);
        if (same != null && same != car) throw new ApiError(1006, "该车辆已添加");
        List<String> license = paths(call, "driving_license");
        if (license.isEmpty()) throw new ApiError(1001, "请上传行驶证");
        car.putAll(record("vehicle_number", number, "tons_level", call.intParam("tons_level", 0),
                "carrier_name", optional(call, "carrier_name"),
                "driving_license", license, "audit_status", 0, "fail_reason", "",
                "driving_expire_status", 0, "road_expire_status", 0));
        if (call.param("road_trans_cert_pic") != null) car.put("road_trans_cert_pic", paths(call, "road_trans_cert_pic"));
        List<String> man = paths(call, "man_vehicle_pic");
        if (!man.isEmpty()) car.put("man_vehicle_pic", man.get(0));
    }

    /** A parameter holding a JSON list of stored paths, or one plain path. */
    @SuppressWarnings("unchecked")
    private static List<String> paths(Call call, String key) {
        String value = call.param(key);
        if (value == null || value.trim().isEmpty()) return new ArrayList<>();
        if (value.trim().startsWith("[")) return call.backend.gson.fromJson(value, List.class);
        List<String> one = new ArrayList<>();
        one.add(value.trim());
        return one;
    }

    @SuppressWarnings("unchecked")
    private static List<String> urls(FakeBackend backend, Object paths) {
        List<String> urls = new ArrayList<>();
        if (paths != null) for (String path : (List<String>) paths) urls.add(backend.url(path));
        return urls;
    }

    /** A stored photo under files/, for the seeds. */
    private static String photo(Store store, String name) {
        store.files.put(name, PHOTO);
        return "files/" + name;
    }

    /** A driver registered on the platform, whom carriers can find by phone. */
    private static Map<String, Object> person(Store store, int uin, String name, String mobile, String id, int licenceExpiry) {
        Map<String, Object> user = record("driver_uin", uin, "driver_name", name, "driver_mobile", mobile,
                "driver_id", id, "gender", 1, "audit_status", 1, "fail_reason", "", "id_expire_status", 0,
                "driver_expire_status", licenceExpiry, "qual_expire_status", 0,
                "id_pic1", photo(store, "id1_" + uin + ".png"), "id_pic2", photo(store, "id2_" + uin + ".png"),
                "driver_lic_pic", photo(store, "lic_" + uin + ".png"), "qual_cert_pic", "");
        store.table("driver_users").add(user);
        return user;
    }

    @Override
    public void seed(Store store) {
        Store.Account carrier = store.accounts.get(AccountApi.CARRIER_MOBILE);
        // 王磊's driving licence and 京B67890's are about to expire, so their details offer "更新证件".
        String[][] drivers = {{"张伟", "13900000011", "110101198001011234", "0"}, {"李强", "13900000012", "110101198502022345", "0"},
                {"王磊", "13900000013", "110101199003033456", "1"}};
        for (String[] d : drivers) {
            int uin = store.nextId();
            carrier.table("drivers").add(driver(carrier, uin, person(store, uin, d[0], d[1], d[2], Integer.parseInt(d[3]))));
        }
        person(store, REGISTERED_DRIVER_UIN, "赵敏", "13900000021", "110101198807070004", 0);
        String[][] vehicles = {{"京A12345", "30", "25", "0"}, {"京B67890", "20", "18", "1"}};
        for (String[] v : vehicles) {
            int id = store.nextId();
            carrier.table("vehicles").add(record("user_vehicleid", id, "carrier_uin", carrier.uin,
                    "vehicle_number", v[0], "vehicle_tonnage", v[1], "vehicle_laden_weight", v[2],
                    "vehicle_class_code", "H01", "lic_plate_code", "2", "audit_status", 1, "tons_level", 2,
                    "driving_lic_expire", 0, "is_driving_lic_expire", 0, "driving_expire_status", Integer.parseInt(v[3]),
                    "road_expire_status", 0, "vehicle_brands", "解放", "carrier_name", carrier.name, "man_vehicle_pic", "",
                    "driving_license", listOf(photo(store, "license_" + id + ".png")),
                    "road_trans_cert_pic", listOf(photo(store, "road_" + id + ".png"))));
        }
    }

    private static List<String> listOf(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }
}
