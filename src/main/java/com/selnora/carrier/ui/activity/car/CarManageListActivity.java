/*
 * Shows a paged list of vehicles with pull-to-refresh and load-more. Each row shows the vehicle
 * number, two weights, an audit icon and certificate expiry labels. Every list load goes through
 * loadVehicleList, which requests one page of ten and passes the response to a
 * VehicleListCallback. That callback remembers whether the request was a refresh (mode 0) or a
 * load-more (mode 1). currentPage is the shared paging state and only advances on a successful
 * response. The add button first fetches a field configuration and opens the edit screen with it,
 * and an OK result for request code 10011 or 10012 reloads the list from the start.
 */
package com.selnora.carrier.ui.activity.car;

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
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.adapter.RvAdapter;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.ui.view.loadlayout.RefreshListener;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.PageShowTypeBean;
import com.selnora.carrier.utils.bean.VehicleListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;

public class CarManageListActivity extends BaseActivity {

    /**
     * Bound by the generated binding class; it provides the SwipeRefreshLayout (getSrl) and
     * RecyclerView (getRv) used throughout, plus the loading, failed and empty states.
     */
    @BindView(R.id.load_CarListActivity)
    ListLoadLayout loadLayout;

    private RvAdapter adapter;

    /**
     * Page of the last successful load, starting at 0; a failed request leaves it unchanged, so
     * the next attempt computes the same page again.
     */
    private int currentPage;

    @OnClick(R.id.tv_add_CarListActivity)
    public void onClick() {
        // The field configuration is fetched before opening the add screen because EditCarActivity
        // needs vehicle_road_trans_cert_cfg; both callback branches dismiss the progress dialog.
        request("wx/common/getFieldStatus", "get", new HashMap<>(),
                new FieldStatusCallback());
        showProgress(R.string.connecting_server);
    }

    private class FieldStatusCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgress();

            LogUtils.warn("车辆展示方式结果：" + result);

            // A rejected result returns without the network-error toast, unlike an unsupported
            // config value below.
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }

            PageShowTypeBean bean = new Gson().fromJson(result, PageShowTypeBean.class);
            // only configurations 0 and 1 are accepted
            if (bean.data.vehicle_road_trans_cert_cfg != 0 && bean.data.vehicle_road_trans_cert_cfg != 1) {
                // Any other config value is handled as a failure, so a value of 2 shows the
                // network-error toast and opens nothing.
                onError(null);
            } else {
                EditCarActivity.start(getSelf(), bean.data.vehicle_road_trans_cert_cfg, null);
            }

        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }

    }

    private class RefreshClickHandler implements RefreshListener {

        @Override
        public void onRefreshClick() {
            reload();
        }

    }

    private class LoadMoreHandler implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Swipe refresh is disabled while a load-more is in flight, and RefreshHandler
            // likewise disables load-more, so the two kinds of request do not overlap on
            // currentPage.
            loadLayout.getSrl().setEnabled(false);
            loadVehicleList(1);
        }

    }

    private class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            adapter.setEnableLoadMore(false);
            loadVehicleList(0);
        }

    }

    private class ItemBindingHandler implements RvAdapter.ChildBinder {

        @Override
        public void bind(RvAdapter.ViewHolder helper, Object item) {

            // The cast holds because the adapter is only filled with bean.data.lists from
            // VehicleListCallback.
            VehicleListBean.ListsBean car = (VehicleListBean.ListsBean) item;

            // Weight text is laden weight then tonnage, each followed by 吨; each value goes
            // through valueOrDefault with "*" as the fallback.
            helper.setText(R.id.tv_number_CarManageListItem, car.vehicle_number)
                    .setText(R.id.tv_weight_CarManageListItem, PhoneValidator.valueOrDefault(car
                            .vehicle_laden_weight, "*") + "吨/" + PhoneValidator.valueOrDefault(car
                            .vehicle_tonnage, "*") + "吨");

            // A result of 0 means no icon for this audit status. The drawable is then cleared
            // explicitly, because a recycled row would otherwise keep the previous vehicle's icon.
            int res = WaybillUtils.getVehicleCheckIcon(car.audit_status);
            if (res != 0) {
                helper.setImageResource(R.id.iv_status_CarManageListItem, res);
            } else {
                helper.setImageDrawable(R.id.iv_status_CarManageListItem, null);
            }

            showExpireStatus(car.driving_expire_status, car.road_expire_status,
                    helper, car.audit_status);

        }

    }

    private class ItemClickHandler implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            VehicleListBean.ListsBean car = (VehicleListBean.ListsBean) adapter.getData().get(position);

            CarDetailsActivity.start(getSelf(), car.user_vehicleid);
        }

    }

    /**
     * Holds the mode and page the request was built with, so the response is applied as that
     * operation and currentPage is set to that exact page.
     */
    private class VehicleListCallback implements ResultCallback {

        private int mode;
        private int page;

        public VehicleListCallback(int mode, int page) {
            this.mode = mode;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("车辆列表结果：" + result);

            // Loading indicators are stopped before the result check, so they end on rejected
            // responses as well as accepted ones.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout
                    .getSrl());

            if (!ApiClient.checkResult(result, getSelf())) {
                // A rejected response goes through the same error handling as a network failure.
                onError(null);
                return;
            }

            VehicleListBean bean = new Gson().fromJson(result, VehicleListBean.class);
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout
                    .getSrl(), mode, page, bean.data.lists);

            // The page only advances here, after the new items have been handed to the list.
            currentPage = page;
        }

        @Override
        public void onError(Throwable e) {
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout
                    .getSrl(), mode);
        }

    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, CarManageListActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage_list);

        initViews();
        reload();
    }

    private void initViews() {
        ButterKnife.bind(this);

        adapter = new RvAdapter(R.layout.item_car_manage_list);
        loadLayout.getRv().setLayoutManager(new LinearLayoutManager
                (getSelf()));
        loadLayout.getRv().setAdapter(adapter);

        loadLayout.setLoadFailedImg(R.mipmap.bill_none);
        loadLayout.setNullDataImg(R.mipmap.empty_data_vehicle);

        adapter.setOnItemClickListener(new ItemClickHandler());
        adapter.setListener(new ItemBindingHandler());
        loadLayout.getSrl().setOnRefreshListener(new RefreshHandler());
        adapter.setOnLoadMoreListener(new LoadMoreHandler(), loadLayout.getRv());
        loadLayout.setOnRefreshClickListener(new RefreshClickHandler());
    }

    /**
     * Shows the full loading state and requests as a refresh (mode 0); it is used on create, by
     * the retry button and after an OK activity result.
     */
    private void reload() {
        loadLayout.showLoading(null);
        loadVehicleList(0);
    }

    private void loadVehicleList(int mode) {
        // The page is derived from the mode and the last successful page: refresh and reload use
        // mode 0, load-more uses mode 1.
        int page = ListLoadUtils.getNextPage(mode, currentPage);

        // Page size is fixed at ten, and both parameters are sent as strings.
        request("wx/VehicleInfo/vehicleList", "get", RequestParams.build("page", page + "", "num", 10 +
                ""), new VehicleListCallback
                (mode, page));
    }

    /**
     * Both labels are hidden first so recycled rows never show a stale label, and only audit
     * status 1 gets labels. For example, audit 1, driving 2 and road 0 shows a red driving label
     * and keeps the road label hidden, while audit 0 shows neither label whatever the expiry
     * values are.
     */
    private void showExpireStatus(int drivingStatus, int roadStatus, RvAdapter
            .ViewHolder helper, int auditStatus) {

        TextView drivingExpiredTv = helper.getView(R.id.tv_drivingExpired_DriverListItem);
        TextView roadExpiredTv = helper.getView(R.id.tv_loadExpired_DriverListItem);
        drivingExpiredTv.setVisibility(View.GONE);
        roadExpiredTv.setVisibility(View.GONE);

        if (auditStatus != 1) {
            return;
        }

        setExpireLabel(drivingExpiredTv, drivingStatus, "行驶证");
        setExpireLabel(roadExpiredTv, roadStatus, "道路运输许可证");
    }

    /**
     * Status 1 gives a yellow "about to expire" label and status 2 a red "expired" label; any
     * other value leaves the label GONE, as showExpireStatus already set it.
     */
    private void setExpireLabel(TextView label, int status, String certName) {
        switch (status) {
            case 1:
                label.setBackgroundResource(R.drawable.shape_rec_yellow_corners_5);
                label.setText(certName + "即将过期");
                label.setVisibility(View.VISIBLE);
                break;
            case 2:
                label.setBackgroundResource(R.drawable.shape_rec_red_corners_5);
                label.setText(certName + "已过期");
                label.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10011:
            case 10012:
                reload();
                break;
        }
    }

}
