/*
 * Binds the grid of the ID number input dialog into its gl field and makes the close button call
 * close through a debouncing listener. unbind nulls gl and detaches that listener.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;

public class IdNumberInputDialog_ViewBinding implements Unbinder {
    private IdNumberInputDialog target;

    private View closeView;

    @UiThread
    public IdNumberInputDialog_ViewBinding(final IdNumberInputDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is missing or its view is not a support-library
        // GridLayout.
        target.gl = Utils.findRequiredViewAsType(source, R.id.gl_IdNumberInputDialog, "field 'gl'", GridLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_close_IdNumberInputDialog, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets gl be cleared after this.target is nulled; calling unbind again
        // throws.
        IdNumberInputDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gl = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
