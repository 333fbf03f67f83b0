/*
 * Response whose data is a bare JSON array of strings.
 */
package com.selnora.carrier.utils.bean;

import java.util.List;

public class UploadImageListBean extends BaseBean {
    public List<String> data;
}
