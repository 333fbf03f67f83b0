/*
 * Binds AboutUsActivity's five view fields to the views with matching ids under the given root,
 * and clears them again on unbind. The constructor must run before the activity reads any of the
 * fields, and unbind may run only once.
 */
package com.selnora.carrier.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;
        // Each lookup fails when the id is missing from the layout or the view is not of the asked
        // type. The quoted text names the field in that failure.
        target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo_AboutUsActivity, "field 'logoIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name_AboutUsActivity, "field 'nameTv'", BaseTextView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version_AboutUsActivity, "field 'versionTv'", BaseTextView.class);
        target.aboutTv = Utils.findRequiredViewAsType(source, R.id.tv_about_AboutUsActivity, "field 'aboutTv'", BaseTextView.class);
        target.recordTv = Utils.findRequiredViewAsType(source, R.id.tv_record_AboutUsActivity, "field 'recordTv'", BaseTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.logoIv = null;
        target.nameTv = null;
        target.versionTv = null;
        target.aboutTv = null;
        target.recordTv = null;
        target = null;
    }
}
