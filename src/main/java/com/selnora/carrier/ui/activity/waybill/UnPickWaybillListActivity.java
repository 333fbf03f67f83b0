/*
 * Shows a paged, pull-to-refresh list of waybills fetched from the unallocated order endpoint, ten
 * per page, and opens WaybillDetailActivity for a tapped row. onCreate binds views, configures the
 * adapter and its listeners, then shows the loading state and requests the first batch. Refresh,
 * load-more and the retry button all feed into requestWaybills with a refresh type, and each
 * response callback remembers that type and the page it asked for; currentPage is advanced only on
 * a successful result. Each row shows goods, parties, weight, cost and a driver/vehicle line whose
 * placeholder parts are colored red.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.bean.UnpickWaybillListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

/**
 * 未指定司机运单列表
 */

public class UnPickWaybillListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initViews; its swipe layout and recycler view host the list.
     */
    @BindView(R.id.loadLayout_UnPickWaybillListActivity)
    ListLoadLayout loadLayout;
    private BasePageAdapter pageAdapter;
    /**
     * Last page loaded successfully; it stays at its default of zero until the first good response
     * and is passed to ListLoadUtils.getNextPage to work out each next request.
     */
    private int currentPage;

    /**
     * Starts this screen with no extras; the list loads by itself in onCreate.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, UnPickWaybillListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pick_waybill_list);
        initViews();
        loadData();
    }

    private void initViews() {
        // Binding must come first because every following line uses loadLayout.
        ButterKnife.bind(this);
        pageAdapter = new BasePageAdapter(R.layout.item_unpick_waybill_list);
        loadLayout.getRv().setAdapter(pageAdapter);
        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);
        // The adapter is created with the row layout id and delegates filling each row to this
        // converter.
        pageAdapter.setConverter(new WaybillItemBinder());
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        pageAdapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
        loadLayout.setOnRefreshClickListener(new RetryClickListener());
        pageAdapter.setOnItemClickListener(new ItemClickListener());
    }

    //加载数据
    private void loadData() {
        // First load and retry share this path, so both show the full loading state before
        // requesting with refresh type 0.
        loadLayout.showLoading(null);
        requestWaybills(0);
    }

    /**
     * 加载运单数据
     *
     * @param refreshType 刷新类型
     */
    private void requestWaybills(int refreshType) {
        // Refresh type 0 comes from first load, retry and pull-to-refresh, and 1 from load-more;
        // getNextPage combines it with currentPage into the page number, which is sent as a string
        // with a fixed page size of 10.
        int requestPage = ListLoadUtils.getNextPage(refreshType, currentPage);
        request("wx/WaybillWx/UnallocatedOrderList", "get",
                RequestParams.build("page", requestPage + "", "num", "10"),
                new WaybillRequestCallback(refreshType, requestPage));
    }

    //运单请求回调接口
    private class WaybillRequestCallback implements ResultCallback {
        /**
         * Each request gets its own callback carrying the refresh type and page it was made with,
         * so a late response is handled with its own values rather than whatever the activity
         * holds by then.
         */
        private int refreshType;
        private int page;

        public WaybillRequestCallback(int refreshType, int page) {
            this.refreshType = refreshType;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("未指定司机车辆运单列表结果：" + result);
            // Loading indicators are stopped before the result is checked, so they end on both an
            // accepted and a rejected response.
            ListLoadUtils.finishLoading(loadLayout, pageAdapter, loadLayout.getSrl());
            // ApiClient.checkResult decides whether the body is usable; a rejected body goes down
            // the same path as a network failure.
            if (ApiClient.checkResult(result, getSelf())) {
                final UnpickWaybillListBean unPickWaybillListBean =
                        new Gson().fromJson(result, UnpickWaybillListBean.class);
                ListLoadUtils.handleLoadResult(loadLayout, pageAdapter,
                        loadLayout.getSrl(), refreshType, page, unPickWaybillListBean.data.lists);
                // The requested page is recorded only here, so after a failed load-more the next
                // attempt is computed from the same currentPage as before.
                currentPage = page;
            } else {
                onError(null);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Passes the refresh type so the shared handler knows which kind of request failed.
            ListLoadUtils.handleLoadError(loadLayout, pageAdapter, loadLayout.getSrl(), refreshType);
        }
    }


    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load-more is switched off while a pull refresh runs, so the two requests cannot
            // start together from the list.
            pageAdapter.setEnableLoadMore(false);
            requestWaybills(0);
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Likewise the swipe refresh is switched off while more rows are loading.
            loadLayout.getSrl().setEnabled(false);
            requestWaybills(1);
        }
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Rows are the ListsBean items from the response list, so the item is cast back to
            // read its waybill id.
            UnpickWaybillListBean.ListsBean waybill = (UnpickWaybillListBean.ListsBean) adapter.getData().get(position);
            WaybillDetailActivity.start(getSelf(), waybill.waybill_id);
        }
    }

    private class RetryClickListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
        @Override
        public void onRefreshClick() {
            // Retry repeats the initial load, loading view included, rather than a silent refresh.
            loadData();
        }
    }

    private class WaybillItemBinder implements BasePageAdapter.ItemConverter {
        @Override
        public void convert(BasePageAdapter.ViewHolder helper, Object item) {
            UnpickWaybillListBean.ListsBean waybill = (UnpickWaybillListBean.ListsBean) item;
            helper.setText(R.id.tv_name_UnpickWaybillListItem, waybill.goods_name);
            setItemContent(helper, R.id.item_shipper_UnpickWaybillListItem, waybill.shipper_name);
            setItemContent(helper, R.id.item_receiver_UnpickWaybillListItem, waybill.consi_contact_name);
            setItemContent(helper, R.id.item_weight_UnpickWaybillListItem, waybill.goods_num + "吨");
            setItemContent(helper, R.id.item_shippingCost_UnpickWaybillListItem, waybill.waybill_amount + "元");
            // A driver counts as assigned only when driver_uin is neither empty nor "0"; otherwise
            // the placeholder 未指定 replaces the name, and the vehicle follows the same rule on
            // vehicle_id.
            String driverName= !TextUtils.equals("0",waybill.driver_uin)&&!TextUtils.isEmpty(waybill.driver_uin)?
                    waybill.driver_name:"未指定";
            String vehicleNumber=!TextUtils.equals("0",waybill.vehicle_id)&&!TextUtils.isEmpty(waybill.vehicle_id)?
                    waybill.vehicle_number:"未指定";
            // For an unassigned driver and vehicle A1 the line is 未指定/A1, length 6: the prefix
            // check colors characters 0 to 3 red and the suffix check sees /A1 and leaves it. With
            // both unassigned, 未指定/未指定 gets both ranges colored.
            String driverVehicle=driverName+"/"+vehicleNumber;
            int color=getResources().getColor(R.color.red_dc5454);
            SpannableString spannableString=new SpannableString(driverVehicle);
            int textLength=driverVehicle.length();
            String endText="未指定";
            // The length guard keeps substring in range; the placeholder is three characters long,
            // hence the fixed offset of 3.
            if (textLength>3&&TextUtils.equals(endText,driverVehicle.substring(textLength-3,textLength))){
                spannableString.setSpan(new ForegroundColorSpan(color),textLength-3,textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String startText="未指定";
            if (textLength>3&&TextUtils.equals(startText,driverVehicle.substring(0,3))){
                spannableString.setSpan(new ForegroundColorSpan(color),0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setItemContent(helper, R.id.item_driverVehicle_UnpickWaybillListItem,spannableString);
        }
    }
    /**
     * Row fields other than the goods name are IttItemLayout views, so content goes through
     * setContent, which takes the spanned text as well as plain strings.
     */
    private void setItemContent(BasePageAdapter.ViewHolder helper, int viewId, CharSequence text) {
        IttItemLayout itemLayout = helper.getView(viewId);
        itemLayout.setContent(text);
    }
}
