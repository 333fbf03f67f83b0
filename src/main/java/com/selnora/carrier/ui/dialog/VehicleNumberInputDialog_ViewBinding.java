/*
 * Connects VehicleNumberInputDialog's four annotated fields to views in its inflated layout. The
 * constructor looks each one up by id and fails if a view is missing or has the wrong type. unbind
 * sets the fields back to null.
 */
package com.selnora.carrier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnora.carrier.R;

public class VehicleNumberInputDialog_ViewBinding implements Unbinder {
  private VehicleNumberInputDialog target;

  @UiThread
  public VehicleNumberInputDialog_ViewBinding(VehicleNumberInputDialog target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the lookup fails.
    target.referredGl = Utils.findRequiredViewAsType(source, R.id.gl_referred_VehicleNumberInputDialog, "field 'referredGl'", GridLayout.class);
    target.numberLettersGl = Utils.findRequiredViewAsType(source, R.id.gl_numberLetters_VehicleNumberInputDialog, "field 'numberLettersGl'", GridLayout.class);
    target.bottomLettersGl = Utils.findRequiredViewAsType(source, R.id.gl_bottomLetters_VehicleNumberInputDialog, "field 'bottomLettersGl'", GridLayout.class);
    target.numberLettersLl = Utils.findRequiredViewAsType(source, R.id.ll_numberLetters_VehicleNumberInputDialog, "field 'numberLettersLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleNumberInputDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referredGl = null;
    target.numberLettersGl = null;
    target.bottomLettersGl = null;
    target.numberLettersLl = null;
  }
}
