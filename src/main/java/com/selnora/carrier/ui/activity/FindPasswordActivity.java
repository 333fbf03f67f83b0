/*
 * Takes a phone through a password reset in three server calls chained by callbacks: an SMS code
 * request, an SMS login that proves the code, then a set-password post. Certain answers to the SMS
 * request fetch a picture code and show it in a dialog. The code typed there goes out with a new
 * SMS request, so that loop can repeat. Every call shows a progress dialog that its callback
 * dismisses first, and the phone field is read again at each step rather than stored. The resend
 * countdown is kept in a field so that onDestroy can stop it.
 */
package com.selnora.carrier.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.dialog.SetPwdDialog;
import com.selnora.carrier.ui.dialog.VerifyImageDialog;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.SmsCountDownTimer;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

/**
 * Resets the password of a phone: the SMS code (after a picture code when the server asks for
 * one) proves the phone, then the new password is set.
 */
public class FindPasswordActivity extends BaseActivity {
    @BindView(R.id.et_phone_FindPasswordActivity)
    BaseEditText phoneEt;
    @BindView(R.id.et_smsVerify_FindPasswordActivity)
    BaseEditText smsEt;
    @BindView(R.id.tv_sendSms_FindPasswordActivity)
    BaseTextView sendSmsTv;

    private SmsCountDownTimer smsTimer;

    /**
     * The number travels under the "PHONE" extra, which onCreate copies into the phone field.
     */
    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        intent.putExtra("PHONE", phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        phoneEt.setText(getIntent().getStringExtra("PHONE"));
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no code was ever sent.
        super.onDestroy();
        if (smsTimer != null) smsTimer.cancelTimer();
    }

    @OnClick(R.id.tv_sendSms_FindPasswordActivity)
    public void sendSms() {
        KeyboardUtils.hideKeyboard(this);
        String phone = phoneEt.getTrimText();
        // An empty field gets its own toast. Anything else that fails the mobile pattern gets the
        // phone-error toast.
        if (TextUtils.isEmpty(phone)) {
            App.showToast(R.string.toast_phone_empty);
        } else if (!PhoneValidator.isValid(phone)) {
            App.showToast(R.string.toast_phone_error);
        } else {
            // The first request carries no picture code. build drops the null "verify" value, so
            // that key is not sent at all.
            sendSmsCode(null);
        }
    }

    private void sendSmsCode(String imageVerify) {
        showProgress(R.string.sending_sms_verify_code);
        // The phone is read again here, so a retry after a picture code uses whatever the field
        // holds at that moment.
        request("wx/user/smsverify_v2", "get", RequestParams.build("mobile", phoneEt.getTrimText(),
                "verify", imageVerify), new SendSmsCallback());
    }

    private void requestImageVerify() {
        showProgress(R.string.refreshing_image_verify);
        request("wx/user/picverify", "getImage", RequestParams.build("mobile", phoneEt.getTrimText()),
                new ImageVerifyCallback());
    }

    @OnClick(R.id.tv_submit_FindPasswordActivity)
    public void submit() {
        KeyboardUtils.hideKeyboard(this);
        // Unlike sendSms, there is no separate empty check here: an empty phone fails isValid and
        // shows the phone-error toast.
        if (!PhoneValidator.isValid(phoneEt.getTrimText())) {
            App.showToast(R.string.toast_phone_error);
        } else if (TextUtils.isEmpty(smsEt.getTrimText())) {
            App.showToast(R.string.toast_sms_verify_empty);
        } else {
            showProgress(R.string.connecting_server);
            // The reset is proven through the login call with the SMS code. The new password is
            // only asked for after that call succeeds.
            request("wx/user/login", "get", RequestParams.build("mobile", phoneEt.getTrimText(),
                    "sms", smsEt.getTrimText()), new VerifyCallback());
        }
    }

    /**
     * Shared base for the JSON answers. Progress is dismissed on both paths. A success is parsed
     * by BaseBean.parseResult and handed to onResult, and any failure shows the generic network
     * toast.
     */
    private abstract class Callback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            onResult(BaseBean.parseResult(result));
        }

        abstract void onResult(BaseBean bean);

        @Override
        public void onError(Throwable t) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class SendSmsCallback extends Callback {
        @Override
        void onResult(BaseBean bean) {
            // Code 0 starts the resend countdown on the send button with the re-send label.
            if (bean.code == 0) {
                App.showToast(R.string.verify_code_send_complete);
                smsTimer = new SmsCountDownTimer(sendSmsTv, getString(R.string.re_send_veify_code));
                smsTimer.start();
            } else if (bean.code == 1115 || bean.code == 1117 || bean.code == 1127) {
                if (bean.code != 1115) App.showToast(R.string.toast_image_verify_error);
                requestImageVerify();
            } else if (bean.code == 1113 || bean.code == 1118) {
                // 1113 and 1118 share the too-many-SMS toast. Every other code shows the server's
                // message.
                App.showToast(R.string.toast_sms_send_too_much);
            } else {
                App.showToast(bean.msg);
            }
        }
    }

    /**
     * The answer is the picture as Base64 text. It is decoded to bytes, then to a bitmap for the
     * dialog, and the dialog calls back into this same object.
     */
    private class ImageVerifyCallback implements ResultCallback, VerifyImageDialog.VerifyCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            byte[] bytes = Base64.decode(result, Base64.DEFAULT);
            new VerifyImageDialog(getSelf(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length), this).show();
        }

        @Override
        public void onError(Throwable t) {
            dismissProgress();
            App.showToast(R.string.image_verify_code_load_failed);
        }

        /**
         * Sends a new SMS request with the typed picture code. Its answer goes through
         * SendSmsCallback again, so a rejected code loops back to a new picture.
         */
        @Override
        public void onVerified(String code) {
            sendSmsCode(code);
        }

        /**
         * The dialog's refresh asks the server for another picture for the same phone.
         */
        @Override
        public void onRefresh() {
            requestImageVerify();
        }
    }

    // The SMS login proves the phone; 1130 means it has no password yet, which is set the same way.
    private class VerifyCallback extends Callback implements SetPwdDialog.PasswordListener {
        @Override
        void onResult(BaseBean bean) {
            if (bean.code == 0 || bean.code == 1130) {
                new SetPwdDialog(getSelf()).setCallback(this).show();
            } else {
                // Any other code shows the server's message, and no dialog opens.
                App.showToast(bean.msg);
            }
        }

        @Override
        public void onPasswordConfirmed(String password) {
            // The password goes to setPwd with the phone field's current text. SetPwdCallback
            // closes this screen on code 0 and leaves it open otherwise.
            showProgress(R.string.setting_pwd);
            request("wx/user/setPwd", "post", RequestParams.build("mobile", phoneEt.getTrimText(),
                    "password", password), new SetPwdCallback());
        }
    }

    private class SetPwdCallback extends Callback {
        @Override
        void onResult(BaseBean bean) {
            if (bean.code == 0) {
                App.showToast(R.string.pwd_reset_complete);
                finish();
            } else {
                App.showToast(bean.msg);
            }
        }
    }
}
