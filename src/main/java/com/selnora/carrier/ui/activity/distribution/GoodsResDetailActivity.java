/*
 * Shows one goods plan from the JSON passed in the start Intent, with a paged list of the bookings
 * already made on it, a countdown to its booking deadline and a driver-and-vehicle choice, and
 * lets the user book it. onCreate runs initViews and then loadData. initViews binds the list
 * header that holds the plan fields, and loadData fills them, fetches the shipper's default driver
 * and vehicle, and loads the first page of bookings. Booking runs as a chain: the Book Now click,
 * a confirm dialog, an identity status check, then the order request, and the screen closes once
 * the order succeeds. The countdown starts in onStart and is cancelled in onStop. The plan data,
 * the chosen driverUin and vehicleId, and currentPage are shared across these steps.
 */
package com.selnora.carrier.ui.activity.distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.activity.contract.ContractContentActivity;
import com.selnora.carrier.ui.activity.identity.IdentityActivity;
import com.selnora.carrier.ui.activity.waybill.DriverAndVehicleSettingActivity;
import com.selnora.carrier.ui.dialog.BookingConfirmDialog;
import com.selnora.carrier.ui.dialog.HintDialog;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.CallbackCountDownTimer;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.BookingListBean;
import com.selnora.carrier.utils.bean.GoodsResDetailBean;
import com.selnora.carrier.utils.bean.GoodsResDriverVehicleBean;
import com.selnora.carrier.utils.bean.UserInfoBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 货源详情
 */
public class GoodsResDetailActivity extends BaseActivity {

    /**
     * Intent extra key holding the raw plan JSON; bindDetail parses it as a whole
     * GoodsResDetailBean response and reads its data object.
     */
    private final static String KEY_DETAIL_JSON = "goods_res_detail_json";
    @BindView(R.id.tv_topHint_GoodsResDetailActivity)
    BaseTextView topHintTv;
    @BindView(R.id.tv_price_GoodsResDetailActivity)
    BaseTextView priceTv;
    @BindView(R.id.tv_startAddress_AddressInfoItem)
    BaseTextView startAddressTv;
    @BindView(R.id.tv_endAddress_AddressInfoItem)
    BaseTextView endAddressTv;
    @BindView(R.id.item_deliveryTime_GoodsResDetailActivity)
    IttItemLayout deliveryTimeItem;
    @BindView(R.id.item_goods_num_GoodsResDetailActivity)
    IttItemLayout goodsNumItem;
    @BindView(R.id.item_valid_loss_ton_GoodsResDetailActivity)
    IttItemLayout valid_loss_tonItem;
    BaseTextView countdownTv;
    BaseTextView bookingFinishHintTv;
    @BindView(R.id.item_contact_name_GoodsResDetailActivity)
    IttItemLayout contact_nameItem;
    @BindView(R.id.item_contact_phone_GoodsResDetailActivity)
    IttItemLayout contact_phoneItem;
    @BindView(R.id.item_pick_up_address_GoodsResDetailActivity)
    IttItemLayout pick_up_addressItem;
    @BindView(R.id.item_receiving_GoodsResDetailActivity)
    IttItemLayout receivingItem;
    @BindView(R.id.item_receivingCode_GoodsResDetailActivity)
    IttItemLayout receivingCodeItem;
    @BindView(R.id.item_unloading_address_GoodsResDetailActivity)
    IttItemLayout unloading_addressItem;
    @BindView(R.id.item_remarks_GoodsResDetailActivity)
    IttItemLayout remarksItem;
    BaseTextView driverVehicleTv;
    LinearLayout driverVehicleLayout;
    ListLoadLayout listLayout;
    /**
     * Parsed plan; set in bindDetail and read later by loadDriverVehicle, openContract and
     * createOrder.
     */
    private GoodsResDetailBean.DataBean detailData;
    private String planNo;
    private CallbackCountDownTimer countdownTimer;
    /**
     * Booking deadline in seconds; startCountdown multiplies it by 1000, while the tick listener
     * compares it with the current time in seconds.
     */
    private long orderEndTime;
    private BasePageAdapter bookingAdapter;
    /**
     * Last page loaded without error; ListLoadUtils derives the next request page from it.
     */
    private int currentPage;
    /**
     * -1 means no driver or vehicle is chosen yet, and BookNowClickListener refuses to book while
     * either value is -1.
     */
    private int driverUin = -1;
    private int vehicleId = -1;
    private String driverName;
    private String vehicleNumber;
    /**
     * Copied from the plan in bindDetail and passed to the driver-and-vehicle picker.
     */
    private int shipperUin;

    /**
     * Entry point; detailJson must be a full plan response, or bindDetail shows an error toast and
     * closes the screen.
     */
    public static void start(Activity activity, String detailJson) {
        Intent intent = new Intent(activity, GoodsResDetailActivity.class);
        intent.putExtra(KEY_DETAIL_JSON, detailJson);
        activity.startActivity(intent);
    }

    /**
     * 加载承运人预约列表
     */
    private void loadBookingList(int loadType) {
        // loadType is 0 for a first load, refresh or retry and 1 for load-more; the requested page
        // is carried into the callback so currentPage changes only after a success.
        int requestPage = ListLoadUtils.getNextPage(loadType, currentPage);
        LogUtils.warn("请求页数：" + requestPage);

        // Requests ten bookings per page for this plan's plan_no, which bindDetail must have set
        // first.
        HashMap<String, String> params = RequestParams.build(
                "page", requestPage + "",
                "num", "10",
                "plan_no", planNo);
        request("wx/PlanGoods/applyList", "get", params, new BookingListCallback(loadType, requestPage));
    }

    /**
     * 绑定详情数据
     */
    private void bindDetail(String json) {
        try {
            // Gson returns null for a null string, so a missing extra fails at .data and ends up
            // in the catch below like any other parse error.
            detailData = new Gson().fromJson(json, GoodsResDetailBean.class).data;
            planNo = detailData.plan_no;
            topHintTv.setText(WaybillUtils.getRemainingAmountText(detailData.plan_status, detailData.auto_update, detailData.max_order_vehiclenum) + "，请尽快预约");
            priceTv.setText("￥" + detailData.goods_price_text + "/" + detailData.unit);
            startAddressTv.setText(detailData.city + detailData.country);
            endAddressTv.setText(detailData.unload_city + detailData.unload_country);
            deliveryTimeItem.setContent(detailData.load_time_text);
            goodsNumItem.setContent(detailData.goods_name + "/" + detailData.goods_num_text + "吨（请以实际装货为准）");
            shipperUin = detailData.shipper_uin;
            // A loss value that is empty or exactly "0" passes null to the row; any other value is
            // shown followed by its style text.
            if (!TextUtils.isEmpty(detailData.valid_loasston_setval) && !TextUtils.equals(detailData.valid_loasston_setval,"0"))
                valid_loss_tonItem.setContent(detailData.valid_loasston_setval + detailData.valid_style_text);
            else valid_loss_tonItem.setContent(null);
            // Only stored here; onStart reads it when it starts the countdown.
            orderEndTime = detailData.order_end_time;
            contact_nameItem.setContent(detailData.shipper_contact_name);
            contact_phoneItem.setContent(detailData.shipper_contact_mobile);
            pick_up_addressItem.setContent(detailData.province + detailData.city + detailData.country + detailData.load_place);
            receivingItem.setContent(detailData.consignee);
            receivingCodeItem.setContent(detailData.consignee_ID);
            unloading_addressItem.setContent(detailData.unload_province + detailData.unload_city + detailData.unload_country + detailData.unload_place);
            remarksItem.setContent(detailData.remark);
        } catch (Exception e) {
            e.printStackTrace();
            App.showToast(R.string.data_error);
            finish();
        }
    }

    /**
     * 显示身份认证提示框
     *
     * @param authStatus 0或3
     */
    private void showIdentityHint(int authStatus) {
        String content;
        // Status 3 gets the failed-check text, and any other value, including 0, gets the
        // not-yet-verified text.
        if (authStatus == 3)
            content = "您的身份认证失败，请先完成身份认证！";
        else content = "您还未进行身份认证，如需预约请先完成身份认证！";
        new HintDialog(this, null, content, "前往认证")
                .setListener(new IdentityHintCallback()).show();
    }

    private void initViews() {
        // These lookups must come before initBookingList, which hands the header to listLayout and
        // reads its RecyclerView.
        listLayout = findViewById(R.id.loadLayout_GoodsResDetailActivity);
        countdownTv = findViewById(R.id.tv_countdown_GoodsResDetailActivity);
        bookingFinishHintTv = findViewById(R.id.tv_bookingFinishHint_GoodsResDetailActivity);
        driverVehicleTv = findViewById(R.id.tv_driverVehicle_GoodsResDetailActivity);
        driverVehicleLayout = findViewById(R.id.ll_driverVehicle_GoodsResDetailActivity);
        driverVehicleLayout.setOnClickListener(new DriverVehicleClickListener());
        findViewById(R.id.tv_bookingNow_GoodsResDetailActivity).setOnClickListener(new BookNowClickListener());

        // Runs before the listeners below because they reference bookingAdapter, which
        // initBookingList creates.
        initBookingList();
        listLayout.setLoadFailedImg(R.mipmap.bill_none);
        listLayout.setNullDataImg(R.mipmap.empty_data_driver);
        listLayout.getSrl().setOnRefreshListener(new RefreshListener());
        // Load-more is tied to the list's RecyclerView, and RefreshListener and LoadMoreListener
        // each switch the other off while their own request runs.
        bookingAdapter.setOnLoadMoreListener(new LoadMoreListener(), listLayout.getRv());
        listLayout.setOnRefreshClickListener(new RetryClickListener());
    }

    private void initBookingList() {
        bookingAdapter = new BasePageAdapter(R.layout.item_booking_list);
        listLayout.setAdapter(bookingAdapter);
        bookingAdapter.setConverter(new BookingItemConverter());

        // The header is inflated with the RecyclerView as parent but not attached, so it gets
        // proper layout params while the adapter owns where it goes.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_booking_list, listLayout.getRv(), false);
        headView.findViewById(R.id.btn_confirmComplete_AddressInfoItem).setVisibility(View.GONE);
        headView.findViewById(R.id.tv_waybillStatus_AddressInfoItem).setVisibility(View.GONE);
        // Binding to headView fills every @BindView field; it must come before bindDetail writes
        // to them.
        ButterKnife.bind(this, headView);
        bookingAdapter.addHeaderView(headView);
    }

    private void loadData() {
        // Runs after initViews, so the header fields are already bound.
        bindDetail(getIntent().getStringExtra(KEY_DETAIL_JSON));
        // bindDetail closes the screen on bad detail data, and nothing more is loaded then.
        if (isFinishing()) return;
        // Both requests below use detailData and planNo, which bindDetail has just set.
        loadDriverVehicle();
        listLayout.showLoading(null);
        loadBookingList(0);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The end hint is hidden first, because this runs on every onStart and a previous run may
        // have shown it.
        bookingFinishHintTv.setVisibility(View.GONE);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Truncates to whole seconds to match the second precision of orderEndTime; for example
        // 999,400 ms becomes 999,000, and with orderEndTime 1000 the remaining time is 1,000 ms.
        currentTime = currentTime / 1000 * 1000;
        long endTime = orderEndTime * 1000;
        long remainingTime = endTime - currentTime;
        // Once the deadline has passed, no timer is created and only the end hint is shown.
        if (remainingTime <= 0) {
            bookingFinishHintTv.setVisibility(View.VISIBLE);
            return;
        }

        // A new timer is built on each start; the one from the previous start was cancelled in
        // onStop.
        countdownTimer = new CallbackCountDownTimer(orderEndTime * 1000 - currentTime, new CountdownTickListener());
        countdownTimer.start();
    }

    /**
     * 加载指定的司机和车辆
     */
    private void loadDriverVehicle() {
        // The row stays hidden until the response arrives, whether it succeeds or fails, so the
        // user cannot open the picker before a default choice can fill it.
        driverVehicleLayout.setVisibility(View.GONE);
        request("wx/PlanGoods/getDriverVehicle", "get", RequestParams.build("shipper_uin", "" + detailData.shipper_uin), new DriverVehicleResultCallback());
    }

    /**
     * 打开合同
     */
    private void openContract() {
        // Flat list of alternating key and value entries. The "" + prefix turns each value into a
        // string, so a null field becomes the text "null".
        ArrayList<String> paramList = new ArrayList<>();
        paramList.add("shipper_uin");
        paramList.add("" + detailData.shipper_uin);
        paramList.add("load_place");
        paramList.add("" + detailData.load_place);
        paramList.add("unload_place");
        paramList.add("" + detailData.unload_place);
        paramList.add("shipper_contact_name");
        paramList.add("" + detailData.shipper_contact_name);
        paramList.add("shipper_contact_mobile");
        paramList.add("" + detailData.shipper_contact_mobile);
        paramList.add("consignee");
        paramList.add("" + detailData.consignee);
        paramList.add("consi_contact_mobile");
        paramList.add("" + detailData.consi_contact_mobile);
        paramList.add("consi_contact_name");
        paramList.add("" + detailData.consi_contact_name);
        paramList.add("goods_name");
        paramList.add("" + detailData.goods_name);
        paramList.add("goods_num");
        paramList.add("" + detailData.goods_num);
        paramList.add("price_type");
        paramList.add("" + detailData.price_type);
        paramList.add("goods_price");
        paramList.add("" + detailData.goods_price);
        paramList.add("load_time");
        paramList.add("" + detailData.load_time);
        paramList.add("contract_no");
        paramList.add("" + detailData.contract_no);
        paramList.add("load_sub_division_code");
        paramList.add("" + detailData.load_sub_division_code);
        paramList.add("unload_sub_division_code");
        paramList.add("" + detailData.unload_sub_division_code);

        // Preview only; no order is created on this path.
        ContractContentActivity.startPreview(getSelf(), paramList);
    }

    /**
     * 检测承运人身份认证状态
     */
    private void checkRealName() {
        // The progress shown here stays up through createOrder when the check passes, and
        // CreateOrderCallback dismisses it.
        showProgress(R.string.connecting_server);
        request("wx/CarrierInfo/getStatus", "get", new HashMap<String, String>(), new RealNameCheckCallback());
    }

    private void createOrder() {
        // Reached only after BookNowClickListener has checked that both ids are set, so -1 is
        // never sent from this path.
        HashMap<String, String> params = RequestParams.build(
                "plan_no", detailData.plan_no,
                "user_vehicleid", vehicleId + "",
                "driver_uin", driverUin + "");
        showProgress(R.string.connecting_server);
        request("wx/PlanGoods/createOrder", "get", params, new CreateOrderCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10025 is the request code that DriverVehicleClickListener passes to the picker.
        if (requestCode == 10025 && resultCode == Activity.RESULT_OK) {
            // The slash is added only when both the driver name and the plate are non-empty; for
            // example a plate alone shows just the plate.
            String separator = "";
            if (!TextUtils.isEmpty(data.getStringExtra("DRIVER_NAME"))
                    && !TextUtils.isEmpty(data.getStringExtra("VEHICLE_NUMBER")))
                separator = "/";
            driverVehicleTv.setText(data.getStringExtra("DRIVER_NAME") + separator
                    + data.getStringExtra("VEHICLE_NUMBER"));
            driverName = data.getStringExtra("DRIVER_NAME");
            vehicleNumber = data.getStringExtra("VEHICLE_NUMBER");
            // A missing extra falls back to -1, which keeps booking blocked until a full choice is
            // made.
            driverUin = data.getIntExtra("DRIVER_UIN", -1);
            vehicleId = data.getIntExtra("VEHICLE_ID", -1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_res_detail);
        // initViews must run before loadData, because binding the header is what makes the plan
        // fields writable.
        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here and cancelling in onStop means the countdown only ticks while the screen
        // is visible, and it recomputes from the clock each time it restarts.
        startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The callback is detached before cancel, so a tick that is already queued does not touch
        // the views.
        if (countdownTimer != null)
            countdownTimer.clearCallback().cancel();
    }

    private class BookingListCallback implements ResultCallback {

        private int loadType;
        private int page;

        public BookingListCallback(int loadType, int page) {
            this.loadType = loadType;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("预约列表结果：" + result);

            // Refresh and load-more spinners are stopped first, whatever the result.
            ListLoadUtils.finishLoading(listLayout, bookingAdapter, listLayout.getSrl());
            // A response that fails the API check takes the same path as a network error.
            if (!ApiClient.checkResult(result, getSelf())) {
                onError(null);
                return;
            }

            BookingListBean bookingListBean = new Gson().fromJson(result, BookingListBean.class);
            ListLoadUtils.handleLoadResult(listLayout, bookingAdapter, listLayout.getSrl(), loadType, page, bookingListBean.data.lists);
            // The plan detail is the adapter's header, so when there are no booking rows the
            // success state is shown instead of an empty state and the detail stays in view.
            if (bookingAdapter.getData().size() == 0) {
                listLayout.showSuccess();
            }
            // After a successful load currentPage is the page just loaded. A failed load leaves it
            // unchanged, so the next load asks for the same page again.
            currentPage = page;
        }

        @Override
        public void onError(Throwable throwable) {
            ListLoadUtils.handleLoadError(listLayout, bookingAdapter, listLayout.getSrl(), loadType);
        }
    }

    private class BookingItemConverter implements BasePageAdapter.ItemConverter {

        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object data) {
            BookingListBean.ListsBean bookingBean = (BookingListBean.ListsBean) data;
            holder.setText(R.id.tv_vehicleNumber_BookingListItem, bookingBean.vehicle_number_text);
            holder.setText(R.id.tv_driverName_BookingListItem, bookingBean.driver_name_text);
            holder.setText(R.id.tv_time_BookingListItem, bookingBean.order_time_text);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load-more is turned off during a refresh so the two do not request pages at the same
            // time.
            bookingAdapter.setEnableLoadMore(false);
            loadBookingList(0);
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Swipe refresh is turned off during load-more for the same reason.
            listLayout.getSrl().setEnabled(false);
            loadBookingList(1);
        }
    }

    private class RetryClickListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
        @Override
        public void onRefreshClick() {
            listLayout.showLoading(null);
            loadBookingList(0);
        }
    }

    private class CountdownTickListener implements CallbackCountDownTimer.TimerCallback {

        @Override
        public void onEvent() {
            // Works in seconds; the days, hours, minutes and seconds are recomputed from the clock
            // on every tick, not counted down.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            currentTime /= 1000;
            long remainingTime = orderEndTime - currentTime;
            if (remainingTime <= 0) {
                bookingFinishHintTv.setVisibility(View.VISIBLE);
                return;
            }

            // Splits the remaining seconds; for example 90,061 s gives 1 day, then 3,661 s left
            // gives 1 hour, then 61 s gives 1 minute and 1 second.
            String days = PhoneValidator.formatTimeUnit(remainingTime / (24 * 60 * 60) + "");
            String hours = PhoneValidator.formatTimeUnit(remainingTime % (24 * 60 * 60) / (60 * 60) + "");
            String minutes = PhoneValidator.formatTimeUnit(remainingTime % (24 * 60 * 60) % (60 * 60) / 60 + "");
            String seconds = PhoneValidator.formatTimeUnit(remainingTime % (24 * 60 * 60) % (60 * 60) % (60) + "");

            String hintText = days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒后结束";
            SpannableString hintSpan = new SpannableString(hintText);
            int startIndex = 0;
            int endIndex = days.length();
            int color = getResources().getColor(R.color.orange_ffa158);
            hintSpan.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each span colours only the digits. The start skips the unit text before it: one
            // character after the days and two after the hours and the minutes, matching the unit
            // strings in hintText.
            startIndex = endIndex + 1;
            endIndex = startIndex + hours.length();
            hintSpan.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Lengths come from the formatted strings, so the spans follow whatever width
            // formatTimeUnit returns.
            startIndex = endIndex + 2;
            endIndex = startIndex + minutes.length();
            hintSpan.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            startIndex = endIndex + 2;
            endIndex = startIndex + seconds.length();
            hintSpan.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownTv.setText(hintSpan);
        }
    }

    private class BookNowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Both ids must come from the default driver-and-vehicle response or from the picker
            // result before the confirm dialog opens.
            if (driverUin == -1 || vehicleId == -1) {
                App.showToast(R.string.please_choose_driver_and_vehicle);
                return;
            }
            new BookingConfirmDialog(getSelf()).setConfirmListener(new BookingConfirmCallback()).show();
        }
    }

    private class BookingConfirmCallback implements BookingConfirmDialog.ConfirmListener {

        @Override
        public void onConfirm() {
            // Confirming starts the identity check, and the order is only created if that check
            // passes.
            checkRealName();
        }

        @Override
        public void onContract() {
            // Lets the user view the contract from the dialog without booking.
            openContract();
        }
    }

    private class RealNameCheckCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("检测承运人结果：" + result);

            if (!ApiClient.checkResult(result, getSelf())) {
                dismissProgress();
                return;
            }

            UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
            // Flags 0 and 3 block booking with a hint; any other flag goes on to create the order.
            if (userInfoBean.data.real_name_flag == 0 || userInfoBean.data.real_name_flag == 3) {
                showIdentityHint(userInfoBean.data.real_name_flag);
                dismissProgress();
                return;
            }

            // The progress dialog is left open on purpose; CreateOrderCallback closes it.
            createOrder();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class CreateOrderCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("确定预约返回结果：" + result);
            // On a failed API check the screen stays open, so the user can try again.
            if (!ApiClient.checkResult(result, getSelf()))
                return;
            App.showToast(R.string.toast_booking_usccess);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class DriverVehicleResultCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            // Shown on success even when code is non-zero; in that case no default is filled in
            // and any earlier choice is kept.
            driverVehicleLayout.setVisibility(View.VISIBLE);
            LogUtils.warn("获取默认指定司机和车辆结果：" + result);
            GoodsResDriverVehicleBean goodsResDriverVehicleBean = new Gson().fromJson(result, GoodsResDriverVehicleBean.class);
            // Code 0 fills the row and all four selection fields from the shipper's default driver
            // and vehicle.
            if (goodsResDriverVehicleBean.code == 0) {
                String separator = "";
                if (!TextUtils.isEmpty(goodsResDriverVehicleBean.data.driver.driver_name)
                        && !TextUtils.isEmpty(goodsResDriverVehicleBean.data.vehicle.vehicle_number))
                    separator = "/";
                driverVehicleTv.setText(goodsResDriverVehicleBean.data.driver.driver_name + separator
                        + goodsResDriverVehicleBean.data.vehicle.vehicle_number);
                driverName = goodsResDriverVehicleBean.data.driver.driver_name;
                vehicleNumber = goodsResDriverVehicleBean.data.vehicle.vehicle_number;
                driverUin = goodsResDriverVehicleBean.data.driver.driver_uin;
                vehicleId = goodsResDriverVehicleBean.data.vehicle.user_vehicleid;
            }
        }

        @Override
        public void onError(Throwable throwable) {
            driverVehicleLayout.setVisibility(View.VISIBLE);
        }
    }

    private class DriverVehicleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Sends the current choice and shipperUin to the picker; its result comes back to
            // onActivityResult under request code 10025.
            DriverAndVehicleSettingActivity.startWithDriverVehicleForResult(getSelf(), "指定司机和车辆", -1, vehicleId, driverUin,
                    driverName, vehicleNumber, shipperUin, 10025);
        }
    }

    private class IdentityHintCallback implements HintDialog.ConfirmListener {
        @Override
        public void onConfirm(Object data) {
            // Opens identity verification only; the booking is not resumed afterwards and has to
            // be started again.
            IdentityActivity.start(getSelf());
        }
    }
}
