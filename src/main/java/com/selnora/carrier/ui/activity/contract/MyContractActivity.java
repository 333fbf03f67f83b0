/*
 * Shows the user's contracts as a paged list that loads ten rows per request, with
 * pull-to-refresh, load-more, a retry action and a tap on a row that opens that contract's
 * content. Every load goes through loadContracts, which derives the page to request from the load
 * type and currentPage. Each request gets its own ContractCallback. Refresh and load-more each
 * switch the other off before they request, and the callback hands its result or failure to
 * ListLoadUtils. currentPage is shared by all loads and moves forward only when a page arrives.
 */
package com.selnora.carrier.ui.activity.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.TTLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.ContractListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;

public class MyContractActivity extends BaseActivity {
    @BindView (R.id.load_MyContractActivity)
    ListLoadLayout loadLayout;

    private BasePageAdapter adapter;
    /**
     * Page number of the last successful response. It is written only in
     * ContractCallback.onSuccess, so a failed request leaves it unchanged and a retry asks for the
     * same page again.
     */
    private int           currentPage;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyContractActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 10022 empties the adapter before reloading, so old
        // rows don't stay on screen while the first page loads.
        if (resultCode == RESULT_OK && requestCode == 10022) {
            adapter.setNewData(new ArrayList<ContractListBean.ListsBean>());
            refreshData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);
        initViews();
        // The first load runs after initViews, because refreshData uses loadLayout and the
        // callback uses the adapter.
        refreshData();
    }

    private void initViews() {
        ButterKnife.bind(this);

        adapter = new BasePageAdapter(R.layout.item_my_contract);
        loadLayout.getRv().setAdapter(adapter);
        // Empty data and a failed load both show the same image.
        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);
        adapter.setConverter(new ContractItemBinder());

        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        loadLayout.setOnRefreshClickListener(new ReloadListener());
        adapter.setOnItemClickListener(new ItemClickListener());
        // Load-more is tied to the load layout's RecyclerView, which is the one showing this
        // adapter.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
    }

    /**
     * Full reload. The loading state is shown and the request restarts from the first page.
     */
    private void refreshData() {
        loadLayout.showLoading(null);
        loadContracts(0);
    }

    private void loadContracts(int loadType) {
        // loadType is 0 for pull-to-refresh and full reloads and 1 for load-more. ListLoadUtils
        // derives the page from it and currentPage, and that page is passed to the callback so it
        // can become currentPage once the response arrives.
        int page = ListLoadUtils.getNextPage(loadType, currentPage);
        request("wx/Contract/contractList", "get",
                RequestParams.build("page", String.valueOf(page), "num", "10"),
                new ContractCallback(loadType, page));
    }

    private class ContractItemBinder implements BasePageAdapter.ItemConverter {
        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object item) {
            // Each item is a ListsBean, because the adapter only receives bean.data.lists from
            // ContractCallback.
            ContractListBean.ListsBean bean = (ContractListBean.ListsBean) item;
            TTLayout infoTTLayout = holder.getView(R.id.item_info_ContractListItem);
            infoTTLayout.setTitle(bean.contract_no);
            infoTTLayout.setRightContent("运输合同");
        
            IttItemLayout waybillNoLayout = holder.getView(R.id
                    .item_waybillNumber_MyContractItem);
            waybillNoLayout.setContent(bean.waybill_no);
            // WaybillUtils turns signed_status into display text, and that text goes into the sign
            // status TextView.
            String signStatusText = WaybillUtils.getSignStatusText(bean.signed_status);
            holder.setText(R.id.tv_singStatus_ContractListItem, signStatusText);
            IttItemLayout shipperLayout = holder.getView(R.id.item_shipper_MyContractItem);
            shipperLayout.setContent(bean.shipper_name);
            IttItemLayout receiverLayout = holder.getView(R.id.item_receiver_MyContractItem);
            receiverLayout.setContent(bean.consi_contact_name);

            waybillNoLayout.resetTitleMargin();
            shipperLayout.resetTitleMargin();
            receiverLayout.resetTitleMargin();
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load-more is switched off so a load-more request can't run alongside the reload from
            // the first page.
            adapter.setEnableLoadMore(false);
            loadContracts(0);
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is switched off so a reload can't run alongside the next page.
            loadLayout.getSrl().setEnabled(false);
            loadContracts(1);
        }
    }

    private class ReloadListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
        @Override public void onRefreshClick() {refreshData();}
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped row's waybill number, contract number and waybill id are passed to
            // ContractContentActivity.
            ContractListBean.ListsBean bean = (ContractListBean.ListsBean) adapter.getData()
                                                                                   .get(position);
            ContractContentActivity.start(getSelf(), bean.waybill_no,bean.contract_no,bean.waybill_id);
        }
    }

    /**
     * Each request gets its own callback holding its load type and page, so a late response is
     * applied with the values it was sent with.
     */
    private class ContractCallback implements ResultCallback {
        private int loadType;
        private int page;

        public ContractCallback(int loadType, int page) {
            this.loadType = loadType;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("合同列表结果：" + result);
            // Loading indicators are ended before the result is checked, so they stop whether the
            // response is accepted or rejected.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());

            // A response that fails the check takes the same path as a network failure, with a
            // null throwable.
            if (!ApiClient.checkResult(result, getSelf())) {onError(null);return;}

            ContractListBean bean = new Gson().fromJson(result, ContractListBean.class);
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(),
                             loadType, page, bean.data.lists);
            // currentPage advances only after handleLoadResult has taken the rows. For example, if
            // a load-more for page 3 fails, currentPage stays at 2 and the next load-more derives
            // its page from 2 again.
            currentPage = page;
        }

        @Override
        public void onError(Throwable e) {
            // loadType lets ListLoadUtils decide how the failure is shown, for a full reload or
            // for a load-more.
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), loadType);

        }
    }
}
