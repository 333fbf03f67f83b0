/*
 * Lets a carrier add a new driver or edit an existing one, chosen by whether a driver JSON string
 * arrives in the launch intent. In add mode, typing a full-length phone and ID number triggers a
 * lookup that can offer to attach an already registered driver by uin instead. On submit, the form
 * fields go into one map. The document pictures are then uploaded one at a time, each callback
 * storing the returned URL and moving on to the next picture, and only after the last one is the
 * map posted. A server reply asking for manual audit resends the same map with auth_flag set to 0,
 * and each successful outcome ends the activity with RESULT_OK.
 */
package com.selnora.carrier.ui.activity.driver_manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.IdCardUtils;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.bean.CheckDriverBean;
import com.selnora.carrier.utils.bean.DriverDetailBean;
import com.selnora.carrier.utils.bean.StringListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class EditDriverActivity extends BaseActivity {
    /**
     * Four consecutive request codes. onActivityResult maps a result back to its picture by
     * subtracting the first code, so they must stay in this order and step by one.
     */
    private final int REQUEST_PICK_ID_CARD_FRONT = 10017;
    private final int REQUEST_PICK_ID_CARD_BACK = 10018;
    private final int REQUEST_PICK_DRIVING = 10019;
    private final int REQUEST_PICK_QUALIFICATIONS = 10020;

    @BindView(R.id.tl_EditDriverActivity)
    TitleLayout tl;
    @BindView(R.id.et_phone_EditDriverActivity)
    BaseEditText phoneEt;
    @BindView(R.id.ll_textMessage_EditDriverActivity)
    LinearLayout textMessageLl;
    @BindView(R.id.id_idCardFront_EditDriverActivity)
    ImageView idCardFrontIv;
    @BindView(R.id.id_idCardBack_EditDriverActivity)
    ImageView idCardBackIv;
    @BindView(R.id.id_driving_EditDriverActivity)
    ImageView drivingIv;
    @BindView(R.id.id_qualifications_EditDriverActivity)
    ImageView qualificationsIv;
    @BindView(R.id.et_idNumber_EditDriverActivity)
    BaseEditText idNumberEt;
    @BindView(R.id.item_idNumber_EditDriverActivity)
    LinearLayout idNumberItem;
    @BindView(R.id.tv_name_EditDriverActivity)
    InputTextLayout nameItem;

    @BindView(R.id.tv_efficacy_EditDriverActivity)
    BaseTextView topHintTv;

    /**
     * Extra passed to start. Empty or null means add mode, and every edit-only branch tests it
     * before touching driverDetail.
     */
    private String driverJson;
    /**
     * Set only by fillDriverInfo in edit mode. It supplies the stored picture values, gender and
     * uin that an edit resends.
     */
    private DriverDetailBean.DataBean driverDetail;

    /**
     * Local paths of newly picked pictures, null until onActivityResult fills them. An empty path
     * means nothing is uploaded for that slot.
     */
    private String idCardFrontPath, idCardBackPath, drivingLicensePath, qualificationsPath;

    /**
     * One instance watches both the phone and ID fields, so a change in either one re-checks the
     * pair.
     */
    private class PhoneIdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both values are read fresh from the views rather than from s, since s is only the
            // field that changed. Example: 11 phone digits and a 17-character ID do nothing, and
            // the 18th character sends the search.
            String phone = phoneEt.getTrimText();
            String idNumber = idNumberEt.getTrimText();
            if (phone.length() == 11 && idNumber.length() == 18) {
                searchDriver(phone, idNumber);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Carries the pair the search was sent with, so the reply can be compared against the current
     * field contents.
     */
    private class SearchDriverCallback implements ResultCallback {
        private String mobile, driverId;

        public SearchDriverCallback(String mobile, String driverId) {
            this.mobile = mobile;
            this.driverId = driverId;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("检测司机认证结果：" + result);
            BaseBean bean = BaseBean.parseResult(result);
            // Code 0 leads to the existing-driver dialog built from the parsed CheckDriverBean,
            // and 1001 leads to the ID mismatch dialog. Other codes and network errors show
            // nothing.
            if (bean.code == 0) {
                // A search fires on every keystroke while both fields are full length, so replies
                // can arrive late or out of order. Either dialog is shown only if the fields still
                // hold the values this request was sent with; otherwise the reply is dropped.
                if (TextUtils.equals(mobile, phoneEt.getTrimText()) &&
                        TextUtils.equals(driverId, idNumberEt.getTrimText())) {
                    CheckDriverBean checkDriverBean = new Gson().fromJson(result, CheckDriverBean.class);
                    showExistingDriverDialog(checkDriverBean);
                }
            } else if (bean.code == 1001 && TextUtils.equals(mobile, phoneEt.getTrimText())
                    && TextUtils.equals(driverId, idNumberEt.getTrimText())) {
                showIdMismatchDialog();
            }
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    private void showIdMismatchDialog() {
        new AlertDialog.Builder(this)
                .setTitle("司机已存在，但信息不一致，请确认！")
                .setMessage("您填写的身份证号与认证司机身份证号不一致")
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * GET request carrying the two values. The callback keeps its own copies for the staleness
     * check.
     */
    private void searchDriver(String mobile, String driverId) {
        request("wx/DriverInfo/searchDriver", "get", RequestParams.build(
                "driver_mobile", mobile,
                "driver_id", driverId
        ), new SearchDriverCallback(mobile, driverId));
    }

    /**
     * Passing a null or empty driverJson opens the add form. The caller receives the result under
     * request code 10021.
     */
    public static void start(Activity activity, String driverJson) {
        Intent intent = new Intent(activity, EditDriverActivity.class);
        intent.putExtra("DRIVER_JSON", driverJson);
        activity.startActivityForResult(intent, 10021);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_driver);
        initViews();
    }

    @OnClick(2131296963)
    public void submit() {
        String phone = phoneEt.getTrimText();
        String idNumber = idNumberEt.getTrimText();
        String name = nameItem.getContentText();

        // Validation applies only in add mode. An edit submits whatever the fields hold, and
        // missing pictures are later filled from driverDetail.
        if (TextUtils.isEmpty(driverJson)) {
            if (TextUtils.isEmpty(phone)) {
                App.showToast(R.string.toast_driver_phone_empty);
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                App.showToast(R.string.toast_phone_empty);
                return;
            }

            if (!PhoneValidator.isValid(phone)) {
                App.showToast(R.string.toast_phone_error);
                return;
            }

            if (TextUtils.isEmpty(name)) {
                App.showToast(R.string.toast_name_empty);
                return;
            }

            LogUtils.warn("driver_id.length():" + idNumber.length());
            // Names need at least 2 characters. The input is capped at 20 in initViews.
            if (name.length() < 2) {
                App.showToast(R.string.toast_name_error);
                return;
            }

            if (TextUtils.isEmpty(idNumber)) {
                App.showToast(R.string.toast_input_identity_number_empty);
                return;
            }

            // IdCardUtils decides the format. This check runs after the emptiness check, so each
            // case gets its own toast.
            if (!new IdCardUtils().isValid(idNumber)) {
                App.showToast(R.string.toast_id_number_input_error);
                return;
            }

            // Front, back and driving pictures are mandatory for a new driver. The qualifications
            // picture is not checked and may be left out.
            if (TextUtils.isEmpty(idCardFrontPath)) {
                App.showToast(R.string.toast_id_card_front_empty);
                return;
            }

            if (TextUtils.isEmpty(idCardBackPath)) {
                App.showToast(R.string.toast_id_card_back_empty);
                return;
            }

            if (TextUtils.isEmpty(drivingLicensePath)) {
                App.showToast(R.string.toast_driving_empty);
                return;
            }
        }

        // auth_flag starts at 1. The manual-audit path changes it to 0 in this same map before
        // resubmitting.
        HashMap<String, String> formData = RequestParams.build(
                "driver_mobile", phone,
                "auth_flag", "1",
                "driver_id", idNumber,
                "driver_name", name
        );

        // Starts the upload chain at the first picture. The chain walks front, back, driving and
        // qualifications, then calls submitDriver, so nothing is posted before all uploads finish.
        uploadPendingImage(formData, idCardFrontIv);

    }

    //依次上传各证件图片，全部处理完后提交司机信息
    private void uploadPendingImage(HashMap<String, String> formData, ImageView current) {
        // A null step means the chain has passed the last picture.
        if (current == null) {
            submitDriver(formData);
            return;
        } else if (current == qualificationsIv && TextUtils.isEmpty(qualificationsPath)) {
            if (!TextUtils.isEmpty(driverJson)) {
                formData.put("qual_cert_pic", driverDetail.qual_cert_pic);
            }
            submitDriver(formData);
            return;
        }

        String path = null;
        ImageView next = null;
        String key = null;
        // For each slot, edit mode with no new picture reuses the stored value and recurses
        // straight to the next slot without a network call. Otherwise the path, the form key and
        // the following view are recorded for the upload below.
        switch (current.getId()) {
            case R.id.id_idCardFront_EditDriverActivity:
                path = idCardFrontPath;
                if (!TextUtils.isEmpty(driverJson) && TextUtils.isEmpty(path)) {
                    formData.put("id_pic1", driverDetail.id_pic1);
                    uploadPendingImage(formData, idCardBackIv);
                    return;
                }
                next = idCardBackIv;
                key = "id_pic1";
                break;
            case R.id.id_idCardBack_EditDriverActivity:
                path = idCardBackPath;
                if (!TextUtils.isEmpty(driverJson) && TextUtils.isEmpty(path)) {
                    formData.put("id_pic2", driverDetail.id_pic2);
                    uploadPendingImage(formData, drivingIv);
                    return;
                }
                next = drivingIv;
                key = "id_pic2";
                break;
            case R.id.id_driving_EditDriverActivity:
                path = drivingLicensePath;
                if (!TextUtils.isEmpty(driverJson) && TextUtils.isEmpty(path)) {
                    formData.put("driver_lic_pic", driverDetail.driver_lic_pic);
                    uploadPendingImage(formData, qualificationsIv);
                    return;
                }
                next = qualificationsIv;
                key = "driver_lic_pic";
                break;
            case R.id.id_qualifications_EditDriverActivity:
                path = qualificationsPath;
                if (!TextUtils.isEmpty(driverJson) && TextUtils.isEmpty(path)) {
                    formData.put("qual_cert_pic", driverDetail.qual_cert_pic);
                    uploadPendingImage(formData, null);
                    return;
                }
                // next stays null, so after this upload the chain ends in submitDriver.
                key = "qual_cert_pic";
                break;
        }

        // Each upload sends a list holding just this one path.
        HashMap<String, String> params = RequestParams.build(
                "imagePathList", new StringListBean(path).toJson()
        );

        // Example: a new driver with front, back and driving pictures but no qualifications
        // picture makes three upload requests in turn, then one addDriver post.
        request("wx/user/upload", "postImageList", params, new UploadImageCallback(formData, key, next));
        showProgress(R.string.image_uploading);
    }

    /**
     * Resumes the chain after one upload, holding the shared form map, the key to fill and the
     * view to continue from.
     */
    private class UploadImageCallback implements ResultCallback {
        private HashMap<String, String> formData;
        private String key;
        private ImageView next;

        public UploadImageCallback(HashMap<String, String> formData, String key, ImageView next) {
            this.formData = formData;
            this.key = key;
            this.next = next;
        }

        @Override
        public void onSuccess(String result) {
            // The single URL from the response is stored under the slot's key before moving on.
            // The same map instance travels the whole chain.
            String imageUrl = ApiClient.parseSingleImageUrl(result);
            if (key != null) {
                formData.put(key, imageUrl);
                uploadPendingImage(formData, next);
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed upload stops the chain and nothing is submitted. Pressing submit again
            // restarts from the first picture, uploading everything anew.
            dismissProgress();
            App.showToast(R.string.image_upload_failed);
        }
    }

    /**
     * Edit mode switches to the edit endpoint and adds gender and driver_uin from the loaded
     * details. The + "" turns those into strings for the map.
     */
    private void submitDriver(HashMap<String, String> formData) {
        String url = "wx/DriverInfo/addDriver";
        if (!TextUtils.isEmpty(driverJson)) {
            url = "wx/DriverInfo/driverEdit";
            formData.put("gender", driverDetail.gender + "");
            formData.put("driver_uin", driverDetail.driver_uin + "");
        }
        showProgress(null);
        request(url, "post", formData, new EditDriverCallback(formData));
    }

    /**
     * 编辑司机的接口回调
     *  编辑成功则关闭Activity
     *  编辑失败显示失败信息（人工审核/重新上传，或填写信息与认证信息不一致）
     */
    private class EditDriverCallback implements ResultCallback {
        /**
         * Kept so a manual-audit retry can resend the exact map, including the uploaded picture
         * URLs, without uploading again.
         */
        private HashMap<String, String> formData;

        public EditDriverCallback(HashMap<String, String> formData) {
            this.formData = formData;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("编辑司机结果:" + result);
            dismissProgress();

            BaseBean bean = BaseBean.parseResult(result);
            // Codes 91001 and 91002 offer manual audit, and 1003 shows the mismatch dialog only
            // when adding. Both return before checkResult, so these codes skip its general
            // handling.
            if (bean.code == 91002 ||
                    bean.code == 91001) {
                showManualAuditDialog(formData, bean.msg);
                return;
            } else if (bean.code == 1003 &&
                    TextUtils.isEmpty(driverJson)){
                showInfoMismatchDialog(bean.msg);
                return;
            }

            // Any other code goes through ApiClient.checkResult. Only when it passes does the
            // activity report RESULT_OK and close.
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            App.showToast(R.string.network_error);
            dismissProgress();
        }
    }

    /**
     * Combines the phone currently in the field with the server's msg.
     */
    private void showInfoMismatchDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("填写信息与认证信息不一致")
                .setMessage(phoneEt.getTrimText() + "手机号已进行承运人认证,认证信息为：\n" +
                message + "\n请检查填写的姓名、身份证号是否与认证信息一致")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Retry from the manual-audit dialog. It sets auth_flag to 0 in the shared map and posts
     * again, skipping validation and uploads.
     */
    private class ManualAuditConfirmListener implements DialogInterface.OnClickListener {
        private HashMap<String, String> formData;

        public ManualAuditConfirmListener(HashMap<String, String> formData) {
            this.formData = formData;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            formData.put("auth_flag", "0");
            submitDriver(formData);
        }
    }

    /**
     * The neutral button only closes the dialog, leaving the form as is so the user can pick new
     * pictures and submit again.
     */
    private void showManualAuditDialog(HashMap<String, String> formData, String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("人工审核", new ManualAuditConfirmListener(formData))
                .setNeutralButton("重新上传", null)
                .show();
    }

    /**
     * Views must be bound before driverJson is used, because fillDriverInfo writes into them.
     */
    private void initViews() {
        ButterKnife.bind(this);

        driverJson = getIntent().getStringExtra("DRIVER_JSON");

        // The phone/ID watcher is attached only in add mode, so pre-filling the fields during an
        // edit triggers no search.
        if (!TextUtils.isEmpty(driverJson)) {
            fillDriverInfo();
        } else {
            PhoneIdTextWatcher watcher = new PhoneIdTextWatcher();
            phoneEt.addTextChangedListener(watcher);
            idNumberEt.addTextChangedListener(watcher);
        }
        // Applied in both modes.
        nameItem.getContentEt().setMaxLength(20);

    }

    /**
     * Parses the data part of the passed JSON. The first title is always overwritten by one of the
     * two branches below.
     */
    private void fillDriverInfo() {
        driverDetail = new Gson().fromJson(driverJson, DriverDetailBean.class).data;
        tl.setTitleText("编辑司机");

        // audit_status 2 shows the failure reason above the form.
        if (driverDetail.audit_status == 2) {
            tl.setTitleText("重新认证司机");
            topHintTv.setVisibility(View.VISIBLE);
            topHintTv.setText("失败原因：" + driverDetail.fail_reason);
        } else {
            tl.setTitleText("更新证件");
            topHintTv.setVisibility(View.GONE);
        }

        phoneEt.setText(driverDetail.driver_mobile);
        // TYPE_NULL stops the soft keyboard from editing the phone, which stays fixed in edit
        // mode.
        phoneEt.setInputType(InputType.TYPE_NULL);

        nameItem.setContentText(driverDetail.driver_name);

        // Existing pictures are displayed from the show_ URLs, while the upload chain resends the
        // matching non-show values.
        if (!TextUtils.isEmpty(driverDetail.show_id_pic1)) {
            ImageLoader.loadImage(driverDetail.show_id_pic1, idCardFrontIv);
        }
        if (!TextUtils.isEmpty(driverDetail.show_id_pic2)) {
            ImageLoader.loadImage(driverDetail.show_id_pic2, idCardBackIv);
        }
        if (!TextUtils.isEmpty(driverDetail.show_driver_lic_pic)) {
            ImageLoader.loadImage(driverDetail.show_driver_lic_pic, drivingIv);
        }
        if (!TextUtils.isEmpty(driverDetail.show_qual_cert_pic)) {
            ImageLoader.loadImage(driverDetail.show_qual_cert_pic, qualificationsIv);
        }
        idNumberEt.setText(driverDetail.driver_id);

        // Name and ID are locked when audit_status is 1, or when it is 2 and front_disable_edit is
        // 1. Otherwise they stay editable.
        if (driverDetail.audit_status == 2 && driverDetail.front_disable_edit == 1) {
            idNumberEt.setInputType(InputType.TYPE_NULL);
            nameItem.getContentEt().setInputType(InputType.TYPE_NULL);
        }

        if (driverDetail.audit_status == 1) {
            idNumberEt.setInputType(InputType.TYPE_NULL);
            nameItem.getContentEt().setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Attaches the found driver by uin instead of submitting the form.
     */
    private class ExistingDriverConfirmListener implements DialogInterface.OnClickListener {
        private CheckDriverBean existingDriver;

        public ExistingDriverConfirmListener(CheckDriverBean existingDriver) {
            this.existingDriver = existingDriver;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the uin is sent. The typed phone, ID, name and pictures are not used.
            HashMap<String, String> params = RequestParams.build(
                    "driver_uin", existingDriver.data.driver_uin + ""
            );
            request("wx/DriverInfo/addDriverByUin", "post", params, new AddByUinCallback());
            showProgress(R.string.adding_driver);
        }
    }

    /**
     * 通过司机uin添加司机的接口回调
     */
    private class AddByUinCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("使用uin添加司机结果：" + result);
            dismissProgress();
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }

            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * ID number and phone are passed through PhoneValidator.mask before display.
     */
    private void showExistingDriverDialog(CheckDriverBean driverBean) {
        new AlertDialog.Builder(this)
                .setTitle("司机已存在，是否需要添加?")
                .setMessage("司机姓名     " + driverBean.data.driver_name + "\r\n" +
                        "身份证号     " + PhoneValidator.mask(driverBean.data.driver_id) + "\r\n" +
                        "手机号码     " + PhoneValidator.mask(driverBean.data.driver_mobile))
                .setPositiveButton("确定", new ExistingDriverConfirmListener(driverBean))
                .setNeutralButton("取消", null)
                .show();
    }

    /**
     * All four picture views share this handler, and the view id picks the request code.
     */
    @OnClick({R.id.id_idCardFront_EditDriverActivity, R.id.id_idCardBack_EditDriverActivity,
            R.id.id_driving_EditDriverActivity, R.id.id_qualifications_EditDriverActivity})
    public void imgPick(View view) {
        String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
        // A non-empty array lists the permissions still missing. They are requested and the picker
        // is not opened, so the user has to tap again after granting.
        if (permissions.length != 0) {
            PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
            App.showToast(R.string.no_permission_can_not_pick_image);
            return;
        }
        // Asks the picker for one image.
        PhotoPickerUtils.openPicker(getSelf(), 1, getImageRequestCode(view.getId()));
    }

    @OnClick(2131296466)
    public void inputIdNumber() {
        // In edit mode these click helpers do not bring up the keyboard.
        if (!TextUtils.isEmpty(driverJson)) {
            return;
        }
        KeyboardUtils.showKeyboard(this, idNumberEt);
    }

    @OnClick(2131296899)
    public void nameGetFocusable() {
        if (!TextUtils.isEmpty(driverJson)) {
            return;
        }
        KeyboardUtils.showKeyboard(this, nameItem.getContentEt());
    }

    @OnClick(2131296589)
    public void phoneGetFocusable() {
        if (!TextUtils.isEmpty(driverJson)) {
            return;
        }
        KeyboardUtils.showKeyboard(this, phoneEt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Re-queries what is still missing rather than reading grantResults.
        String[] missingPermissions = PermissionUtils.getStorageAndCameraPermissions();
        int message;
        if (missingPermissions.length != 0) {
            // Permanently denied permissions can only be granted from system settings, so a dialog
            // points there instead of showing a toast.
            if (PermissionUtils.isPermanentlyDenied(this, missingPermissions)) {
                PermissionUtils.showSettingsDialog(this);
                return;
            }
            message = R.string.no_permission_can_not_pick_image;
        } else {
            // Permissions are now granted, but the original tap did not open the picker, so the
            // user is asked to pick again.
            message = R.string.please_repick_image;
        }

        App.showToast(message);
    }

    /**
     * Unknown ids return 0, which onActivityResult maps to no slot.
     */
    private int getImageRequestCode(int id) {
        switch (id) {
            case R.id.id_idCardFront_EditDriverActivity:
                return REQUEST_PICK_ID_CARD_FRONT;
            case R.id.id_idCardBack_EditDriverActivity:
                return REQUEST_PICK_ID_CARD_BACK;
            case R.id.id_driving_EditDriverActivity:
                return REQUEST_PICK_DRIVING;
            case R.id.id_qualifications_EditDriverActivity:
                return REQUEST_PICK_QUALIFICATIONS;
        }
        return 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks leave the stored path and the preview unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            App.showToast(R.string.get_image_failed);
            return;
        }

        ImageView iv = null;

        ArrayList<String> resultList = PhotoPickerUtils.getSelectedPaths(data);
        // Only the first path is used, matching the one-image limit passed to the picker.
        String imgPath = resultList.get(0);

        // Example: request code 10019 minus 10017 gives 2, the driving slot. Codes outside 10017
        // to 10020 match no case and leave iv null.
        switch (requestCode - REQUEST_PICK_ID_CARD_FRONT) {
            case 0:
                iv = idCardFrontIv;
                idCardFrontPath = imgPath;
                break;
            case 1:
                iv = idCardBackIv;
                idCardBackPath = imgPath;
                break;
            case 2:
                iv = drivingIv;
                drivingLicensePath = imgPath;
                break;
            case 3:
                iv = qualificationsIv;
                qualificationsPath = imgPath;
                break;
        }

        if (iv != null) {
            // The preview is reloaded from the new local path. The stored path is what the upload
            // chain reads on submit.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(resultList.get(0), iv);
        }
    }
}
