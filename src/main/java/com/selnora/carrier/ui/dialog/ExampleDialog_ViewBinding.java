/*
 * Fills in the example dialog's title, message and icon fields from the content view, and makes
 * its confirm button call confirm through a debouncing listener. unbind nulls those fields and
 * removes the listener.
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

public class ExampleDialog_ViewBinding implements Unbinder {
    private ExampleDialog target;

    private View confirmView;

    @UiThread
    public ExampleDialog_ViewBinding(final ExampleDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both locates and type-checks the view, throwing
        // IllegalStateException if the id is missing or the view is not a BaseTextView.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_ExampleDialog, "field 'titleTv'", BaseTextView.class);
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_message_ExampleDialog, "field 'messageTv'", BaseTextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv_ExampleDialog, "field 'iv'", ImageView.class);
        // Confirm has no field, so only the view is kept, for unbind to detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm_ExampleDialog, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the dialog reachable for clearing its fields after this.target is
        // nulled; a second call finds null and throws.
        ExampleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.messageTv = null;
        target.iv = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
