/*
 * Connects ConfirmDeliveryActivity to its layout. The constructor looks up each view field by id,
 * where each lookup is required, and casts it. It gives the pick-up time, example and submit views
 * debouncing click listeners that call the matching activity methods. unbind clears the fields and
 * listeners and may run only once.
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
import com.selnora.carrier.ui.view.ImageGl.ImageGl;

public class ConfirmDeliveryActivity_ViewBinding implements Unbinder
{
	private ConfirmDeliveryActivity target;
	private View pickUpTimeView;
	private View shippingExampleView;
	private View submitView;

	@UiThread
	public ConfirmDeliveryActivity_ViewBinding(ConfirmDeliveryActivity target, View view)
	{
		this.target = target;
		target.requiredPickUpTimeTv = Utils.findRequiredViewAsType(view, R.id.tv_requiredPickUpTime_ConfirmDeliveryActivity, "field 'requiredPickUpTimeTv'", BaseTextView.class);
		target.requiredDeliveryWeightTv = Utils.findRequiredViewAsType(view, R.id.tv_requiredReceivingWeight_ConfirmDeliveryActivity, "field 'requiredDeliveryWeightTv'", BaseTextView.class);
		target.requiredShippingVouchersImageTv = Utils.findRequiredViewAsType(view, R.id.tv_requiredShippingVouchersImage_ConfirmDeliveryActivity, "field 'requiredShippingVouchersImageTv'", BaseTextView.class);
		target.requiredShippingVouchersImageTitleLl = Utils.findRequiredView(view, R.id.ll_requiredShippingVouchersImageTitle_ConfirmDeliveryActivity, "field 'requiredShippingVouchersImageTitleLl'");
		target.shippingVouchersIgl = Utils.findRequiredViewAsType(view, R.id.igl_shippingVouchers_ConfirmDeliveryActivity, "field 'shippingVouchersIgl'", ImageGl.class);
		// This view is both a field and a click target, so it is found once, then cast for the
		// field and kept for the listener.
		View view2 = Utils.findRequiredView(view, R.id.tv_pickUpTime_ConfirmDeliveryActivity, "field 'pickUpTimeTv' and method 'pickUpTimePick'");
		target.pickUpTimeTv = Utils.castView(view2, R.id.tv_pickUpTime_ConfirmDeliveryActivity, "field 'pickUpTimeTv'", BaseTextView.class);
		pickUpTimeView = view2;
		// DebouncingOnClickListener collapses quick repeated taps into one call.
		view2.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.pickUpTimePick();
			}
		});
		target.receivingWeightEt = Utils.findRequiredViewAsType(view, R.id.et_receivingWeight_ConfirmDeliveryActivity, "field 'receivingWeightEt'", BaseEditText.class);
		View view3 = Utils.findRequiredView(view, R.id.tv_shippingVouchersExample_ConfirmDeliveryActivity, "method 'shippingVouchersExample'");
		shippingExampleView = view3;
		view3.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.shippingVouchersExample();
			}
		});
		View view4 = Utils.findRequiredView(view, R.id.tv_submit_ConfirmDeliveryActivity, "method 'submit'");
		submitView = view4;
		// With debouncing a fast double tap on submit starts one submission, not two.
		view4.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.submit();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind()
	{
		ConfirmDeliveryActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first so any later call fails at the check above.
		this.target = null;

		target.requiredPickUpTimeTv = null;
		target.requiredDeliveryWeightTv = null;
		target.requiredShippingVouchersImageTv = null;
		target.requiredShippingVouchersImageTitleLl = null;
		target.shippingVouchersIgl = null;
		target.pickUpTimeTv = null;
		target.receivingWeightEt = null;

		// Removing the listeners stops the views from holding handlers that call into the released
		// activity.
		pickUpTimeView.setOnClickListener(null);
		pickUpTimeView = null;
		shippingExampleView.setOnClickListener(null);
		shippingExampleView = null;
		submitView.setOnClickListener(null);
		submitView = null;
	}
}
