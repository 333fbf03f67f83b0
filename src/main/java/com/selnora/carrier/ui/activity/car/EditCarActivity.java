/*
 * Collects a vehicle's plate number, weight class, owner name and photos, then either adds the
 * vehicle or, when launched with vehicle JSON, edits that vehicle. In edit mode the JSON is parsed
 * into vehicleData, and its plate, weight class, owner name and photo URLs fill the form. Each
 * photo slot opens a picker whose request code encodes the slot, and onActivityResult decodes that
 * code back into drivingImagePaths, loadImagePaths or vehicleManImagePath. Submitting validates
 * the form, then runs a chain of callbacks that share one parameter map: driving license upload,
 * road transport certificate upload, person-and-vehicle upload, then the add or edit post.
 */
package com.selnora.carrier.ui.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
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
import com.selnora.carrier.ui.dialog.VehicleNumberInputDialog;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.ScreenUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.StringListBean;
import com.selnora.carrier.utils.bean.VehicleDetailBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditCarActivity extends BaseActivity {
    @BindView(R.id.tv_efficacy_EditCarActivity)
    BaseTextView topHintTv;
    @BindView(R.id.iv_drivingExample_EditCarActivity)
    ImageView drivingExampleIv;
    @BindView(R.id.iv_loadExample_EditCarActivity)
    ImageView loadExampleIv;
    @BindView(R.id.iv_carMan_EditCarActivity)
    ImageView carManIv;
    @BindView(R.id.tv_carNumber_EditCarActivity)
    BaseTextView carNumberTv;
    @BindView(R.id.iv_carManExample_EditCarActivity)
    ImageView carManExampleIv;
    @BindView(R.id.gl_drivingImageGroup_EditCarActivity)
    GridLayout drivingImageGl;
    @BindView(R.id.iv_load_EditCarActivity)
    GridLayout loadImageGl;
    @BindView(R.id.tl_EditCarActivity)
    TitleLayout tl;
    @BindView(R.id.tv_weightType1_EditCarActivity)
    BaseTextView weightType1Tv;
    @BindView(R.id.tv_weightType2_EditCarActivity)
    BaseTextView weightType2Tv;
    @BindView(R.id.item_carNumber_EditCarActivity)
    View carNumberItem;
    @BindView(R.id.view_ownerNameBottomLine_EditCarActivity)
    View ownerNameBottomLineView;
    @BindView(R.id.ll_loadImagePart_EditCarActivity)
    View loadImagePartView;
    @BindView(R.id.tv_loadPartTitle_EditCarActivity)
    TextView loadPartTitleTv;
    @BindView(R.id.inputItem_ownerName_EditCarActivity)
    InputTextLayout ownerNameItem;

    /**
     * Read from the launch intent and -1 when absent; only the value 1 makes owner name and road
     * transport certificate required for the heavier weight class.
     */
    private int pageShowType;
    private String vehicleJson; //传进来的json数据
    /**
     * Local path of a newly picked person-and-vehicle photo; it stays null unless one is picked,
     * which tells uploadManPicThenPost to reuse the stored value.
     */
    private String vehicleManImagePath;
    private VehicleDetailBean.DataBean vehicleData;
    /**
     * Four slots each, indexed by grid child position; a slot holds either a display URL loaded
     * from vehicleData or a local path from the picker, and submit uses that difference to decide
     * what to upload.
     */
    String[] drivingImagePaths;
    String[] loadImagePaths;

    /**
     * Launches the screen with request code 10011, so the caller's onActivityResult sees RESULT_OK
     * after SubmitCallback succeeds. A null or empty json opens add mode; a non-empty one must
     * parse as VehicleDetailBean, which loadVehicleDetail reads.
     */
    public static void start(Activity activity, int pageShowType, String json) {
        Intent intent = new Intent(activity, EditCarActivity.class);
        intent.putExtra("pageShowType", pageShowType);
        intent.putExtra("VEHICLE_JSON", json);
        activity.startActivityForResult(intent, 10011);
    }

    private void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Must be read before changeWeightType below, because updateOwnerNameVisibility uses it to
        // choose required or optional titles.
        pageShowType = intent.getIntExtra("pageShowType", -1);
        changeWeightType(weightType1Tv);
        // Both grid initialisers create the path arrays, so they have to run before
        // loadVehicleDetail writes into them.
        initDrivingImageGrid();
        initLoadImageGrid();

        // Example: on a 1080 px wide screen at 3x density, 20 dp is 60 px, so w = (1080 - 180) / 2
        // = 450 and h = 450 * 9 / 16 = 253 after integer division, which gives two 16:9 images per
        // row.
        int w = (ScreenUtils.getScreenWidth(getResources()) - DensityUtils.dp2px(20) * 3) / 2;
        int h = w * 9 / 16;
        setImageViewSize(w, h, drivingExampleIv);
        setImageViewSize(w, h, loadExampleIv);
        setImageViewSize(w, h, carManIv);
        setImageViewSize(w, h, carManExampleIv);

        vehicleJson = intent.getStringExtra("VEHICLE_JSON");
        // Non-empty JSON is what switches the whole screen into edit mode; every later vehicleJson
        // check relies on it.
        if (!TextUtils.isEmpty(vehicleJson)) {
            tl.setTitleText(getString(R.string.edit_vehicle));
            loadVehicleDetail();
        }
        ownerNameItem.getContentEt().setMaxLength(100);
    }

    @OnClick({R.id.tv_weightType1_EditCarActivity, R.id.tv_weightType2_EditCarActivity})
    public void changeWeightType(View view) {
        weightType1Tv.setSelected(view == weightType1Tv);
        weightType2Tv.setSelected(view == weightType2Tv);

        boolean overFourAndHalfTons = weightType1Tv.isSelected();
        updateOwnerNameVisibility(overFourAndHalfTons ? 1 : 0);
    }

    private void loadVehicleDetail() {
        Gson gson = new Gson();
        vehicleData = gson.fromJson(vehicleJson, VehicleDetailBean.class).data;
        // Null lists are replaced with empty ones because submit and filterDrivingLicense call
        // contains on them.
        if (vehicleData.show_road_trans_cert_pic == null) {
            vehicleData.show_road_trans_cert_pic = new ArrayList<>();
        }
        if (vehicleData.show_driving_license == null) {                             //行驶证
            vehicleData.show_driving_license = new ArrayList<>();
        }
        // Audit status 2 shows the stored fail reason above the form; any other status hides that
        // hint.
        if (vehicleData.audit_status == 2) {
            tl.setTitleText("重新认证车辆");
            topHintTv.setVisibility(View.VISIBLE);
            topHintTv.setText("失败原因：" + vehicleData.fail_reason);
        } else {
            tl.setTitleText("更新证件");
            topHintTv.setVisibility(View.GONE);
        }
        // When no display images exist, the stored driving_license list is emptied too, so
        // uploadDrivingLicense resends nothing when no new image is picked.
        if (WaybillUtils.isListEmpty(vehicleData.show_driving_license)) {
            vehicleData.show_driving_license = new ArrayList<>();
            vehicleData.driving_license = new ArrayList<>();
        }
        carNumberTv.setText(vehicleData.vehicle_number);
        // tons_level 0 selects the second option and any other value selects the first; both
        // options are then locked so the weight class cannot change while editing.
        changeWeightType(vehicleData.tons_level == 0 ? weightType2Tv : weightType1Tv);
        weightType2Tv.setClickable(false);
        weightType1Tv.setClickable(false);
        ownerNameItem.setContentText(vehicleData.carrier_name);

        // Value 1 makes the plate row unclickable; inputCarNumber also opens its dialog only in
        // add mode.
        if (vehicleData.front_disable_edit == 1) {       //1是不可编辑
            carNumberItem.setClickable(false);
            carNumberTv.setClickable(false);
        } else {
            carNumberItem.setClickable(true);
            carNumberTv.setClickable(true);
        }

        // At most four URLs are shown. URL i goes to grid child i and is also kept in slot i, so
        // submit can recognise slots the user left unchanged.
        if (!WaybillUtils.isListEmpty(vehicleData.show_driving_license)) {       //行驶证照片
            int count = vehicleData.show_driving_license.size();
            for (int i = 0; i < count && i < 4; i++) {
                String path = vehicleData.show_driving_license.get(i);
                ImageLoader.loadImage(path, (ImageView) drivingImageGl.getChildAt(i));
                drivingImagePaths[i] = path;
            }
        }

        //返回的道路运输证图片路径
        if (!WaybillUtils.isListEmpty(vehicleData.show_road_trans_cert_pic)) {
            int count = vehicleData.show_road_trans_cert_pic.size();
            for (int i = 0; i < count && i < 4; i++) {
                String path = vehicleData.show_road_trans_cert_pic.get(i);
                ImageLoader.loadImage(path, (ImageView) loadImageGl.getChildAt(i));
                loadImagePaths[i] = path;
            }
        }

        // Only the display URL is shown here; vehicleManImagePath stays null, so the stored
        // man_vehicle_pic is reused unless a new photo is picked.
        if (!TextUtils.isEmpty(vehicleData.show_man_vehicle_pic)) {
            ImageLoader.loadImage(vehicleData.show_man_vehicle_pic, carManIv);
        }
    }

    @Override   //从图库等界面返回
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. The picker is opened for one image, so only the first
        // returned path is used.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                App.showToast(R.string.get_image_failed);
            } else {
                ArrayList<String> imagePathList = PhotoPickerUtils.getSelectedPaths(data);
                // Request codes 10005–10008 give driving slots 0–3. Road certificate codes
                // 11009–11012 give drivingIndex 1004–1007, so they fall through to loadIndex 0–3.
                // Code 10010 gives drivingIndex 5 and loadIndex -999, so it reaches the
                // person-and-vehicle branch.
                int drivingIndex = requestCode - 10005;
                if (drivingIndex < 4) {//行驶证
                    ImageView imageView = (ImageView) drivingImageGl.getChildAt(drivingIndex);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.loadImage(imagePathList.get(0), imageView);
                    drivingImagePaths[drivingIndex] = imagePathList.get(0);
                } else {
                    int loadIndex = requestCode - 11009;
                    if (loadIndex < 4 && loadIndex >= 0) {//道路运输证
                        ImageView imageView = (ImageView) loadImageGl.getChildAt(loadIndex);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.loadImage(imagePathList.get(0), imageView);
                        loadImagePaths[loadIndex] = imagePathList.get(0);
                    } else if (requestCode == 10010) { //人车合一
                        carManIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.loadImage(imagePathList.get(0), carManIv);
                        vehicleManImagePath = imagePathList.get(0);
                    }
                }
            }
        }
    }

    /**
     * Runs only in edit mode, after new driving images are uploaded. For each slot that still
     * holds an original display URL, every stored driving_license value contained in that URL is
     * appended after the new uploads. For example, a slot holding …/img/7.jpg keeps the stored
     * value img/7.jpg. The passed list is modified and returned.
     */
    private List<String> filterDrivingLicense(List<String> urls) {
        for (int i = 0; i < drivingImagePaths.length; i++) {
            if (vehicleData.show_driving_license.contains(drivingImagePaths[i])) {
                for (String license : vehicleData.driving_license) {
                    if (drivingImagePaths[i].contains(license)) {
                        urls.add(license);
                    }
                }
            }
        }
        return urls;
    }

    @OnClick(R.id.tv_submit_EditCarActivity)
    public void submit() {      //提交按钮
        // errId is set on every path that falls through to the toast at the end; a valid form
        // returns early after starting the upload chain.
        HashMap<String, String> map = new HashMap<>();
        String carNumber = carNumberTv.getTrimText();
        int errId;
        if (TextUtils.isEmpty(carNumber)) {
            errId = R.string.toast_car_license_empty;
        } else if (!PhoneValidator.isCarNumber(carNumber)) {
            errId = R.string.car_number_format_error;
        } else {
            // The province lookup uses the plate's first character, and the code is sent only when
            // the lookup finds one.
            String abbreviation = carNumber.substring(0, 1);
            String provinceCode = WaybillUtils.getProvinceCode(abbreviation);
            LogUtils.warn("省简称：" + abbreviation + "       代码：" + provinceCode);
            if (!TextUtils.isEmpty(provinceCode)) {
                map.put("country_subdivision_code", provinceCode);
            }

            map.put("vehicle_number", carNumber);
            boolean overFourAndHalfTons = weightType1Tv.isSelected();
            map.put("tons_level", overFourAndHalfTons ? "1" : "0");

            String ownerName = ownerNameItem.getContentText();
            // Owner name is checked only when pageShowType is 1 and the heavier class is chosen;
            // empty names and one-character names get different messages. In all other cases the
            // name is sent, even when empty.
            if (pageShowType == 1 && overFourAndHalfTons && TextUtils.isEmpty(ownerName)) {
                errId = R.string.toast_owner_name_empty;
            } else if (pageShowType == 1 && overFourAndHalfTons && ownerName.length() < 2) {
                errId = R.string.toast_owner_name_error;
            } else {
                map.put("carrier_name", ownerName);
                ArrayList<String> drivingImageList = new ArrayList<>();
                // Adding a vehicle sends every filled slot. Editing sends a slot only when this
                // path is not among the vehicle's display paths, so only newly picked local files
                // are uploaded.
                for (int i = 0; i < drivingImagePaths.length; i++) {
                    if (TextUtils.isEmpty(vehicleJson) && !TextUtils.isEmpty(drivingImagePaths[i])) {
                        drivingImageList.add(drivingImagePaths[i]);
                    } else if (vehicleData != null
                            && !TextUtils.isEmpty(drivingImagePaths[i]) && !vehicleData.show_driving_license.contains(drivingImagePaths[i])) {
                        drivingImageList.add(drivingImagePaths[i]);
                    }
                }

                // Same add/edit rule as the driving loop: in edit mode, only slots whose path is
                // not a stored display URL are uploaded.
                ArrayList<String> loadImageList = new ArrayList<>();
                for (int i = 0; i < loadImagePaths.length; i++) {
                    if (TextUtils.isEmpty(vehicleJson) && !TextUtils.isEmpty(loadImagePaths[i])) {
                        loadImageList.add(loadImagePaths[i]);
                    } else if (!TextUtils.isEmpty(loadImagePaths[i]) && !vehicleData.show_road_trans_cert_pic.contains(loadImagePaths[i])) {
                        loadImageList.add(loadImagePaths[i]);
                    }
                }

                // Adding needs at least one new driving image. Editing may submit none, and the
                // stored values are resent instead.
                if (drivingImageList.size() == 0 && TextUtils.isEmpty(vehicleJson)) {
                    errId = R.string.toast_driving_licence_empty;
                } else if (pageShowType == 1 && overFourAndHalfTons && WaybillUtils.isListEmpty(loadImageList) && TextUtils.isEmpty(vehicleJson)) {
                    errId = R.string.toast_load_card_empty;
                } else {
                    uploadDrivingLicense(map, drivingImageList, loadImageList);
                    return;
                }
            }
        }
        App.showToast(errId);
    }

    private void uploadDrivingLicense(HashMap<String, String> map, ArrayList<String> drivingImageList,
                                      ArrayList<String> loadImageList) {
        // An empty list only reaches this point in edit mode, since adding without driving images
        // stops in submit. So vehicleData is set, and its stored driving_license values are sent
        // unchanged.
        if (WaybillUtils.isListEmpty(drivingImageList)) {
            List<String> drivingImages = new ArrayList<>();
            drivingImages.addAll(vehicleData.driving_license);
            map.put("driving_license", RequestParams.listToJson(drivingImages));
            uploadRoadTransCert(map, loadImageList);
        } else {
            // The next step waits for DrivingLicenseUploadCallback; progress stays visible until
            // an error callback or SubmitCallback dismisses it.
            request("wx/user/upload", "postImageList",
                    RequestParams.build("imagePathList", new StringListBean(drivingImageList).toJson()),
                    new DrivingLicenseUploadCallback(map, loadImageList));
            showProgress(R.string.image_uploading);
        }
    }

    private void uploadRoadTransCert(HashMap<String, String> map, ArrayList<String> loadImageList) {
        // With no new certificate images, stored road_trans_cert_pic values are resent when
        // editing; when adding, the key is left out.
        if (WaybillUtils.isListEmpty(loadImageList)) {
            if (vehicleData != null && !WaybillUtils.isListEmpty(vehicleData.road_trans_cert_pic)) {
                List<String> roadTransCerts = new ArrayList<>();
                roadTransCerts.addAll(vehicleData.road_trans_cert_pic);
                map.put("road_trans_cert_pic", RequestParams.listToJson(roadTransCerts));
            }
            uploadManPicThenPost(map);
        } else {
            // After this upload, RoadCertUploadCallback puts only the new URLs under
            // road_trans_cert_pic; unlike the driving license step, no stored values are merged
            // in.
            request("wx/user/upload", "postImageList",
                    RequestParams.build("imagePathList", new StringListBean(loadImageList).toJson()),
                    new RoadCertUploadCallback(map));

            showProgress(R.string.image_uploading);
        }
    }

    private void uploadManPicThenPost(HashMap<String, String> map) {
        if (TextUtils.isEmpty(vehicleManImagePath)) {//没有选择新的人车合一图片
            // When adding, man_vehicle_pic is omitted; when editing, the stored value is sent
            // unchanged.
            if (!TextUtils.isEmpty(vehicleJson)) {
                map.put("man_vehicle_pic", vehicleData.man_vehicle_pic);
            }
            postVehicle(map);
        } else {
            // The single new photo is uploaded as a one-item list, and ManImageUploadCallback
            // posts the vehicle afterwards.
            ArrayList<String> manPicList = new ArrayList<>();
            manPicList.add(vehicleManImagePath);
            request("wx/user/upload", "postImageList",
                    RequestParams.build("imagePathList", new StringListBean(manPicList).toJson()),
                    new ManImageUploadCallback(map));
        }
    }

    /**
     * Changes the existing layout params in place, so requestLayout is needed for the new size to
     * take effect.
     */
    private void setImageViewSize(int w, int h, ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        imageView.requestLayout();
    }

    /**
     * Every child gets fresh quarter-width params and a click listener. The arrays are fixed at
     * four slots, matching the four-image limit in loadVehicleDetail and onActivityResult.
     */
    private void initLoadImageGrid() {
        for (int i = 0; i < loadImageGl.getChildCount(); i++) {
            ImageView imageView = (ImageView) loadImageGl.getChildAt(i);
            imageView.setLayoutParams(createImageLayoutParams());
            imageView.setOnClickListener(new LoadImageClickListener());
        }
        loadImagePaths = new String[4];
    }

    private class LoadImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
            // A non-empty array means some permission is still missing. The request goes out with
            // code 10003 and this click does nothing else; onRequestPermissionsResult then asks
            // the user to pick again.
            if (permissions.length != 0) {
                PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
                App.showToast(R.string.no_permission_can_not_pick_image);
                return;
            }
            ViewGroup parent = (ViewGroup) v.getParent();
            // The slot is the view's position in the grid, so child 2 opens the picker with
            // request code 11011.
            int index = parent.indexOfChild(v);
            PhotoPickerUtils.openPicker(getSelf(), 1, index + 11009);
        }
    }

    private void initDrivingImageGrid() {
        for (int i = 0; i < drivingImageGl.getChildCount(); i++) {
            ImageView imageView = (ImageView) drivingImageGl.getChildAt(i);
            imageView.setLayoutParams(createImageLayoutParams());
            imageView.setOnClickListener(new DrivingImageClickListener());
        }
        drivingImagePaths = new String[4];
    }

    private class DrivingImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
            // Same permission gate as the road certificate slots, but without the toast.
            if (permissions.length != 0) {
                PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
                return;
            }
            ViewGroup parent = (ViewGroup) v.getParent();
            int index = parent.indexOfChild(v);
            // Child 0 uses code 10005, which onActivityResult decodes back to slot 0.
            PhotoPickerUtils.openPicker(getSelf(), 1, index + 10005);
        }
    }

    private GridLayout.LayoutParams createImageLayoutParams() {
        // Quarter-width slots: on a 1080 px screen where 20 dp is 60 px, width = 900 / 4 = 225 and
        // height = 225 * 9 / 16 = 126.
        int width = (ScreenUtils.getScreenWidth(getResources()) - DensityUtils.dp2px(20) * 3) / 4;
        int height = width * 9 / 16;
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        return layoutParams;
    }

    @OnClick(R.id.iv_carMan_EditCarActivity)
    public void carManImgPick() {
        String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
        if (permissions.length != 0) {
            PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
            App.showToast(R.string.no_permission_can_not_pick_image);
            return;
        }
        // Code 10010 routes the result to carManIv and vehicleManImagePath.
        PhotoPickerUtils.openPicker(getSelf(), 1, 10010);
    }

    @OnClick(R.id.inputItem_ownerName_EditCarActivity)
    public void ownerNameGetFocus() {
        // The keyboard is raised only when adding; in edit mode, tapping the row does nothing
        // here.
        if (TextUtils.isEmpty(vehicleJson)) {
            KeyboardUtils.showKeyboard(this, ownerNameItem.getContentEt());
        }
    }

    @OnClick(R.id.item_carNumber_EditCarActivity)
    public void inputCarNumber() {  //点击车牌号码的事件
        // The plate can be entered only when adding. The dialog is given carNumberTv, the view
        // that submit reads the plate from.
        if (TextUtils.isEmpty(vehicleJson)) {
            ownerNameItem.getContentEt().clearFocus();
            new VehicleNumberInputDialog(this).showFor(carNumberTv);
        }
    }

    private class RoadCertUploadCallback implements ResultCallback {
        private HashMap<String, String> map;

        public RoadCertUploadCallback(HashMap<String, String> map) {
            this.map = map;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传道路运输证结果：" + result);
            // The new URLs replace any road_trans_cert_pic entry, and the chain moves on to the
            // person-and-vehicle step.
            List<String> loadImages = ApiClient.parseImageUrls(result);
            map.put("road_trans_cert_pic", RequestParams.listToJson(loadImages));
            uploadManPicThenPost(map);
        }

        @Override
        public void onError(Throwable e) {
            // Any failure ends the chain here, so nothing is posted.
            dismissProgress();
            App.showToast(R.string.upload_load_image_failed);
        }
    }

    /**
     * Weight type 1 shows the owner name input, its divider and the road certificate section.
     * pageShowType 1 gives them required titles that match the checks in submit; other values mark
     * them optional. Any other weight type hides all three.
     */
    private void updateOwnerNameVisibility(int weightType) {        //更新业户名填写框的显示状态
        int visibility;
        if (weightType == 1) {
            visibility = View.VISIBLE;
            if (pageShowType == 1) {
                ownerNameItem.setTitle("业户名称");
                loadPartTitleTv.setText("请上传道路运输证");
            } else {
                ownerNameItem.setTitle("业户名称(选填)");
                loadPartTitleTv.setText("请上传道路运输证(选填)");
            }
        } else {
            visibility = View.GONE;
        }
        ownerNameItem.setVisibility(visibility);
        ownerNameBottomLineView.setVisibility(visibility);
        loadImagePartView.setVisibility(visibility);
    }

    private class ManImageUploadCallback implements ResultCallback {
        private HashMap<String, String> map;

        public ManImageUploadCallback(HashMap<String, String> map) {
            this.map = map;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传人车合一结果：" + result);
            List<String> urls = ApiClient.parseImageUrls(result);
            // Stored as a JSON list even though only one photo was uploaded; in edit mode without
            // a new photo, the raw stored string is sent instead.
            map.put("man_vehicle_pic", RequestParams.listToJson(urls));
            postVehicle(map);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.upload_vehicle_man_failed);
        }
    }

    private class SubmitCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("编辑、新增车辆结果：" + result);
            dismissProgress();
            // When checkResult rejects the response, the screen stays open for another try.
            // Otherwise RESULT_OK reaches the caller of start, and the toast depends on add or
            // edit mode.
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            setResult(RESULT_OK);
            finish();
            App.showToast(TextUtils.isEmpty(vehicleJson) ? R.string.add_vehicle_complete : R.string.edit_vehicle_complete);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class DrivingLicenseUploadCallback implements ResultCallback {
        private HashMap<String, String> map;
        private ArrayList<String> loadImageList;

        public DrivingLicenseUploadCallback(HashMap<String, String> map, ArrayList<String> loadImageList) {
            this.map = map;
            this.loadImageList = loadImageList;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传行驶证结果：" + result);
            List<String> urls = ApiClient.parseImageUrls(result);
            // In edit mode, stored values for unchanged slots are appended to the new URLs so that
            // they are kept.
            if (!TextUtils.isEmpty(vehicleJson))
                urls = filterDrivingLicense(urls);
            map.put("driving_license", RequestParams.listToJson(urls));
            uploadRoadTransCert(map, loadImageList);
        }

        @Override
        public void onError(Throwable throwable) {
            LogUtils.warn("提交行驶证报错：" + throwable.getMessage());
            dismissProgress();
            // A NullPointerException gets its own message asking the user to recreate the vehicle;
            // other failures show the generic upload error.
            App.showToast(throwable instanceof NullPointerException ? R.string.data_error_please_recreate_vehicle : R.string.upload_driving_image_failed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind there looks up the
        // views in it.
        setContentView(R.layout.activity_edit_car);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Missing permissions are re-read rather than taken from grantResults. An empty array
        // means all are granted, and since the click that asked for them was cancelled, the user
        // is told to pick again.
        String[] permissionArray = PermissionUtils.getStorageAndCameraPermissions();
        int messageId;
        if (permissionArray.length == 0) {
            messageId = R.string.please_repick_image;
        } else {
            // If a permission is denied for good, the settings dialog is shown instead of a toast.
            if (PermissionUtils.isPermanentlyDenied(this, permissionArray)) {
                PermissionUtils.showSettingsDialog(this);
                return;
            }
            messageId = R.string.no_permission_can_not_pick_image;
        }
        App.showToast(messageId);
    }

    private void postVehicle(HashMap<String, String> map) {
        String url = "wx/VehicleInfo/addVehicle";
        // Editing adds the vehicle id and switches to the edit endpoint; otherwise the same map
        // goes to addVehicle.
        if (!TextUtils.isEmpty(vehicleJson)) {
            map.put("v_id", vehicleData.user_vehicleid + "");
            url = "wx/VehicleInfo/editVehicle";
        }
        LogUtils.warn("添加、修改车辆参数：" + new Gson().toJson(map));
        request(url, "post", map, new SubmitCallback());
    }
}
