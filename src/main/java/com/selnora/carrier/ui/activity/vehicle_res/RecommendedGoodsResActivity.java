/*
 * Shows a paged list of recommended goods sources from "wx/VehicleInfo/matchingGoodsPage", ten per
 * page, and opens a goods detail screen when an item is tapped. onCreate binds views and wires the
 * adapter, the swipe refresh, the retry click and the load-more listeners, then loads the first
 * page in refresh mode. Each list request carries its own RecommendedGoodsCallback holding the
 * mode and target page. On an accepted reply the callback hands the list to ListLoadUtils and only
 * then advances currentPage. A tap requests the plan by plan_no under a progress dialog, and
 * PlanDetailCallback passes the raw JSON on to GoodsResDetailActivity.
 */
package com.selnora.carrier.ui.activity.vehicle_res;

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
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.activity.distribution.GoodsResDetailActivity;
import com.selnora.carrier.ui.adapter.RvAdapter;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.RecommendedGoodsResListBean;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;
import com.selnora.carrier.utils.http.ApiClient;

import java.util.List;

// 推荐货源
public class RecommendedGoodsResActivity extends BaseActivity {

    @BindView(R.id.loadLayout_RecommendedGoodsResActivity)
    ListLoadLayout loadLayout;
    /**
     * Created in initViews with the item_distribution_list layout; GoodsItemConverter fills each
     * row from a RecommendedGoodsResListBean.ListsBean.
     */
    private RvAdapter adapter;
    /**
     * The last page whose reply was accepted; it starts at Java's default 0 and is written only in
     * RecommendedGoodsCallback.onSuccess, after handleLoadResult.
     */
    private int currentPage;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendedGoodsResActivity.class));
    }

    private void setItemContent(View item, CharSequence content) {
        // The cast means the view passed in must be an IttItemLayout, or a ClassCastException is
        // thrown.
        IttItemLayout ittItemLayout = (IttItemLayout) item;
        ittItemLayout.setContent(content);
    }

    // loadMode: 0 刷新, 1 加载更多
    private void loadPage(int loadMode) {
        // A refresh turns off load-more and a load-more turns off swipe refresh, so the two kinds
        // of load do not start while the other is running.
        if (loadMode == 0) {
            loadLayout.getAdapter().setEnableLoadMore(false);
        } else {
            loadLayout.getSrl().setEnabled(false);
        }
        // The target page goes to the callback, so currentPage moves only once a response is
        // accepted.
        int toPage = ListLoadUtils.getNextPage(loadMode, currentPage);
        // Page and size go as strings; "num" is fixed at 10 for every page.
        request(
                "wx/VehicleInfo/matchingGoodsPage",
                "get",
                RequestParams.build(
                        "page", "" + toPage,
                        "num", "10"
                ),
                new RecommendedGoodsCallback(loadMode, toPage)
        );
    }

    private void loadPlanDetail(String planNo) {
        request(
                "wx/PlanGoods/getInfo",
                "get",
                RequestParams.build("plan_no", planNo),
                new PlanDetailCallback()
        );
        // The dialog is closed by both branches of PlanDetailCallback, whether the reply succeeds
        // or fails.
        showProgress(null);
    }

    private void initViews() {
        ButterKnife.bind(this);

        // The row layout has a confirm button and a status label that GoodsItemConverter hides for
        // this screen.
        adapter = new RvAdapter(R.layout.item_distribution_list);
        loadLayout.setAdapter(adapter);
        adapter.setListener(new GoodsItemConverter());
        adapter.setOnItemClickListener(new ItemClickListener());
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        loadLayout.setOnRefreshClickListener(new RefreshClickListener());
        // Load-more is tied to loadLayout's RecyclerView, so scrolling to the end of that list
        // calls LoadMoreListener.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());

        // Empty and failed states show the same image.
        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);
    }

    private void loadData() {
        // Only the first load and the retry click show the full loading view; a swipe refresh
        // calls loadPage directly and keeps the list on screen.
        loadLayout.showLoading(null);
        loadPage(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_goods_res);

        initViews();
        loadData();
    }

    private class PlanDetailCallback implements ResultCallback {
        @Override
        public void onSuccess(String resultJson) {
            dismissProgress();
            LogUtils.warn("货源详情结果：" + resultJson);
            // On a rejected result nothing else happens here; the progress dialog has already been
            // closed above.
            if (!ApiClient.checkResult(resultJson, getSelf())) {
                return;
            }

            // The detail screen receives the unparsed reply and reads it itself.
            GoodsResDetailActivity.start(getSelf(), resultJson);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(
                BaseQuickAdapter adapter,
                View view,
                int position
        ) {
            // The cast expects the adapter's data to hold ListsBean items, which is what
            // handleLoadResult receives from the parsed reply.
            RecommendedGoodsResListBean.ListsBean bean =
                    (RecommendedGoodsResListBean.ListsBean)
                    adapter.getData().get(position);
            loadPlanDetail(bean.plan_no);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadPage(0);
        }
    }

    private class RefreshClickListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
        @Override
        public void onRefreshClick() {
            loadLayout.showLoading(null);
            loadPage(0);
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            loadPage(1);
        }
    }

    private class GoodsItemConverter implements RvAdapter.ChildBinder {
        @Override
        public void bind(RvAdapter.ViewHolder helper, Object item) {
            RecommendedGoodsResListBean.ListsBean bean = (RecommendedGoodsResListBean.ListsBean) item;
            helper.getView(R.id.btn_confirmComplete_AddressInfoItem).setVisibility(View.GONE);
            helper.getView(R.id.tv_waybillStatus_AddressInfoItem).setVisibility(View.GONE);

            // Start and end lines join four fields with single spaces, e.g. province "A", city
            // "B", country "C" and load_place "D" give "A B C D".
            helper.setText(R.id.tv_startAddress_AddressInfoItem,
                    bean.province + " " + bean.city + " " +
                    bean.country + " " + bean.load_place
            );
            helper.setText(R.id.tv_endAddress_AddressInfoItem,
                    bean.unload_province + " " + bean.unload_city + " " +
                    bean.unload_country + " " + bean.unload_place
            );

            IttItemLayout priceItem = helper.getView(R.id.item_shipping_DistributionListItem);
            priceItem.getContentTv().setTextColorRes(R.color.orange_cb9886);
            // A goods_price_text of "120" shows as "￥120/吨" in the orange colour set just above.
            setItemContent(priceItem,"￥" + bean.goods_price_text + "/吨");
            setItemContent(helper.getView(R.id.item_deliveryTime_DistributionListItem), bean.load_time_text);
            // Name and quantity are joined by a slash, e.g. goods_name "coal" and goods_num 30
            // give "coal/30吨".
            setItemContent(helper.getView(R.id.item_goodsInfo_DistributionListItem),
                    bean.goods_name + "/" + bean.goods_num + "吨");
            setItemContent(helper.getView(R.id.item_shipper_DistributionListItem), bean.shipper_name);

            // WaybillUtils builds the remaining-count text from the plan status, the auto_update
            // flag and the maximum vehicle count.
            helper.setText(R.id.tv_count_DistributionListItem, WaybillUtils.getRemainingAmountText(
                    bean.plan_status,
                    bean.auto_update,
                    bean.max_order_vehiclenum
            ));
        }
    }

    /**
     * loadMode comes from loadPage (0 refresh, 1 load more).
     */
    private class RecommendedGoodsCallback implements ResultCallback {

        /**
         * Fixed when the request is made, so a late reply is applied to the mode and page it asked
         * for, not to whatever loadPage did since.
         */
        private int loadMode;
        private int toPage;

        /**
         * 方便指定请求的页码
         */
        public RecommendedGoodsCallback(int loadMode, int toPage) {
            this.loadMode = loadMode;
            this.toPage = toPage;
        }

        @Override
        public void onSuccess(String resultJson) {
            LogUtils.warn("推荐货源结果：" + resultJson);
            // Indicators are stopped before the result check, so an accepted reply and a rejected
            // one both end the loading state.
            ListLoadUtils.finishLoading(
                    loadLayout, loadLayout.getAdapter(), loadLayout.getSrl()
            );
            if (!ApiClient.checkResult(resultJson, getSelf())) {
                // A rejected result shows the same failure view as a network error, and currentPage
                // is left unchanged.
                onError(null);
                return;
            }

            // Parsing happens only after checkResult passes; data.lists is handed on as parsed.
            Gson gson = new Gson();
            List<RecommendedGoodsResListBean.ListsBean> lists = gson.fromJson(
                    resultJson, RecommendedGoodsResListBean.class
            ).data.lists;

            ListLoadUtils.handleLoadResult(loadLayout, loadLayout.getAdapter(),
                    loadLayout.getSrl(), loadMode, toPage, lists);
            // Set after handleLoadResult, so the next load-more asks ListLoadUtils for the page
            // after this one.
            currentPage = toPage;
        }

        @Override
        public void onError(Throwable throwable) {
            // throwable is null when called from onSuccess. It is not read. A network error
            // stops the indicators and re-enables both kinds of load, as a reply does.
            ListLoadUtils.finishLoading(loadLayout, loadLayout.getAdapter(), loadLayout.getSrl());
            // The failure text is shown for both network errors and rejected results.
            loadLayout.showLoadFailedText(null);
        }
    }
}
