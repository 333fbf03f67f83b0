/*
 * Binds FindPasswordActivity's phone, SMS and send-button fields, and routes clicks on the send
 * button and the submit view to sendSms and submit. Only this object holds the submit view, not
 * the activity, so unbind clears its listener through this object's own field. Listeners are
 * detached before the fields are nulled, because after that the views can no longer be reached.
 */
package com.selnora.carrier.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    private FindPasswordActivity target;
    private View submitView;

    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone_FindPasswordActivity, "field 'phoneEt'", BaseEditText.class);
        target.smsEt = Utils.findRequiredViewAsType(source, R.id.et_smsVerify_FindPasswordActivity, "field 'smsEt'", BaseEditText.class);
        target.sendSmsTv = Utils.findRequiredViewAsType(source, R.id.tv_sendSms_FindPasswordActivity, "field 'sendSmsTv'", BaseTextView.class);
        // DebouncingOnClickListener drops clicks that arrive before the previous click's posted
        // reset has run, so a quick double tap starts one request, not two.
        target.sendSmsTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSms();
            }
        });
        submitView = Utils.findRequiredView(source, R.id.tv_submit_FindPasswordActivity, "method 'submit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.sendSmsTv.setOnClickListener(null);
        target.phoneEt = null;
        target.smsEt = null;
        target.sendSmsTv = null;
        submitView.setOnClickListener(null);
        submitView = null;
        target = null;
    }
}
