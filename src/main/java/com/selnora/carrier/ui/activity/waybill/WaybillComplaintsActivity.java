/*
 * Lets a carrier file a complaint about one waybill, optionally with proof images, and post it to
 * the server. onCreate marks the required titles with an asterisk and fills the waybill summary
 * from the WAYBILL_JSON extra. submit checks the text, then either posts the complaint directly or
 * first uploads the picked images. UploadCallback turns the upload reply into URLs and passes them
 * to submitComplaint, whose SubmitCallback shows the server message and closes the screen on
 * success. Adding images first checks permissions; the picker result comes back in
 * onActivityResult under request code 10004.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.bean.StringListBean;
import com.selnora.carrier.utils.bean.UploadImageBean;
import com.selnora.carrier.utils.bean.UploadImageListBean;
import com.selnora.carrier.utils.bean.WaybillListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 运单投诉界面
 * <p>
 */

public class WaybillComplaintsActivity extends BaseActivity
{

    @BindView(R.id.tv_complaintsContentTitle_WaybillComplaintsActivity)      //投诉内容标题
            BaseTextView complaintsContentTitleTv;
    @BindView(R.id.tv_complaintsTargetTitle_WaybillComplaintsActivity)      //投诉对象
            BaseTextView complaintsTargetTitleTv;
    @BindView(R.id.et_complaintsContent_WaybillComplaintsActivity)      //投诉内容
            BaseEditText complaintsContentEt;
    @BindView(R.id.imageGl_WaybillComplaintsActivity)      //图片列表
            ImageGl imageGl;
    @BindView(R.id.tv_pickUpTime_WaybillComplaintsActivity)      //提货时间
            BaseTextView pickUpTimeTv;
    @BindView(R.id.rb_shipper_WaybillComplaintsActivity)      //托运人单选按钮
    RadioButton shipperRb;
    @BindView(R.id.tv_shipper_WaybillComplaintsActivity)      //托运人名称
            BaseTextView shipperTv;
    @BindView(R.id.tv_uploadCertificateTitle_WaybillComplaintsActivity)      //上传凭证标题
            BaseTextView uploadCertificateTitleTv;
    @BindView(R.id.tv_vehicle_WaybillComplaintsActivity)      //车牌号
            BaseTextView vehicleTv;
    @BindView(R.id.tv_waybillInfoTitle_WaybillComplaintsActivity)      //运单信息标题
            BaseTextView waybillInfoTitleTv;
    @BindView(R.id.tv_waybillNumber_WaybillComplaintsActivity)      //运单编号
            BaseTextView waybillNumberTv;

    /**
     * Set from WAYBILL_JSON in showWaybillInfo and sent as waybill_id.
     */
    private int waybillId;

    /**
     * 从指定Activity启动此Activity
     *
     * @param activity 进入此Activity的Activity
     */
    public static void startActivity(Activity activity, String waybillJson)
    {
        //初始化Intent
        Intent intent = new Intent(activity, WaybillComplaintsActivity.class);
        // The string must parse as WaybillListBean.ListsBean. showWaybillInfo parses it without any
        // null check.
        intent.putExtra("WAYBILL_JSON", waybillJson);
        activity.startActivity(intent);
    }

    /**
     * 上传投诉图片
     */
    private void uploadImages(ArrayList<String> pickedImagePath)
    {
        //将图片路径转换为json
        String json = new StringListBean(pickedImagePath).toJson();
        LogUtils.warn("图片json：" + json);

        //创建请求参数
        HashMap<String, String> params = RequestParams.build("imagePathList", json);
        LogUtils.warn("上传图片参数：" + params);

        //进行请求
        request("wx/user/upload", "postImageList", params, new UploadCallback());
        // The dialog stays up through the upload. UploadCallback.onError dismisses it; on success
        // submitComplaint reopens it and SubmitCallback dismisses it.
        showProgress(R.string.image_uploading);
    }

    /**
     * 提交投诉内容
     */
    private void submitComplaint(List<String> uploadedUrls)
    {
        //遍历已经上传的图片链接，将其转换为服务器要求的格式
        StringBuffer imageUrls = new StringBuffer();
        // Null means no images, in which case img_url is sent as an empty string.
        if (uploadedUrls != null)
        {
            for (int i = 0; i < uploadedUrls.size(); i++)
            {
                imageUrls.append(uploadedUrls.get(i));
                // Joins with commas and no trailing comma. For example, ["a", "b", "c"] becomes
                // "a,b,c".
                if (i != uploadedUrls.size() - 1) imageUrls.append(",");//多张图片用","隔开
            }
        }
        LogUtils.warn("上传图片字符串：" + imageUrls.toString());
        String complaintsContent = complaintsContentEt.getTrimText();

        // The shipper button is checked in initViews, so uin_type defaults to "2"; "3" is sent
        // only when it is unchecked.
        String userType = shipperRb.isChecked() ? "2" : "3";

        //创建请求参数
        HashMap<String, String> params = RequestParams.build(
            "waybill_id", waybillId + "",
            "uin_type", userType,
            "evaluate_content", complaintsContent,
            "evaluate_from", "3",
            "img_url", imageUrls.toString());
        // evaluate_from is always the fixed value "3".
        request("wx/WaybillShipper/pushComplaints", "post", params, new SubmitCallback());
        showProgress(null);
    }

    /**
     * 从服务器返回结果解析成功上传图片链接
     *
     * @param resultJson 上传图片结果
     * @return 上传成功图片链接列表
     */
    private List<String> parseUploadedUrls(String resultJson)
    {
        //从上传结果中获取结果列表
        Gson gson = new Gson();
        // Each entry in data is itself a JSON string, which the loop parses again into an
        // UploadImageBean.
        UploadImageListBean bean = gson.fromJson(resultJson, UploadImageListBean.class);

        List<String> uploadedUrls = new ArrayList<>();
        for (int i = 0; i < bean.data.size(); i++)
        {
            String json = bean.data.get(i);
            UploadImageBean uploadImageBean = gson.fromJson(json, UploadImageBean.class);
            // A single non-zero code throws and discards the whole list, so the complaint is not
            // submitted at all.
            if (uploadImageBean.code == 0) uploadedUrls.add(uploadImageBean.data.picurl);
            else
                throw new RuntimeException("上传图片失败：" + json);
        }

        return uploadedUrls;
    }

    /**
     * 初始化运单信息
     */
    private void showWaybillInfo()
    {
        String waybillJson = getIntent().getStringExtra("WAYBILL_JSON");
        Gson gson = new Gson();
        // bean is used without a null check; the extra must hold a waybill object.
        WaybillListBean.ListsBean bean = gson.fromJson(waybillJson, WaybillListBean.ListsBean.class);

        waybillNumberTv.setText("*运单编号    " + bean.waybill_no);
        PhoneValidator.setSpanColor(waybillNumberTv, 0, 1, 0);
        pickUpTimeTv.setText("*提货时间    " + bean.load_time_text);
        PhoneValidator.setSpanColor(pickUpTimeTv, 0, 1, 0);
        // The label is padded with 一 to match the width of the four-character labels. The span
        // from 4 to 5 covers that one filler; in the vehicle label, 3 to 5 covers both fillers.
        // Each gets the colour value 0, as the asterisks do.
        shipperTv.setText("*托运人一    " + bean.shipper_name);
        PhoneValidator.setSpanColor(shipperTv, 0, 1, 0);
        PhoneValidator.setSpanColor(shipperTv, 4, 5, 0);
        vehicleTv.setText("*车辆一一    " + bean.vehicle_number);
        PhoneValidator.setSpanColor(vehicleTv, 0, 1, 0);
        PhoneValidator.setSpanColor(vehicleTv, 3, 5, 0);

        waybillId = bean.waybill_id;
    }

    /**
     * 初始化View
     */
    private void initViews()
    {
        ButterKnife.bind(this);

        //调整红色"*"颜色
        complaintsTargetTitleTv.setText("*投诉对象");
        int redColor = getResources().getColor(R.color.red_dc5454);
        PhoneValidator.setSpanColor(complaintsTargetTitleTv, 0, 1, redColor);
        // Checked by default so a complaint always has a target type.
        shipperRb.setChecked(true);

        waybillInfoTitleTv.setText("*运单信息");
        PhoneValidator.setSpanColor(waybillInfoTitleTv, 0, 1, redColor);

        complaintsContentTitleTv.setText("*投诉内容");
        PhoneValidator.setSpanColor(complaintsContentTitleTv, 0, 1, redColor);

        uploadCertificateTitleTv.setText("*上传凭证");
        // Unlike the three titles above, this asterisk gets colour 0 instead of red_dc5454.
        PhoneValidator.setSpanColor(uploadCertificateTitleTv, 0, 1, 0);

        //监听添加按钮
        imageGl.setAddIvListener(new AddImageClickListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 10004 matches the request code passed to openPicker in AddImageClickListener. Other
        // results are ignored.
        if ((requestCode == 10004) && (resultCode == RESULT_OK))
        {
            if (data == null)
            {
                App.showToast(R.string.get_image_failed);
                return;
            }

            // The selection is passed as a whole to imageGl.
            ArrayList<String> paths = PhotoPickerUtils.getSelectedPaths(data);
            imageGl.setImagePaths(paths);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_complaints);

        initViews();
        showWaybillInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the permissions again instead of using grantResults or requestCode. An empty array
        // means everything is granted now.
        String[] neededPermissions = PermissionUtils.getStorageAndCameraPermissions();

        if (neededPermissions.length != 0)
        {
            //如果存在应该显示授权原因的权限，那么跳转到设置界面设置
            if (PermissionUtils.isPermanentlyDenied(this, neededPermissions))
                PermissionUtils.showSettingsDialog(this);
            else App.showToast(R.string.no_permission_can_not_pick_image);
        }
        else //如果没有需要申请的权限，说明用户已经把权限授予了，提示用户重新操作一遍
        {
            App.showToast(R.string.please_repick_image);
        }
    }

    @OnClick(R.id.tv_summit_WaybillComplaintsActivity)
    public void submit()
    {
        String complaintsContent = complaintsContentEt.getTrimText();

        //检查投诉内容是否为空
        if (TextUtils.isEmpty(complaintsContent))
        {
            App.showToast(R.string.toast_complaints_text_empty);
            return;
        }

        //判断投诉内容是否超字
        if (complaintsContent.length() > 100)
        {
            App.showToast(R.string.text_content_hint);
            return;
        }

        //检查图片列表是否为空（如果为空那么直接提交投诉，不需要先上传图片）
        ArrayList<String> imagePaths = imageGl.getPickedImagePath();
        // With no images, the upload step is skipped and the complaint is posted at once.
        if (WaybillUtils.isListEmpty(imagePaths))
        {
            submitComplaint(null);
            return;
        }

        uploadImages(imagePaths);
    }

    private class AddImageClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // A non-empty array lists the permissions still missing.
            String[] neededPermissions = PermissionUtils.getStorageAndCameraPermissions();
            //检查权限是否被授予
            if (neededPermissions.length != 0)
            {
                //如果有未授予的权限，那么申请授权
                PermissionUtils.requestPermissions(
                    neededPermissions, getSelf(), 10003);
                App.showToast(R.string.no_permission_can_not_pick_image);

                return;
            }

            //计算当前可添加图片数
            int maxNum = imageGl.getRemainingCount();
            //启动图片选择器
            PhotoPickerUtils.openPicker(getSelf(), maxNum, 10004);
        }
    }

    private class UploadCallback implements ResultCallback
    {

        @Override
        public void onSuccess(String json)
        {
            LogUtils.warn("图片上传回调：" + json);
            // Upload and submit run as a chain. If parseUploadedUrls throws, submitComplaint never
            // runs.
            List<String> urlList = parseUploadedUrls(json);
            submitComplaint(urlList);
        }

        @Override
        public void onError(Throwable e)
        {
            dismissProgress();
            App.showToast(R.string.image_upload_failed);
        }
    }

    private class SubmitCallback implements ResultCallback
    {

        @Override
        public void onSuccess(String json)
        {
            dismissProgress();
            Gson gson = new Gson();
            // The bean is parsed before checkResult. A rejected result returns early, leaving the
            // screen open with the progress already dismissed.
            BaseBean bean = gson.fromJson(json, BaseBean.class);

            if (!ApiClient.checkResult(json, getSelf())) return;

            // The toast shows the server's own message rather than a local string.
            App.showToast(bean.msg);
            finish();
        }

        @Override
        public void onError(Throwable e)
        {
            // Only network failures reach here; results the server rejects are handled in
            // onSuccess.
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }
}
