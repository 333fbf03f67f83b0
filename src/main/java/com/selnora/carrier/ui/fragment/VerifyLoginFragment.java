/*
 * Runs the login screen that uses a phone number and an SMS code: the user enters a number, asks
 * for an SMS code, then logs in with it. Each request goes through the base fragment's request
 * method, and a private callback class handles each reply. When the server asks for an image
 * check, the fragment fetches a picture, shows it in a dialog, then resends the SMS request with
 * what the user typed. So sendSmsCode and requestImageVerify can repeat until the server accepts.
 * A successful login, or a password set when login requires one, stores the reply and the phone,
 * then opens the main screen.
 */
package com.selnora.carrier.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseFragment;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.dialog.SetPwdDialog;
import com.selnora.carrier.ui.dialog.VerifyImageDialog;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.SmsCountDownTimer;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;
import com.selnora.carrier.widget.ClearButtonWatcher;

import java.util.HashMap;

/**
 * 功能描述：验证码登录界面
 */

public class VerifyLoginFragment extends BaseFragment {

    @BindView(R.id.et_phone_VerifyLoginFragment)
    BaseEditText phoneEt;
    @BindView(R.id.iv_cleanPhone_VerifyLoginFragment)
    ImageView clearPhoneIv;
    @BindView(R.id.et_verifyCode_VerifyLoginFragment)
    BaseEditText verifyCodeEt;
    @BindView(R.id.iv_cleanVerify_VerifyLoginFragment)
    ImageView cleanVerifyIv;
    @BindView(R.id.tv_getVerifyCode_VerifyLoginFragment)
    BaseTextView getVerifyCodeTv;

    /**
     * The inflated layout, kept so initView can bind views against it and onCreateView can return
     * it.
     */
    private View rootView;
    /**
     * Countdown shown on the get-code button after a successful send. It is null until the first
     * success and is cancelled in onDestroy.
     */
    private SmsCountDownTimer smsTimer;

    /**
     * Creates the fragment with an empty argument bundle; this class never reads any value back
     * from it.
     */
    public static VerifyLoginFragment newInstance() {
        Bundle args = new Bundle();
        VerifyLoginFragment fragment = new VerifyLoginFragment();
        fragment.setArguments(args);//数据传递
        return fragment;
    }

    /**
     * 发送短信验证码
     * @param imageVerify 图形验证码
     */
    private void sendSmsCode(String imageVerify) {
        // imageVerify is null on the first attempt from getVerifyCode. On retries through
        // VerifyImageCallback it holds the dialog input. SendSmsCallback handles the reply and
        // dismisses the progress shown below.
        String phone = phoneEt.getTrimText();
        HashMap<String, String> params = RequestParams.build("mobile", phone, "verify", imageVerify);//mobile、verify
        request("wx/user/smsverify_v2", "get", params, new SendSmsCallback());
        getBaseActivity().showProgress(R.string.sending_sms_verify_code);
    }

    private void initView() {
        // Must run after rootView is inflated, because binding fills the @BindView fields from
        // that view.
        ButterKnife.bind(this, rootView);
        //号码编辑框的文本监听器
        phoneEt.addTextChangedListener(new ClearButtonWatcher(clearPhoneIv, phoneEt));
        phoneEt.addTextChangedListener(new PhoneTextWatcher());
        //验证码编辑框的文本监听器
        verifyCodeEt.addTextChangedListener(new ClearButtonWatcher(cleanVerifyIv, verifyCodeEt));
        // Set after both watchers are attached, so restoring the last logged-in phone also updates
        // the clear button and, while the fragment is visible, notifies LoginActivity.
        phoneEt.setText(PreferenceUtils.getLoginedPhone());
    }

    /**
     * 显示图片验证码或错误提示
     *
     * @param response 服务器返回的数据
     */
    private void showImageVerify(String response) {
        //服务器返回的数据是Base64编码的。
        byte[] bytes = Base64.decode(response, Base64.DEFAULT);
        // The decoded bytes are tried as JSON first. If Gson parses them, the reply is taken as a
        // server message rather than a picture, and only a failure toast is shown, whatever the
        // message holds.
        try {
            Gson gson = new Gson();
            BaseBean resultBean = gson.fromJson(new String(bytes), BaseBean.class);//解析数据
            App.showToast(R.string.image_verify_code_load_failed);
        } catch (Exception e) {
            e.printStackTrace();
            // When parsing throws, the same bytes are decoded as an image. The dialog's callback
            // then either refreshes the picture or sends the SMS request with the user's answer.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            new VerifyImageDialog(getBaseActivity(), bitmap, new VerifyImageCallback()).show();
        }
    }

    /**
     * 请求图片验证码
     */
    private void requestImageVerify() {
        String phone = phoneEt.getTrimText();
        HashMap<String,String> params = RequestParams.build("mobile", phone);
        // The reply goes to ImageVerifyCallback, which dismisses the progress that callers show
        // beforehand and passes the raw body to showImageVerify.
        request("wx/user/picverify","getImage", params,new ImageVerifyCallback());
    }

    public void setPhone(String phone) {
        // Before onCreateView has bound phoneEt, the value is dropped and nothing changes.
        if(phoneEt != null){
            phoneEt.setText(phone);
        }
    }

    @OnClick(R.id.tv_getVerifyCode_VerifyLoginFragment)
    public void getVerifyCode() {//获取验证码
        KeyboardUtils.hideKeyboard(getBaseActivity());
        String phone = phoneEt.getTrimText();
        // Empty and invalid numbers get separate toasts, and no request is sent in either case.
        if (TextUtils.isEmpty(phone)) {
            App.showToast(R.string.toast_phone_empty);
            return;
        }
        if (PhoneValidator.isValid(phone)) {
            // This catch only covers exceptions thrown while building or starting the request;
            // server replies and failures arrive later through SendSmsCallback.
            try {
                sendSmsCode(null);  //发送无验证码的情形
            } catch (Exception e) {
                LogUtils.error("请求验证码异常：" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            App.showToast(R.string.toast_phone_error);
        }
    }

    @OnClick(R.id.tv_login_VerifyLoginFragment)
    public void login() {
        KeyboardUtils.hideKeyboard(getBaseActivity());
        String phone = phoneEt.getTrimText();
        String verifyCode = verifyCodeEt.getTrimText();
        // Only the SMS code is checked for emptiness here; the phone is sent as it currently
        // reads.
        if (TextUtils.isEmpty(verifyCode)) {
            App.showToast(R.string.toast_sms_verify_empty);
            return;
        }
        HashMap<String,String> params = RequestParams.build("mobile", phone, "sms", verifyCode);
        getBaseActivity().showProgress(R.string.logining_server);
        // LoginCallback handles the reply and dismisses this progress in both outcomes.
        request("wx/user/login", "get", params, new LoginCallback());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_login_framgent, null);
        // initView binds against this view before it is returned, so the bound fields can be used
        // from here on.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the get-code button after the fragment is
        // destroyed. The timer is null if no code was ever sent.
        if(smsTimer != null){
            smsTimer.cancelTimer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(phoneEt != null){// 视图尚未绑定时为空
            phoneEt.clearFocus();
        }
    }

    /**
     * 号码变化回调函数
     */
    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sends the trimmed phone to the host only while this fragment is visible. The cast
            // means the host must be LoginActivity.
            if (!isHidden()) {
                ((LoginActivity) getActivity())
                        .dispatchFragmentMessage(phoneEt.getTrimText());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 发送验证码回调
     */
    private class SendSmsCallback implements ResultCallback {

        @Override
        public void onSuccess(String response) {
            LogUtils.warn("获取验证码结果："+response);
            // The progress from sendSmsCode is dismissed before branching, because two of the
            // branches show a new one for the image request.
            getBaseActivity().dismissProgress();
            // Branches on the server code. 1115 starts an image check under a plain progress. 1117
            // and 1127 refresh the image and warn. 1113 and 1118 only warn. 0 starts the resend
            // countdown. Any other code shows the server's message.
            BaseBean resultBean = BaseBean.parseResult(response);
            if(resultBean.code == 1115){
                getBaseActivity().showProgress(null);
                requestImageVerify();
            }else if (resultBean.code == 1117
                    || resultBean.code == 1127) {//图片验证码错误
                getBaseActivity().showProgress(R.string.refreshing_image_verify);
                requestImageVerify();
                App.showToast(R.string.toast_image_verify_error);
            }else if(resultBean.code  == 1113
                    || resultBean.code  == 1118){//短信发送次数过多
                App.showToast(R.string.toast_sms_send_too_much);
            }else{
                if(resultBean.code == 0){//短信发送成功
                    App.showToast(R.string.verify_code_send_complete);
                    // The timer drives the get-code button's text using the resend label. It is
                    // kept in smsTimer so onDestroy can cancel it.
                    smsTimer = new SmsCountDownTimer(getVerifyCodeTv,
                            getString(R.string.re_send_veify_code));
                    smsTimer.start();
                }else{
                    App.showToast(resultBean.msg);
                }
            }

        }

        @Override
        public void onError(Throwable ex) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * 登录回调
     */
    private class LoginCallback implements ResultCallback {
        @Override
        public void onSuccess(String response) {
            getBaseActivity().dismissProgress();
            LogUtils.warn("登录结果：" + response);
            BaseBean resultBean = BaseBean.parseResult(response);
            // Code 0 stores the full reply and the phone as the field now reads, opens
            // MainActivity and finishes the host. Code 1130 asks for a password and continues in
            // SetPwdInputListener. Other codes show the server message.
            if(resultBean.code == 0){//登录成功
                App.showToast(R.string.login_complete);
                PreferenceUtils.saveLoginInfo(response);
                PreferenceUtils.saveLoginedPhone(phoneEt.getTrimText());
                //跳转到主界面
                MainActivity.start(getBaseActivity());
                // Finishing the host activity means pressing back from the main screen does not
                // return to this login screen.
                getBaseActivity().finish();
            }else if(resultBean.code == 1130){//需要设置密码
                new SetPwdDialog(getBaseActivity())
                        .setCallback(new SetPwdInputListener()).show();
            } else {
                App.showToast(resultBean.msg);
            }
        }

        @Override
        public void onError(Throwable ex) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * 设置密码输入监听器
     */
    private class SetPwdInputListener implements SetPwdDialog.PasswordListener {

        @Override
        public void onPasswordConfirmed(String password) {
            String phone = phoneEt.getTrimText();
            // The new password is sent with the phone as the field now reads; SetPwdResultCallback
            // handles the reply.
            HashMap<String, String> params = RequestParams.build("mobile", phone, "password", password);
            getBaseActivity().showProgress(R.string.setting_pwd);
            request("wx/user/setPwd", "post", params, new SetPwdResultCallback());
        }
    }

    /**
     * 设置密码回调
     */
    private class SetPwdResultCallback implements ResultCallback {

        @Override
        public void onSuccess(String response) {
            LogUtils.warn("设置密码结果:" + response);
            getBaseActivity().dismissProgress();
            BaseBean resultBean = BaseBean.parseResult(response);
            if (resultBean.code == 0) {//设置成功则前往主页
                // The reply to the password request, not the earlier login reply, is what gets
                // stored as the login info.
                PreferenceUtils.saveLoginInfo(response);
                PreferenceUtils.saveLoginedPhone(phoneEt.getTrimText());
                //跳转到主界面
                MainActivity.start(getBaseActivity());
                getBaseActivity().finish();
            } else {
                App.showToast(resultBean.msg);
            }
        }

        @Override
        public void onError(Throwable ex) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * 请求图片验证码回调
     */
    private class ImageVerifyCallback implements ResultCallback{

        @Override
        public void onSuccess(String response) {
            // Progress is dismissed first; showImageVerify then either shows a failure toast or
            // opens a new image dialog.
            getBaseActivity().dismissProgress();
            showImageVerify(response);
        }

        @Override
        public void onError(Throwable ex) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * 图片验证码对话框回调函数
     */
    private class VerifyImageCallback implements VerifyImageDialog.VerifyCallback {

        @Override
        public void onRefresh() {
            // A refresh goes back through requestImageVerify, so the new picture is shown by a new
            // VerifyImageDialog created in showImageVerify.
            getBaseActivity().showProgress(R.string.refreshing_image_verify);
            requestImageVerify();
        }

        @Override
        public void onVerified(String imageVerify) {
            // Feeds the typed image code back into the SMS request. This closes the loop started
            // by code 1115, 1117 or 1127.
            sendSmsCode(imageVerify);
        }
    }

}
