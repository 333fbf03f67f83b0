/*
 * Shows a paged, searchable list of drivers for one shipper and returns the driver the user
 * confirms. loadDrivers asks for a page of 10 using the trimmed search text and the SHIPPER_UIN
 * extra. DriverListCallback applies the reply through ListLoadUtils and then records the page in
 * currentPage, from which the next load-more derives its page. Pull-to-refresh, the retry button,
 * the search key and each text change all restart at page 0, while the adapter's load-more asks
 * for the following page. An empty result places a button leading to driver management below the
 * empty hint.
 */
package com.selnora.carrier.ui.activity.waybill;

import com.selnora.carrier.utils.http.RequestTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.activity.driver_manage.DriverManageListActivity;
import com.selnora.carrier.ui.adapter.RvAdapter;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.ScreenUtils;
import com.selnora.carrier.utils.StatusBarUtil;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.DriverListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

public class DriverPickActivity extends BaseActivity {

    @BindView(R.id.loadLayout_DriverPickActivity)
    ListLoadLayout loadLayout;
    @BindView(R.id.et_search_DriverPickActivity)
    BaseEditText searchEt;
    @BindView(R.id.tv_toDriverList_DriverPickActivity)
    BaseTextView toDriverListTv;

    /**
     * Last page that loaded successfully, starting at 0. ListLoadUtils.getNextPage derives the
     * next request from it and the load type.
     */
    private int currentPage;
    private RvAdapter adapter;
    private int shipperUin;
    /**
     * Latest list request, kept so resetList can cancel it when the search text changes.
     */
    private RequestTask driverRequest;

    public static void start(Activity activity, int shipperUin) {
        Intent intent = new Intent(activity, DriverPickActivity.class);
        intent.putExtra("SHIPPER_UIN", shipperUin);
        activity.startActivityForResult(intent, 10015);
    }

    private void loadDrivers(int loadType) {
        // loadType 0 is used for first-page loads and 1 for load-more. The page, keyword and
        // loadType are captured in the callback, so the reply is applied with the values it was
        // requested with.
        int nextPage = ListLoadUtils.getNextPage(loadType, currentPage);
        shipperUin = getIntent().getIntExtra("SHIPPER_UIN", -1);
        String searchStr = searchEt.getTrimText();
        driverRequest = request("wx/DriverInfo/driverList", "get", RequestParams.build("page", nextPage + "", "num", "10", "driver_name", searchStr, "shipper_uin", shipperUin + ""), new DriverListCallback(loadType, nextPage, searchStr));
        // The driver-management button is hidden while a request is pending; only an empty
        // successful reply shows it again.
        toDriverListTv.setVisibility(View.GONE);
    }

    private void initViews() {
        ButterKnife.bind(this);

        adapter = new RvAdapter(R.layout.item_driver_pick_list);
        loadLayout.setAdapter(adapter);
        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);

        adapter.setListener(new DriverItemBinder());
        // Until the first reply arrives, the list holds 10 placeholder items.
        adapter.setNewData(WaybillUtils.createEmptyList(10));

        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        loadLayout.setOnRefreshClickListener(new LoadRetryListener());
        // Fires only for the confirm view, the one child that DriverItemBinder registers.
        adapter.setOnItemChildClickListener(new ItemChildClickListener());
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    return true;
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new SearchTextWatcher());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_pick);
        initViews();
        reloadFirstPage();
    }

    private void showToDriverListButton() {
        int[] positionOfLoadLayout = ScreenUtils.getLocationOnScreen(loadLayout);
        int[] positionOfHintTextView = ScreenUtils.getLocationOnScreen(loadLayout.getNullDataLayout().getHintTv());
        // The offset is the hint's screen y minus the list's screen y, plus 25dp and the
        // status-bar height. For example, with the hint at 900px, the list at 300px, 25dp as 75px
        // and a 72px status bar, the button moves down 900 - 300 + 75 + 72 = 747px.
        int buttonTopMargin = positionOfHintTextView[1] - positionOfLoadLayout[1] + DensityUtils.dp2px(25) + StatusBarUtil.getStatusBarHeight(this);
        LogUtils.warn("top:" + buttonTopMargin);
        toDriverListTv.setTranslationY(buttonTopMargin);
        toDriverListTv.setVisibility(View.VISIBLE);
    }

    /**
     * Stops any load-more or refresh spinner and cancels a pending request, so its reply is not
     * applied. It then starts over at page 0.
     */
    private void resetList() {
        adapter.loadMoreComplete();
        loadLayout.getSrl().setRefreshing(false);
        if (driverRequest != null && !driverRequest.isCanceled()) {
            driverRequest.cancel();
        }
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        loadLayout.showLoading(null);
        loadDrivers(0);
    }

    @OnClick(R.id.tv_toDriverList_DriverPickActivity)
    public void toDriverList() {
        DriverManageListActivity.start(this);
    }

    private class DriverListCallback implements ResultCallback {

        private int loadType;
        private int page;
        private String keyword;

        public DriverListCallback(int loadType, int page, String keyword) {
            this.loadType = loadType;
            this.page = page;
            this.keyword = keyword;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("车辆列表结果：" + result);
            // Ignore responses for a keyword that no longer matches the search box
            if (!(TextUtils.isEmpty(this.keyword) && TextUtils.isEmpty(searchEt.getTrimText()) || TextUtils.equals(this.keyword, searchEt.getTrimText()))) {
                return;
            }
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());
            if (!ApiClient.checkResult(result, getSelf())) {
                // A reply that checkResult rejects takes the same path as a network error.
                onError(null);
                return;
            }
            toDriverListTv.setVisibility(View.GONE);
            DriverListBean bean = new Gson().fromJson(result, DriverListBean.class);
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(), loadType, page, bean.data.list);
            // On an empty page the null-data hint is shown first. The button is positioned 200 ms
            // later, when the hint's screen position is read.
            if (WaybillUtils.isListEmpty(bean.data.list)) {
                loadLayout.showNullData("您没有符合条件的司机");
                loadLayout.postDelayed(new ShowEmptyTipRunnable(), 200);
            }
            // currentPage advances only here, after a reply has been accepted and applied.
            currentPage = page;
        }

        @Override
        public void onError(Throwable t) {
            toDriverListTv.setVisibility(View.GONE);
            // If no page has loaded yet, the placeholder rows are cleared before the error state
            // is shown. A failure after a successful load keeps the rows already shown.
            if (currentPage == 0) adapter.setNewData(null);
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), loadType);
        }

    }

    private class DriverItemBinder implements RvAdapter.ChildBinder {

        @Override
        public void bind(RvAdapter.ViewHolder holder, Object item) {
            DriverListBean.ListBean bean = (DriverListBean.ListBean) item;
            holder.setText(R.id.tv_name_DriverPickListItem, bean.driver_name);
            holder.setText(R.id.tv_phone_DriverPickListItem, bean.driver_mobile);
            holder.addOnClickListener(R.id.tv_confirm_DriverPickListItem);
        }

    }

    private class ShowEmptyTipRunnable implements Runnable {

        @Override
        public void run() {
            showToDriverListButton();
        }

    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's current data. DRIVER_UIN and DRIVER_NAME are the keys
            // DriverAndVehicleSettingActivity reads for request code 10015.
            DriverListBean.ListBean bean = (DriverListBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("DRIVER_UIN", bean.driver_uin);
            intent.putExtra("DRIVER_NAME", bean.driver_name);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    private class LoadRetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {

        @Override
        public void onRefreshClick() {
            reloadFirstPage();
        }

    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change to the search text cancels the pending request and reloads page 0.
            resetList();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is switched off while a load-more runs.
            loadLayout.getSrl().setEnabled(false);
            loadDrivers(1);
        }

    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Load-more is switched off while a refresh runs.
            adapter.setEnableLoadMore(false);
            loadDrivers(0);
        }

    }

}
