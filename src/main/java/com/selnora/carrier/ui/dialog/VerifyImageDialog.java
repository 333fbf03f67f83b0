/*
 * Shows an image captcha and collects the code the user types. The caller passes the bitmap and a
 * VerifyCallback. As soon as the input reaches four characters, the trimmed code goes to
 * onVerified and the dialog cancels itself. Tapping the image cancels the dialog and calls
 * onRefresh; the close icon only cancels.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ScreenUtils;

public class VerifyImageDialog extends Dialog {
    @BindView(R.id.iv_verifyImg_verifyImageDialog)
    public ImageView iv;
    @BindView(R.id.et_verify_verifyImageDialog)
    BaseEditText verifyEt;

    private Activity activity;
    private View contentView;
    private VerifyCallback callback;
    private Bitmap captcha;

    public VerifyImageDialog(@NonNull Activity activity, Bitmap captcha, VerifyCallback callback) {
        super(activity);
        this.activity = activity;
        this.captcha = captcha;
        this.callback = callback;
    }

    @OnClick(R.id.iv_close_VerifyImageDialog)
    public void close() {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_verify_image, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        iv.setImageBitmap(captcha);
        verifyEt.addTextChangedListener(new InputWatcher());
        // Sets the input width to the screen width minus 80dp. Its layout params exist only after
        // inflation and binding, which is why this is done here.
        verifyEt.getLayoutParams().width = ScreenUtils.getScreenWidth(activity.getResources()) - DensityUtils.dp2px(80);
        verifyEt.requestLayout();
    }

    @OnClick(R.id.iv_verifyImg_verifyImageDialog)
    public void refreshImage() {
        // The dialog closes before asking for a new image; the callback receives only the refresh
        // request, and this dialog is not updated.
        cancel();
        if (callback != null) {
            callback.onRefresh();
        }
    }

    public interface VerifyCallback {
        void onVerified(String code);
        void onRefresh();
    }


    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit. The check counts raw characters, while the callback receives the
            // result of getTrimText.
            if (s.length() >= 4) {
                if (callback != null) {
                    callback.onVerified(verifyEt.getTrimText());
                }
                // Cancels after the callback, so the code is delivered before the dialog is
                // dismissed.
                cancel();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
