/* Part of the backend stand-in (see FakeBackend): the Me tab: app info, carrier status, wallet, contracts, complaints. */
package com.selnora.carrier.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.selnora.carrier.backend.Store.record;

/**
 * Registers the Me tab's handlers: fixed app info, real-name status and submission, wallet balance
 * and cash flow, bank cards, feedback, contracts and complaints, all kept in the Store's
 * per-account tables and its files map. seed must run after the carrier account and its waybills
 * exist, because it looks up AccountApi.CARRIER_MOBILE and the waybills named by each contract and
 * complaint row, and would fail on null otherwise. The balance is a sum in cents over the cash
 * flow, adding charge types 1, 5 and 6 and subtracting all others. A card-binding SMS first
 * consumes the picture code held in the session; the new code is printed to standard output and
 * stored for bindCard, which checks it only when binding the first card. Contract pages and
 * complaint photos are PNGs drawn into the files map and handed out as backend URLs.
 */
class MeApi implements FakeBackend.Api {
    private static final String[] FLAG_TEXT = {"未认证", "审核中", "已认证", "认证失败"};
    private static final String[] COMPLAINT_STATUS = {"待处理", "处理中", "已处理", "已评价", "已撤销"};
    /** Card number prefixes the bank stand-in knows: prefix, bank, org code, card type. */
    private static final String[][] BINS = {{"622202", "中国工商银行", "01020000", "借记卡"},
            {"621700", "中国建设银行", "01050000", "借记卡"}, {"622848", "中国农业银行", "01030000", "借记卡"},
            {"621661", "中国银行", "01040000", "借记卡"}, {"622588", "招商银行", "01080000", "信用卡"}};
    private final FakeBackend backend;
    private final Random random = new Random();

    MeApi(FakeBackend backend) {
        this.backend = backend;
        backend.on("wx/Common/CommonInfo", false, call -> record(
                "service_tel", "400-800-1234", "service_time", "工作日 9:00-18:00",
                "law_info", backend.url("files/law.html"), "record_info", "京ICP备00000000号",
                "about_me", "为承运人提供货源、运单、车辆和司机管理的物流服务平台。",
                "production_name", "承运宝", "production_logo", backend.url("files/logo.png"),
                "tenant_plan_vehicle", 1));
        backend.on("wx/CarrierInfo/getStatus", true, this::status);
        backend.on("wx/CarrierInfo/getCarrier", true, call -> identity(call.account()));
        backend.on("wx/CarrierInfo/addCarrier", true, this::submitIdentity);
        backend.on("wx/CarrierInfo/editCarrier", true, this::submitIdentity);

        backend.on("wx/Common/get_found_info", true, call -> {
            long cents = 0;
            for (Map<String, Object> flow : call.account().table("cashflow")) {
                cents += (income((int) flow.get("charge_type")) ? 1 : -1) * (int) flow.get("order_amount");
            }
            return record("cash_amount", cents, "uncash_amount", 0, "freeze_cashamount", 0, "freeze_uncashamount", 0,
                    "status", 1, "account_property", 1, "remark", "", "create_time", 0, "update_time", 0, "amount", cents);
        });
        backend.on("wx/Common/cashflow", true, call -> rows(newestFirst(call.account().table("cashflow")), call));
        backend.on("wx/Common/countInfo", true, call -> record("count", call.account().table("cards").size()));
        backend.on("wx/Common/isFirstBind", true, call ->
                record("is_first_bind", call.account().table("cards").isEmpty() ? 1 : 0));
        backend.on("wx/Common/getCardList", true, call -> rows(call.account().table("cards"), call));
        backend.on("wx/Common/unbindCard", true, call -> {
            call.account().table("cards").remove(find(call.account().table("cards"), "id", call.require("id"), "银行卡"));
            return null;
        });
        backend.on("wx/Common/sendsms_v2", true, this::sendSms);
        backend.on("wx/Common/bindCard", true, this::bindCard);
        backend.on("wx/Common/feedback", true, call -> {
            call.store.table("feedback").add(record("uin", call.account().uin, "content", call.require("content"),
                    "create_time", now()));
            return null;
        });

        backend.on("wx/Contract/contractList", true, call -> Store.page(call.account().table("contracts"),
                call.intParam("page", 1), call.intParam("num", 10), "lists"));
        backend.on("wx/Contract/tipsList", true, call -> {
            List<Map<String, Object>> unsigned = new ArrayList<>();
            for (Map<String, Object> c : call.account().table("contracts")) {
                if ((int) c.get("signed_status") == 0) unsigned.add(c);
            }
            return record("lists", unsigned);
        });
        backend.on("wx/Contract/previewContract", true, call -> record("pdf_url",
                urls(find(call.account().table("contracts"), "contract_no", call.require("contract_no"), "合同").get("pages"))));
        backend.on("wx/Contract/viewContract", true, call -> {
            String path = "files/draft-" + call.store.nextId() + ".png";
            call.store.files.put(path.substring(6), Store.png(300, 400, 12, "CONTRACT (DRAFT) " + call.param("contract_no"),
                    "Goods: " + call.param("goods_name") + " x " + call.param("goods_num"),
                    "Price: " + call.param("goods_price"), "Consignee: " + call.param("consignee")));
            return record("pdf_url", Collections.singletonList(backend.url(path)));
        });
        backend.on("wx/Contract/signed", true, call -> {
            Map<String, Object> contract = find(call.account().table("contracts"), "contract_no",
                    call.require("contract_no"), "合同");
            if ((int) contract.get("signed_status") == 1) throw new ApiError(1001, "合同已签署");
            contract.put("signed_status", 1);
            contract.put("status_text", "已签署");
            contract.put("contract_signtime", now());
            drawContract(call.store, contract);
            return null;
        });

        backend.on("wx/WaybillShipper/complaintsList", true, call -> rows(newestFirst(call.account().table("complaints")), call));
        backend.on("wx/WaybillShipper/complaintsDetail", true, call -> {
            Map<String, Object> detail = record();
            detail.putAll(complaint(call));
            detail.put("img_url_arr", urls(detail.get("img_url_arr")));
            return detail;
        });
        backend.on("wx/WaybillShipper/cancelComplaints", true, call -> {
            Map<String, Object> complaint = complaint(call);
            if (!"0".equals(complaint.get("status")) && !"1".equals(complaint.get("status")))
                throw new ApiError(1001, "该投诉已处理，不能撤销");
            setStatus(complaint, 4);
            return null;
        });
        backend.on("wx/WaybillShipper/scoreComplaints", true, call -> {
            Map<String, Object> complaint = complaint(call);
            int score = call.intParam("score", 0);
            if (!"2".equals(complaint.get("status"))) throw new ApiError(1001, "该投诉尚未处理，不能评分");
            if (score < 1 || score > 5) throw new ApiError(1001, "评分应为1到5分");
            complaint.put("result_score", String.valueOf(score));
            setStatus(complaint, 3);
            return null;
        });
    }

    @Override
    public void seed(Store store) {
        store.files.put("law.html", "<html><body><h3>法律声明及隐私政策</h3><p>我们仅为提供运输服务收集必要的信息。</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));
        store.files.put("logo.png", Store.png(96, 96, 12, "LOGO"));
        // The public ID register that real-name checks compare against.
        store.table("idRegistry").add(record("real_name", "陈建国", "id_card_no", "110105197803121231"));
        store.table("idRegistry").add(record("real_name", "王芳", "id_card_no", "320102198506202347"));

        Store.Account carrier = store.accounts.get(AccountApi.CARRIER_MOBILE);
        store.files.put("id-front.png", Store.png(320, 200, 12, "ID CARD FRONT", "110105197803121231"));
        store.files.put("id-back.png", Store.png(320, 200, 12, "ID CARD BACK", "valid until soon"));
        carrier.table("identity").add(record("real_name", "陈建国", "id_card_no", "110105197803121231",
                "id_pic1", "files/id-front.png", "id_pic2", "files/id-back.png",
                "show_id_pic1", backend.url("files/id-front.png"), "show_id_pic2", backend.url("files/id-back.png"),
                "real_name_flag", "2", "remark", "", "id_expire_status", 1));

        int[] types = {1, 1, 3, 1, 2, 1, 6, 1, 3, 1, 5, 1, 2, 1};
        String[] descs = {"", "运费收入", "提现", "平台服务费", "", "退款", "奖励金"};
        for (int i = 0; i < types.length; i++) {
            int cents = types[i] == 2 ? 300000 : types[i] == 3 ? 2500 + 100 * i : 180000 + 12550 * i;
            String order = "YD2024050" + (i < 9 ? "0" : "") + (i + 1);
            carrier.table("cashflow").add(record("trade_id", "T" + (20240500 + i), "charge_type", types[i],
                    "charge_type_desc", descs[types[i]], "pay_accountid", "A" + carrier.uin, "order_subject", descs[types[i]],
                    "order_desc", order, "order_time_text", String.format("2024-05-%02d %02d:30", i + 1, 8 + i % 10),
                    "order_amount", cents, "order_amount_text", String.format("%.2f", cents / 100.0), "order_no", order));
        }

        String[][] contracts = {{"HT202405001", "YD20240501", "李经理", "1", "2024-05-01 10:00"},
                {"HT202405002", "YD20240502", "赵主管", "1", "2024-05-03 14:20"},
                {"HT202405003", "YD20240503", "孙库管", "0", "2024-05-06 09:10"},
                {"HT202405004", "YD20240504", "周调度", "0", "2024-05-08 16:45"}};
        for (String[] c : contracts) {
            boolean signed = c[3].equals("1");
            Map<String, Object> waybill = Store.find(carrier.table("waybills"), "waybill_no", c[1]);
            Map<String, Object> contract = record("contract_no", c[0], "waybill_no", c[1], "waybill_id", waybill.get("waybill_id"),
                    "shipper_name", waybill.get("shipper_name"), "consi_contact_name", c[2], "consignee", c[2], "create_time", c[4],
                    "contract_signtime", signed ? c[4] : "", "signed_status", signed ? 1 : 0,
                    "status_text", signed ? "已签署" : "待签署");
            drawContract(store, contract);
            carrier.table("contracts").add(contract);
        }

        String[][] complaints = {{"YD20240501", "1024", "0", "装货现场等待超过4小时", "", "", ""},
                {"YD20240502", "0", "1", "运费结算比约定晚了一周", "", "", ""},
                {"YD20240503", "1024", "2", "卸货时货主要求额外搬运", "已与托运人核实，额外搬运费将随运费一并结算", "2024-05-12 11:00", ""},
                {"YD20240504", "0", "3", "平台派单信息与实际货物不符", "已更正货源信息并提醒托运人", "2024-05-13 15:30", "4"}};
        store.files.put("complaint-1.png", Store.png(320, 200, 12, "PHOTO", "waiting at the loading site"));
        for (int i = 0; i < complaints.length; i++) {
            String[] c = complaints[i];
            Map<String, Object> complaint = record("id", store.nextId(), "waybill_no", c[0],
                    "shipper_name", Store.find(carrier.table("waybills"), "waybill_no", c[0]).get("shipper_name"),
                    "vehicle_number", "京A12345", "carrier_name", carrier.name, "uin_type", Integer.parseInt(c[1]),
                    "compplaints_obj", c[1].equals("0") ? "平台" : "托运人", "evaluate_content", c[3],
                    "load_time_text", "2024-05-0" + (i + 1) + " 08:00", "create_time_text", "2024-05-1" + i + " 09:00",
                    "process_result", c[4], "process_time_text", c[5], "result_score", c[6],
                    "img_url_arr", i == 0 ? Arrays.asList("files/complaint-1.png") : new ArrayList<String>());
            setStatus(complaint, Integer.parseInt(c[2]));
            carrier.table("complaints").add(complaint);
        }
    }

    private Object status(Call call) {
        Store.Account account = call.account();
        Map<String, Object> identity = identity(account);
        int flag = Integer.parseInt((String) identity.get("real_name_flag"));
        List<Map<String, Object>> drivers = account.table("drivers"), vehicles = account.table("vehicles");
        return record("real_name_flag", flag, "real_name_flag_text", FLAG_TEXT[flag],
                "id_expire_status", identity.get("id_expire_status"), "expire_id_num", expiring(drivers, "id_expire_status"),
                "expire_driver_num", expiring(drivers, "driver_expire_status"),
                "expire_vehicle_driver_num", expiring(vehicles, "driving_expire_status"),
                "expire_vehicle_road_num", expiring(vehicles, "road_expire_status"),
                "qual_expire_num", expiring(drivers, "qual_expire_status"));
    }

    private static int expiring(List<Map<String, Object>> table, String field) {
        int count = 0;
        for (Map<String, Object> record : table) {
            if (record.get(field) instanceof Integer && (int) record.get(field) != 0) count++;
        }
        return count;
    }

    /** The carrier's real-name record; one that has never applied reads as flag "0". */
    private static Map<String, Object> identity(Store.Account account) {
        List<Map<String, Object>> table = account.table("identity");
        return table.isEmpty() ? record("real_name_flag", "0", "id_expire_status", 0) : table.get(0);
    }

    /** Checks name and number against the register (auth_flag 1), or queues the application for a person (auth_flag 0). */
    private Object submitIdentity(Call call) throws ApiError {
        String name = call.require("real_name"), number = call.require("id_card_no");
        String front = call.require("id_pic1"), back = call.require("id_pic2");
        boolean manual = "0".equals(call.param("auth_flag"));
        if (!manual) {
            Map<String, Object> person = Store.find(call.store.table("idRegistry"), "id_card_no", number);
            if (person == null) throw new ApiError(91002, "身份信息无法自动核验，可提交人工审核");
            if (!name.equals(person.get("real_name"))) throw new ApiError(91001, "姓名与身份证号不一致，可提交人工审核");
        }
        List<Map<String, Object>> table = call.account().table("identity");
        table.clear();
        table.add(record("real_name", name, "id_card_no", number, "id_pic1", front, "id_pic2", back,
                "show_id_pic1", backend.url(front), "show_id_pic2", backend.url(back),
                "real_name_flag", manual ? "1" : "2", "remark", "", "id_expire_status", 0));
        return null;
    }

    /** Sends a card-binding SMS once the picture code drawn by wx/user/picverify comes with the request. */
    private Object sendSms(Call call) throws ApiError {
        String mobile = call.require("phone");
        String verify = call.param("verify");
        if (verify == null || verify.isEmpty()) throw new ApiError(1115, "请输入图片验证码");
        String expected = call.session().pictureCodes.remove(mobile);
        if (expected == null) throw new ApiError(1127, "图片验证码已失效");
        if (!expected.equalsIgnoreCase(verify.trim())) throw new ApiError(1117, "图片验证码错误");
        String code = String.valueOf(100000 + random.nextInt(900000));
        call.store.smsCodes.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": " + code);
        return null;
    }

    private Object bindCard(Call call) throws ApiError {
        List<Map<String, Object>> cards = call.account().table("cards");
        String number = call.require("bank_card_no");
        if (Store.find(cards, "bank_card_no", number) != null) throw new ApiError(1202, "该银行卡已绑定");
        String[] bank = null;
        for (String[] bin : BINS) {
            if (number.startsWith(bin[0])) bank = bin;
        }
        if (bank == null) throw new ApiError(1201, "暂不支持该银行的卡");
        // The first card proves the phone by SMS; later ones are bound on the strength of it.
        if (cards.isEmpty()) {
            String mobile = call.require("mobile");
            if (!call.require("sms_code").equals(call.store.smsCodes.get(mobile)))
                throw new ApiError(1121, "短信验证码错误");
            call.store.smsCodes.remove(mobile);
        }
        cards.add(record("id", call.store.nextId(), "bank_name", bank[1], "org_code", bank[2], "card_type", bank[3],
                "bank_card_no", number, "real_name", call.require("real_name"), "id_card_no", call.require("id_card_no")));
        return null;
    }

    private static Map<String, Object> complaint(Call call) throws ApiError {
        return find(call.account().table("complaints"), "id", call.require("id"), "投诉");
    }

    private static void setStatus(Map<String, Object> complaint, int status) {
        complaint.put("status", String.valueOf(status));
        complaint.put("status_text", COMPLAINT_STATUS[status]);
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String field, String value, String what)
            throws ApiError {
        Map<String, Object> found = Store.find(table, field, value);
        if (found == null) throw new ApiError(1001, what + "不存在");
        return found;
    }

    /** Draws a contract's two pages into the files; a signed one carries the carrier's signature. */
    private void drawContract(Store store, Map<String, Object> contract) {
        String no = (String) contract.get("contract_no");
        List<String> pages = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            String name = "contract-" + no + "-" + page + ".png";
            boolean signed = page == 2 && (int) contract.get("signed_status") == 1;
            store.files.put(name, Store.png(300, 400, 12, "CONTRACT " + no, "Waybill " + contract.get("waybill_no"),
                    "Page " + page + "/2", signed ? "Signed by carrier " + contract.get("contract_signtime") : ""));
            pages.add("files/" + name);
        }
        contract.put("pages", pages);
        contract.put("contract_pic", pages.get(0));
        contract.put("contract_pic_show", backend.url(pages.get(0)));
    }

    @SuppressWarnings("unchecked")
    private List<String> urls(Object paths) {
        List<String> urls = new ArrayList<>();
        for (String path : (List<String>) paths) urls.add(backend.url(path));
        return urls;
    }

    private static boolean income(int chargeType) {
        return chargeType == 1 || chargeType == 5 || chargeType == 6;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> table) {
        List<Map<String, Object>> list = new ArrayList<>(table);
        Collections.reverse(list);
        return list;
    }

    /** One page of a list that the app's bean reads as a plain array. */
    private static Object rows(List<Map<String, Object>> all, Call call) {
        return Store.page(all, call.intParam("page", 1), call.intParam("num", 10), "list").get("list");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
