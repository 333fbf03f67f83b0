/*
 * Hooks the delete dialog's cancel and confirm buttons to its handlers. Each required view is
 * found in the content view, kept, and given a debouncing listener that calls the dialog. unbind
 * removes both listeners and clears the references.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;

public class DeleteDialog_ViewBinding implements Unbinder {
    private DeleteDialog target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming cancelDialog if the layout has no such id.
        view = Utils.findRequiredView(source, R.id.tv_cancel_DeleteDialog, "method 'cancelDialog'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_DeleteDialog, "method 'confirmDelete'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Allowed once only: the first call clears target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
