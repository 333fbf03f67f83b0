/*
 * Shows the wallet's cash-flow entries as a paged list. initViews wires the adapter,
 * pull-to-refresh, load-more and retry, and each of these calls loadRecords. loadRecords derives
 * the page from the mode and lastPage, requests ten entries, and TradingRecordCallback applies the
 * reply and records the page. Each row shows a signed amount, a type description, and the order
 * time split into day and time.
 */
package com.selnora.carrier.ui.activity.my_wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.CashflowListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

/**
 * 说明：我的钱包（交易记录页面）
 */

public class TradingRecordActivity extends BaseActivity {
    /**
     * Bound in onCreate before initViews reads it.
     */
    @BindView(R.id.load_TradingRecordActivity)
    ListLoadLayout loadLayout;//加载控件

    private BasePageAdapter adapter;
    /**
     * Last page loaded successfully. It is set only in TradingRecordCallback.onSuccess, after the
     * result is applied, so a failed load leaves it unchanged for the next getNextPage call.
     */
    private int lastPage;

    public static void start(Activity caller) {
        Intent intent = new Intent(caller, TradingRecordActivity.class);
        caller.startActivity(intent);
    }

    //加载交易记录
    private void loadRecords(int mode) {
        // Mode 0 reloads from the first page and mode 1 fetches the next page.
        int page = ListLoadUtils.getNextPage(mode, lastPage);
        request("wx/Common/cashflow", "get", RequestParams.build("page", "" + page, "num", "10"),
                new TradingRecordCallback(mode, page));
    }

    private void initViews() {
        //初始化列表相关
        adapter = new BasePageAdapter(R.layout.item_trading_record);
        loadLayout.getRv().setAdapter(adapter);
        //设置空数据状态
        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);

        //设置adapter的item布局
        adapter.setConverter(new TradingRecordItemBinder());
        //下拉刷新控件绑定事件
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        //设置adapter的加载更多监听器
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());

        //重试按钮事件绑定
        loadLayout.setOnRefreshClickListener(new RetryListener());
    }

    private void refresh() {
        // Used for the first load and for retry, where no swipe spinner is showing.
        loadLayout.showLoading(null);
        loadRecords(0);
    }

    //实现下拉刷新的接口方法，重写onRefresh()
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Load-more is turned off while page 0 reloads, so both requests cannot run at once.
            adapter.setEnableLoadMore(false);
            loadRecords(0);
        }
    }

    //实现加载更多的接口方法，重写onLoadMoreRequested()
    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is turned off while the next page loads.
            loadLayout.getSrl().setEnabled(false);
            loadRecords(1);
        }
    }

    //重试按钮的监听
    private class RetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
        @Override
        public void onRefreshClick() {
            refresh();
        }
    }

    //交易记录视图绑定器
    private class TradingRecordItemBinder implements BasePageAdapter.ItemConverter {

        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object item) {
            CashflowListBean.DataBean data = (CashflowListBean.DataBean) item;

            //交易充值正负符号，金额
            holder.setText(R.id.tv_money_TradingRecordItem,
                    WaybillUtils.getAmountSign(data.charge_type) + data.order_amount_text);
            holder.setText(R.id.tv_type_TradingRecordItem, data.charge_type_desc);
            // order_time_text is split on spaces: part 0 goes to the day view and part 1 to the
            // time view. With no space or null, the day view shows the whole text and the time
            // view is cleared, so a recycled row keeps no old record's time.
            try {
                String[] parts = data.order_time_text.split(" ");
                holder.setText(R.id.tv_day_TradingRecordItem, parts[0]);
                // With more than one space, only the first two pieces are shown.
                holder.setText(R.id.tv_time_TradingRecordItem, parts[1]);
            } catch (Exception e) {
                e.printStackTrace();
                holder.setText(R.id.tv_day_TradingRecordItem, data.order_time_text);
                holder.setText(R.id.tv_time_TradingRecordItem, "");
            }
        }
    }

    /**
     * A new instance is made per request, so each reply is handled with the mode and page it was
     * sent with.
     */
    private class TradingRecordCallback implements ResultCallback {
        private int mode;
        private int page;//当前页

        public TradingRecordCallback(int mode, int page) {
            this.mode = mode;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("交易记录列表结果：" + result);
            // Runs before the check, so loading indicators stop for rejected replies too.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());
            if (!ApiClient.checkResult(result, getSelf())) {
                // A rejected reply takes the same failed-load path as a network error.
                onError(null);
                return;
            }

            Gson gson = new Gson();
            CashflowListBean bean = gson.fromJson(result, CashflowListBean.class);
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(), mode,
                    page, bean.data);
            // Updated only after the page has been applied.
            lastPage = page;
        }

        @Override
        public void onError(Throwable e) {
            // e can be null when called from onSuccess; it is not read here.
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), mode);
        }
    }

    /************************************************************
     * 生命周期方法
     ************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_record);
        // Binding must come after setContentView and before initViews, which uses loadLayout.
        ButterKnife.bind(this);
        initViews();
        // Runs last, after the adapter and listeners exist.
        refresh();
    }
}
