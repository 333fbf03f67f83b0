/*
 * Binds LoginActivity's two tab views and gives both one shared click listener. That listener
 * calls switchLogin with the tapped view cast to BaseTextView. unbind removes the listeners, then
 * nulls the fields and target, and calling it twice throws.
 */
package com.selnora.carrier.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.pwdLoginTv = Utils.findRequiredViewAsType(source, R.id.tv_pwdLogin_LoginActivity, "field 'pwdLoginTv'", BaseTextView.class);
        target.verifyLoginTv = Utils.findRequiredViewAsType(source, R.id.tv_verifyLogin_LoginActivity, "field 'verifyLoginTv'", BaseTextView.class);
        DebouncingOnClickListener switchListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to switchLogin's parameter type. When the cast
                // is impossible, it fails with a message naming both methods.
                target.switchLogin(Utils.castParam(p0, "doClick", 0, "switchLogin", 0, BaseTextView.class));
            }
        };
        // One listener is enough for both tabs, because switchLogin tells them apart by the view
        // it receives.
        target.pwdLoginTv.setOnClickListener(switchListener);
        target.verifyLoginTv.setOnClickListener(switchListener);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.pwdLoginTv.setOnClickListener(null);
        target.verifyLoginTv.setOnClickListener(null);
        target.pwdLoginTv = null;
        target.verifyLoginTv = null;
        target = null;
    }
}
