/*
 * Sets up login. Every opening clears the saved token, login info and user info. It then adds both
 * login fragments to one container, with only the password one shown. The tabs switch fragments by
 * hide and show rather than replacing them, so each fragment keeps its state, and
 * dispatchFragmentMessage copies the phone across. The privacy dialog opens on every start until
 * the user has agreed. openLawAndPrivacy fetches the app info, caches it for AboutUsActivity, and
 * opens the law and privacy page from it.
 */
package com.selnora.carrier.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.WebPageActivity;
import com.selnora.carrier.ui.dialog.PrivacyHintDialog;
import com.selnora.carrier.ui.fragment.PwdLoginFragment;
import com.selnora.carrier.ui.fragment.VerifyLoginFragment;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.bean.AppInfoBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;

/**
 * Hosts the password and SMS login fragments, one shown at a time. Opening it ends the saved
 * login, so the next start shows it again.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_pwdLogin_LoginActivity)
    BaseTextView pwdLoginTv;
    @BindView(R.id.tv_verifyLogin_LoginActivity)
    BaseTextView verifyLoginTv;

    private PwdLoginFragment pwdLoginFragment;
    private VerifyLoginFragment verifyLoginFragment;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Screens behind it are closed, so Back does not return to a logged-out main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        PreferenceUtils.saveToken(null);
        PreferenceUtils.saveLoginInfo(null);
        PreferenceUtils.saveUserInfo(null);

        pwdLoginFragment = PwdLoginFragment.newInstance();
        verifyLoginFragment = VerifyLoginFragment.newInstance();
        // Both fragments are added in one transaction and the SMS one is hidden at once, so the
        // password form is always the first one shown. The password tab is marked selected to
        // match.
        beginTransaction().add(R.id.fl_fragment_LoginActivity, pwdLoginFragment)
                .add(R.id.fl_fragment_LoginActivity, verifyLoginFragment)
                .hide(verifyLoginFragment).commit();
        pwdLoginTv.setSelected(true);

        if (!PreferenceUtils.hasAgreed()) {
            new PrivacyHintDialog(this).show();
        }
    }

    @OnClick({R.id.tv_pwdLogin_LoginActivity, R.id.tv_verifyLogin_LoginActivity})
    public void switchLogin(BaseTextView tab) {
        // The clicked tab is compared by identity, so any view other than pwdLoginTv counts as the
        // SMS tab.
        boolean pwdLogin = tab == pwdLoginTv;
        pwdLoginTv.setSelected(pwdLogin);
        verifyLoginTv.setSelected(!pwdLogin);
        // Example: tapping the SMS tab shows verifyLoginFragment and hides pwdLoginFragment in one
        // commit. Tapping the tab that is already selected just repeats the current state.
        beginTransaction().show(pwdLogin ? pwdLoginFragment : verifyLoginFragment)
                .hide(pwdLogin ? verifyLoginFragment : pwdLoginFragment).commit();
    }

    // The phone typed in the shown fragment is copied into the hidden one.
    public void dispatchFragmentMessage(String phone) {
        if (pwdLoginFragment.isHidden()) {
            pwdLoginFragment.setPhone(phone);
        } else {
            verifyLoginFragment.setPhone(phone);
        }
    }

    // Opens the legal statement and privacy policy named in the app info.
    public void openLawAndPrivacy() {
        // showProgress gets a null message here, and the callback dismisses it on both outcomes.
        showProgress(null);
        // The request takes no parameters, so an empty map is sent.
        request("wx/Common/CommonInfo", "get", new HashMap<String, String>(), new AppInfoCallback());
    }

    private class AppInfoCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            // When checkResult rejects the answer, nothing is cached and no page opens.
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            // The raw answer is cached before parsing, and AboutUsActivity later reads this same
            // text.
            PreferenceUtils.saveAppInfo(result);
            AppInfoBean.DataBean data = new Gson().fromJson(result, AppInfoBean.class).data;
            WebPageActivity.start(getSelf(), getString(R.string.law_and_privacy), data.law_info);
        }

        @Override
        public void onError(Throwable t) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }
}
