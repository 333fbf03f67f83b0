/* Part of the backend stand-in (see FakeBackend): cars, drivers and the person-with-vehicle photo. */
package com.selnora.carrier.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.selnora.carrier.backend.Store.record;

class FleetApi implements FakeBackend.Api {
    FleetApi(FakeBackend backend) {
        backend.on("wx/common/getFieldStatus", true, call -> record("vehicle_road_trans_cert_cfg", 1));
        backend.on("wx/DriverInfo/driverList", true, call -> Store.page(
                matching(call.account().table("drivers"), "driver_name", call.param("driver_name")),
                call.intParam("page", 1), call.intParam("num", 10), "list"));
        backend.on("wx/VehicleInfo/vehicleList", true, call -> Store.page(
                matching(call.account().table("vehicles"), "vehicle_number", call.param("vehicle_number")),
                call.intParam("page", 1), call.intParam("num", 10), "lists"));
    }

    /** The records whose field contains the keyword; all of them for an empty keyword. */
    static List<Map<String, Object>> matching(List<Map<String, Object>> table, String field, String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : table) {
            if (keyword == null || keyword.isEmpty() || String.valueOf(record.get(field)).contains(keyword)) found.add(record);
        }
        return found;
    }

    @Override
    public void seed(Store store) {
        Store.Account carrier = store.accounts.get(AccountApi.CARRIER_MOBILE);
        String[][] drivers = {{"张伟", "13900000011", "110101198001011234"}, {"李强", "13900000012", "110101198502022345"},
                {"王磊", "13900000013", "110101199003033456"}};
        for (String[] d : drivers) {
            int uin = store.nextId();
            carrier.table("drivers").add(record("carrier_uin", carrier.uin, "driver_uin", uin, "cd_id", uin,
                    "driver_name", d[0], "driver_mobile", d[1], "driver_id", d[2], "audit_status", 1, "status", 1,
                    "id_expire_status", 0, "driver_expire_status", 0, "qual_expire_status", 0,
                    "usually_vehicle", "", "driver_lic_expire", 0));
        }
        String[][] vehicles = {{"京A12345", "30", "25"}, {"京B67890", "20", "18"}};
        for (String[] v : vehicles) {
            carrier.table("vehicles").add(record("user_vehicleid", store.nextId(), "carrier_uin", carrier.uin,
                    "vehicle_number", v[0], "vehicle_tonnage", v[1], "vehicle_laden_weight", v[2],
                    "vehicle_class_code", "H01", "lic_plate_code", "2", "audit_status", 1, "tons_level", 2,
                    "driving_lic_expire", 0, "is_driving_lic_expire", 0, "driving_expire_status", 0,
                    "road_expire_status", 0, "vehicle_brands", "解放"));
        }
    }
}
