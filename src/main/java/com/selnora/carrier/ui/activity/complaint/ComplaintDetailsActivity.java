/*
 * Shows one complaint, picked by an id passed in the launching intent, by fetching its detail from
 * the server and filling labelled rows, up to three images and a bottom button whose label depends
 * on the complaint status. onCreate binds the views and registers a retry listener and a one-shot
 * layout listener that sizes the image slots, then starts the request. DetailCallback stores the
 * parsed bean and fills the views. The bottom button's current text decides whether a tap opens a
 * confirm dialog that cancels the complaint or a score dialog that submits a score. After either
 * request succeeds the detail is loaded again, so the title, status and button match the new
 * state.
 */
package com.selnora.carrier.ui.activity.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.dialog.HintDialog;
import com.selnora.carrier.ui.dialog.ScoreDialog;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.ui.view.loadlayout.RefreshListener;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;
import com.selnora.carrier.utils.bean.ComplaintDetailBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplaintDetailsActivity extends BaseActivity {

    @BindView(R.id.tl_ComplaintDetailsActivity)
    TitleLayout tl;
    @BindView(R.id.item_waybillNumber_ComplaintDetailsActivity)
    IttItemLayout itemWaybillNumber;
    @BindView(R.id.item_pickUpTime_ComplaintDetailsActivity)
    IttItemLayout itemPickUpTime;
    @BindView(R.id.item_shipper_ComplaintDetailsActivity)
    IttItemLayout itemShipper;
    @BindView(R.id.item_vehicle_ComplaintDetailsActivity)
    IttItemLayout itemVehicle;
    @BindView(R.id.item_complaintObject_ComplaintDetailsActivity)
    IttItemLayout itemComplaintObject;
    @BindView(R.id.item_complaintTime_ComplaintDetailsActivity)
    IttItemLayout itemComplaintTime;
    @BindView(R.id.item_complaintContent_ComplaintDetailsActivity)
    IttItemLayout itemComplaintContent;
    @BindView(R.id.item_disposeStatus_ComplaintDetailsActivity)
    IttItemLayout itemDisposeStatus;
    @BindView(R.id.item_handleTime_ComplaintDetailsActivity)
    IttItemLayout itemHandleTime;
    @BindView(R.id.item_handleResult_ComplaintDetailsActivity)
    IttItemLayout itemHandleResult;
    @BindView(R.id.tv_bottomBtn_ComplaintDetailsActivity)
    BaseTextView bottomTv;

    @BindView(R.id.loadLayout_ComplaintDetailsActivity)
    LoadLayout loadLayout;
    @BindView(R.id.ll_imgGroup_ComplaintDetailActivity)
    LinearLayout imgGroupLl;

    /**
     * Set again from the intent on every loadDetail call, and -1 when the extra is absent. The
     * cancel request and the score dialog read it later.
     */
    private int complaintId;
    /**
     * Stays null until the first successful load, and keeps its last value when a later load
     * fails. Image clicks read the image list from it.
     */
    private ComplaintDetailBean detailBean;

    /**
     * The id travels under the "COMPLAINT_ID" key, the same key loadDetail reads.
     */
    public static void start(Activity context, int complaintId) {
        Intent intent = new Intent(context, ComplaintDetailsActivity.class);
        intent.putExtra("COMPLAINT_ID", complaintId);
        context.startActivity(intent);
    }

    /**
     * The title bar and the dispose-status row both show status_text.
     */
    private void fillDetails(ComplaintDetailBean.DataBean data) {
        tl.setTitleText(data.status_text);
        itemWaybillNumber.setContent(data.waybill_no);
        itemPickUpTime.setContent(data.load_time_text);
        itemShipper.setContent(data.shipper_name);
        itemVehicle.setContent(data.vehicle_number);
        itemComplaintObject.setContent(WaybillUtils.getRoleText(data.uin_type));
        itemComplaintTime.setContent(data.create_time_text);
        itemComplaintContent.setContent(data.evaluate_content);
        itemHandleTime.setContent(data.process_time_text);
        itemHandleResult.setContent(data.process_result);

        // 填充图片
        if (WaybillUtils.isListEmpty(data.img_url_arr)) {
            // An empty image list is swapped for a new ArrayList, so the size() checks below and
            // later previews work on this list.
            data.img_url_arr = new ArrayList<>();
        }
        // The loop always walks three slots, so imgGroupLl must hold at least three ImageView
        // children. With two URLs, slots 0 and 1 load images and slot 2 turns INVISIBLE, which
        // keeps its space in the row. Each fill gives every slot a new click listener.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = (ImageView) imgGroupLl.getChildAt(i);
            imageView.setOnClickListener(new ImageClickListener());

            if (i >= data.img_url_arr.size()) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(data.img_url_arr.get(i), imageView);
            }
        }

        itemDisposeStatus.setContent(data.status_text);

        // Status "0" or "1" gives the cancel label and "2" gives the score label. Any other status
        // clears the text and hides the button, so bottomClick matches neither branch.
        bottomTv.setVisibility(View.VISIBLE);
        if (TextUtils.equals(data.status, "0") || TextUtils.equals(data.status, "1")) {
            bottomTv.setText("撤销处理");
        } else if (TextUtils.equals(data.status, "2")) {
            bottomTv.setText("打分");
        } else {
            bottomTv.setText("");
            bottomTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_details);

        // Views must be bound before loadDetail, because loadDetail calls loadLayout right away.
        initViews();
        loadDetail();
    }

    private void initViews() {
        ButterKnife.bind(this);

        loadLayout.setOnRefreshClickListener(new RetryListener());
        // The listener is added before the first layout pass, so the image heights are set once
        // the row's width is known.
        imgGroupLl.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGroupLayoutListener());
    }

    private void loadDetail() {
        // The loading state is shown on every call: on first load, on retry, and after a cancel or
        // a score succeeds.
        loadLayout.showLoading(null);

        complaintId = getIntent().getIntExtra("COMPLAINT_ID", -1);
        request("wx/WaybillShipper/complaintsDetail", "get",
                RequestParams.build("id", complaintId + ""), new DetailCallback());
    }

    private void showCancelDialog() {
        HintDialog hintDialog = new HintDialog(this, null, "确认要撤销投诉吗？");
        hintDialog.setListener(new CancelHintListener()).show();
    }

    private void showScoreDialog() {
        new ScoreDialog(this, new ScoreSubmitListener(complaintId)).show();
    }

    @OnClick(R.id.tv_bottomBtn_ComplaintDetailsActivity)
    public void bottomClick() {
        // The text written by fillDetails is the only state that chooses the action, so the labels
        // here must match those strings exactly.
        if (TextUtils.equals(bottomTv.getText(), "撤销处理")) {
            showCancelDialog();
        } else if (TextUtils.equals(bottomTv.getText(), "打分")) {
            showScoreDialog();
        }
    }

    /**
     * A failed check or a network error shows the failure text, from which RetryListener starts
     * loadDetail again. On success the bean is stored before fillDetails, because image clicks
     * depend on it.
     */
    private class DetailCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("投诉详情结果：" + result);

            if (!ApiClient.checkResult(result, getSelf())) {
                loadLayout.showLoadFailedText(null);
                return;
            }

            detailBean = new Gson().fromJson(result, ComplaintDetailBean.class);
            loadLayout.showSuccess();
            fillDetails(detailBean.data);
        }

        @Override
        public void onError(Throwable e) {
            loadLayout.showLoadFailedText(null);
        }
    }

    private class RetryListener implements RefreshListener {

        @Override
        public void onRefreshClick() {
            loadDetail();
        }
    }

    private class CancelHintListener implements HintDialog.ConfirmListener {

        @Override
        public void onConfirm(Object tag) {
            // The field is read when the user confirms, so the id comes from the latest loadDetail
            // call.
            HashMap<String, String> params = RequestParams.build("id", complaintId + "");
            request("wx/WaybillShipper/cancelComplaints", "get",
                    params, new CancelComplaintCallback());

            // Progress is shown once the request is sent. Both callback paths dismiss it.
            showProgress(null);
        }
    }

    private class CancelComplaintCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("取消投诉结果：" + result);

            // Progress is dismissed before the result check, so a rejected result does not leave
            // the progress indicator showing.
            dismissProgress();
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }

            // Reloading shows the complaint's new status and a new button label.
            loadDetail();
            App.showToast(R.string.complaint_canecled);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class ScoreSubmitListener implements ScoreDialog.ScoreListener {

        /**
         * The id is captured when the dialog is built, not read from the activity field at submit
         * time.
         */
        private int scoreComplaintId;

        public ScoreSubmitListener(int complaintId) {
            scoreComplaintId = complaintId;
        }

        @Override
        public void onScore(int score) {
            HashMap<String, String> params = RequestParams.build(
                    "id", scoreComplaintId + "", "score", score + "");
            request("wx/WaybillShipper/scoreComplaints", "get", params, new ScoreResultCallback());

            showProgress(null);
        }
    }

    private class ScoreResultCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgress();

            LogUtils.warn("评分结果:" + result);
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }

            App.showToast(R.string.score_complete);
            // The reload replaces the score button with whatever the new status calls for.
            loadDetail();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();

            App.showToast(R.string.network_error);
        }
    }

    private class ImageGroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Layout can run before the first child has a width, so the listener waits for a
            // nonzero width and then removes itself so it runs only once.
            View firstChild = imgGroupLl.getChildAt(0);
            int width = firstChild.getWidth();
            if (width == 0) {
                return;
            }
            imgGroupLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // Integer arithmetic: a width of 400 gives 112*400/200 = 224, and a width of 300 gives
            // 168.
            int height = 112 * width / 200;
            LogUtils.warn("高度：" + height);

            for (int i = 0; i < imgGroupLl.getChildCount(); i++) {
                imgGroupLl.getChildAt(i).getLayoutParams().height = height;
            }
            // Changing the layout params alone does not lay the views out again. One requestLayout
            // call on a child makes the parent lay out again, so every new height takes effect.
            firstChild.requestLayout();
        }
    }

    private class ImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The child index matches the image URL index, because fillDetails loads URL i into
            // slot i. A view that is not in the group returns -1 and is ignored.
            int clickIndex = imgGroupLl.indexOfChild(v);
            if (clickIndex == -1) {
                return;
            }

            PhotoPickerUtils.previewPhotos(getSelf(), detailBean.data.img_url_arr, clickIndex);
        }
    }
}
