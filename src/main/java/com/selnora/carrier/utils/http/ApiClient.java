/*
 * Sends the app's HTTP calls to one API root with OkHttp and interprets the JSON replies. request
 * is the single entry point. It stamps a version parameter and, on first use, fetches and stores a
 * token by calling itself for the token path. It then builds a GET, form POST, JSON POST, log
 * upload or image upload from the method string, and returns the body text or throws
 * HttpStatusException for any status other than 200. Multi-image uploads loop over request one
 * image at a time and wrap the per-image replies into one JSON list, which parseImageUrls and
 * parseSingleImageUrl unpack. checkResult turns a reply code into true or false plus a toast.
 * Calls block, so they must run off the main thread.
 */
package com.selnora.carrier.utils.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.selnora.carrier.base.App;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.bean.StringListBean;
import com.selnora.carrier.utils.bean.TokenBean;
import com.selnora.carrier.utils.bean.UploadImageBean;
import com.selnora.carrier.utils.bean.UploadImageListBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * api请求客户端，包含请求方式的定义，
 * 对返回结果的baseBean的判定和错误信息的提示
 */
public class ApiClient {

    /**
     * Content type of the body sent by the postJsonWithCookie branch.
     */
    private static final MediaType JSON_TYPE
            = MediaType.parse("application/json;charset=utf-8");
    /**
     * Label reported by ByteArrayRequestBody for the uploaded image bytes.
     */
    private static final MediaType PNG_TYPE = MediaType.parse("image/png");
    /**
     * Content type of the multipart file part in the postLog branch.
     */
    private static final MediaType LOG_TYPE = MediaType.parse("text/log");
    // The API root is a setting, so that a run can point the app at another server.
    private static final String API_ROOT = System.getProperty("carrier.api.root", "http://api.example/");

    //根据请求地址组合链接，会对请求参数进行签名处理
    public static String buildGetUrl(String requestUrl, String path, HashMap<String, String> params) {
        // addSignParams changes the caller's map in place, adding app_id, a seconds timestamp and
        // the signature. The query is built from that same map, so the sent values match the
        // signed ones, e.g. requestUrl?k=v&app_id=…&_aop_strtotime=…&_aop_signature=… in HashMap
        // order.
        return requestUrl + "?" + SignUtils.buildQuery(SignUtils.addSignParams(path, params));
    }

    private static String uploadImages(ArrayList<String> imagePathList, OkHttpClient client, String requestUrl) throws IOException {
        // Collects the raw reply string of each image in input order. parseImageUrls parses them
        // later.
        UploadImageListBean resultBean = new UploadImageListBean();
        resultBean.data = new ArrayList<>();
        for (int i = 0; i < imagePathList.size(); i++) {
            //逐张上传图片
            String uploadResult = request(client, requestUrl, "postImage",
                    RequestParams.build("imagePath", imagePathList.get(i)));
            LogUtils.warn("上传图片结果：" + uploadResult);
            resultBean.data.add(uploadResult);
        }
        return new Gson().toJson(resultBean);
    }

    public static String request(OkHttpClient client, String path, String method, HashMap<String, String> params)
            throws IOException {
        // Base address for every branch except the image upload, which builds its own URL.
        String requestUrl = API_ROOT + path;
        Request.Builder builder = new Request.Builder();

        // A null token means none is stored yet, which triggers the fetch below. An empty token
        // skips the fetch but is not sent either.
        String token = PreferenceUtils.getToken();

        String versionName = App.getInstance().getVersionName();
        // Drops the first character of the version name and prefixes "AZ", so "X1.2" becomes
        // "AZ1.2". An empty name throws StringIndexOutOfBoundsException. put overwrites the entry,
        // so the recursive retry does not duplicate it.
        params.put("version", "AZ" + versionName.substring(1, versionName.length()));

        // Only the token path itself may run without a token, which keeps the recursive fetch from
        // looping.
        if (token == null && !TextUtils.equals(path, "wx/user/gentoken")) {
            // The fetch also goes through request, so it is versioned and signed too. Its reply
            // must parse as a TokenBean with code 0.
            String responseString = request(client, "wx/user/gentoken", "get", new HashMap<String, String>());
            TokenBean tokenBean = new Gson().fromJson(responseString, TokenBean.class);
            if (tokenBean.code == 0) {
                token = tokenBean.data.token;
                PreferenceUtils.saveToken(token);
                // Once the token is saved, the original call restarts with the same params map and
                // now finds it.
                return request(client, path, method, params);
            } else {
                // Any non-zero code ends the request with an unchecked exception that carries the
                // whole reply.
                throw new RuntimeException("获取token失败，返回结果：" + responseString);
            }
        } else {
            if (!TextUtils.isEmpty(token)) {
                // The token is added before signing, so in the get, getImage and post branches it
                // is covered by the signature.
                params.put("token", token);
            }
            String url;
            // The method string picks the request shape. Any unrecognised value falls through to
            // the single-image upload at the end.
            if (TextUtils.equals(method, "get")) {
                url = buildGetUrl(requestUrl, path, params);
                LogUtils.warn("get请求参数：" + url);
                builder.url(url);
                builder.get();
            } else if (TextUtils.equals(method, "getImage")) {
                // Built exactly like get. Only the reply handling after execute differs.
                url = buildGetUrl(requestUrl, path, params);
                LogUtils.warn("get请求参数：" + url);
                builder.url(url);
                builder.get();
            } else if (TextUtils.equals(method, "post")) {
                // Every parameter, passwords included, goes in the form body; the address holds none.
                HashMap<String, String> signParams = SignUtils.addSignParams(path, params);
                // signParams is the same map as params, now holding app_id, the timestamp and
                // _aop_signature. FormBody encodes each pair into the body.
                url = requestUrl;
                Iterator<Map.Entry<String, String>> it = signParams.entrySet().iterator();
                FormBody.Builder formBuilder = new FormBody.Builder();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
                builder.url(url);
                builder.post(formBuilder.build());
            } else if (TextUtils.equals(method, "postJsonWithCookie")) {
                // Expects the JSON text under "json" and the header value under "cookie". Both are
                // sent unsigned, and no other parameter is sent.
                String jsonString = params.get("json");
                RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonString);
                String cookie = params.get("cookie");
                builder.url(requestUrl).addHeader("cookie", cookie).post(requestBody);
            } else if (TextUtils.equals(method, "postLog")) {
                // logPath names a local file, uploaded under the form part "fileImg" with its own
                // file name.
                File logFile = new File(params.get("logPath"));
                RequestBody fileBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("fileImg", logFile.getName(), RequestBody.create(LOG_TYPE, logFile))
                        .build();
                builder.url(requestUrl).post(fileBody);
            } else if (TextUtils.equals(method, "postImageList")) {
                // imagePathList holds a StringListBean as JSON whose textList are local paths. The
                // return value is the uploadImages summary, not an HTTP body.
                return uploadImages(new Gson().fromJson(params.get("imagePathList"), StringListBean.class).textList, client, requestUrl);
            } else {
                // A fresh map holds only the token, so the upload URL is signed over token, app_id
                // and timestamp, not over the caller's params.
                HashMap<String, String> uploadParams = new HashMap<>();
                if (!TextUtils.isEmpty(token)) {
                    uploadParams.put("token", token);
                }
                url = buildGetUrl(API_ROOT + "wx/user/upload", "wx/user/upload", uploadParams);
                LogUtils.warn("上传图片地址：" + url);
                // The file supplies only its name. The bytes come from the compressed image built
                // by buildImageBody.
                File imageFile = new File(params.get("imagePath"));
                RequestBody fileBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("pic", imageFile.getName(), buildImageBody(params.get("imagePath")))
                        .build();
                builder.url(url).post(fileBody);
            }

            Request request = builder.build();

            // execute blocks the calling thread until a reply arrives or an IOException is thrown.
            Response response = client.newCall(request).execute();
            // Only status 200 counts as success, so other 2xx codes also go to the exception
            // branch.
            if (response.code() == 200) {
                String returnResult = null;
                if (TextUtils.equals(method, "getImage")) {
                    // Flag 0 is Base64.DEFAULT, which inserts a line break every 76 output
                    // characters.
                    returnResult = Base64.encodeToString(response.body().bytes(), 0);
                } else {
                    returnResult = response.body().string();
                }
                return returnResult;
            } else {
                String errorBody = null;
                if (response.body() != null) {
                    errorBody = response.body().string();
                }
                // Both the status code and the body text end up in the exception message.
                throw new HttpStatusException(response.code(), errorBody);
            }
        }
    }

    public static List<String> parseImageUrls(String resultString) {
        // Expects the JSON written by uploadImages: a data list whose entries are themselves JSON
        // strings of UploadImageBean.
        UploadImageListBean listBean = new Gson().fromJson(resultString, UploadImageListBean.class);
        List<String> resultUrlList = new ArrayList<>();
        for (int i = 0; i < listBean.data.size(); i++) {
            resultString = listBean.data.get(i);
            UploadImageBean uploadImageResult = new Gson().fromJson(resultString, UploadImageBean.class);
            // The first failed entry throws, so a caller gets either every URL in upload order or
            // none.
            if (uploadImageResult.code == 0) {
                resultUrlList.add(uploadImageResult.data.picurl);
            } else {
                throw new RuntimeException("上传图片失败：" + resultString);
            }
        }
        return resultUrlList;
    }

    public static boolean checkResult(String result, Activity activity) {
        BaseBean baseBean = BaseBean.parseResult(result);
        // Code 0 means success. Any other code shows the server's msg as a toast and returns
        // false.
        if (baseBean.code == 0) {
            return true;
        } else {
            // Code 2001 also opens the login screen before the toast.
            if (baseBean.code == 2001) {
                LoginActivity.start(activity);
            }
            App.showToast(baseBean.msg);
            return false;
        }
    }

    public static String parseSingleImageUrl(String resultString) {
        UploadImageListBean listBean = new Gson().fromJson(resultString, UploadImageListBean.class);
        String imageUrl = "";
        // Reads only the first entry, so an empty data list throws IndexOutOfBoundsException.
        resultString = listBean.data.get(0);
        UploadImageBean uploadImageResult = new Gson().fromJson(resultString, UploadImageBean.class);
        if (uploadImageResult.code == 0) {
            imageUrl = uploadImageResult.data.picurl;
        } else {
            throw new RuntimeException("上传图片失败：" + resultString);
        }

        return imageUrl;
    }

    private static RequestBody buildImageBody(final String filePath) {
        // Decoding and re-encoding the file happen here, on the caller's thread, before the
        // request is built.
        final byte[] bytes = ImageUtils.compressImage(filePath);
        return new ByteArrayRequestBody(bytes);
    }

    /**
     * Wraps an in-memory byte array as a body with a known length, so OkHttp can send
     * Content-Length.
     */
    public static class ByteArrayRequestBody extends RequestBody {
        private byte[] content;

        public ByteArrayRequestBody(byte[] content) {
            this.content = content;
        }

        @Override
        public long contentLength() {
            return content.length;
        }

        @Override
        public MediaType contentType() {
            return PNG_TYPE;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Writes the whole array in one call. The array is not consumed, so the body can be
            // written again on a retry.
            sink.write(content);
            sink.flush();
        }
    }
}
