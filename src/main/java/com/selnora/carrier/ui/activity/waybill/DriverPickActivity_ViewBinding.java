/*
 * Attaches DriverPickActivity's three view fields to views under the given root and detaches them
 * in unbind. The toDriverListTv view is found once and serves both as the field, after a typed
 * cast, and as the click target. The plain View is stored separately so unbind can remove its
 * listener.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

/**
 * Binds loadLayout, searchEt and toDriverListTv. Only the last one gets a click handler, which
 * calls toDriverList.
 */
public class DriverPickActivity_ViewBinding implements Unbinder {

    private DriverPickActivity target;
    private View toDriverListView;

    @UiThread
    public DriverPickActivity_ViewBinding(final DriverPickActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_toDriverList_DriverPickActivity, "field 'toDriverListTv' and method 'toDriverList'");
        target.toDriverListTv = Utils.castView(view, R.id.tv_toDriverList_DriverPickActivity, "field 'toDriverListTv'", BaseTextView.class);
        toDriverListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDriverList();
            }
        });
        // Both views are required with the stated types, so a layout that does not match fails in
        // this constructor.
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_DriverPickActivity, "field 'loadLayout'", ListLoadLayout.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_DriverPickActivity, "field 'searchEt'", BaseEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DriverPickActivity target = this.target;
        // Once the first call clears target, calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toDriverListTv = null;
        target.loadLayout = null;
        target.searchEt = null;

        toDriverListView.setOnClickListener(null);
        toDriverListView = null;
    }

}
