/*
 * Shows a paged list of goods plans for one shipper and opens a detail screen for a tapped plan.
 * onCreate binds views and wires the adapter and listeners, then initData reads the shipper value
 * and requests the first page. Every list load goes through loadPage, which works out the next
 * page from the load type and currentPage, turns off the competing gesture and hands the request a
 * PlanListCallback carrying that type and page. The callback hands the parsed items to
 * ListLoadUtils and records the page, and a tapped item fetches that plan's details and passes the
 * raw response to GoodsResDetailActivity.
 */
package com.selnora.carrier.ui.activity.distribution;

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
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.DistributionListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;
import java.util.List;

public class ScanResultActivity extends BaseActivity {

  /**
   * The shipper value travels under the SHIPPER_UIN extra key, which initData reads back into
   * shipperUin.
   */
  public static void start(Activity activity, String shipperUin) {
    Intent intent = new Intent(activity, ScanResultActivity.class);
    intent.putExtra("SHIPPER_UIN", shipperUin);
    activity.startActivity(intent);
  }

  /**
   * Filled by ScanResultActivity_ViewBinding when ButterKnife.bind runs in initViews.
   */
  @BindView(R.id.loadLayout_ScanResultActivity) ListLoadLayout loadLayout;

  private String shipperUin;
  private BasePageAdapter pageAdapter;
  /**
   * Page number of the last successful list load; it stays 0 until one succeeds.
   */
  private int currentPage;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan_result);
    // Views are bound in initViews, so it must run before initData touches loadLayout.
    initViews();
    initData();
  }

  private void initViews() {
    // Binding comes first because every later line in this method dereferences loadLayout.
    ButterKnife.bind(this);
    pageAdapter = new BasePageAdapter(R.layout.item_distribution_list);
    // Each row is drawn by PlanItemBinder, so the adapter's items must be
    // DistributionListBean.ListsBean.
    pageAdapter.setConverter(new PlanItemBinder());
    loadLayout.getRv().setAdapter(pageAdapter);
    // One image marks a failed load and the other an empty result.
    loadLayout.setLoadFailedImg(R.mipmap.bill_none);
    loadLayout.setNullDataImg(R.mipmap.empty_data_driver);
    pageAdapter.setOnItemClickListener(new ItemClickListener());
    loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
    // Load-more is attached to the same recycler view that shows the list.
    pageAdapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
    loadLayout.setOnRefreshClickListener(new RetryListener());
  }

  private void initData() {
    shipperUin = getIntent().getStringExtra("SHIPPER_UIN");
    // The loading state is shown before the first request so the screen is never blank while
    // waiting.
    loadLayout.showLoading(null);
    loadPage(0);
  }

  private class PlanListCallback implements ResultCallback {

    /**
     * A loadType of 0 means a first load or refresh and 1 means load-more, matching the loadPage
     * callers; page is the page number that was requested.
     */
    private int loadType, page;

    /**
     * Both values are fixed per request, so the callback reports against the load that started it,
     * not whatever started later.
     */
    public PlanListCallback(int loadType, int page) {
      this.loadType = loadType;
      this.page = page;
    }

    @Override public void onSuccess(String result) {
      LogUtils.warn("配货列表数据：" + result);
      // Indicators are stopped before the result is checked, so they also stop when the server
      // rejects the response.
      ListLoadUtils.finishLoading(loadLayout, loadLayout.getAdapter(), loadLayout.getSrl());
      if (!ApiClient.checkResult(result, getSelf())) {
        // A rejected response is routed through onError, so it gets the same error handling as a
        // network failure for this loadType.
        onError(null);
        return;
      }
      List<DistributionListBean.ListsBean> listsBeanList =
          new Gson().fromJson(result, DistributionListBean.class).data.lists;
      ListLoadUtils.handleLoadResult(loadLayout, loadLayout.getAdapter(), loadLayout.getSrl(),
          loadType, page, listsBeanList);
      // Only a successful load advances currentPage, so a failed load-more requests the same page
      // again.
      currentPage = page;
    }

    /**
     * Also called from onSuccess with a null Throwable, so nothing here may use t.
     */
    @Override public void onError(Throwable t) {
      ListLoadUtils.handleLoadError(loadLayout, loadLayout.getAdapter(), loadLayout.getSrl(),
          loadType);
    }
  }

  /**
   * 加载数据
   */
  private void loadPage(int loadType) {
    // The next page comes from the load type and the last loaded page; currentPage starts at 0
    // before the first success.
    int nextPage = ListLoadUtils.getNextPage(loadType, currentPage);
    // Asks for ten items per page; the shipper value narrows the list to one shipper.
    HashMap<String, String> params = RequestParams.build("type", "2",
        "num", "10",
        "shipper_uin", shipperUin,
        "page", nextPage + "");
    // A first load or refresh turns off load-more, and a load-more turns off pull-to-refresh, so
    // only one list request runs at a time.
    if (loadType == 0) {
      loadLayout.getAdapter().setEnableLoadMore(false);
    } else {
      loadLayout.getSrl().setEnabled(false);
    }
    request("wx/PlanGoods/lists", "get", params,
        new PlanListCallback(loadType, nextPage));
  }

  /**
   * Progress is dismissed on success and on error alike; a response that fails checkResult opens
   * nothing.
   */
  private class PlanDetailCallback implements ResultCallback {
    @Override public void onSuccess(String result) {
      dismissProgress();
      LogUtils.warn("货源详情结果：" + result);
      if (!ApiClient.checkResult(result, getSelf())) return;
      // The whole raw response string is handed over; the detail screen parses it.
      GoodsResDetailActivity.start(getSelf(), result);
    }

    @Override public void onError(Throwable t) {
      dismissProgress();
      App.showToast(R.string.network_error);
    }
  }

  private void loadPlanDetail(String planNo) {
    HashMap<String, String> params = RequestParams.build("plan_no", planNo);
    request("wx/PlanGoods/getInfo", "get", params, new PlanDetailCallback());
    // The progress shown here is dismissed by PlanDetailCallback on either outcome.
    showProgress(null);
  }

  private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    @Override public void onLoadMoreRequested() {
      loadLayout.getSrl().setEnabled(false);
      loadPage(1);
    }
  }

  /**
   * A tap on the failed or empty view shows loading again and reloads the first page.
   */
  private class RetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
    @Override public void onRefreshClick() {
      loadLayout.showLoading(null);
      loadPage(0);
    }
  }

  private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override public void onRefresh() {
      // Load-more is turned off as soon as the pull starts, before the request is built.
      pageAdapter.setEnableLoadMore(false);
      loadPage(0);
    }
  }

  private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      // The position indexes the adapter's data, which holds the plans returned by the list loads.
      DistributionListBean.ListsBean bean =
          (DistributionListBean.ListsBean) adapter.getData().get(position);
      loadPlanDetail(bean.plan_no);
    }
  }

  private class PlanItemBinder implements BasePageAdapter.ItemConverter {
    @Override public void convert(BasePageAdapter.ViewHolder helper, Object data) {
      DistributionListBean.ListsBean bean = (DistributionListBean.ListsBean) data;
      // The shared address item layout has a confirm button and a status label that this list does
      // not use, so both are hidden.
      helper.getView(R.id.btn_confirmComplete_AddressInfoItem).setVisibility(View.GONE);
      helper.getView(R.id.tv_waybillStatus_AddressInfoItem).setVisibility(View.GONE);
      // The parts are joined with single spaces; Java string concatenation prints any null part as
      // the word null.
      helper.setText(R.id.tv_startAddress_AddressInfoItem,
          bean.province + " " + bean.city + " " + bean.country + " " + bean.load_place);
      helper.setText(R.id.tv_endAddress_AddressInfoItem,
          bean.unload_province + " " + bean.unload_city + " " + bean.unload_country + " " + bean.unload_place);
      IttItemLayout shippingItem = helper.getView(R.id.item_shipping_DistributionListItem);
      shippingItem.getContentTv().setTextColorRes(R.color.orange_ffa158);
      // For example, a price text of 120 and a unit of t give ￥120/t.
      setItemContent(shippingItem, "￥" + bean.goods_price_text + "/" + bean.unit);
      setItemContent(helper.getView(R.id.item_deliveryTime_DistributionListItem),
          bean.load_time_text);
      // The amount is always suffixed with 吨 (tonnes), whatever the plan's unit.
      setItemContent(helper.getView(R.id.item_goodsInfo_DistributionListItem),
          bean.goods_name + "/" + bean.goods_num_text + "吨");
      setItemContent(helper.getView(R.id.item_shipper_DistributionListItem), bean.shipper_name);
      // The remaining-count text is built by WaybillUtils from the plan status, the auto-update
      // flag and the maximum vehicle number.
      helper.setText(R.id.tv_count_DistributionListItem,
          WaybillUtils.getRemainingAmountText(bean.plan_status, bean.auto_update,
              bean.max_order_vehiclenum));
    }
  }

  /**
   * The cast requires the view to be an IttItemLayout and throws ClassCastException otherwise.
   */
  private void setItemContent(View view, CharSequence content) {
    IttItemLayout item = (IttItemLayout) view;
    item.setContent(content);
  }
}
