/*
 * Binds the hint dialog's message and confirm views into its fields and routes confirm and cancel
 * clicks to onConfirm and cancelDialog. Every view is required, so a layout missing any of the
 * three ids fails when the binding is built. unbind can run only once: it clears both fields on
 * the dialog, detaches both listeners and drops the stored views.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class HintDialog_ViewBinding implements Unbinder {
    private HintDialog target;

    private View confirmView;
    private View cancelView;

    @UiThread
    public HintDialog_ViewBinding(final HintDialog target, View source) {
        this.target = target;

        View view;
        // messageTv is checked as a TextView, matching its declared field type, while confirm is
        // checked as a BaseTextView.
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_message_HintDialog, "field 'messageTv'", TextView.class);
        // The confirm view is looked up once and then used both for the field and for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm_HintDialog, "field 'confirmTv' and method 'onConfirm'");
        target.confirmTv = Utils.castView(view, R.id.tv_confirm_HintDialog, "field 'confirmTv'", BaseTextView.class);
        confirmView = view;
        // Debouncing drops clicks that arrive before the previous one has been handled, so a
        // double tap calls onConfirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_HintDialog, "method 'cancelDialog'");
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
        // Kept in a local so the fields can be nulled after this.target is cleared.
        HintDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTv = null;
        target.confirmTv = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
