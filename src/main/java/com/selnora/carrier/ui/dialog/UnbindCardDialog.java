/*
 * Asks the user to confirm removing one bank card. Confirm passes the card id given at
 * construction to the host's unbindCard and then closes; cancel just closes.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.activity.my_wallet.BankCardListActivity;

/**
 * 解绑提示框
 */
public class UnbindCardDialog extends AlertDialog {
    private Activity activity;
    private int cardId;

    public UnbindCardDialog(@NonNull Context context, int cardId) {
        super(context);

        this.cardId = cardId;
        // Stored as an Activity; it must be a BankCardListActivity only at confirm time, or the
        // cast throws.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_un_bind_card);
        // Binds after setContentView, since the views are looked up in the dialog's window.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_cancel_UnbindCardDialog)
    public void cancelDialog() {
        cancel();
    }

    @OnClick(R.id.tv_confirm_UnbindCardDialog)
    public void unbindCard() {
        ((BankCardListActivity) activity).unbindCard(cardId);
        cancel();
    }
}
