/*
 * Wires the booking confirm dialog's views to its fields and click handlers. For contract, agree
 * and confirm it finds the view, casts it into the matching field and attaches a debouncing
 * listener; cancel only gets a listener. unbind reverses this: it nulls the three fields on the
 * dialog, removes all four listeners and forgets the views, so it may run only once.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class BookingConfirmDialog_ViewBinding implements Unbinder {
    private BookingConfirmDialog target;

    /**
     * The views are kept here, apart from the dialog's fields, so unbind can also detach the
     * listener from cancel, which has no field.
     */
    private View contractView;
    private View agreeView;
    private View confirmView;
    private View cancelView;

    @UiThread
    public BookingConfirmDialog_ViewBinding(final BookingConfirmDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with IllegalStateException when the id is absent from source; the
        // description text names the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_contract_BookingConfirmDialog, "field 'contractTv' and method 'showContract'");
        // castView throws IllegalStateException, naming the field, if the view with this id is not
        // a BaseTextView.
        target.contractTv = Utils.castView(view, R.id.tv_contract_BookingConfirmDialog, "field 'contractTv'", BaseTextView.class);
        contractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showContract();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agree_BookingConfirmDialog, "field 'agreeIv' and method 'agreeChanged'");
        target.agreeIv = Utils.castView(view, R.id.iv_agree_BookingConfirmDialog, "field 'agreeIv'", ImageView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler receives the clicked view, because agreeChanged toggles the
                // selected state on the view it is given.
                target.agreeChanged(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_BookingConfirmDialog, "field 'confirmTv' and method 'confirmDialog'");
        target.confirmTv = Utils.castView(view, R.id.tv_confirm_BookingConfirmDialog, "field 'confirmTv'", BaseTextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_BookingConfirmDialog, "method 'cancelDialog'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the dialog's fields can still be cleared after this.target is set
        // to null.
        BookingConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contractTv = null;
        target.agreeIv = null;
        target.confirmTv = null;

        contractView.setOnClickListener(null);
        contractView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
