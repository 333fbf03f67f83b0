/*
 * Asks the user to confirm a booking under a transport contract. An agree toggle gates the confirm
 * button, and taps on confirm and on the contract are reported to a ConfirmListener set by the
 * caller. onCreate inflates the layout, sizes the window to its content, binds the views and then
 * presets the agreed state. Cancel closes the dialog, while confirm only notifies the listener and
 * leaves the dialog open.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class BookingConfirmDialog extends AlertDialog {
    private ConfirmListener listener;

    @BindView(R.id.iv_agree_BookingConfirmDialog)
    ImageView agreeIv;
    @BindView(R.id.tv_contract_BookingConfirmDialog)
    BaseTextView contractTv;
    @BindView(R.id.tv_confirm_BookingConfirmDialog)
    BaseTextView confirmTv;

    private Activity activity;
    private View contentView;

    /**
     * The context must be an Activity, since it is cast to one for inflation; any other Context
     * throws ClassCastException here.
     */
    public BookingConfirmDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    private void initViews() {
        agreeIv.setSelected(true);
        confirmTv.setEnabled(true);
        contractTv.setText("《运输合同》");
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    public BookingConfirmDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Flips the toggle and mirrors the new state onto confirm. From the agreed state set in
     * initViews, one tap deselects it and disables confirm, and a second tap enables confirm
     * again.
     */
    @OnClick(R.id.iv_agree_BookingConfirmDialog)
    public void agreeChanged(View v) {
        v.setSelected(!v.isSelected());

        confirmTv.setEnabled(v.isSelected());
    }

    @OnClick(R.id.tv_cancel_BookingConfirmDialog)
    public void cancelDialog() {
        cancel();
    }

    @OnClick(R.id.tv_confirm_BookingConfirmDialog)
    public void confirmDialog() {
        if (null != listener) listener.onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_booking_confirm, null);
        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binding with the dialog itself looks views up through its window, so it has to follow
        // setContentView; initViews then relies on the bound fields being set.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * As with confirm, a null listener makes this tap do nothing.
     */
    @OnClick(R.id.tv_contract_BookingConfirmDialog)
    public void showContract() {
        if (null != listener) listener.onContract();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onContract();
    }
}
