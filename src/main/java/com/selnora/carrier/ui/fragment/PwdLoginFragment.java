/*
 * Runs the phone-and-password login screen inside LoginActivity. onCreateView inflates the layout
 * and initViews binds the views, attaches the watchers and pre-fills the last phone number that
 * logged in. login() checks the input, posts it and shows a progress dialog that LoginCallback
 * always dismisses. On success it stores the response and phone, opens MainActivity and finishes
 * the host. While the fragment is visible, PhoneTextWatcher passes every phone edit to the host
 * activity.
 */
package com.selnora.carrier.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.selnora.carrier.ui.activity.FindPasswordActivity;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.bean.BaseBean;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;
import com.selnora.carrier.widget.ClearButtonWatcher;

public class PwdLoginFragment extends BaseFragment {


    private View rootView;

    @BindView(R.id.et_pwd_PwdLoginFragment)
    BaseEditText pwdEt;
    @BindView(R.id.et_phone_PwdLoginFragment)
    BaseEditText phoneEt;
    @BindView(R.id.iv_clean_PwdLoginFragment)
    ImageView cleanIv;

    /**
     * Arguments are an empty Bundle; nothing reads them, so all state comes from the bound views.
     */
    public static PwdLoginFragment newInstance() {
        Bundle args = new Bundle();
        PwdLoginFragment fragment = new PwdLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initViews() {
        // Binding must come first, because phoneEt and cleanIv are null until ButterKnife fills
        // them.
        ButterKnife.bind(this, rootView);
        ClearButtonWatcher clearButtonWatcher = new ClearButtonWatcher(cleanIv,phoneEt);
        phoneEt.addTextChangedListener(clearButtonWatcher);


        // Both watchers are added before setText below, so the pre-filled number also updates the
        // clear button and is dispatched to the host.
        phoneEt.addTextChangedListener(new PhoneTextWatcher());

        //显示上次登录的手机号
        phoneEt.setText(PreferenceUtils.getLoginedPhone());
    }


    public void setPhone(String phone) {
        // The guard lets the host call this before onCreateView has bound the views; the number is
        // then dropped, not stored.
        if (phoneEt != null) {
            phoneEt.setText(phone);
        }
    }

    /**
     * Unlike setPhone this has no null guard, so it needs the views bound; login() then validates
     * the values as if they were typed.
     */
    public void fillAndLogin(String phone, String pwd) {
        phoneEt.setText(phone);
        pwdEt.setText(pwd);
        login();
    }



    @OnClick(R.id.iv_changePwd_PwdLoginFragment)
    public void changePwdView(View showPwd) {
        KeyboardUtils.hideKeyboard(getBaseActivity());
        // The selected state means the password is shown: selected uses
        // HideReturnsTransformationMethod (plain text), unselected masks it.
        boolean selected = !showPwd.isSelected();
        showPwd.setSelected(selected);
        // The cursor position is saved and restored around the transformation change, so the
        // cursor stays where it was.
        int selectionStart = pwdEt.getSelectionStart();
        pwdEt.setTransformationMethod(selected ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        pwdEt.setSelection(selectionStart);
    }


    @OnClick(R.id.tv_forgetPwd_PwdLoginFragment)
    public void forgetPwd() {
        KeyboardUtils.hideKeyboard(getBaseActivity());
        FindPasswordActivity.start(getBaseActivity(), "");
    }

    @OnClick(R.id.tv_login_PwdLoginFragment)
    public void login() {
        KeyboardUtils.hideKeyboard(getBaseActivity());
        // The phone is read untrimmed and must pass PhoneValidator as is, while the password is
        // trimmed. Checks run in order (empty phone, invalid phone, empty password), and the first
        // failure shows its toast and stops.
        String phone = phoneEt.getText().toString();
        String pwd = pwdEt.getTrimText();
        if (TextUtils.isEmpty(phone)) {
            App.showToast(R.string.toast_phone_empty);
            return;
        } else if (!PhoneValidator.isValid(phone)) {
            App.showToast(R.string.toast_phone_error);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            App.showToast(R.string.toast_pwd_empty);
            return;
        }
        // Posted, so the password travels in the request body and not in the address.
        request("wx/user/login", "post", RequestParams.build("mobile",phone,"password",pwd),
                new LoginCallback());
        // The progress dialog opens after the request is issued; both callback paths close it.
        getBaseActivity().showProgress(R.string.logining_server);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's own layout params are not applied.
        rootView = inflater.inflate(R.layout.fragment_pwd_login_framgent, null);
        initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Focus is cleared whenever the fragment is hidden or shown; the null check covers calls
        // before the views exist.
        if(phoneEt!=null){
            phoneEt.clearFocus();
        }
    }

    /**
     * 登录回调
     */
    private class LoginCallback implements ResultCallback{
        @Override
        public void onSuccess(String data) {
            // Progress is closed before parsing, so a failed parse does not leave it open.
            getBaseActivity().dismissProgress();
            Gson gson = new Gson();
            BaseBean bean = gson.fromJson(data, BaseBean.class);
            LogUtils.warn("登录结果："+bean.code);
            // Only code 0 counts as success. The whole raw response is stored, and the phone is
            // stored trimmed, so the next initViews pre-fills it.
            if (bean.code == 0) {
                App.showToast(R.string.login_complete);
                PreferenceUtils.saveLoginInfo(data);
                PreferenceUtils.saveLoginedPhone(phoneEt.getTrimText());
                MainActivity.start(getBaseActivity());
                getBaseActivity().finish();
            }else{
                // On any other code the server's msg is shown and the user stays on this screen.
                App.showToast(bean.msg);
            }

        }

        @Override
        public void onError(Throwable e) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }
    private class PhoneTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the visible fragment forwards edits, so setText on a hidden instance does not
            // send a message. The cast requires the host to be LoginActivity.
            if(!isHidden()){
                ((LoginActivity)getActivity()).dispatchFragmentMessage(phoneEt.getTrimText());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
