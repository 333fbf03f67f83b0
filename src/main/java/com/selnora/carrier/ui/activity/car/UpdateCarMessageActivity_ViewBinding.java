/*
 * Assigns the two TTLayout rows of the update-car-message layout to the activity's fields. unbind
 * clears both fields and may run only once.
 */
package com.selnora.carrier.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.TTLayout;

public class UpdateCarMessageActivity_ViewBinding implements Unbinder {
  private UpdateCarMessageActivity target;

  @UiThread
  public UpdateCarMessageActivity_ViewBinding(UpdateCarMessageActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a TTLayout makes this lookup throw, so the constructor
    // fails before initViews could use a null row.
    target.ttCarLicense = Utils.findRequiredViewAsType(source, R.id.tt_carLicense_UpdateCarMessageActivity, "field 'ttCarLicense'", TTLayout.class);
    target.ttOwnerName = Utils.findRequiredViewAsType(source, R.id.tt_ownerName_UpdateCarMessageActivity, "field 'ttOwnerName'", TTLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // No listeners were attached here, so unbinding only nulls the two fields, and a second call
    // throws at the null check.
    UpdateCarMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttCarLicense = null;
    target.ttOwnerName = null;
  }
}
