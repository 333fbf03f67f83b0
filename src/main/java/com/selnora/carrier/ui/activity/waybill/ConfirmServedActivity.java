/*
 * Lets a carrier confirm that a waybill's goods were received. On creation it fetches the
 * waybill's receiving requirements and hides whichever of weight, receipt images and unloading
 * images are not required. Submitting validates the inputs and then runs a chain of asynchronous
 * requests that pass one parameter map along and fill it in: receipt images upload first, then
 * unloading images, and the confirmation posts last. An upload stage is skipped when no images
 * were picked, and any request error closes the progress dialog and ends the chain. A successful
 * confirmation returns RESULT_OK to the launching screen.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.dialog.ExampleDialog;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.utils.bean.ServedInfoBean;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.StatusBarUtil;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.DateUtils;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 确认收货界面
 */
public class ConfirmServedActivity extends BaseActivity {
    /**
     * The required* text views are field labels that initViews prefixes with a red asterisk;
     * showServedInfo rewrites the weight and image labels without it and hides them when the
     * server does not require that input.
     */
    @BindView(R.id.tv_requiredArrivalTime_ConfirmServedActivity)
    BaseTextView requiredArrivalTimeTv;
    @BindView(R.id.tv_requiredReceivingWeight_ConfirmServedActivity)
    BaseTextView requiredReceivingWeightTv;
    @BindView(R.id.tv_requiredReceiptImage_ConfirmServedActivity)
    BaseTextView requiredReceiptImageTv;
    /**
     * Title rows are hidden together with their image grid when that image is not required.
     */
    @BindView(R.id.ll_requiredReceiptImageTitle_ConfirmServedActivity)
    LinearLayout requiredReceiptImageTitleLl;
    @BindView(R.id.igl_receiptImage_ConfirmServedActivity)
    ImageGl receiptImageIgl;
    @BindView(R.id.tv_requiredUnloadingImage_ConfirmServedActivity)
    BaseTextView requiredUnloadingImageTv;
    @BindView(R.id.ll_requiredUnloadingImageTitle_ConfirmServedActivity)
    LinearLayout requiredUnloadingImageTitleLl;
    @BindView(R.id.igl_unloadingImage_ConfirmServedActivity)
    ImageGl unloadingImageIgl;
    /**
     * Shows the picked arrival time. Its text is the value submit checks and parses, and clicking
     * it opens the time picker.
     */
    @BindView(R.id.tv_arrivalTime_ConfirmServedActivity)
    BaseTextView arrivalTimeTv;
    /**
     * Free-text weight in tons. It is validated only when receivingWeightRequired is 1, but it is
     * sent as received_ton either way.
     */
    @BindView(R.id.et_receivingWeight_ConfirmServedActivity)
    BaseEditText receivingWeightEt;

    /**
     * Read from the launching intent; -1 marks a missing extra and makes loadReceiptInfo close the
     * screen.
     */
    private int waybillId;

    /**
     * Requirement flags from the server, where exactly 1 means required. Until the info response
     * arrives they keep the int default 0, so a submit made before then treats all three inputs as
     * optional.
     */
    private int receivingWeightRequired;
    private int receiptImageRequired;
    private int unloadingImageRequired;

    /**
     * Launches this screen for a result with request code 10013; a successful confirmation
     * finishes it with RESULT_OK. Only WAYBILL_ID is read back by this class.
     */
    public static void start(Activity context, int waybillId, String waybillNo) {
        Intent starter = new Intent(context, ConfirmServedActivity.class);
        starter.putExtra("WAYBILL_ID", waybillId);
        starter.putExtra("WAYBILL_NO", waybillNo);
        context.startActivityForResult(starter, 10013);
    }

    /**
     * Applies the server's requirement flags: any value other than 1 hides the matching label,
     * title row and input, and the stored flag makes submit skip that check. The label text is
     * reset without the asterisk that initViews added.
     */
    private void showServedInfo(ServedInfoBean.DataBean data) {
        arrivalTimeTv.setText(data.goods_receipt_time_text);

        receivingWeightRequired = data.require_received_ton;
        if (receivingWeightRequired != 1) {
            requiredReceivingWeightTv.setText("实收重量（吨）");
            requiredReceivingWeightTv.setVisibility(View.GONE);
            receivingWeightEt.setVisibility(View.GONE);
        }

        receiptImageRequired = data.require_receipt_pic;
        if (receiptImageRequired != 1) {
            requiredReceiptImageTv.setText("回单图片");
            requiredReceiptImageTitleLl.setVisibility(View.GONE);
            receiptImageIgl.setVisibility(View.GONE);
        }

        unloadingImageRequired = data.require_goods_pic;
        if (unloadingImageRequired != 1) {
            requiredUnloadingImageTv.setText("装卸货图片");
            requiredUnloadingImageTitleLl.setVisibility(View.GONE);
            unloadingImageIgl.setVisibility(View.GONE);
        }

    }

    /**
     * Second stage of the submit chain, reached either directly from submit or after the receipt
     * upload. With no unloading images it posts the confirmation at once; otherwise it uploads
     * them and continues in UnloadingImageUploadCallback, which adds load_pic to the same map.
     */
    private void uploadImagesThenConfirm(ArrayList<String> unloadingImagePaths, HashMap<String, String> params) {
        if (unloadingImagePaths.size() == 0) {
            confirmReceipt(params);
        } else {
            request("wx/user/upload", "postImageList", RequestParams.buildImageParams(unloadingImagePaths), new UnloadingImageUploadCallback(params));
            showProgress(R.string.image_uploading);
        }
    }

    /**
     * Final request of the chain; SubmitCallback dismisses the progress dialog shown here.
     */
    private void confirmReceipt(HashMap<String, String> params) {
        request("wx/WaybillWx/confirmReceipt", "post", params, new SubmitCallback());
        showProgress(R.string.connecting_server);
    }

    /**
     * Must run after setContentView, because binding looks up views in the inflated layout.
     * setSpanColor colours the range 0 to 1, which is just the leading asterisk, in red.
     */
    private void initViews() {
        ButterKnife.bind(this);

        requiredArrivalTimeTv.setText("*实际到货时间");
        PhoneValidator.setSpanColor(requiredArrivalTimeTv, 0, 1, getResources().getColor(R.color.red_dc5454));

        requiredReceivingWeightTv.setText("*实收重量（吨）");
        PhoneValidator.setSpanColor(requiredReceivingWeightTv, 0, 1, getResources().getColor(R.color.red_dc5454));

        requiredReceiptImageTv.setText("*回单图片");
        PhoneValidator.setSpanColor(requiredReceiptImageTv, 0, 1, getResources().getColor(R.color.red_dc5454));
        // Both grids share one listener class, which compares the grid instance to choose the
        // picker request code.
        receiptImageIgl.setAddIvListener(new ImagePickClickListener(receiptImageIgl));

        requiredUnloadingImageTv.setText("*装卸货图片");
        PhoneValidator.setSpanColor(requiredUnloadingImageTv, 0, 1, getResources().getColor(R.color.red_dc5454));
        unloadingImageIgl.setAddIvListener(new ImagePickClickListener(unloadingImageIgl));
    }

    /**
     * Requests the receiving requirements for this waybill; the response goes to
     * ReceiptInfoCallback, which either applies them through showServedInfo or closes the screen.
     */
    private void loadReceiptInfo() {
        waybillId = getIntent().getIntExtra("WAYBILL_ID", -1);
        if (waybillId == -1) {
            App.showToast(R.string.data_error);
            // Without an id no request can be built, so the screen closes, and the return keeps a
            // request from going out with -1.
            finish();
            return;
        }
        request("wx/WaybillWx/receiptGoods", "get",
                RequestParams.build("waybill_id", waybillId + ""),
                new ReceiptInfoCallback());
        showProgress(R.string.loading_receive_info);
    }

    /**
     * Opens the time picker at the current time; the chosen time arrives in
     * ArrivalTimeSelectListener.
     */
    @OnClick(R.id.tv_arrivalTime_ConfirmServedActivity)
    public void arrivalTimePick() {
        DateUtils.showTimePicker(this, new ArrivalTimeSelectListener(),
                Calendar.getInstance().getTimeInMillis(), "选择到货时间");
    }

    /**
     * 显示装卸货图片示例
     */
    @OnClick(R.id.tv_handlingGoodsExample_ConfirmServedActivity)
    public void handlingGoodsExample() {
        new ExampleDialog(this, null, null, R.mipmap.handling_goods_example).show();
    }

    /**
     * 图片选择完成后回调
     *
     * @param requestCode 识别码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picks are handled. Code 10001 belongs to the receipt grid and 10002 to
        // the unloading grid, the same codes ImagePickClickListener passes to the picker. A null
        // intent shows an error and leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            ArrayList<String> imagePaths;
            switch (requestCode) {
                case 10001:
                    if (data == null) {
                        App.showToast(R.string.get_image_failed);
                        return;
                    }
                    imagePaths = PhotoPickerUtils.getSelectedPaths(data);
                    receiptImageIgl.setImagePaths(imagePaths);
                    break;
                case 10002:
                    if (data == null) {
                        App.showToast(R.string.get_image_failed);
                        return;
                    }
                    imagePaths = PhotoPickerUtils.getSelectedPaths(data);
                    unloadingImageIgl.setImagePaths(imagePaths);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come before loadReceiptInfo, because the info callback writes into the
        // bound views.
        StatusBarUtil.setStatusBarColor(this, R.color.green_1bbe7b);
        setContentView(R.layout.activity_confirm_served);

        initViews();
        loadReceiptInfo();
    }

    /**
     * Code 10002 rechecks location and storage permissions and retries submit once none are
     * denied. Any other code rechecks storage and camera permissions and asks the user to pick
     * images again once they are granted. For permanently denied permissions a settings dialog
     * opens instead of a toast, because messageId stays -1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int messageId = -1;
        if (requestCode == 10002) {
            String[] deniedPermission = PermissionUtils.getLocationAndStoragePermissions();

            LogUtils.warn("未同意权限：" + Arrays.toString(deniedPermission));
            if (deniedPermission.length == 0) {
                submit();
            } else {
                if (PermissionUtils.isPermanentlyDenied(this, deniedPermission)) {
                    PermissionUtils.showSettingsDialog(this);
                } else {
                    messageId = R.string.no_permission_can_not_location;
                }
            }
        } else {
            String[] deniedPermission = PermissionUtils.getStorageAndCameraPermissions();
            if (deniedPermission.length == 0) {
                messageId = R.string.please_repick_image;
            } else {
                if (PermissionUtils.isPermanentlyDenied(this, deniedPermission)) {
                    PermissionUtils.showSettingsDialog(this);
                } else {
                    messageId = R.string.no_permission_can_not_pick_image;
                }
            }
        }

        if (messageId != -1) {
            App.showToast(messageId);
        }
    }

    /**
     * 显示回单样板
     */
    @OnClick(R.id.tv_receiptExample_ConfirmServedActivity)
    public void receiptExample() {
        new ExampleDialog(this, null, null, R.mipmap.receipt_example).show();
    }

    /**
     * 提交
     */
    @OnClick(R.id.tv_submit_ConfirmServedActivity)
    public void submit() {
        // Validation follows screen order and stops with a toast at the first failing input. An
        // exception anywhere in this block, including parsing the arrival time, is printed and the
        // submit is dropped with no message.
        try {
            String arrivalTime = arrivalTimeTv.getTrimText();
            if (TextUtils.isEmpty(arrivalTime)) {
                App.showToast(R.string.please_choose_pick_up_time);
                return;
            }

            String receivingWeight = receivingWeightEt.getTrimText();
            if (receivingWeightRequired == 1) {
                if (TextUtils.isEmpty(receivingWeight)) {
                    App.showToast(R.string.please_input_required_receiving_weight);
                    return;
                }

                try {
                    double weight = Double.parseDouble(receivingWeight);
                    // The accepted range is 0.01 to 9999.999 tons inclusive. For example, 0.005 is
                    // rejected as too small and 10000 as too large, and text such as 1,5 fails
                    // parseDouble and shows the format error.
                    if (weight < 0.01) {
                        App.showToast(R.string.toast_real_receive_ton_min_hint);
                        return;
                    }

                    if (weight > 9999.999) {
                        App.showToast(R.string.toast_real_receive_ton_max_hint);
                        return;
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    App.showToast(R.string.toast_real_receive_ton_error);
                    return;
                }
            }

            // Images are checked only against their flag, so an optional grid may be empty and its
            // upload is then skipped.
            ArrayList<String> receiptImagePaths = receiptImageIgl.getPickedImagePath();
            if ((receiptImageRequired == 1) && (receiptImagePaths.size() == 0)) {
                App.showToast(R.string.please_pick_receipt_image);
                return;
            }

            ArrayList<String> unloadingImagePaths = unloadingImageIgl.getPickedImagePath();
            if ((unloadingImageRequired == 1) && unloadingImagePaths.size() == 0) {
                App.showToast(R.string.please_unloading_image);
                return;
            }

            // Parsed milliseconds are divided by 1000 and sent as seconds; for example
            // 1500000000123 ms becomes 1500000000.
            long arrivalTimeLong = DateUtils.parseDateWithFormat(arrivalTime, "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
            HashMap<String, String> uploadImageParams = RequestParams.buildImageParams(receiptImagePaths);

            // received_ton is sent even when weight is not required and holds whatever the hidden
            // field contains. The upload callbacks add return_receipt and load_pic to this map
            // before the final post.
            HashMap<String, String> params = RequestParams.build("waybill_id", waybillId + "",
                    "received_ton", receivingWeight,
                    "goods_receipt_time", arrivalTimeLong + "");
            // With no receipt images the first upload is skipped and the chain starts at the
            // unloading stage.
            if (receiptImagePaths.size() == 0) {
                uploadImagesThenConfirm(unloadingImagePaths, params);
            } else {
                request("wx/user/upload", "postImageList", uploadImageParams, new ReceiptImageUploadCallback(unloadingImagePaths, params));
                showProgress(R.string.image_uploading);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * If any storage or camera permission is missing, it requests them with code 10003. Otherwise
     * it opens the picker, limited to the grid's remaining slots, and the result comes back in
     * onActivityResult.
     */
    private class ImagePickClickListener implements View.OnClickListener {
        ImageGl imageGl;

        public ImagePickClickListener(ImageGl gl) {
            imageGl = gl;
        }

        @Override
        public void onClick(View v) {
            String[] deniedPermissions = PermissionUtils.getStorageAndCameraPermissions();
            if (deniedPermissions.length != 0) {
                PermissionUtils.requestPermissions(deniedPermissions, getSelf(), 10003);
            } else {
                int maxSelectCount = imageGl.getRemainingCount();
                if (imageGl == receiptImageIgl) {
                    //点击的是回单图片
                    PhotoPickerUtils.openPicker(getSelf(), maxSelectCount, 10001);
                } else {
                    //点击的是装卸货图片
                    PhotoPickerUtils.openPicker(getSelf(), maxSelectCount, 10002);
                }
            }
        }
    }

    /**
     * Last upload stage: it joins the uploaded URLs into load_pic and posts the confirmation with
     * the same map. On error the chain stops and the progress dialog closes.
     */
    private class UnloadingImageUploadCallback implements ResultCallback {
        private HashMap<String, String> params;

        public UnloadingImageUploadCallback(HashMap<String, String> params) {
            this.params = params;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传卸货图片结果：" + result);
            List<String> imageUrls = ApiClient.parseImageUrls(result);
            params.put("load_pic", RequestParams.joinUrls(imageUrls));

            confirmReceipt(params);
        }

        @Override
        public void onError(Throwable ex) {
            dismissProgress();
            App.showToast(R.string.upload_image_failed);
        }
    }

    /**
     * First upload stage: it stores the joined receipt URLs under return_receipt and passes the
     * map to uploadImagesThenConfirm, with the unloading paths captured at submit time.
     */
    private class ReceiptImageUploadCallback implements ResultCallback {
        private HashMap<String, String> params;
        private ArrayList<String> unloadingImagePaths;

        public ReceiptImageUploadCallback(ArrayList<String> unloadingImagePaths, HashMap<String, String> params) {
            this.unloadingImagePaths = unloadingImagePaths;
            this.params = params;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传回单图片结果：" + result);
            List<String> imageUrls = ApiClient.parseImageUrls(result);
            params.put("return_receipt", RequestParams.joinUrls(imageUrls));

            uploadImagesThenConfirm(unloadingImagePaths, params);
        }

        @Override
        public void onError(Throwable ex) {
            dismissProgress();
            App.showToast(R.string.upload_image_failed);
        }
    }

    /**
     * checkResult decides whether the server accepted the confirmation; only then does the screen
     * return RESULT_OK to its launcher.
     */
    private class SubmitCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("确认收货结果：" + result);
            dismissProgress();
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable ex) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * A rejected response and a network error both close the screen. On acceptance the whole JSON
     * is parsed into ServedInfoBean and its data is applied.
     */
    private class ReceiptInfoCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("收货信息结果：" + result);
            dismissProgress();
            if (!ApiClient.checkResult(result, getSelf())) {
                finish();
                return;
            }

            Gson gson = new Gson();
            ServedInfoBean servedInfoBean = gson.fromJson(result, ServedInfoBean.class);

            showServedInfo(servedInfoBean.data);
        }

        @Override
        public void onError(Throwable ex) {
            dismissProgress();
            App.showToast(R.string.network_error);
            finish();
        }
    }

    private class ArrivalTimeSelectListener implements OnTimeSelectListener {
        @Override
        public void onTimeSelect(Date date, View v) {
            // submit later parses this text with the pattern yyyy-MM-dd HH:mm:ss, so the format
            // written here needs to match it.
            String time = DateUtils.formatDateTime(date.getTime());
            arrivalTimeTv.setText(time);
        }
    }
}
