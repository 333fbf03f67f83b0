/*
 * Connects MainActivity to its layout. The constructor looks up each view by id in the given root
 * view, stores the ones MainActivity declares as fields, and attaches click listeners that call
 * the matching activity methods. Every looked-up view is also kept in a field here, so that unbind
 * can detach each listener and null the activity's view fields. unbind can be called only once per
 * instance.
 */
package com.selnora.carrier.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.NavigationBarButton;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings have been cleared.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove each listener. The last five have no matching field on the
   * activity and exist only as click targets.
   */
  private View waybillView;
  private View distributionView;
  private View vehicleResView;
  private View myView;
  private View pickUpTimeView;
  private View emptyTimeLayoutView;
  private View startTimeView;
  private View endTimeView;
  private View emptyDateView;
  private View pickUpLayoutView;
  private View clearScreenView;
  private View confirmView;
  private View clearEmptyDateView;
  private View confirmEmptyDateView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method if the id is missing
    // from the layout, and castView throws if the view is not of the named type. Layout ids and
    // field types must therefore stay in step with MainActivity.
    view = Utils.findRequiredView(source, R.id.nb_waybill_MainActivity, "field 'waybillNb' and method 'changePage'");
    target.waybillNb = Utils.castView(view, R.id.nb_waybill_MainActivity, "field 'waybillNb'", NavigationBarButton.class);
    waybillView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick. The clicked view
    // is passed on so changePage can tell the four tab buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage(p0);
      }
    });
    // The other three tab buttons share changePage in the same way.
    view = Utils.findRequiredView(source, R.id.nb_distribution_MainActivity, "field 'distributionNb' and method 'changePage'");
    target.distributionNb = Utils.castView(view, R.id.nb_distribution_MainActivity, "field 'distributionNb'", NavigationBarButton.class);
    distributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_vehicleRes_MainActivity, "field 'vehicleResNb' and method 'changePage'");
    target.vehicleResNb = Utils.castView(view, R.id.nb_vehicleRes_MainActivity, "field 'vehicleResNb'", NavigationBarButton.class);
    vehicleResView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_my_MainActivity, "field 'myNb' and method 'changePage'");
    target.myNb = Utils.castView(view, R.id.nb_my_MainActivity, "field 'myNb'", NavigationBarButton.class);
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePage(p0);
      }
    });
    // The outer overlay frame is both a field and a click target, and a click on it closes the
    // pick-up-time panel.
    view = Utils.findRequiredView(source, R.id.fl_pickUpTimeLayout_MainActivity, "field 'pickUpTimeFl' and method 'hidePickUpTime'");
    target.pickUpTimeFl = Utils.castView(view, R.id.fl_pickUpTimeLayout_MainActivity, "field 'pickUpTimeFl'", FrameLayout.class);
    pickUpTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePickUpTime();
      }
    });
    // A tap on the idle-date frame both clears the date and closes that panel.
    view = Utils.findRequiredView(source, R.id.fl_emptyTimeLayout_MainActivity, "field 'emptyDateFl' and method 'hidePickEmptyTime'");
    target.emptyDateFl = Utils.castView(view, R.id.fl_emptyTimeLayout_MainActivity, "field 'emptyDateFl'", FrameLayout.class);
    emptyTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePickEmptyTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startTime_MainActivity, "field 'startTimeTv' and method 'startTimePick'");
    target.startTimeTv = Utils.castView(view, R.id.tv_startTime_MainActivity, "field 'startTimeTv'", BaseTextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTimePick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime_MainActivity, "field 'endTimeTv' and method 'endTimePick'");
    target.endTimeTv = Utils.castView(view, R.id.tv_endTime_MainActivity, "field 'endTimeTv'", BaseTextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTimePick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emptyDate_MainActivity, "field 'emptyDateTv' and method 'emptyDatePick'");
    target.emptyDateTv = Utils.castView(view, R.id.tv_emptyDate_MainActivity, "field 'emptyDateTv'", BaseTextView.class);
    emptyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyDatePick();
      }
    });
    // From here on the views are click targets only. The inner pick-up-time layout closes the
    // panel just as its outer frame does.
    view = Utils.findRequiredView(source, R.id.ll_pickUpTimeLayout_MainActivity, "method 'hidePickUpTime'");
    pickUpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePickUpTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clearScreen_MainActivity, "method 'clearScreen'");
    clearScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_MainActivity, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // The clear button shares hidePickEmptyTime with the frame, so both discard the date.
    view = Utils.findRequiredView(source, R.id.tv_clearEmptyDateScreen_MainActivity, "method 'hidePickEmptyTime'");
    clearEmptyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePickEmptyTime();
      }
    });
    // Confirm is the only idle-date control that keeps the chosen date.
    view = Utils.findRequiredView(source, R.id.tv_confirmEmptyDate_MainActivity, "method 'confirmEmptyDate'");
    confirmEmptyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmEmptyDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest, so a repeated call fails at the check above even if a
    // later step throws.
    this.target = null;

    // After this, the activity's view fields are null, so activity methods that use them must not
    // run once unbound.
    target.waybillNb = null;
    target.distributionNb = null;
    target.vehicleResNb = null;
    target.myNb = null;
    target.pickUpTimeFl = null;
    target.emptyDateFl = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.emptyDateTv = null;

    // Each listener is removed so that clicks no longer reach the activity after unbind.
    waybillView.setOnClickListener(null);
    waybillView = null;
    distributionView.setOnClickListener(null);
    distributionView = null;
    vehicleResView.setOnClickListener(null);
    vehicleResView = null;
    myView.setOnClickListener(null);
    myView = null;
    pickUpTimeView.setOnClickListener(null);
    pickUpTimeView = null;
    emptyTimeLayoutView.setOnClickListener(null);
    emptyTimeLayoutView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    emptyDateView.setOnClickListener(null);
    emptyDateView = null;
    pickUpLayoutView.setOnClickListener(null);
    pickUpLayoutView = null;
    clearScreenView.setOnClickListener(null);
    clearScreenView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearEmptyDateView.setOnClickListener(null);
    clearEmptyDateView = null;
    confirmEmptyDateView.setOnClickListener(null);
    confirmEmptyDateView = null;
  }
}
