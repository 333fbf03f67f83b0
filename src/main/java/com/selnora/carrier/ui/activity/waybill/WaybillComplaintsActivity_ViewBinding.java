/*
 * Connects the complaint screen's views to fields of a WaybillComplaintsActivity and wires its
 * submit button, using ButterKnife's Unbinder contract. The constructor looks up each view by id
 * inside the given root view, stores it in the matching activity field, and attaches a click
 * listener that calls the activity's submit method. Calling unbind afterwards clears those fields
 * and the listener. Unbind may run only once per binding.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;

public class WaybillComplaintsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; a null value marks the bindings as
     * already cleared.
     */
    private WaybillComplaintsActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View submitView;

    @UiThread
    public WaybillComplaintsActivity_ViewBinding(WaybillComplaintsActivity target, View view) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong class, and the
        // quoted field name appears in that error message.
        target.complaintsTargetTitleTv = Utils.findRequiredViewAsType(view,
                R.id.tv_complaintsTargetTitle_WaybillComplaintsActivity, "field 'complaintsTargetTitleTv'", BaseTextView.class);
        target.shipperRb = Utils.findRequiredViewAsType(view,
                R.id.rb_shipper_WaybillComplaintsActivity, "field 'shipperRb'", RadioButton.class);
        target.waybillInfoTitleTv = Utils.findRequiredViewAsType(view,
                R.id.tv_waybillInfoTitle_WaybillComplaintsActivity, "field 'waybillInfoTitleTv'", BaseTextView.class);
        target.waybillNumberTv = Utils.findRequiredViewAsType(view,
                R.id.tv_waybillNumber_WaybillComplaintsActivity, "field 'waybillNumberTv'", BaseTextView.class);
        target.pickUpTimeTv = Utils.findRequiredViewAsType(view,
                R.id.tv_pickUpTime_WaybillComplaintsActivity, "field 'pickUpTimeTv'", BaseTextView.class);
        target.shipperTv = Utils.findRequiredViewAsType(view,
                R.id.tv_shipper_WaybillComplaintsActivity, "field 'shipperTv'", BaseTextView.class);
        target.vehicleTv = Utils.findRequiredViewAsType(view,
                R.id.tv_vehicle_WaybillComplaintsActivity, "field 'vehicleTv'", BaseTextView.class);
        target.complaintsContentTitleTv = Utils.findRequiredViewAsType(view,
                R.id.tv_complaintsContentTitle_WaybillComplaintsActivity, "field 'complaintsContentTitleTv'", BaseTextView.class);
        target.uploadCertificateTitleTv = Utils.findRequiredViewAsType(view,
                R.id.tv_uploadCertificateTitle_WaybillComplaintsActivity, "field 'uploadCertificateTitleTv'", BaseTextView.class);
        target.complaintsContentEt = Utils.findRequiredViewAsType(view,
                R.id.et_complaintsContent_WaybillComplaintsActivity, "field 'complaintsContentEt'", BaseEditText.class);
        target.imageGl = Utils.findRequiredViewAsType(view,
                R.id.imageGl_WaybillComplaintsActivity, "field 'imageGl'", ImageGl.class);

        // The "method 'submit'" text names the handler in the error message if the button id
        // cannot be found.
        submitView = Utils.findRequiredView(view, R.id.tv_summit_WaybillComplaintsActivity, "method 'submit'");
        // The debouncing listener ignores clicks that arrive right after an accepted one, so a
        // quick double tap calls submit once.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the field into a local before nulling it, so the views can still be cleared
        // through the activity after the field is reset.
        WaybillComplaintsActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.complaintsTargetTitleTv = null;
        target.shipperRb = null;
        target.waybillInfoTitleTv = null;
        target.waybillNumberTv = null;
        target.pickUpTimeTv = null;
        target.shipperTv = null;
        target.vehicleTv = null;
        target.complaintsContentTitleTv = null;
        target.uploadCertificateTitleTv = null;
        target.complaintsContentEt = null;
        target.imageGl = null;

        // Removes the listener because the anonymous listener captures the activity through
        // target.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
