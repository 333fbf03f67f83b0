/* Part of the backend stand-in (see FakeBackend): tokens, login, picture and SMS codes, uploads. */
package com.selnora.carrier.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.selnora.carrier.backend.Store.record;

public class AccountApi implements FakeBackend.Api {
    /** Seeded carriers: one with a password, one that has never set one. */
    public static final String CARRIER_MOBILE = "13800000001", CARRIER_PASSWORD = "abc12345", NEW_CARRIER_MOBILE = "13800000002";
    private final Random random = new Random();

    AccountApi(FakeBackend backend) {
        backend.on("wx/user/gentoken", false, call -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            call.store.tokens.put(token, new Store.Session());
            return record("token", token);
        });
        backend.on("wx/user/login", false, this::login);
        backend.on("wx/user/picverify", false, this::pictureCode);
        backend.on("wx/user/smsverify_v2", false, this::sendSms);
        backend.on("wx/user/setPwd", false, call -> {
            String mobile = call.require("mobile");
            if (!mobile.equals(call.session().smsVerifiedMobile)) throw new ApiError(1131, "请先验证手机号");
            String password = call.require("password");
            if (password.length() < 8) throw new ApiError(1132, "密码不能少于8位");
            Store.Account account = call.store.accounts.get(mobile);
            account.password = password;
            call.session().smsVerifiedMobile = null;
            call.session().account = account;
            return record("mobile", mobile, "name", account.name);
        });
        backend.on("wx/user/deltoken", false, call -> {
            call.store.tokens.remove(call.token);
            return null;
        });
        backend.on("wx/user/upload", true, call -> {
            if (call.file == null || call.file.length == 0) throw new ApiError(1001, "请选择图片");
            String path = "files/" + call.store.nextId() + ".jpg";
            call.store.files.put(path.substring(6), call.file);
            return record("picurl", path, "picurl_text", backend.url(path), "size_text", call.file.length + "B");
        });
    }

    @Override
    public void seed(Store store) {
        store.addAccount(CARRIER_MOBILE, CARRIER_PASSWORD, "顺达物流");
        store.addAccount(NEW_CARRIER_MOBILE, null, "新承运人");
    }

    private Object login(Call call) throws ApiError {
        String mobile = call.require("mobile");
        Store.Account account = call.store.accounts.get(mobile);
        String sms = call.param("sms");
        if (sms != null) {
            if (!sms.equals(call.store.smsCodes.get(mobile))) throw new ApiError(1121, "短信验证码错误");
            call.store.smsCodes.remove(mobile);
            if (account == null) throw new ApiError(1104, "该手机号未注册");
            call.session().smsVerifiedMobile = mobile;
            if (account.password == null) throw new ApiError(1130, "请设置登录密码");
        } else {
            String password = call.require("password");
            if (account == null || !password.equals(account.password)) throw new ApiError(1102, "手机号或密码错误");
        }
        call.session().account = account;
        return record("mobile", mobile, "name", account.name);
    }

    /** A PNG with a new four-character code drawn on it, which smsverify_v2 then asks for. */
    private Object pictureCode(Call call) throws ApiError {
        String mobile = call.require("mobile");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        call.session().pictureCodes.put(mobile, code.toString());
        System.out.println("[backend] picture code for " + mobile + ": " + code);
        return Store.png(120, 40, 28, code.toString());
    }

    /** Sends an SMS code once the right picture code comes with the request; prints it, as no phone is here. */
    private Object sendSms(Call call) throws ApiError {
        String mobile = call.require("mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) throw new ApiError(1001, "手机号格式不正确");
        List<Long> times = call.store.smsTimes.get(mobile);
        if (times == null) call.store.smsTimes.put(mobile, times = new ArrayList<>());
        long now = System.currentTimeMillis();
        if (!times.isEmpty() && now - times.get(times.size() - 1) < 60_000) throw new ApiError(1118, "发送过于频繁，请稍后再试");
        if (times.size() >= 10) throw new ApiError(1113, "今日短信发送次数已达上限");
        String verify = call.param("verify");
        if (verify == null || verify.isEmpty()) throw new ApiError(1115, "请输入图片验证码");
        String expected = call.session().pictureCodes.remove(mobile);
        if (expected == null) throw new ApiError(1127, "图片验证码已失效");
        if (!expected.equalsIgnoreCase(verify.trim())) throw new ApiError(1117, "图片验证码错误");
        String code = String.valueOf(100000 + random.nextInt(900000));
        call.store.smsCodes.put(mobile, code);
        times.add(now);
        System.out.println("[backend] SMS to " + mobile + ": " + code);
        return null;
    }
}
