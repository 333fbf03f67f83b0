/*
 * Lets a carrier view and submit identity verification: a name, an ID number and front and back
 * ID-card photos. On create it loads the current record into info, and updateViews locks or
 * reopens the inputs according to real_name_flag and id_expire_status. Submitting validates the
 * fields, then walks the images front then back, uploading each newly picked photo or reusing the
 * stored URL, and finally posts the collected params to an add or edit endpoint. Replies with
 * codes 91001 or 91002 offer a dialog that resubmits the same params with auth_flag 0. Photo picks
 * return through onActivityResult, routed by request codes 10023 and 10024.
 */
package com.selnora.carrier.ui.activity.identity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.ui.view.loadlayout.RefreshListener;
import com.selnora.carrier.utils.IdCardUtils;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.bean.IdentityInfoBean;
import com.selnora.carrier.utils.bean.StringListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 身份认证
 */

public class IdentityActivity extends BaseActivity {
  @BindView(R.id.item_name_IdentityActivity) InputTextLayout nameItem;
  @BindView(R.id.item_idNumber_IdentityActivity) LinearLayout idNumberItem;
  @BindView(R.id.et_idNumber_IdentityActivity) BaseEditText idNumberEt;
  @BindView(R.id.iv_idCardFront_IdentityActivity) ImageView idCardFrontIv;
  @BindView(R.id.iv_idCardBack_IdentityActivity) ImageView idCardBackIv;
  @BindView(R.id.tv_hint_IdentityActivity) BaseTextView hintTv;
  @BindView(R.id.tv_submit_IdentityActivity) BaseTextView submitTv;
  @BindView(R.id.loadLayout_IdentityActivity) LoadLayout loadLayout;

  /**
   * Last loaded record; updateViews, submit and the upload chain all read info.data, so they rely
   * on a load having succeeded.
   */
  private IdentityInfoBean info;
  /**
   * Local paths of photos picked in this session; an empty path means the server's existing
   * picture is kept.
   */
  private String frontImagePath, backImagePath;

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, IdentityActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_identity);
    initViews();
    loadInfo();
  }

  private void initViews() {
    ButterKnife.bind(this);

    loadLayout.setOnRefreshClickListener(new RefreshClickListener());
    // Caps the typed name at 20 characters.
    nameItem.getContentEt().setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
  }

  private void loadInfo() {
    // The loading state stays until CarrierInfoCallback replaces it with success or a failure text
    // that offers a refresh.
    loadLayout.showLoading(null);
    request("wx/CarrierInfo/getCarrier", "get", new HashMap<String, String>(),
        new CarrierInfoCallback());
  }

  /**
   * 界面根据服务器返回结果更新界面
   */
  private void updateViews() {
    //上传按钮, 先设置为显示
    submitTv.setVisibility(View.VISIBLE);
    //提示语, 先设置为隐藏
    hintTv.setVisibility(View.GONE);

    // An empty flag is treated as "0" (never submitted), so the later checks and
    // submitAuthentication's choice of addCarrier see it that way.
    if (TextUtils.isEmpty(info.data.real_name_flag)) info.data.real_name_flag = "0";

    //未认证, 可以上传
    if (TextUtils.equals(info.data.real_name_flag, "0")) {
      // Flag "0": no stored data is shown, and both photos stay tappable for a first upload.
      idCardFrontIv.setClickable(true);
      idCardBackIv.setClickable(true);

      submitTv.setVisibility(View.VISIBLE);
      nameItem.getContentEt().setInputType(InputType.TYPE_CLASS_TEXT);
      return;
    }

    //设置已经认证的姓名和身份证号
    nameItem.setContentText(info.data.real_name);
    idNumberEt.setText(info.data.id_card_no);

    //加载照片
    if (!TextUtils.isEmpty(info.data.show_id_pic1)) {
      ImageLoader.loadImage(info.data.show_id_pic1, idCardFrontIv);
    }

    if (!TextUtils.isEmpty(info.data.show_id_pic2)) {
      ImageLoader.loadImage(info.data.show_id_pic2, idCardBackIv);
    }

    //已经认证或者审核中(不能上传)
    if ((TextUtils.equals(info.data.real_name_flag, "2") && info.data.id_expire_status == 0)
        || TextUtils.equals(info.data.real_name_flag, "1")) {
      // Reached for flag "1", or flag "2" with id_expire_status 0: the form becomes read-only and
      // submit is hidden.
      nameItem.getContentEt().setInputType(InputType.TYPE_NULL);
      idCardFrontIv.setClickable(false);
      idCardBackIv.setClickable(false);
      submitTv.setVisibility(View.GONE);
      idNumberEt.setInputType(InputType.TYPE_NULL);
      return;
    }

    //其余状态(可重新上传)
    nameItem.getContentEt().setInputType(InputType.TYPE_CLASS_TEXT);
    // Reached for flag "2" with a nonzero expire status, flag "3", or any other value: inputs
    // reopen and the hint is shown.
    idCardFrontIv.setClickable(true);
    idCardBackIv.setClickable(true);
    submitTv.setVisibility(View.VISIBLE);
    hintTv.setVisibility(View.VISIBLE);

    //已认证, 但是已经过期或即将过期
    if (TextUtils.equals(info.data.real_name_flag, "2")) {
      // Status 2 gets red text; any other nonzero status gets orange.
      if (info.data.id_expire_status == 2) {//已经过期
        hintTv.setText("证件已过期，请及时更新并提交");
        hintTv.setTextColorRes(R.color.red_dc5454);
      } else {//即将过期
        hintTv.setText("证件即将过期，请及时更新并提交");
        hintTv.setTextColorRes(R.color.orange_cb9886);
      }
      return;
    }

    //审核失败
    if (TextUtils.equals(info.data.real_name_flag, "3")) {
      // For any flag not handled above, the hint stays visible with whatever text it already had.
      hintTv.setText("失败原因：" + info.data.remark);
      hintTv.setTextColorRes(R.color.orange_cb9886);
    }
  }

  @OnClick(R.id.item_name_IdentityActivity) public void nameGetFocus() {
    KeyboardUtils.showKeyboard(this, nameItem.getContentEt());
  }

  @OnClick(R.id.item_idNumber_IdentityActivity) public void idNumberGetFocus() {
    KeyboardUtils.showKeyboard(this, idNumberEt);
  }

  /**
   * 获取身份证图片url, 返回码根据view的id计算
   */
  private int imageRequestCode(int viewId) {
    // The default of 1 makes any other view id route like the back card. Worked values: front
    // gives 0 + 10023 = 10023, back gives 1 + 10023 = 10024; onActivityResult subtracts 10023 to
    // get the slot back.
    int result = 1;
    //计算返回码
    switch (viewId) {
      case R.id.iv_idCardFront_IdentityActivity:
        result = 0;
        break;
      case R.id.iv_idCardBack_IdentityActivity:
        result = 1;
        break;
      default:
        break;
    }

    //基础坐标
    result += 10023;

    return result;
  }

  /**
   * 获取选中的图片并加载到ImageView
   */
  @OnClick({
      R.id.iv_idCardFront_IdentityActivity, R.id.iv_idCardBack_IdentityActivity
  }) public void imgPick(View view) {
    //权限判断
    String[] permission = PermissionUtils.getStorageAndCameraPermissions();
    // A non-empty array means permissions are still missing; they are requested with code 10003
    // and the pick is abandoned, so the user must tap again.
    if (permission.length != 0) {
      PermissionUtils.requestPermissions(permission, getSelf(), 10003);
      return;
    }

    // The request code comes from the tapped view so onActivityResult can put the photo in the
    // right slot.
    PhotoPickerUtils.openPicker(getSelf(), 1, imageRequestCode(view.getId()));
  }

  //提交申请, 当失败的时候需要用到重新提交操作
  private void submitAuthentication(HashMap<String, String> params) {
    //获取接口类型
    String interfaceUrl = "wx/CarrierInfo/editCarrier";
    // A record never submitted goes to addCarrier; any other flag uses editCarrier.
    if (TextUtils.equals(info.data.real_name_flag, "0")) {//未提交
      interfaceUrl = "wx/CarrierInfo/addCarrier";
    }

    // Logs the endpoint on the warn level.
    LogUtils.warn("接口：" + interfaceUrl);
    // Only the names are logged: the values hold the carrier's real name and ID number.
    LogUtils.warn("参数：" + params.keySet());

    // Closes the image-upload indicator before the plain one for the final request is shown.
    dismissProgress();

    showProgress(null);
    // The params map is handed to the callback so a manual-review choice can resend exactly what
    // was submitted.
    request(interfaceUrl, "post", params, new AuthResultCallback(params));
  }

  //上传图片并获取URL结果, 然后继续请求上传其他图片或者最终提交结果
  private void uploadImagesThenSubmit(HashMap<String, String> params, ImageView current) {
    //递归的终止条件
    if (current == null) {
      // A null image ends the chain, which always runs front, then back, then null.
      submitAuthentication(params);
      return;
    }

    String path = null;
    switch (current.getId()) {
      case R.id.iv_idCardFront_IdentityActivity:
        path = frontImagePath;
        //如果path为空, 说明当前没有选择图片, 应使用原来的图片链接
        if (TextUtils.isEmpty(path)) {
          // For a first submission submit has already required both paths, so this reuse only
          // happens on resubmission.
          params.put("id_pic1", info.data.id_pic1);
          uploadImagesThenSubmit(params, idCardBackIv);
          return;
        }
        break;
      case R.id.iv_idCardBack_IdentityActivity:
        path = backImagePath;
        if (TextUtils.isEmpty(path)) {
          params.put("id_pic2", info.data.id_pic2);
          uploadImagesThenSubmit(params, null);
          return;
        }
        break;
      default:
        break;
    }

    //否则上传图片
    request("wx/user/upload", "postImageList",
        RequestParams.build("imagePathList", new StringListBean(path).toJson()),
        new ImageUploadCallback(params, current));
    // Each upload step shows this message until the final submit or an upload error replaces it.
    showProgress(R.string.image_uploading);
  }

  //上传照片后的回调
  private class ImageUploadCallback implements ResultCallback {
    private HashMap<String, String> params;
    private ImageView current;

    public ImageUploadCallback(HashMap<String, String> params, ImageView current) {
      this.params = params;
      this.current = current;
    }

    @Override public void onSuccess(String result) {
      //解析图片路径并放进params
      String imageUrl = ApiClient.parseSingleImageUrl(result);

      // Trace: front uploaded gives key id_pic1 and next the back image; back uploaded gives
      // id_pic2 and next null, which triggers submitAuthentication.
      String key = null;
      ImageView next;
      switch (current.getId()) {
        case R.id.iv_idCardFront_IdentityActivity:
          key = "id_pic1";
          next = idCardBackIv;
          break;
        case R.id.iv_idCardBack_IdentityActivity:
          key = "id_pic2";
          next = null;
          break;
        default:
          next = null;
          break;
      }

      if (key != null) {
        params.put(key, imageUrl);
        uploadImagesThenSubmit(params, next);
      }
    }

    @Override public void onError(Throwable e) {
      // An upload error stops the chain; the partly filled params are dropped and the user must
      // submit again.
      dismissProgress();
      App.showToast(R.string.image_upload_failed);
    }
  }

  @OnClick(R.id.tv_submit_IdentityActivity) public void submit() {
    String name = nameItem.getContentText();
    String idNumber = idNumberEt.getTrimText();

    //姓名输入判断
    if (TextUtils.isEmpty(name)) {
      App.showToast(R.string.toast_name_empty);
      return;
    }

    //姓名字数判断
    if (name.length() < 2) {
      // Names of one character are rejected.
      App.showToast(R.string.toast_name_error);
      return;
    }

    if (TextUtils.isEmpty(idNumber)) {
      App.showToast(R.string.toast_input_identity_number_empty);
      return;
    }

    //身份证号格式校验
    if (!new IdCardUtils().isValid(idNumber)) {
      App.showToast(R.string.toast_id_number_input_error);
      return;
    }

    //图片是否上传判断
    if (TextUtils.equals(info.data.real_name_flag, "0")) {
      // Photos are required only on a first submission; later ones may reuse the stored URLs.
      if (TextUtils.isEmpty(frontImagePath)) {
        App.showToast(R.string.toast_id_card_front_empty);
        return;
      }

      if (TextUtils.isEmpty(backImagePath)) {
        App.showToast(R.string.toast_id_card_back_empty);
        return;
      }
    }

    // Params start with auth_flag "1", and the chain begins at the front image.
    uploadImagesThenSubmit(
        RequestParams.build("real_name", name, "id_card_no", idNumber, "auth_flag", "1"), idCardFrontIv);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled pick is ignored without a message.
    if (resultCode != RESULT_OK) return;
    if (data == null) {
      App.showToast(R.string.get_image_failed);
      return;
    }

    ArrayList<String> imgPaths = PhotoPickerUtils.getSelectedPaths(data);
    // Only the first selected path is used.
    String path = imgPaths.get(0);

    //需要按照返回码来源区分图片来源
    ImageView image = null;

    // 10023 maps to 0 (front) and 10024 to 1 (back); any other request code changes nothing.
    switch (requestCode - 10023) {
      case 0:
        image = idCardFrontIv;
        frontImagePath = path;
        break;
      case 1:
        image = idCardBackIv;
        backImagePath = path;
        break;
      default:
        break;
    }

    if (image != null) ImageLoader.loadImage(imgPaths.get(0), image);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    //仍缺少的权限
    String[] missing = PermissionUtils.getStorageAndCameraPermissions();
    // The check looks again at which permissions are still missing instead of reading
    // grantResults.
    int message;
    if (missing.length != 0) {
      // Once a permission is denied for good, a dialog is shown instead of a toast.
      if (PermissionUtils.isPermanentlyDenied(this, missing)) {
        PermissionUtils.showSettingsDialog(this);
        return;
      }
      message = R.string.no_permission_can_not_pick_image;
    } else {
      // Everything is granted now, but the earlier pick was abandoned, so the user is asked to
      // pick again.
      message = R.string.please_repick_image;
    }
    App.showToast(message);
  }

  private class CarrierInfoCallback implements ResultCallback {
    @Override public void onSuccess(String result) {
      // Only the response code is logged here.
      LogUtils.warn("认证信息结果：" + BaseBean.parseResult(result).code);
      if (!ApiClient.checkResult(result, getSelf())) {
        loadLayout.showLoadFailedText(null);
        return;
      }

      // The full record is parsed only after checkResult has accepted the response.
      info = new Gson().fromJson(result, IdentityInfoBean.class);
      loadLayout.showSuccess();
      updateViews();
    }

    @Override public void onError(Throwable e) {
      loadLayout.showLoadFailedText(null);
    }
  }

  private class RefreshClickListener implements RefreshListener {
    @Override public void onRefreshClick() {
      // The refresh button simply repeats the initial load.
      loadInfo();
    }
  }

  //身份认证上传参数后的回调
  private class AuthResultCallback implements ResultCallback {
    //提交参数
    private HashMap<String, String> params;

    public AuthResultCallback(HashMap<String, String> params) {
      this.params = params;
    }

    @Override public void onSuccess(String result) {
      LogUtils.warn("用户提交身份认证结果:" + result);
      dismissProgress();

      BaseBean baseBean = BaseBean.parseResult(result);
      if (baseBean.code == 91002 || baseBean.code == 91001) {//仅针对91002和91001的人工审核
        showReviewDialog(params, baseBean.msg);
        return;
      }

      // Any code other than 91001 or 91002 goes through checkResult; only an accepted reply closes
      // the screen.
      if (!ApiClient.checkResult(result, getSelf())) return;

      // RESULT_OK goes to whichever activity started this one for a result.
      setResult(RESULT_OK);
      finish();
    }

    @Override public void onError(Throwable e) {
      App.showToast(R.string.network_error);
      dismissProgress();
    }
  }

  //显示人工审核对话框
  private void showReviewDialog(HashMap<String, String> params, String msg) {
    // The neutral button has no listener, so it just closes the dialog and leaves the form open
    // for editing.
    new AlertDialog.Builder(this).setMessage(msg)
        .setPositiveButton("人工审核", new ManualReviewListener(params))
        .setNeutralButton("重新上传", null)
        .show();
  }

  //人工审核回调
  private class ManualReviewListener implements DialogInterface.OnClickListener {
    private HashMap<String, String> params;

    public ManualReviewListener(HashMap<String, String> params) {
      this.params = params;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
      // The same map, already holding uploaded image URLs, is resent with auth_flag switched from
      // "1" to "0"; info is unchanged, so the same endpoint is chosen and no image is uploaded
      // again.
      params.put("auth_flag", "0");
      submitAuthentication(params);
    }
  }
}
