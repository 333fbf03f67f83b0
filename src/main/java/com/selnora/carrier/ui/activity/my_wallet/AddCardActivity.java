/*
 * Lets a logged-in user bind a bank card. On opening, it asks the server whether this is the
 * user's first binding, and it shows the SMS verification group only when the answer is nonzero. A
 * request for an SMS code may come back with code 1115; the screen then fetches an image captcha,
 * shows it in a dialog, and retries the SMS request with the typed captcha. submit() validates the
 * card number, holder name and ID number locally and adds the SMS code and phone only when
 * verification applies. The screen closes once the bind succeeds.
 */
package com.selnora.carrier.ui.activity.my_wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.dialog.VerifyImageDialog;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.utils.IdCardUtils;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.SmsCountDownTimer;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.bean.IsFirstBindBean;
import com.selnora.carrier.utils.bean.LoginBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;

public class AddCardActivity extends BaseActivity {

    /**
     * Opens this screen with no extras, so its state comes from the stored login info and the
     * first-bind query.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddCardActivity.class));
    }

    @BindView(R.id.item_cardNumber_AddCardActivity)
    InputTextLayout cardNumberItem;
    @BindView(R.id.item_cardholdersName_AddCardActivity)
    InputTextLayout cardholdersNameItem;
    @BindView(R.id.item_cardholdersIdNumber_AddCardActivity)
    LinearLayout idNumberLl;
    @BindView(R.id.et_idNumber_AddCardActivity)
    BaseEditText idNumberEt;

    @BindView(R.id.item_phone_AddCardActivity)
    InputTextLayout phoneItem;

    @BindView(R.id.item_verify_AddCardActivity)
    InputTextLayout verifyItem;
    @BindView(R.id.tv_getVerificationCode_AddCardActivity)
    BaseTextView verifyTv;
    @BindView(R.id.ll_verifyGroup_AddCardActivity)
    LinearLayout verifyGroupLl;
    /**
     * Stays 0 until FirstBindCallback sets it; the verify group's visibility and submit() both
     * depend on whether it is zero.
     */
    private int isFirstBind;    //是否第一次绑定银行卡，0 为否

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // initViews must run before checkFirstBind, because ButterKnife.bind inside it fills
        // verifyGroupLl, which the first-bind callback writes to.
        initViews();
        checkFirstBind();
    }

    @Override
    protected void onDestroy() {
        // A running SMS countdown stops with the screen, so it no longer updates or holds it.
        if (countDownTimer != null) countDownTimer.cancelTimer();
        super.onDestroy();
    }

    private void checkFirstBind() {
        String url = "wx/Common/isFirstBind";
        request(url, "get", new HashMap<String, String>(),new FirstBindCallback());
        // The progress stays up until FirstBindCallback dismisses it, on success and on error
        // alike.
        showProgress(null);
    }

    /**
     * 查询 是否是第一次绑定银行卡 callback
     */
    private class FirstBindCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("是否第一次绑定银行卡结果：" + result);
            // A result that fails checkResult ends the screen, as a network error does below,
            // instead of leaving the form open with an unknown first-bind state.
            if (!ApiClient.checkResult(result, getSelf())) {
                finish();
                return;
            }
            Gson gson = new Gson();
            IsFirstBindBean bean = gson.fromJson(result, IsFirstBindBean.class);
            isFirstBind = bean.data.is_first_bind;
            // Example: is_first_bind 0 hides the SMS group, and submit() skips sms_code. Any other
            // value, say 1, shows the group and makes the code required.
            verifyGroupLl.setVisibility(isFirstBind == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissProgress();
            finish();
            App.showToast(R.string.network_error);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        LoginBean loginInfo = PreferenceUtils.getLoginInfo();
        // TYPE_NULL keeps the keyboard from editing the phone, which is filled from the login info
        // below and read by the SMS, captcha and bind requests.
        phoneItem.getContentEt().setInputType(InputType.TYPE_NULL);
        cardNumberItem.getContentEt().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Without stored login info the login screen is started, but this method goes on and the
        // phone stays empty, so getVerify() would stop at the empty-phone toast.
        if (loginInfo == null)
            LoginActivity.start(this);
        else
            phoneItem.setContentText(loginInfo.data.mobile);
        // Input caps: 20 card digits, which is also the upper bound submit() checks, 11 phone
        // characters and 6 code characters.
        cardNumberItem.getContentEt().setMaxLength(20);
        phoneItem.getContentEt().setMaxLength(11);
        verifyItem.getContentEt().setMaxLength(6);
        verifyItem.getContentEt().setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick(R.id.rl_verify_AddCardActivity)
    public void verifyGetFocus() {
        KeyboardUtils.showKeyboard(this, verifyItem.getContentEt());
    }

    @OnClick(R.id.tv_getVerificationCode_AddCardActivity)
    public void getVerify() {
        // The phone is checked only to decide on a local toast; sendVerifyCode reads the field
        // again for the request.
        String phone = phoneItem.getContentText();
        if (TextUtils.isEmpty(phone)) {
            App.showToast(R.string.toast_phone_empty);
            return;
        }
        if (!PhoneValidator.isValid(phone)) {
            App.showToast(R.string.toast_phone_error);
            return;
        }
        // The first attempt goes without a captcha; SendSmsCallback handles a server demand for
        // one.
        sendVerifyCode(null);
    }

    private void requestImageVerify() {
        String url = "wx/user/picverify";
        HashMap<String, String> params = RequestParams.build("mobile", phoneItem.getContentText());
        // No progress is shown here. Callers either leave the SMS progress up or show a refresh
        // progress first, and ImageVerifyCallback dismisses it.
        request(url, "getImage", params, new ImageVerifyCallback());
    }

    private void sendVerifyCode(String imageCode) {
        String url = "wx/Common/sendsms_v2";
        // imageCode is null on the first try and the typed captcha on a retry from
        // VerifyImageListener.
        HashMap<String, String> params = RequestParams.build("phone", phoneItem.getContentText(), "verify", imageCode);
        request(url, "get", params, new SendSmsCallback());
        showProgress(R.string.sending_sms_verify_code);
    }

    @OnClick(R.id.item_cardholdersIdNumber_AddCardActivity)
    public void idNumberGetFocus() {
        KeyboardUtils.showKeyboard(this, idNumberEt);
    }

    @OnClick(R.id.tv_submit_AddCardActivity)
    public void submit() {
        String cardNumber = cardNumberItem.getContentText();
        if (TextUtils.isEmpty(cardNumber)) {
            App.showToast(R.string.toast_bank_card_number_empty);
            return;
        }
        // Accepted lengths are 12 to 20, so an 11-digit number is rejected and a 16-digit one
        // passes.
        if (cardNumber.length() > 20 || cardNumber.length() < 12) {
            App.showToast(R.string.toast_bank_card_number_error);
            return;
        }
        String cardHoldersName = cardholdersNameItem.getContentText();
        if (TextUtils.isEmpty(cardHoldersName)) {
            App.showToast(R.string.toast_card_holders_name_empty);
            return;
        }
        // A one-character name is rejected; two or more characters pass.
        if (cardHoldersName.length() < 2) {
            App.showToast(R.string.toast_card_holders_name_error);
            return;
        }
        String cardHoldersIdNumber = idNumberEt.getTrimText();
        if (TextUtils.isEmpty(cardHoldersIdNumber)) {
            App.showToast(R.string.toast_card_holders_identity_number_empty);
            return;
        }
        IdCardUtils idCardUtils = new IdCardUtils();
        if (!idCardUtils.isValid(cardHoldersIdNumber)) {
            App.showToast(R.string.toast_icard_holders_id_number_input_error);
            return;
        }
        String verifyNumber = verifyItem.getContentText();  //短信验证码
        // The SMS code is required only when isFirstBind is nonzero, the same condition that makes
        // its input group visible.
        if (TextUtils.isEmpty(verifyNumber) && isFirstBind != 0) {
            App.showToast(R.string.toast_sms_verify_empty);
            return;
        }
        String url = "wx/Common/bindCard";
        // account_type 0 and default_card 1 are sent on every bind; sms_code and mobile are added
        // below only when isFirstBind is nonzero.
        HashMap<String, String> params = RequestParams.build("account_type", "0", "bank_card_no", cardNumber, "default_card", "1", "id_card_no", cardHoldersIdNumber, "real_name", cardHoldersName);
        if (isFirstBind != 0){
            params.put("sms_code", verifyNumber);
            params.put("mobile", phoneItem.getContentText());
        }
        request(url, "get", params, new BindCardCallback());
        showProgress(null);
    }

    private void showImageVerify(String verifyImage) {
        // The response is treated as Base64, and the decoded bytes are handled as either JSON or
        // an image.
        byte[] bytes = Base64.decode(verifyImage, Base64.DEFAULT);
        try {
            // If the bytes parse as JSON, the server sent an object instead of a picture, so a
            // failure toast is shown. The parse exception is the path that builds the bitmap and
            // shows the dialog.
            String text = new String(bytes);
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson(text, BaseBean.class);
            LogUtils.warn("图片验证码解析结果：" + gson.toJson(baseBean));
            App.showToast(R.string.image_verify_code_load_failed);
        } catch (Exception e) {
            e.printStackTrace();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            VerifyImageDialog verifyImageDialog = new VerifyImageDialog(getSelf(), bitmap, new VerifyImageListener());
            verifyImageDialog.show();
        }
    }

    private class VerifyImageListener implements VerifyImageDialog.VerifyCallback {
        @Override
        public void onRefresh() {
            showProgress(R.string.refreshing_image_verify);
            requestImageVerify();
        }

        @Override
        public void onVerified(String imageCode) {
            // Retries the SMS request with the captcha; another 1115 reply would start the captcha
            // cycle again.
            sendVerifyCode(imageCode);
        }
    }

    /**
     * Assigned only after an SMS is sent successfully; onDestroy cancels it if present.
     */
    private SmsCountDownTimer countDownTimer;

    private class SendSmsCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("获取验证码结果：" + result);
            BaseBean baseBean = BaseBean.parseResult(result);
            // Code 1115 is checked before dismissProgress and checkResult, so the sending progress
            // stays visible while the captcha loads.
            if (baseBean.code == 1115) {
                // 需要图片验证码
                requestImageVerify();
                return;
            }
            dismissProgress();
            if (!ApiClient.checkResult(result, getSelf()))
                return;
            App.showToast(R.string.verify_code_send_complete);
            // The countdown drives verifyTv, using the resend text.
            countDownTimer = new SmsCountDownTimer(verifyTv, getString(R.string.re_send_veify_code));
            countDownTimer.start();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class ImageVerifyCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            // The progress is dismissed first, so whichever branch showImageVerify takes leaves no
            // progress on screen.
            showImageVerify(result);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class BindCardCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("绑定银行卡结果：" + result);
            // A rejected result keeps the screen open so the user can correct the form; only
            // success closes it.
            if (!ApiClient.checkResult(result, getSelf()))
                return;
            App.showToast(R.string.bank_card_bind_complete);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            // A network failure keeps the form as entered so it can be submitted again.
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

}
