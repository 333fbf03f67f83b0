/*
 * Connects the edit-driver screen's views to an EditDriverActivity and sends their clicks to its
 * handlers. The constructor looks up each required view in the source hierarchy, stores the typed
 * view on the activity's field and attaches a debounced click listener that calls the matching
 * handler. All four image views share imgPick, which gets the clicked view so it can tell them
 * apart. unbind is valid once after construction: it nulls the activity's fields and detaches
 * every listener, and a second call throws.
 */
package com.selnora.carrier.ui.activity.driver_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.ui.view.TitleLayout;

public class EditDriverActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null means the bindings are already cleared.
   */
  private EditDriverActivity target;

  /**
   * Each View field below keeps a clickable view only so unbind can remove its listener later; the
   * phone row and submit button have no matching field on the activity.
   */
  private View nameItemView;

  private View idNumberItemView;

  private View idCardFrontView;

  private View idCardBackView;

  private View drivingView;

  private View qualificationsView;

  private View phoneItemView;

  private View submitView;

  @UiThread
  public EditDriverActivity_ViewBinding(final EditDriverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once, citing the quoted description, if the layout lacks
    // this id or holds another type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone_EditDriverActivity, "field 'phoneEt'", BaseEditText.class);
    // The view is found and cast in separate steps because the same view is stored both as a field
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_name_EditDriverActivity, "field 'nameItem' and method 'nameGetFocusable'");
    target.nameItem = Utils.castView(view, R.id.tv_name_EditDriverActivity, "field 'nameItem'", InputTextLayout.class);
    nameItemView = view;
    // A debounced listener drops a repeated click arriving before the first has been handled, so a
    // handler is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameGetFocusable();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_idNumber_EditDriverActivity, "field 'idNumberItem' and method 'inputIdNumber'");
    target.idNumberItem = Utils.castView(view, R.id.item_idNumber_EditDriverActivity, "field 'idNumberItem'", LinearLayout.class);
    idNumberItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputIdNumber();
      }
    });
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.et_idNumber_EditDriverActivity, "field 'idNumberEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.id_idCardFront_EditDriverActivity, "field 'idCardFrontIv' and method 'imgPick'");
    target.idCardFrontIv = Utils.castView(view, R.id.id_idCardFront_EditDriverActivity, "field 'idCardFrontIv'", ImageView.class);
    idCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so imgPick can tell which of the four images was
        // tapped.
        target.imgPick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_idCardBack_EditDriverActivity, "field 'idCardBackIv' and method 'imgPick'");
    target.idCardBackIv = Utils.castView(view, R.id.id_idCardBack_EditDriverActivity, "field 'idCardBackIv'", ImageView.class);
    idCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_driving_EditDriverActivity, "field 'drivingIv' and method 'imgPick'");
    target.drivingIv = Utils.castView(view, R.id.id_driving_EditDriverActivity, "field 'drivingIv'", ImageView.class);
    drivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_qualifications_EditDriverActivity, "field 'qualificationsIv' and method 'imgPick'");
    target.qualificationsIv = Utils.castView(view, R.id.id_qualifications_EditDriverActivity, "field 'qualificationsIv'", ImageView.class);
    qualificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPick(p0);
      }
    });
    target.textMessageLl = Utils.findRequiredViewAsType(source, R.id.ll_textMessage_EditDriverActivity, "field 'textMessageLl'", LinearLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_EditDriverActivity, "field 'tl'", TitleLayout.class);
    target.topHintTv = Utils.findRequiredViewAsType(source, R.id.tv_efficacy_EditDriverActivity, "field 'topHintTv'", BaseTextView.class);
    // This row is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ll_phoneItem_EditDriverActivity, "method 'phoneGetFocusable'");
    phoneItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneGetFocusable();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_EditDriverActivity, "method 'submit'");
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
    EditDriverActivity target = this.target;
    // Reading target into a local first lets the check reject a second unbind before anything is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.nameItem = null;
    target.idNumberItem = null;
    target.idNumberEt = null;
    target.idCardFrontIv = null;
    target.idCardBackIv = null;
    target.drivingIv = null;
    target.qualificationsIv = null;
    target.textMessageLl = null;
    target.tl = null;
    target.topHintTv = null;

    // Listeners are removed because each anonymous listener holds the activity; leaving them set
    // would keep it reachable through the views.
    nameItemView.setOnClickListener(null);
    nameItemView = null;
    idNumberItemView.setOnClickListener(null);
    idNumberItemView = null;
    idCardFrontView.setOnClickListener(null);
    idCardFrontView = null;
    idCardBackView.setOnClickListener(null);
    idCardBackView = null;
    drivingView.setOnClickListener(null);
    drivingView = null;
    qualificationsView.setOnClickListener(null);
    qualificationsView = null;
    phoneItemView.setOnClickListener(null);
    phoneItemView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
