/*
 * Signs API parameters and turns them into a query string. addSignParams is the entry point. It
 * replaces any earlier app_id, timestamp and signature entries, adds a fresh app_id and a
 * Unix-seconds timestamp, then stores under _aop_signature an HMAC-SHA1 over the lower-cased path
 * and the sorted key-value pairs, hex encoded in upper case. buildQuery joins the finished map as
 * key=value pairs with URL-encoded values. The caller's map is changed and returned, so it keeps
 * the added entries.
 */
package com.selnora.carrier.utils.http;

import com.google.gson.Gson;
import com.selnora.carrier.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名规则工具类
 */
public class SignUtils {
    /**
     * 参数签名，生成签名值。
     *
     * @param pathString url相对路径部分
     * @param params     待签名应用参数
     * @param appSecret  用户在服务提供方应用秘钥
     * @return 签名结果
     */
    public static String sign(String pathString, Map<String, String> params, String appSecret) {
        //1.拼接key与去除首尾空格的value
        List<String> keyValues = new ArrayList<String>();

        // A null map signs the path alone.
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Each pair becomes the key followed directly by the trimmed value, with no
                // separator. A null value throws NullPointerException.
                keyValues.add(entry.getKey() + entry.getValue().trim());
            }
        }

        //2.将key值按字符顺序排序
        String[] signValues = new String[keyValues.size() + 1];
        signValues[0] = pathString;
        int i = 0;

        // Sorting is on the joined strings, so order follows the keys except where one key is a
        // prefix of another. With a="z" and ab="1", "ab1" sorts before "az". The path stays first
        // at index 0.
        for (Collections.sort(keyValues); i < keyValues.size(); ++i) {
            signValues[i + 1] = keyValues.get(i);
        }
        //3、将拼接的参数进行HmacSHA1签名，并且转为hex
        return toHex(hmacSha1(signValues, getUtf8Bytes(appSecret)));
    }


    //拼接参数
    public static String buildQuery(HashMap<String, String> params) {
        // Pairs come out in HashMap iteration order, which need not match the signing order.
        List<String> keys = new ArrayList<>(params.keySet());

        StringBuilder builder = new StringBuilder();
        // 拼接参数
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);

            // Values are URL-encoded as UTF-8, so spaces, '&', '=' and other text arrive as sent.
            String value;
            try {
                // Keys are appended unencoded. A value of "a b&c" becomes "a+b%26c". A null value
                // throws NullPointerException.
                value = URLEncoder.encode(params.get(key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            // The last pair gets no trailing '&'. An empty map gives an empty string.
            if (i != keys.size() - 1) {
                builder.append(key).append("=").append(value).append("&");
            } else {
                builder.append(key).append("=").append(value);
            }
        }
        return builder.toString();
    }

    private static String toHex(byte[] buffer) {
        String digital = "0123456789ABCDEF";
        char[] hexArray = digital.toCharArray();
        // Null input returns null.
        if (buffer == null) {
            return null;
        }
        char[] hexChars = new char[buffer.length * 2];
        for (int j = 0; j < buffer.length; j++) {
            // Masking with 0xFF makes the byte 0–255 so the shift isolates the high nibble. Byte
            // -1 becomes "FF", and 0x3C becomes "3C".
            int k = buffer[j] & 0xFF;
            hexChars[j * 2] = hexArray[k >>> 4 & 0x0F];
            hexChars[j * 2 + 1] = hexArray[k & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 添加签名
     *
     * @param path   请求路径
     * @param params 请求参数
     * @return
     */
    public static HashMap<String, String> addSignParams(String path, HashMap<String, String> params) {
        //删除原有参数
        params.remove("app_id");
        params.remove("_aop_strtotime");
        params.remove("_aop_signature");

        //必要参数
        params.put("app_id", "YOUR_APP_ID");
        // Seconds since the epoch, since integer division drops the milliseconds.
        params.put("_aop_strtotime", String.valueOf(System.currentTimeMillis() / 1000L));
        // Only the names are logged, since values such as passwords and ID numbers must not reach the log.
        LogUtils.warn("参与签名参数：" + new Gson().toJson(params.keySet()));
        LogUtils.warn("参与签名path：" + path);

        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        String sign = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            sign += key + params.get(key);
        }

        // The signature entry is added after signing, so it is not part of its own input. The
        // lower-cased path means "User/Login" and "user/login" sign the same.
        params.put("_aop_signature", sign(path.toLowerCase(), params, "YOUR_APP_SECRET"));
        return params;
    }

    private static byte[] getUtf8Bytes(String text) {
        // A null result here makes the SecretKeySpec constructor throw IllegalArgumentException.
        if (text == null) {
            return null;
        } else {
            try {
                return text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    private static byte[] hmacSha1(String[] values, byte[] key) {
        // The key bytes are the UTF-8 encoding of the app secret.
        SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e.getMessage(), e);
        }

        try {
            for (String value : values) {
                mac.update(value.getBytes("UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        // HMAC-SHA1 always yields 20 bytes, which toHex turns into 40 characters.
        return mac.doFinal();
    }
}
