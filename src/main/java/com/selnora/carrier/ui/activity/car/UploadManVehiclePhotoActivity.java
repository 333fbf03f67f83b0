/*
 * Lets the user pick one photo and attach it to a vehicle whose id comes from the launching
 * intent. Tapping the image asks for storage and camera permissions or opens the picker, and the
 * chosen path is stored and previewed. Submit runs two requests in sequence: first it uploads the
 * image list, then UploadImageCallback sends the returned URL with the vehicle id. AddPicCallback
 * finishes with RESULT_OK only after the server accepts that second request. A progress dialog is
 * shown for each request, and each error callback dismisses it.
 */
package com.selnora.carrier.ui.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.bean.StringListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadManVehiclePhotoActivity extends BaseActivity {
    /**
     * Stays null until the picker returns a path, and submit refuses to send while it is empty.
     */
    private String imagePath;
    @BindView(R.id.iv_carMan_UploadManVehiclePhotoActivity)
    ImageView photoIv;

    @OnClick(R.id.iv_carMan_UploadManVehiclePhotoActivity)
    public void photoPick() {
        String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
        // A non-empty array leads to a permission request instead of opening the picker, so the
        // user has to tap again after granting.
        if (permissions.length != 0) {
            PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
            App.showToast(R.string.no_permission_can_not_pick_image);
        } else {
            // This picks one image, and request code 10010 is the only code that onActivityResult
            // acts on.
            PhotoPickerUtils.openPicker(getSelf(), 1, 10010);
        }
    }

    @OnClick(R.id.tv_submit_UploadManVehiclePhotoActivity)
    public void submit() {
        if (TextUtils.isEmpty(imagePath)) {
            App.showToast(R.string.toast_man_vehicle_photo_empty);
            return;
        }
        // The local path is uploaded first; the vehicle is updated only later, from
        // UploadImageCallback, using the URL the server returns.
        StringListBean imageList = new StringListBean(imagePath);
        request("wx/user/upload", "postImageList",
                RequestParams.build("imagePathList", imageList.toJson()),
                new UploadImageCallback());
        showProgress(R.string.image_uploading);
    }

    /**
     * The caller receives request code 10011, and the result is RESULT_OK only after the photo is
     * attached to the vehicle.
     */
    public static void launch(Activity ctx, int vehicleId) {
        Intent intent = new Intent(ctx, UploadManVehiclePhotoActivity.class);
        intent.putExtra("VEHICLE_ID", vehicleId);
        ctx.startActivityForResult(intent, 10011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick does nothing, so any earlier imagePath and preview stay in
        // place.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                App.showToast(R.string.get_image_failed);
                return;
            }

            ArrayList<String> imagePathList =
                    PhotoPickerUtils.getSelectedPaths(data);
            if (requestCode == 10010) {
                imagePath = imagePathList.get(0);
                ImageLoader.loadImage(imagePath, photoIv);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_man_vehicle_photo);
        ButterKnife.bind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the permission state again instead of looking at grantResults or requestCode.
        String[] missingPermissions =
                PermissionUtils.getStorageAndCameraPermissions();
        int messageResId;
        // This branch is taken when any permission is still missing. When a permission is denied
        // for good, the settings dialog takes the place of the toast.
        if (missingPermissions.length != 0) {
            if (PermissionUtils.isPermanentlyDenied(this,missingPermissions)) {
                PermissionUtils.showSettingsDialog(this);
                return;
            } else {
                messageResId = R.string.no_permission_can_not_pick_image;
            }
        } else {
            // Every permission is now granted, but the picker was never opened by the earlier tap,
            // so the user is asked to pick again.
            messageResId = R.string.please_repick_image;
        }
        App.showToast(messageResId);
    }

    /**
     * Handles the second request; when checkResult rejects the response, the screen stays open and
     * no result is set.
     */
    private class AddPicCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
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

    // After the image upload, attaches the returned image to the vehicle.
    private class UploadImageCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            String imageUrl = ApiClient.parseSingleImageUrl(result);
            // The vehicle id is sent as text, so an intent with VEHICLE_ID 42 sends "42", and an
            // intent without the extra sends "-1".
            HashMap<String, String> params = RequestParams.build("user_vehicleid",
                    getIntent().getIntExtra("VEHICLE_ID", -1) + "",
                    "man_vehicle_pic", imageUrl);
            request("wx/DriverInfo/addManVehiclenPic", "post", params,
                    new AddPicCallback());
            showProgress(R.string.adding_man_vehicle_photo);
        }

        @Override
        public void onError(Throwable ex) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }
}
