/*
 * Shows one vehicle's details: it reads the vehicle id from the launching intent, fetches the
 * record from the server, and fills the info rows, image grid, audit-status banner and expiry
 * hints from the parsed response. The raw JSON of that fetch is kept so the edit screen can later
 * be opened with it. Action buttons are hidden on every render and re-shown according to the audit
 * status. Delete goes through a confirmation dialog and then a delete request. Re-authentication
 * and update first fetch a field-status config that chooses how the edit screen opens. A
 * successful delete, or RESULT_OK returning for request code 10011, sets RESULT_OK and finishes.
 */
package com.selnora.carrier.ui.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.dialog.DeleteDialog;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.TTLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.TypeConstants;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.bean.PageShowTypeBean;
import com.selnora.carrier.utils.bean.VehicleDetailBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车辆详情
 */
public class CarDetailsActivity extends BaseActivity {
    @BindView(R.id.tt_carLicenseNumber_CarDetailsActivity)
    TTLayout ttCarLicenseNumber;
    /**
     * toggleTonsLevelRow treats the view directly after this row in its parent as its divider, so
     * the layout must keep that divider immediately after it.
     */
    @BindView(R.id.tt_ownerName_CarDetailsActivity)
    TTLayout ttOwnerName;
    @BindView(R.id.tt_carTotalMassType_CarDetailsActivity)
    TTLayout ttCarTotalMassType;
    @BindView(R.id.tt_hostlingMass_CarDetailsActivity)
    TTLayout ttHostlingMass;
    @BindView(R.id.tt_vouchMass_CarDetailsActivity)
    TTLayout ttVouchMass;

    @BindView(R.id.iv_hintImage_CarDetailsActivity)
    ImageView ivHintImage;
    @BindView(R.id.iv_hint_CarDetailsActivity)
    BaseTextView hintTv;
    @BindView(R.id.tv_efficacy_CarDetailsActivity)
    BaseTextView tvEfficacy;
    @BindView(R.id.tv_drivingExpireHint_CarDetailsActivity)
    BaseTextView drivingExpireHintTv;//行驶证失效提示
    @BindView(R.id.tv_roadExpireHint_CarDetailsActivity)
    BaseTextView roadExpireHintTv;//道路运输证失效提示


    @BindView(R.id.igl_receiptImage_CarDetailActivity)
    ImageGl imageGl;//照片
    @BindView(R.id.loadLayout_CarDetailsActivity)
    LoadLayout loadLayout;
    @BindView(R.id.tv_delete_CarDetailsActivity)
    TextView deleteTv;
    @BindView(R.id.tv_resetAuth_CarDetailActivity)
    TextView resetAuthTv;
    @BindView(R.id.tv_update_CarDetailsActivity)
    TextView updateTv;
    @BindView(R.id.tv_one_car_photo_CarDetailsActivity)
    TextView carManTv;

    /**
     * Read from the intent with a default of -1, and -1 makes requestVehicleDetail finish the
     * screen; it is later sent as v_id for the delete request and handed to the man-vehicle photo
     * upload.
     */
    private int vehicleId;
    /**
     * Unparsed JSON of the last detail fetch, stored before the result check and passed unchanged
     * to EditCarActivity; it is null until the first response arrives.
     */
    private String rawResponse;
    /**
     * Rebuilt on each showVehicle; previews index into it by grid position, so its order must
     * match what imageGl was given.
     */
    private ArrayList<String> imagePaths;

    /**
     * 打开车辆详情界面
     */
    public static void start(Activity activity, int vehicleId) {
        Intent intent = new Intent(activity, CarDetailsActivity.class);
        // Stored under TypeConstants.typeName, the same key requestVehicleDetail reads back with a
        // default of -1.
        intent.putExtra(TypeConstants.typeName, vehicleId);
        // The caller recognises this screen's RESULT_OK, set after a delete or a forwarded 10011
        // result, by request code 10012.
        activity.startActivityForResult(intent, 10012);
    }

    /**
     * 设置失效提醒
     */
    private void setExpireHint(TextView textView, int status, String name) {
        // Status 1 shows a yellow "about to expire" message and 2 a red "expired" one, each
        // prefixed with the certificate name; 0 and any other value leave the view as it was, so
        // the caller must hide it beforehand.
        switch (status) {
            case 1:
                textView.setTextColor(getResources().getColor(R.color.yellow_f8b865));
                textView.setText(name + "即将过期,请及时更换，并上传最新证件");
                textView.setVisibility(View.VISIBLE);
                break;
            case 2:
                textView.setTextColor(getResources().getColor(R.color.red_dc5454));
                textView.setText(name + "已过期,请及时更换，并上传最新证件");
                textView.setVisibility(View.VISIBLE);
                break;
            case 0:
            default:
                break;
        }
    }

    /**
     * 设置显示车辆界面。
     */
    private void showVehicle(VehicleDetailBean.DataBean dataBean) {
        ttCarLicenseNumber.setRightContent(dataBean.vehicle_number);
        ttOwnerName.setRightContent(dataBean.carrier_name);
        ttCarTotalMassType.setRightContent(WaybillUtils.getTruckTypeText(dataBean.tons_level));
        // A tons_level of 0 hides the owner row and its divider; any other value shows both again,
        // so re-rendering restores them.
        toggleTonsLevelRow(dataBean.tons_level);
        // The unit 吨 is appended to whatever valueOrDefault returns, with "*" passed as its
        // fallback.
        ttHostlingMass.setRightContent(PhoneValidator.valueOrDefault(dataBean.vehicle_laden_weight, "*") + "吨");
        ttVouchMass.setRightContent(PhoneValidator.valueOrDefault(dataBean.vehicle_tonnage, "*") + "吨");

        imagePaths = new ArrayList<>();
        // A missing license list is replaced by empty lists on the bean, for both
        // show_driving_license and driving_license, so the loop below can call size().
        if (WaybillUtils.isListEmpty(dataBean.show_driving_license)) {
            dataBean.show_driving_license = new ArrayList<>();
            dataBean.driving_license = new ArrayList<>();
        }
        // Empty license paths are dropped here; the road transport certificate paths below are
        // added without that check.
        for (int i = 0; i < dataBean.show_driving_license.size(); i++) {
            String path = dataBean.show_driving_license.get(i);
            if (!TextUtils.isEmpty(path)) {
                imagePaths.add(path);
            }
        }

        if (!WaybillUtils.isListEmpty(dataBean.show_road_trans_cert_pic)) {
            imagePaths.addAll(dataBean.show_road_trans_cert_pic);
        }
        if (!TextUtils.isEmpty(dataBean.show_man_vehicle_pic)) {
            imagePaths.add(dataBean.show_man_vehicle_pic);
        }
        // Grid order is licenses, then road transport certificates, then the man-vehicle photo,
        // and preview positions follow the same order.
        imageGl.setImagePaths(imagePaths);
        // Both hints are hidden first because setExpireHint can only show a view, never hide it;
        // only the approved branch can bring them back.
        drivingExpireHintTv.setVisibility(View.GONE);
        roadExpireHintTv.setVisibility(View.GONE);

        // 底部操作按钮，只有审核中以外的状态才能修改
        deleteTv.setVisibility(View.GONE);
        resetAuthTv.setVisibility(View.GONE);
        updateTv.setVisibility(View.GONE);
        carManTv.setVisibility(View.GONE);
        tvEfficacy.setVisibility(View.GONE);
        // Status 2 means failure: the fail reason is shown and both delete and re-authentication
        // are offered.
        if (dataBean.audit_status == 2) {
            ivHintImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_03));
            hintTv.setText("认证失败");
            tvEfficacy.setVisibility(View.VISIBLE);

            tvEfficacy.setText("失败原因：" + dataBean.fail_reason);
            hintTv.setTextColorRes(R.color.black_333);
            deleteTv.setVisibility(View.VISIBLE);
            resetAuthTv.setVisibility(View.VISIBLE);
        } else if (dataBean.audit_status == 0) {
            ivHintImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_02));
            hintTv.setText("审核中");
            hintTv.setTextColorRes(R.color.gray_999);
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            ivHintImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_01));
            hintTv.setText("认证通过");
            hintTv.setTextColorRes(R.color.green_1bbe7b);
            setExpireHint(drivingExpireHintTv, dataBean.driving_expire_status, "行驶证");
            setExpireHint(roadExpireHintTv, dataBean.road_expire_status, "道路运输许可证");
            deleteTv.setVisibility(View.VISIBLE);
            if (dataBean.driving_expire_status != 0 || dataBean.road_expire_status != 0) {
                updateTv.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(dataBean.man_vehicle_pic)) {//人车证件照没有。没有人车证件照，下面则显示人车证件照按钮
                carManTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 吨位等级为0时，隐藏车主一行及其后面的分隔视图
     */
    private void toggleTonsLevelRow(int tonsLevel) {
        // Requires ttOwnerName's parent to be a ViewGroup with a child after it; if ttOwnerName
        // were the last child, getChildAt would return null and line.setVisibility would throw.
        ViewGroup parent = (ViewGroup) ttOwnerName.getParent();
        View line = parent.getChildAt(parent.indexOfChild(ttOwnerName) + 1);
        int visibility = tonsLevel == 0 ? View.GONE : View.VISIBLE;
        ttOwnerName.setVisibility(visibility);
        line.setVisibility(visibility);
    }

    /**
     * 绑定视图并设置图片点击预览
     */
    private void initViews() {
        ButterKnife.bind(this);
        // A tap on a grid image opens the full-screen preview at that image's position.
        imageGl.setOnImageItemClickListener(new ImagePreviewClickListener());
    }

    private void requestVehicleDetail() {
        // The loading state comes before the id check, so a missing id shows it only briefly
        // before the screen finishes with a data-error toast.
        loadLayout.showLoading(null);
        vehicleId = getIntent().getIntExtra(TypeConstants.typeName, -1);
        if (vehicleId == -1) {
            finish();
            App.showToast(R.string.data_error);
            return;
        }
        // The id goes as the string parameter v_id in a GET, and VehicleDetailCallback handles the
        // reply.
        request("wx/VehicleInfo/getVehicle_v2", "get",
                RequestParams.build("v_id", "" + vehicleId), new VehicleDetailCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_details);
        // The content view must be set before binding, and binding must happen before the request,
        // because the callbacks write into the bound views.
        ButterKnife.bind(this);
        initViews();
        requestVehicleDetail();
    }

    @OnClick(R.id.tv_delete_CarDetailsActivity)
    public void deleteCar() {
        // Nothing is sent until the user confirms; ConfirmDeleteListener then issues the delete.
        new DeleteDialog(this)
                .setConfirmListener(new ConfirmDeleteListener())
                .show();
    }


    /**
     * 车辆人照
     */
    @OnClick(R.id.tv_one_car_photo_CarDetailsActivity)
    public void manVehiclePhoto() {
        // Passes the vehicleId that requestVehicleDetail read from the intent in onCreate.
        UploadManVehiclePhotoActivity.launch(this, vehicleId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 10011 is handled: it is passed on to this screen's
        // launcher and the detail screen closes.
        if (resultCode == RESULT_OK && requestCode == 10011) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 重新认证和更新证件，都是到编辑界面
     */
    @OnClick({R.id.tv_resetAuth_CarDetailActivity, R.id.tv_update_CarDetailsActivity})
    public void onClick() {
        // The re-auth and update buttons share this handler; the config fetched here decides in
        // PageShowTypeCallback how EditCarActivity opens.
        request("wx/common/getFieldStatus", "get", new HashMap<String, String>(), new PageShowTypeCallback());
        // Both callback paths dismiss this progress dialog.
        showProgress(R.string.connecting_server);
    }

    private class VehicleDetailCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            // The layout switches to success before the check; if the check fails, onError then
            // replaces it with the failure text.
            loadLayout.showSuccess();
            rawResponse = result;
            LogUtils.warn("车辆详情结果：" + result);
            if (!ApiClient.checkResult(result, getSelf())) {
                onError(null);
                return;
            }
            // The whole body is parsed with Gson, and only its data part is rendered.
            VehicleDetailBean vehicleDetail = new Gson().fromJson(result, VehicleDetailBean.class);
            showVehicle(vehicleDetail.data);

        }

        @Override
        public void onError(Throwable ex) {
            loadLayout.showLoadFailedText("车辆信息加载失败");
        }
    }

    private class DeleteCarCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            // Progress is dismissed first so that it closes on every outcome, including a failed
            // check that ends the method early.
            dismissProgress();
            BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            App.showToast(baseBean.msg);
            // RESULT_OK tells the launcher the vehicle was deleted before this screen closes.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable ex) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class PageShowTypeCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("车辆展示方式结果：" + result);
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            PageShowTypeBean pageShowType = new Gson().fromJson(result, PageShowTypeBean.class);
            // A config of 0 or 1 opens EditCarActivity with that value and the stored raw detail
            // JSON; any other value goes to onError and shows the network-error toast.
            switch (pageShowType.data.vehicle_road_trans_cert_cfg) {

                case 0:
                case 1:
                    EditCarActivity.start(getSelf(), pageShowType.data.vehicle_road_trans_cert_cfg, rawResponse);
                    break;
                default:
                    onError(null);
                    break;
            }
        }

        @Override
        public void onError(Throwable ex) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * 图片预览
     */
    private class ImagePreviewClickListener implements ImageGl.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // A preview opens only when imagePaths holds entries, and position is the grid index,
            // which matches imagePaths order.
            if (!WaybillUtils.isListEmpty(imagePaths)) {
                PhotoPickerUtils.previewPhotos(getSelf(), imagePaths, position);
            }
        }
    }

    private class ConfirmDeleteListener implements DeleteDialog.ConfirmListener {
        @Override
        public void onConfirm() {
            HashMap<String, String> params = RequestParams.build("v_id", "" + vehicleId);
            // Deletes by the same v_id the details were fetched with; the progress dialog stays up
            // until DeleteCarCallback dismisses it.
            request("wx/VehicleInfo/delVehicle", "get", params, new DeleteCarCallback());
            showProgress(R.string.deleting_car);
        }
    }

}
