/*
 * Collects a new password in a full-width dialog, with an eye toggle to show or hide it. confirm
 * validates in order: empty, shorter than 8 characters, then PhoneValidator's rule. The first
 * check that fails picks the toast. Only a valid password reaches the listener set by setCallback,
 * after which the dialog closes.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.utils.PhoneValidator;

public class SetPwdDialog extends Dialog {
    private View contentView;
    private Activity activity;
    private PasswordListener callback;

    @BindView(R.id.et_pwd_SetPwdDialog)
    BaseEditText pwdEt;

    public SetPwdDialog(@NonNull Context context) {
        super(context);

        activity = (Activity) context;
    }

    /**
     * Returns this so the call can chain after the constructor, before show.
     */
    public SetPwdDialog setCallback(PasswordListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_pwd, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // Set after setContentView, so the window spans the screen width and wraps its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.iv_changePwd_SetPwdDialog)
    public void changePwd(View view) {
        // The icon's selected state holds the visibility: selected shows the text, unselected
        // masks it.
        view.setSelected(!view.isSelected());
        // Saved and restored around the transformation change so the cursor stays where the user
        // left it.
        int pos = pwdEt.getSelectionStart();
        pwdEt.setTransformationMethod(view.isSelected() ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        pwdEt.setSelection(pos);
    }

    @OnClick(R.id.iv_close_SetPwdDialog)
    public void close() {
        cancel();
    }

    @OnClick(R.id.tv_confirm_SetPwdDialog)
    public void confirm() {
        String pwd = pwdEt.getText().toString();

        int msgId;
        // Example: "abc123" is not empty but has 6 characters, so the length toast is shown and
        // PhoneValidator is not called.
        if (TextUtils.isEmpty(pwd))
            msgId = R.string.toast_pwd_empty;
        else if (pwd.length() < 8)
            msgId = R.string.toast_pwd_length_error;
        else if (!PhoneValidator.isValidPassword(pwd))
            msgId = R.string.toast_pwd_error;
        else {
            // With no callback set, a valid password neither closes the dialog nor shows a toast.
            if (callback != null) {
                callback.onPasswordConfirmed(pwd);
                cancel();
            }

            return;
        }

        App.showToast(msgId);
    }

    public interface PasswordListener {
        void onPasswordConfirmed(String pwd);
    }
}
