/*
 * Lists the carrier's drivers page by page and links each row to DriverDetailsActivity. refresh
 * and pull-to-refresh request mode 0, and scrolling to the end requests mode 1; every request goes
 * through loadDriverList with a page from ListLoadUtils.getNextPage. ListCallback hands the parsed
 * rows to ListLoadUtils and stores the page as currentPage only on success. Each row shows name,
 * phone, ID number, audit status and, for verified drivers, certificate expiry hints. A RESULT_OK
 * for request 10021, the detail screen's code, reloads the list from the start.
 */
package com.selnora.carrier.ui.activity.driver_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.ui.view.loadlayout.RefreshListener;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.bean.DriverListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;

public class DriverManageListActivity extends BaseActivity {

    @BindView(R.id.load_HackmanManageListActivity)
    ListLoadLayout loadLayout;
    /**
     * Last page loaded successfully; getNextPage uses it to pick the next page, and a failed
     * request leaves it unchanged.
     */
    private int    currentPage;
    private BasePageAdapter adapter;

    /**
     * 显示到期提示
     *
     * @param qualificationsStatus 道路运输从业资格证
     * @param driverStatus         驾驶证
     * @param idStatus             身份证
     */
    private void setDriverExpiredHints(int qualificationsStatus, int driverStatus, int idStatus, BasePageAdapter.ViewHolder holder, int auditStatus) {
        // Row views are recycled, so all three hints and the padding are reset on each bind before
        // the current driver's state is applied.
        TextView driverExpiredTv = holder.getView(R.id.tv_driverExpired_DriverListItem);
        TextView idCardExpiredTv = holder.getView(R.id.tv_idCardExpired_DriverListItem);
        TextView qualificationsExpiredTv = holder.getView(R.id.tv_qualificationsExpired_DriverListItem);
        driverExpiredTv.setVisibility(View.GONE);
        idCardExpiredTv.setVisibility(View.GONE);
        qualificationsExpiredTv.setVisibility(View.GONE);
        View itemLayout = holder.getView(R.id.cl_DriverListItem);
        int padding = DensityUtils.dp2px(20);
        itemLayout.setPadding(padding, padding, padding, padding);
        // 只有认证成功时才显示到期提示
        if (auditStatus != 1) {
            return;
        }
        // Only verified rows (audit status 1) drop the bottom padding, leaving the hint views to
        // sit under the card content.
        itemLayout.setPadding(padding, padding, padding, 0);
        setExpiredHint(driverExpiredTv, driverStatus, "驾驶证");
        setExpiredHint(idCardExpiredTv, idStatus, "身份证");
        setExpiredHint(qualificationsExpiredTv, qualificationsStatus, "道路运输从业资格证");
    }

    /**
     * 设置某一个证件的到期提示
     *
     * @param tv     提示控件
     * @param status 过期状态
     * @param certName 证件名称
     */
    private void setExpiredHint(TextView tv, int status, String certName) {
        // Status 1 uses a yellow background with an about-to-expire text and 2 a red one with an
        // expired text; other values keep the view hidden.
        switch (status) {
            case 1:    //即将过期
                tv.setBackgroundResource(R.drawable.shape_rec_yellow_corners_5);
                tv.setText(certName + "即将过期");
                tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv.setBackgroundResource(R.drawable.shape_rec_red_corners_5);
                tv.setText(certName + "已过期");
                tv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts the list with a plain startActivity, so this screen returns no result to its caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverManageListActivity.class);
        activity.startActivity(intent);
    }

    private class ItemClickHandler implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Uses the row's cd_id, so the detail screen loads that driver; it is started with
            // request 10021, which onActivityResult below listens for.
            DriverListBean.ListBean bean = (DriverListBean.ListBean) adapter.getData().get(position);
            DriverDetailsActivity.start(getSelf(), bean.cd_id);
        }
    }

    private class ChildClickHandler implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the child view with id cl_HackmanListItem is handled; clicks on other child
            // views do nothing.
            switch (view.getId()) {
                case R.id.cl_HackmanListItem:
                    DriverDetailsActivity.start(getSelf(), position);
                    break;
            }
        }
    }

    private class ItemBindHandler implements BasePageAdapter.ItemConverter {
        @Override
        public void convert(BasePageAdapter.ViewHolder helper, Object item) {
            // Items are cast to DriverListBean.ListBean, the element type of bean.data.list that
            // ListCallback passes to the adapter.
            DriverListBean.ListBean bean = (DriverListBean.ListBean) item;
            helper.setText(R.id.tv_name_DriverListItem, bean.driver_name);
            helper.setText(R.id.tv_phone_DriverListItem, bean.driver_mobile);
            helper.setText(R.id.tv_number_DriverListItem,bean.driver_id);
            setAuditStatus(bean.audit_status, helper.getView(R.id.tv_status_DriverListItem));
            setDriverExpiredHints(bean.qual_expire_status, bean.driver_expire_status, bean.id_expire_status, helper, bean.audit_status);
        }
    }

    /**
     * Maps 0, 1 and 2 to in review, verified and failed, each with its own background; other
     * values change nothing.
     */
    private void setAuditStatus(int status, TextView v) {
        switch (status) {
            case 0: //认证中
                v.setText("认证中");
                v.setBackgroundResource(R.drawable.shape_rec_blue_corners_5);
                break;
            case 1: //认证成功
                v.setText("认证成功");
                v.setBackgroundResource(R.drawable.shape_corners_green_5);
                break;
            case 2: //认证失败
                v.setText("认证失败");
                v.setBackgroundResource(R.drawable.shape_rec_red_corners_5);
                break;
        }
    }

    private class LoadMoreHandler implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Swipe refresh is disabled while a page is loading more, the mirror of RefreshHandler
            // disabling load-more during a refresh.
            loadLayout.getSrl().setEnabled(false);
            loadDriverList(1);
        }
    }

    private class ListCallback implements ResultCallback {

        /**
         * Mode and page are captured per request, so each callback reports against the request
         * that produced it.
         */
        private int mode;
        private int page;

        public ListCallback(int mode, int page) {
            this.mode = mode;
            this.page = page;
        }

        @Override
        public void onSuccess(String response) {
            LogUtils.warn("司机列表结果：" + response);
            // Loading indicators are finished before the result check, so a rejected response
            // still ends the spinner before onError shows the failure state.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());
            if (!ApiClient.checkResult(response, getSelf())) {
                onError(null);
                return;
            }
            DriverListBean bean = new Gson().fromJson(response, DriverListBean.class);
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(), mode, page, bean.data.list);
            // Set only after a successful result, so the next load-more asks for the page after
            // the last one that arrived.
            currentPage = page;
        }

        @Override
        public void onError(Throwable throwable) {
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), mode);
        }
    }

    /**
     * 加载司机列表
     *
     * @param mode 0 刷新，1 加载更多
     */
    private void loadDriverList(int mode) {
        // Mode 0 is refresh and 1 is load more; ListLoadUtils turns the mode and currentPage into
        // the page to request.
        int page = ListLoadUtils.getNextPage(mode, currentPage);
        // Requests 10 drivers per page.
        HashMap<String, String> params = RequestParams.build("page", "" + page, "num", "10");
        request("wx/DriverInfo/driverList", "get", params, new ListCallback(mode, page));
    }

    private void initViews() {
        loadLayout.getRv().setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter inflates item_driver_list for each row, and ItemBindHandler fills it.
        adapter = new BasePageAdapter(R.layout.item_driver_list);
        adapter.setConverter(new ItemBindHandler());
        loadLayout.getRv().setAdapter(adapter);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);
        loadLayout.setNullDataImg(R.mipmap.empty_data_driver);
        adapter.setOnItemChildClickListener(new ChildClickHandler());
        adapter.setOnItemClickListener(new ItemClickHandler());
        loadLayout.getSrl().setOnRefreshListener(new RefreshHandler());
        adapter.setOnLoadMoreListener(new LoadMoreHandler(), loadLayout.getRv());
        loadLayout.setOnRefreshClickListener(new RetryHandler());
    }

    private void refresh() {
        // The full-screen loading state is shown only here, for first load, retry and results;
        // pull-to-refresh skips it and keeps its own spinner.
        loadLayout.showLoading(null);
        loadDriverList(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10021 is the detail screen's code, and it returns RESULT_OK after a delete or an
        // update, so the list reloads from the first page.
        if (resultCode == RESULT_OK && requestCode == 10021) {
            refresh();
        }
    }


    @OnClick(R.id.tv_add_HackmanManageListActivity)
    public void onClick() {
        // Opens the edit screen with null in place of a detail response.
        EditDriverActivity.start(getSelf(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_manage_list);
        ButterKnife.bind(this);
        initViews();
        refresh();
    }

    private class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load-more is turned off during a pull-to-refresh so the two kinds of request do not
            // overlap.
            adapter.setEnableLoadMore(false);
            loadDriverList(0);
        }
    }

    private class RetryHandler implements RefreshListener {
        @Override
        public void onRefreshClick() {
            // The retry action on the failed or empty state reloads from the first page with the
            // loading state shown.
            refresh();
        }
    }
}
