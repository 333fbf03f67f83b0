/*
 * Binds the upload screen's photo view to the activity and sends clicks on the photo and submit
 * views to photoPick and submit. Both click targets are kept, so unbind can remove their listeners
 * and clear the photo field exactly once.
 */
package com.selnora.carrier.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;

public class UploadManVehiclePhotoActivity_ViewBinding implements Unbinder {
  private UploadManVehiclePhotoActivity target;

  private View photoView;
  private View submitView;

  @UiThread
  public UploadManVehiclePhotoActivity_ViewBinding(final UploadManVehiclePhotoActivity target,
                                                   View source) {
    this.target = target;

    View view;
    // The photo view is both a field and a click target, so it is found once and then cast to
    // ImageView, and the cast fails if the type does not match.
    view = Utils.findRequiredView(source, R.id.iv_carMan_UploadManVehiclePhotoActivity, "field 'photoIv' and method 'photoPick'");
    target.photoIv = Utils.castView(view, R.id.iv_carMan_UploadManVehiclePhotoActivity, "field 'photoIv'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoPick();
      }
    });
    // Submit needs only a click handler, so it gets no field on the activity and is tracked only
    // through submitView.
    view = Utils.findRequiredView(source, R.id.tv_submit_UploadManVehiclePhotoActivity, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadManVehiclePhotoActivity target = this.target;
    // After this check, the second of any two unbind calls throws instead of trying to detach
    // listeners from views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoIv = null;

    photoView.setOnClickListener(null);
    photoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
