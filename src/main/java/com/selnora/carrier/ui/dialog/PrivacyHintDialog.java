/*
 * Shows a privacy notice over its host activity, with the policy title in the text tinted green.
 * onCreate sets the layout, binds views and only then fills the text, because applyPrivacyText
 * writes to the bound contentTv. Agreeing records consent in preferences and cancels the dialog.
 * Declining finishes the host activity. Tapping the text asks the host, which must be a
 * LoginActivity, to open the legal and privacy page.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.PreferenceUtils;

public class PrivacyHintDialog extends AlertDialog {
    @BindView(R.id.tv_content_PrivacyHintDialog)
    BaseTextView contentTv;

    private Activity activity;

    public PrivacyHintDialog(@NonNull Context context) {
        super(context, R.style.CustomBackDialog);

        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_privacy_hint);
        // Must follow setContentView, since binding looks the views up in the dialog's window.
        ButterKnife.bind(this);

        applyPrivacyText();

        // Keeps a tap outside from closing the notice without an answer.
        setCanceledOnTouchOutside(false);
    }

    private void applyPrivacyText() {
        String text = "请您务必审慎阅读、充分理解“法律声明及隐私政策”各条款，包括但不限于：为了向你提供货源运输信息等服务，我们需要收集你的设备信息、操作日志等个人信息。\n" +
                "你可阅读" + "《法律声明及隐私政策》" + "了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        int greenColor = getContext().getResources().getColor(R.color.green_1bbe7b);
        ForegroundColorSpan coloredSpan = new ForegroundColorSpan(greenColor);

        SpannableString spanText = new SpannableString(text);
        // The title literal occurs once in text, so indexOf finds it and the span covers exactly
        // its 11 characters, brackets included.
        int greenStart = text.indexOf("《法律声明及隐私政策》");
        int greenEnd = greenStart + "《法律声明及隐私政策》".length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title uncoloured.
        spanText.setSpan(coloredSpan, greenStart, greenEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.setText(spanText);
    }

    @OnClick(R.id.tv_agree_PrivacyHintDialog)
    public void agree() {
        PreferenceUtils.saveHasAgreed(true);
        cancel();
    }

    @OnClick(R.id.tv_doNotUse_PrivacyHintDialog)
    public void doNotUse() {
        activity.finish();
    }

    /**
     * The click is bound to the whole content view, so a tap anywhere in the notice opens the
     * policy page. The host must be a LoginActivity or the cast fails.
     */
    @OnClick(R.id.tv_content_PrivacyHintDialog)
    public void showPrivacy() {
        ((LoginActivity) activity).openLawAndPrivacy();
    }
}
