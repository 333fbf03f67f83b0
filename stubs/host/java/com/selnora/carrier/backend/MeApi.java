/* Part of the backend stand-in (see FakeBackend): the Me tab: app info, carrier status, wallet, contracts, complaints. */
package com.selnora.carrier.backend;

import static com.selnora.carrier.backend.Store.record;

class MeApi implements FakeBackend.Api {
    MeApi(FakeBackend backend) {
        backend.on("wx/Common/CommonInfo", false, call -> record(
                "service_tel", "400-800-1234", "service_time", "工作日 9:00-18:00",
                "law_info", backend.url("files/law.html"), "record_info", "京ICP备00000000号",
                "about_me", "为承运人提供货源、运单、车辆和司机管理的物流服务平台。",
                "production_name", "承运宝", "production_logo", backend.url("files/logo.png"),
                "tenant_plan_vehicle", 1));
        backend.on("wx/CarrierInfo/getStatus", true, call -> record(
                "real_name_flag", 0, "real_name_flag_text", "未认证", "id_expire_status", 0, "expire_id_num", 0,
                "expire_driver_num", 0, "expire_vehicle_driver_num", 0, "expire_vehicle_road_num", 0, "qual_expire_num", 0));
    }

    @Override
    public void seed(Store store) {
        store.files.put("law.html", "<html><body><h3>法律声明及隐私政策</h3><p>我们仅为提供运输服务收集必要的信息。</p></body></html>"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
