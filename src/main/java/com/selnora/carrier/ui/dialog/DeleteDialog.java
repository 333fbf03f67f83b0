/*
 * Asks the user to confirm a delete. Cancel just closes the dialog. Confirm first notifies the
 * caller's ConfirmListener, when one is set, and then closes it. onCreate inflates the layout,
 * binds both buttons through ButterKnife and installs the layout as the dialog content.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;

public class DeleteDialog extends Dialog {

    private ConfirmListener listener;
    private Activity activity;
    private View contentView;

    public DeleteDialog(@NonNull Context context) {
        super(context);
        // Fails with ClassCastException unless the context is an Activity.
        activity = (Activity) context;
    }

    public DeleteDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.tv_cancel_DeleteDialog)
    public void cancelDialog() {
        cancel();
    }

    @OnClick(R.id.tv_confirm_DeleteDialog)
    public void confirmDelete() {
        // The listener runs before cancel, so it is called while the dialog is still showing.
        if (null != listener) listener.onConfirm();
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null);
        // Binding to the inflated view rather than the window lets this happen before
        // setContentView.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
