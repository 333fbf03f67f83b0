/*
 * Turns key and value pairs, and lists of strings, into the string maps and strings sent with
 * requests.
 */
package com.selnora.carrier.utils.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selnora.carrier.utils.bean.StringListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the parameter maps that request() sends.
 */
public class RequestParams {

    // Pairs of key and value. A null value is left out, since SignUtils trims every value.
    public static HashMap<String, String> build(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // With an odd count, the last key has no value and is skipped. Example: build("a", "1",
        // "b", null, "c") gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                // A repeated key keeps its last non-null value.
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    // The local image paths that a "postImageList" request uploads one by one.
    public static HashMap<String, String> buildImageParams(List<String> imagePaths) {
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // reach the parameters.
        return build("imagePathList", new StringListBean(new ArrayList<>(imagePaths)).toJson());
    }

    // Urls joined with commas, e.g. "A,B".
    public static String joinUrls(List<String> urls) {
        // An empty list gives an empty string.
        return TextUtils.join(",", urls);
    }

    // Urls as a JSON array, e.g. ["A","B"].
    public static String listToJson(List<String> urls) {
        return new Gson().toJson(urls);
    }
}
