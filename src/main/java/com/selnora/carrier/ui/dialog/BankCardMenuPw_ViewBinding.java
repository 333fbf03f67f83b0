/*
 * Connects the bank card popup's two buttons to its handlers. The constructor finds each required
 * view in the inflated content, stores it and attaches a debouncing click listener that calls into
 * the popup. unbind detaches both listeners and drops every reference.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;

public class BankCardMenuPw_ViewBinding implements Unbinder {
    private BankCardMenuPw target;

    private View unbindView;
    private View cancelView;

    @UiThread
    public BankCardMenuPw_ViewBinding(final BankCardMenuPw target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the layout lacks this id, quoting the
        // description string, so a renamed id fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.tv_unbind_BackCardPw, "method 'unbindCard'");
        unbindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unbindCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_BankCardPw, "method 'cancelPw'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelPw();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        unbindView.setOnClickListener(null);
        unbindView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
