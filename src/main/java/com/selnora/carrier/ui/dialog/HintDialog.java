/*
 * Shows a message with confirm and cancel buttons and reports confirm to a listener, together with
 * a data object supplied by the caller. Both constructors only store their values. onCreate sets
 * the layout, binds the views and writes the message, replacing the confirm label only when custom
 * text was given. Confirm notifies the listener, if any, and then cancels the dialog.
 */
package com.selnora.carrier.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class HintDialog extends AlertDialog {
    @BindView(R.id.tv_message_HintDialog)
    TextView messageTv;
    @BindView(R.id.tv_confirm_HintDialog)
    BaseTextView confirmTv;

    private String message;
    private String confirmText;
    /**
     * data is handed back unchanged to onConfirm, so one listener can tell which item was
     * confirmed.
     */
    private Object data;
    private ConfirmListener listener;

    /**
     * Without confirmText the confirm button keeps the label from the layout.
     */
    public HintDialog(@NonNull Context context, Object data, String message) {
        super(context);
        this.message = message;
        this.data = data;
    }

    public HintDialog(@NonNull Context context, Object data, String message, String confirmText) {
        super(context);
        this.message = message;
        this.confirmText = confirmText;
        this.data = data;
    }

    public HintDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.tv_cancel_HintDialog)
    public void cancelDialog() {
        cancel();
    }

    @OnClick(R.id.tv_confirm_HintDialog)
    public void onConfirm() {
        if (null != listener) listener.onConfirm(data);
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        // Binding through the dialog's window needs the content to be set first, which is why
        // setContentView comes above it.
        ButterKnife.bind(this);

        messageTv.setText(message);

        // isEmpty is true for both null and an empty string, so either one leaves the default
        // label.
        if (!TextUtils.isEmpty(confirmText)) confirmTv.setText(confirmText);
    }

    public interface ConfirmListener {
        void onConfirm(Object data);
    }
}
