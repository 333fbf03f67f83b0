/*
 * Links VehiclePickActivity's annotated fields to their views by id, wires the shortcut text
 * view's click to toVehicleList, and undoes all of it in unbind. The constructor looks each view
 * up in source and fails with the field name in the message if an id is missing or has the wrong
 * type. unbind clears the fields and the click listener, and throws if it is called a second time.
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
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

public class VehiclePickActivity_ViewBinding implements Unbinder
{

    /**
     * Becomes null in unbind; that null state is how a second unbind is detected.
     */
    private VehiclePickActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View toVehicleListView;

    @UiThread
    public VehiclePickActivity_ViewBinding(final VehiclePickActivity target, View source)
    {
        this.target = target;

        View view;
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout_VehiclePickActivity,
                "field 'loadLayout'", ListLoadLayout.class);
        target.tl = Utils.findRequiredViewAsType(source, R.id.tl_VehiclePickActivity,
                "field 'tl'", TitleLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_toVehicleList_VehiclePickActivity,
                "field 'toVehicleListTv' and method 'toVehicleList'");
        target.toVehicleListTv = Utils.castView(view, R.id.tv_toVehicleList_VehiclePickActivity,
                "field 'toVehicleListTv'", BaseTextView.class);
        toVehicleListView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // opens the management screen once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.toVehicleList();
            }
        });
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_VehiclePickActivity,
                "field 'searchEt'", BaseEditText.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        VehiclePickActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call fails fast.
        this.target = null;

        target.loadLayout = null;
        target.tl = null;
        target.toVehicleListTv = null;
        target.searchEt = null;

        toVehicleListView.setOnClickListener(null);
        toVehicleListView = null;
    }
}
