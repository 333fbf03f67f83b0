/*
 * Drives a screen of three paged waybill lists (unsettled, settled and a filtered "all" list) plus
 * up to two top banner hints and a keyword search box. Each list is a ListLoadLayout whose
 * pull-to-refresh, load-more and retry listeners carry a fixed index into loadWaybillList, and
 * WaybillListCallback feeds the result back to the same index. The pager position, the pageNums
 * slot and the payment-flag value all share that index. Hint data comes from a status request on
 * resume or show, and each banner button keeps an integer tag that topHintBtnClick turns into a
 * navigation or follow-up request. Search suggestions, once picked, are stored as the search box's
 * tag and become filter parameters for list 2.
 */
package com.selnora.carrier.ui.fragment;

import com.selnora.carrier.utils.http.RequestTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseFragment;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.car.CarDetailsActivity;
import com.selnora.carrier.ui.activity.car.CarManageListActivity;
import com.selnora.carrier.ui.activity.car.EditCarActivity;
import com.selnora.carrier.ui.activity.contract.UnSignContractActivity;
import com.selnora.carrier.ui.activity.driver_manage.DriverDetailsActivity;
import com.selnora.carrier.ui.activity.driver_manage.DriverManageListActivity;
import com.selnora.carrier.ui.activity.driver_manage.EditDriverActivity;
import com.selnora.carrier.ui.activity.identity.IdentityActivity;
import com.selnora.carrier.ui.activity.my_wallet.AddCardActivity;
import com.selnora.carrier.ui.activity.waybill.ConfirmDeliveryActivity;
import com.selnora.carrier.ui.activity.waybill.ConfirmServedActivity;
import com.selnora.carrier.ui.activity.waybill.EvaluationActivity;
import com.selnora.carrier.ui.activity.waybill.ReceiptDetailActivity;
import com.selnora.carrier.ui.activity.waybill.UnPickWaybillListActivity;
import com.selnora.carrier.ui.activity.waybill.WaybillComplaintsActivity;
import com.selnora.carrier.ui.activity.waybill.WaybillDetailActivity;
import com.selnora.carrier.ui.adapter.RvAdapter;
import com.selnora.carrier.ui.adapter.ViewPagerAdapter;
import com.selnora.carrier.ui.dialog.KeywordSearchPopup;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.ui.view.loadlayout.RefreshListener;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.ScreenUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.MainTopHintBean;
import com.selnora.carrier.utils.bean.PageShowTypeBean;
import com.selnora.carrier.utils.bean.UnPickWaybillInfoBean;
import com.selnora.carrier.utils.bean.VehicleDetailBean;
import com.selnora.carrier.utils.bean.WaybillListBean;
import com.selnora.carrier.utils.bean.WaybillSearchKeywordBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运单页
 */

public class WaybillFragment extends BaseFragment {


    @BindView(R.id.tl_WaybillFragment)
    TitleLayout tl;
    @BindView(R.id.tv_stayCheckOut_WaybillFragment)
    BaseTextView stayCheckOutTv;
    @BindView(R.id.tv_hasCheckOut_WaybillFragment)
    BaseTextView hasCheckOutTv;
    @BindView(R.id.tv_all_WaybillFragment)
    BaseTextView allTv;
    @BindView(R.id.vp_WaybillFragment)
    ViewPager vp;//列表容器
    @BindView(R.id.et_search_WaybillFragment)
    BaseEditText searchEt;//搜索框
    @BindView(R.id.iv_clearSearch_WaybillFragment)
    ImageView clearSearchIv;//清除搜索框
    /**
     * First of two banner slots. A slot counts as free while GONE, and getHintLayout claims it by
     * making it VISIBLE.
     */
    @BindView(R.id.ll_topHint1_WaybillFragment)
    LinearLayout topHint1Ll;//顶部提示布局
    @BindView(R.id.tv_topHint1_WaybillFragment)
    BaseTextView topHint1Tv;
    @BindView(R.id.tv_hintBtn1_WaybillFragment)
    BaseTextView topHint1Btn;
    @BindView(R.id.ll_topHint2_WaybillFragment)
    LinearLayout topHint2Ll;//顶部提示布局
    @BindView(R.id.tv_topHint2_WaybillFragment)
    BaseTextView topHint2Tv;
    @BindView(R.id.tv_hintBtn2_WaybillFragment)
    BaseTextView topHint2Btn;
    /**
     * Anchor view under which the keyword suggestion popup is dropped.
     */
    @BindView(R.id.ll_searchTextLayout_WaybillFragment)
    LinearLayout searchTextLayout;//编辑框布局

    private ViewPagerAdapter pagerAdapter;//列表容器适配器
    /**
     * Last successfully loaded page for each of the three lists, indexed like the pager. It is
     * written only on a successful response, so a failed load-more asks for the same page again.
     */
    private int[] pageNums = {1, 1, 1};//每一页加载的页数
    private View rootView;
    private SearchTextWatcher searchWatcher;
    private KeywordSearchPopup searchDropDialog;//关键字下拉列表
    /**
     * Handle to the pending suggestion request, kept so that a newer keystroke can cancel it
     * before issuing its own.
     */
    private RequestTask searchCall;//搜索运单号请求
    /**
     * Hint data from the last successful status request. The show*Hint methods and the open*Page
     * helpers read it, so it must be set before any of them runs.
     */
    private MainTopHintBean.DataBean topHintData;//顶部提示数据

    /** 获取付款状态值 **/
    private String payFlagValue(int index) {
        // Index 0 maps to "0" and index 1 to "1". Any other index, including 2 for the filtered
        // list, falls through and returns null.
        String result = null;
        switch (index) {
            case 0://待结款
                result = "0";
                break;
            case 1://已结款
                result = "1";
                break;

        }
        return result;
    }

    /** 通过一定的页数获取运单列表（loadMode：0 刷新，1 加载更多） **/
    private void loadWaybillList(int index, int loadMode) {
        // The pay-flag value and page number both derive from the list index. For example, index 1
        // in load-more mode with pageNums[1] == 3 sends carrier_pay_flag "1" and page "4".
        String carrierPayFlag = payFlagValue(index);
        int page = nextPage(index, loadMode);
        HashMap<String, String> params = RequestParams.build("carrier_pay_flag", carrierPayFlag,
                "num", "10", "page", "" + page);
        // Only the filtered list adds filters. A picked suggestion (the search box tag) sends its
        // keyword and type. Typed text with no picked suggestion, or an empty box, sends the
        // load-time range held by MainActivity instead.
        if (index == 2) {//筛选
            if (!TextUtils.isEmpty(searchEt.getTrimText())) {
                if (searchEt.getTag() != null) {
                    WaybillSearchKeywordBean.DataBean data = (WaybillSearchKeywordBean.DataBean) searchEt.getTag();
                    params.put("keyword", data.keyword);
                    params.put("type", data.type + "");
                } else {
                    MainActivity mainActivity = (MainActivity) getBaseActivity();
                    params.put("load_time_start", mainActivity.getStartTime());
                    params.put("load_time_end", mainActivity.getEndTime());
                }
            } else {
                MainActivity mainActivity = (MainActivity) getBaseActivity();
                params.put("load_time_start", mainActivity.getStartTime());
                params.put("load_time_end", mainActivity.getEndTime());
            }
            LogUtils.warn("运单列表请求参数：" + new Gson().toJson(params));
        }
        // While a refresh runs, load-more is switched off for this list, and while a load-more
        // runs, pull-to-refresh is switched off. This keeps the other gesture from firing a second
        // request for the same list while this one is pending.
        ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(index);
        if (loadMode == 0) {
            layout.getAdapter().setEnableLoadMore(false);
        } else {
            layout.getSrl().setEnabled(false);
        }
        request("wx/WaybillWx/lists", "get", params, new WaybillListCallback(index, loadMode, page));
    }

    /**
     * Carries the list index, mode and requested page so the response updates the right list and
     * page counter, even if the user has since swiped elsewhere.
     */
    private class WaybillListCallback implements ResultCallback {

        private int listIndex;
        private int loadMode;
        private int page;

        public WaybillListCallback(int listIndex, int loadMode, int page) {
            this.listIndex = listIndex;
            this.loadMode = loadMode;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("运单列表数据：" + result);
            final ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(listIndex);
            // Loading indicators are finished before the result is checked, so they stop on both
            // the success and the rejected-result paths.
            ListLoadUtils.finishLoading(layout, layout.getAdapter(), layout.getSrl());
            if (!ApiClient.checkResult(result, getBaseActivity())) {
                // A result that ApiClient rejects is handled exactly like a network failure, so
                // the list shows its error state.
                onError(null);
                return;
            }
            WaybillListBean bean = new Gson().fromJson(result, WaybillListBean.class);
            List<WaybillListBean.ListsBean> data = bean.data.lists;//运单列表
            ListLoadUtils.handleLoadResult(layout, layout.getAdapter(), layout.getSrl(), loadMode,
                    page, data);
            // The counter advances only here, after the data has been applied. A refresh resets it
            // to 1 and a load-more moves it to the page just fetched.
            pageNums[listIndex] = page;
        }

        @Override
        public void onError(Throwable e) {
            final ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(listIndex);
            ListLoadUtils.handleLoadError(layout, layout.getAdapter(), layout.getSrl(), loadMode);
        }
    }

    /** 返回下一页页数（根据模式设置第一页或当前页数+1) **/
    private int nextPage(int index, int loadMode) {
        // Refresh mode always restarts at page 1. Load-more asks for one past the last page that
        // loaded successfully.
        int page;
        if (loadMode == 0) {
            page = 1;
        } else {
            page = pageNums[index] + 1;
        }
        return page;
    }


    /**
     * Uses an empty argument bundle. No arguments are read back by this class.
     */
    public static WaybillFragment newInstance() {
        Bundle args = new Bundle();
        WaybillFragment fragment = new WaybillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The same status text goes on both the action button and the plain label, and only one of
     * them is shown. Status 15 or 20, or audit status 3, shows the button. ItemChildClickListener
     * later reads the button's text to pick a screen, so the texts WaybillUtils returns must match
     * the strings compared there.
     */
    private void bindWaybillStatus(int status, int auditStatus, RvAdapter.ViewHolder holder) {
        String statusText = WaybillUtils.getStatusText(status, auditStatus);
        holder.setText(R.id.btn_confirmComplete_AddressInfoItem, statusText);
        holder.setText(R.id.tv_waybillStatus_AddressInfoItem, statusText);
        if (status == 15 ||
                status == 20 ||
                auditStatus == 3) {
            holder.getView(R.id.btn_confirmComplete_AddressInfoItem).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_waybillStatus_AddressInfoItem).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.btn_confirmComplete_AddressInfoItem).setVisibility(View.GONE);
            holder.getView(R.id.tv_waybillStatus_AddressInfoItem).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flag 0 shows the unsettled row and hides both comment and complaint actions. Any other flag
     * shows the settled row and the complaint action, and shows the comment action only when
     * evaluate is 1.
     */
    private void bindCheckOutButtons(int flag, RvAdapter.ViewHolder holder, int evaluate) {
        if (flag == 0) {
            holder.getView(R.id.ll_stayCheckOut_WaybillListItem).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_hasCheckOut_WaybillListItem).setVisibility(View.GONE);
            holder.getView(R.id.tv_comments_WaybillListItem).setVisibility(View.GONE);
            holder.getView(R.id.tv_complaints_WaybillListItem).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_stayCheckOut_WaybillListItem).setVisibility(View.GONE);
            holder.getView(R.id.ll_hasCheckOut_WaybillListItem).setVisibility(View.VISIBLE);
            if (evaluate == 1) {
                holder.getView(R.id.tv_comments_WaybillListItem).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_comments_WaybillListItem).setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_complaints_WaybillListItem).setVisibility(View.VISIBLE);
        }

    }

    /** 设置item内容 **/
    private void setItemContent(View v, CharSequence content) {
        ((IttItemLayout) v).setContent(content);
    }

    /**
     * Fills one row of any of the three lists, and registers the child views whose clicks go to
     * ItemChildClickListener.
     */
    private class WaybillItemBinder implements RvAdapter.ChildBinder {

        @Override
        public void bind(RvAdapter.ViewHolder holder, Object data) {
            WaybillListBean.ListsBean waybill = (WaybillListBean.ListsBean) data;
            holder.setText(R.id.tv_startAddress_AddressInfoItem, waybill.load_sub_division_code_text);
            holder.setText(R.id.tv_endAddress_AddressInfoItem, waybill.unload_sub_division_code_text);
            bindWaybillStatus(waybill.waybill_status, waybill.audit_status, holder);
            bindCheckOutButtons(waybill.carrier_pay_flag, holder, waybill.evaluation);
            setItemContent(holder.getView(R.id.item_pickUpTime_WaybillItem), waybill.load_time_text);
            setItemContent(holder.getView(R.id.item_goodsInfo_WaybillItem), waybill.goods_name + " " +
                    waybill.goods_num_text + "吨");
            setItemContent(holder.getView(R.id.item_shipper_WaybillItem), waybill.shipper_name);
            holder.setText(R.id.tv_price_WaybillListItem, waybill.waybill_amount_text + "元");//费用
            //评论
            holder.addOnClickListener(R.id.tv_comments_WaybillListItem);
            //投诉
            holder.addOnClickListener(R.id.tv_complaints_WaybillListItem);
            //订单状态
            holder.addOnClickListener(R.id.btn_confirmComplete_AddressInfoItem);
            //司机和车辆
            String driverVehicle;
            // A driver id of "0" or empty counts as unassigned, and the same rule applies to the
            // vehicle id below.
            if (TextUtils.equals("0", waybill.driver_uin) || TextUtils.isEmpty(waybill.driver_uin)) {
                driverVehicle = "未指定";
            } else {
                driverVehicle = waybill.driver_name;
            }
            driverVehicle += "/";
            if (TextUtils.equals("0", waybill.vehicle_id) || TextUtils.isEmpty(waybill.vehicle_id)) {
                driverVehicle += "未指定";
            } else {
                driverVehicle += waybill.vehicle_number;
            }
            // The text always has the form driver/vehicle, and "未指定" is three characters long.
            // Only a leading or trailing "未指定" is coloured red. For example, "未指定/A123" reds
            // characters 0 to 3, and "未指定/未指定" reds both ends.
            int red = getResources().getColor(R.color.red_dc5454);
            SpannableString span = new SpannableString(driverVehicle);
            int end = driverVehicle.length();
            int start = end - 3;
            String part = driverVehicle.substring(start, end);
            if (TextUtils.equals("未指定", part) && driverVehicle.length() > 3) {
                span.setSpan(new ForegroundColorSpan(red), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            part = driverVehicle.substring(0, 3);
            if (TextUtils.equals("未指定", part) && driverVehicle.length() > 3) {
                span.setSpan(new ForegroundColorSpan(red), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setItemContent(holder.getView(R.id.item_driverAndVehicle_WaybillItem), span);
        }
    }

    /**
     * Keeps the three tab labels' selected state in step with the pager, whether the page changed
     * by swiping or through changePage.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            stayCheckOutTv.setSelected(position == 0);
            hasCheckOutTv.setSelected(position == 1);
            allTv.setSelected(position == 2);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /** 手动点击按钮切换页面 **/
    @OnClick({R.id.tv_stayCheckOut_WaybillFragment, R.id.tv_hasCheckOut_WaybillFragment,
            R.id.tv_all_WaybillFragment})
    public void changePage(View v) {
        // Only moves the pager. The tab highlight then follows from
        // PageChangeListener.onPageSelected.
        switch (v.getId()) {
            case R.id.tv_stayCheckOut_WaybillFragment:
                vp.setCurrentItem(0);
                break;
            case R.id.tv_hasCheckOut_WaybillFragment:
                vp.setCurrentItem(1);
                break;
            case R.id.tv_all_WaybillFragment:
                vp.setCurrentItem(2);
                break;
        }
    }

    /** 初始化控件 **/
    private void initViews() {
        // Binding must run before any @BindView field is touched below.
        ButterKnife.bind(this, rootView);
        tl.getBackIv().setVisibility(View.INVISIBLE);//隐藏返回按钮
        //装入列表
        List<View> views = new ArrayList<>();
        int pages = 3;//页面数
        // Builds three lists, each with its own adapter. Every listener is given the loop index i,
        // so position i in the pager, pageNums[i] and payFlagValue(i) all refer to the same list.
        for (int i = 0; i < pages; i++) {
            final ListLoadLayout layout = new ListLoadLayout(getBaseActivity(), null);
            RvAdapter adapter = new RvAdapter(R.layout.item_waybill_list);
            layout.setAdapter(adapter);
            views.add(layout);
            adapter.setListener(new WaybillItemBinder());
            adapter.setOnItemClickListener(new ItemClickListener());
            adapter.setOnItemChildClickListener(new ItemChildClickListener());
            layout.getSrl().setOnRefreshListener(new PullRefreshListener(i));
            layout.setOnRefreshClickListener(new LoadRetryListener(i));
            adapter.setOnLoadMoreListener(new LoadMoreListener(i), layout.getRv());
            layout.setNullDataImg(R.mipmap.bill_none);
            layout.setLoadFailedImg(R.mipmap.bill_none);
        }
        pagerAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new PageChangeListener());
        // Marks the first tab, which matches the pager's starting page.
        stayCheckOutTv.setSelected(true);//设置默认选中
        //关键字搜索
        searchWatcher = new SearchTextWatcher();
        searchEt.addTextChangedListener(searchWatcher);
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener{

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the row from the adapter's own data by position and opens its detail screen by
            // waybill id.
            WaybillListBean.ListsBean data = (WaybillListBean.ListsBean) adapter.getData()
                    .get(position);
            WaybillDetailActivity.start(getBaseActivity(), data.waybill_id);
        }
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            WaybillListBean.ListsBean data = (WaybillListBean.ListsBean) adapter.getData()
                    .get(position);
            // Comments open by waybill id. Complaints receive the whole row serialized to JSON.
            switch (view.getId()) {
                case R.id.tv_comments_WaybillListItem:
                    EvaluationActivity.start(getBaseActivity(), data.waybill_id);
                    break;
                case R.id.tv_complaints_WaybillListItem:
                    String waybillInfo = new Gson().toJson(data);
                    WaybillComplaintsActivity.startActivity(getBaseActivity(), waybillInfo);
                    break;
                case R.id.btn_confirmComplete_AddressInfoItem://确认按钮
                    //判断运单状态
                    CharSequence statusText = ((TextView) view).getText();
                    // The action is chosen by comparing the button's visible text. Text that
                    // matches none of the three strings does nothing.
                    if (TextUtils.equals("确认送达", statusText)) {//确认送达
                        ConfirmServedActivity.start(getBaseActivity(), data.waybill_id,
                                data.waybill_no);
                    } else if (TextUtils.equals("确认发货", statusText)) {//确认发货
                        ConfirmDeliveryActivity.start(getBaseActivity(), data.waybill_id,
                                data.waybill_no);
                    } else if (TextUtils.equals("重新上传资料", statusText)) {//重新上传资料
                        // The re-upload screen gets a true flag, the failure reason and the
                        // dispatch id, besides the waybill id.
                        ReceiptDetailActivity.start(getBaseActivity(), true, data.waybill_id,
                                data.fail_reason, data.dispatch_id);
                    }
                    break;
            }
        }
    }

    /**
     * Pull-to-refresh for one list, which reloads it from page 1.
     */
    private class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        private int pageIndex;

        public PullRefreshListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onRefresh() {
            loadWaybillList(pageIndex, 0);
        }
    }

    /**
     * Load-more for one list, which fetches the page after the last successful one.
     */
    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private int pageIndex;

        public LoadMoreListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onLoadMoreRequested() {
            loadWaybillList(pageIndex, 1);
        }
    }

    /**
     * Retry from the list's error or empty view. It shows the loading state first, then refreshes
     * from page 1.
     */
    private class LoadRetryListener implements RefreshListener {

        private int pageIndex;

        public LoadRetryListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onRefreshClick() {
            ((LoadLayout) pagerAdapter.getViews().get(pageIndex)).showLoading(null);
            loadWaybillList(pageIndex, 0);
        }
    }


    /** 加载全部列表 **/
    private void loadAllLists() {
        //加载数据
        LogUtils.warn("运单列表初始化数据");
        // Refreshes all three lists from page 1 and puts each in its loading state. Used on view
        // creation and after a returning activity reports success.
        for (int i = 0; i < 3; i++) {
            loadWaybillList(i, 0);
            ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(i);
            layout.showLoading(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The view is inflated without a parent. initViews binds views and builds the pager before
        // loadAllLists reaches into pagerAdapter.
        rootView = inflater.inflate(R.layout.fragment_waybill, null);
        initViews();
        loadAllLists();
        return rootView;
    }

    /** 获取顶部提示 **/
    private void fetchTopHints() {
        // Status request with no parameters, whose response drives every banner hint.
        request("wx/Common/getStatus", "get", new HashMap<String, String>(),
                new TopHintCallback());
    }

    private class TopHintCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("首页顶部提示结果：" + result);
            // The response is parsed directly and only its code is checked, without
            // ApiClient.checkResult. A non-zero code hides both banners.
            MainTopHintBean topHintBean = new Gson().fromJson(result, MainTopHintBean.class);
            if (topHintBean.code != 0) {
                onError(null);
                return;
            }
            // Must be stored before showTopHints, since every hint check except the first two
            // reads topHintData.
            topHintData = topHintBean.data;
            showTopHints(topHintBean);
        }

        @Override
        public void onError(Throwable e) {
            topHint1Ll.setVisibility(View.GONE);//收起提示
            topHint2Ll.setVisibility(View.GONE);
        }
    }

    /**
     * Both slots are freed first, then the checks run in this fixed order. Each matching check
     * claims the next free slot, so only the first two matches in this order are shown and the
     * rest get null and return.
     */
    private void showTopHints(MainTopHintBean bean) {
        topHint1Ll.setVisibility(View.GONE);
        topHint2Ll.setVisibility(View.GONE);
        showRealNameHint(bean);
        showUnassignedHint(bean.data);
        showBindCardHint();
        showAddVehicleHint();
        showVehicleAuthFailHint();
        showAddDriverHint();
        showDriverAuthHint();
        showContractHint();
        ((MainActivity) getBaseActivity()).updateVehicleResTab(bean.data.tenant_plan_vehicle);
        showVehicleExpiredHint();
        showCertExpiredHint();
        showIdExpiredHint();
    }

    /** 显示/隐藏顶部提示：未实名认证 **/
    private void showRealNameHint(MainTopHintBean bean) {
        // Flag 0 shows the "not verified" text and flag 3 the "verification failed" text. Any
        // other value shows nothing. Both cases use tag 0.
        if (bean.data.real_name_flag != 0 && bean.data.real_name_flag != 3) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        // Each slot's first child is the hint text and its second is the button. Every show*Hint
        // method relies on this layout order.
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        if (bean.data.real_name_flag == 0) {
            hint.setText("您还未进行身份认证");
            hintBtn.setText("前往认证");
        } else if (bean.data.real_name_flag == 3) {
            hint.setText("您的身份认证未通过");
            hintBtn.setText("重新认证");
        }
        hintBtn.setTag(0);
    }

    /**
     * Handles the field-configuration response for adding a vehicle. Progress is dismissed on both
     * paths.
     */
    private class VehicleShowTypeCallback implements ResultCallback {

        private String vehicleJson;

        public VehicleShowTypeCallback(String vehicleJson) {
            this.vehicleJson = vehicleJson;
        }

        @Override
        public void onSuccess(String result) {
            getBaseActivity().dismissProgress();
            LogUtils.warn("车辆展示方式结果：" + result);
            //解析
            if (!ApiClient.checkResult(result, getBaseActivity())) {
                return;
            }
            PageShowTypeBean bean = new Gson().fromJson(result, PageShowTypeBean.class);
            // Only config 0 or 1 proceeds, and any other value shows the network error toast
            // through onError. With no vehicle JSON the add-vehicle screen opens with the config
            // value. The only call in this class passes null, so that is the branch taken here.
            if (bean.data.vehicle_road_trans_cert_cfg == 0 ||
                    bean.data.vehicle_road_trans_cert_cfg == 1) {
                if (TextUtils.isEmpty(vehicleJson)) {
                    EditCarActivity.start(getBaseActivity(),
                            bean.data.vehicle_road_trans_cert_cfg, null);
                } else {
                    VehicleDetailBean detailBean = new Gson().fromJson(vehicleJson, VehicleDetailBean.class);
                    CarDetailsActivity.start(getBaseActivity(), detailBean.data.user_vehicleid);
                }
            } else {
                onError(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /** 请求车辆展示信息 **/
    private void fetchFieldStatus(String vehicleJson) {
        // The request is sent before the progress dialog is shown, and both callback paths dismiss
        // it.
        String url = "wx/common/getFieldStatus";
        String method = "get";
        HashMap<String, String> params = new HashMap<>();
        request(url, method, params, new VehicleShowTypeCallback(vehicleJson));
        getBaseActivity().showProgress(null);
    }

    /** 开启司机界面 **/
    private void openDriverPage() {
        // An empty driver id opens the driver list. Otherwise cd_id is parsed for the detail
        // screen, with -1 passed as the fallback argument to PhoneValidator.toInt.
        if (TextUtils.isEmpty(topHintData.driver_uin)) {
            DriverManageListActivity.start(getBaseActivity());
        } else {
            DriverDetailsActivity.start(getBaseActivity(),
                    PhoneValidator.toInt(topHintData.cd_id, -1));
        }
    }

    /** 显示/隐藏顶部提示：车辆证件已过期 **/
    private void showVehicleExpiredHint() {
        // Sums the two vehicle expiry counts. For example, 1 + 0 = 1 shows the hint with tag 9,
        // while 0 + 0 shows nothing.
        int expiredCount = topHintData.expire_vehicle_driver_num + topHintData.expire_vehicle_road_num;
        if (expiredCount <= 0) return;
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您添加的车辆证件已过期");
        hintBtn.setText("更新证件");
        hintBtn.setTag(9);
    }

    /**
     * Passes the raw response string, once accepted by ApiClient, on to the unsigned-contract
     * screen.
     */
    private class UnSignContractCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            getBaseActivity().dismissProgress();
            LogUtils.warn("未签署合同信息结果：" + result);
            if (ApiClient.checkResult(result, getBaseActivity())) {
                UnSignContractActivity.start(getBaseActivity(), result);
            }
        }

        @Override
        public void onError(Throwable e) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /** 请求未签署合同信息 **/
    private void fetchUnsignedContracts() {
        String url = "wx/Contract/tipsList";
        String method = "get";
        HashMap<String, String> params = new HashMap<>();
        request(url, method, params, new UnSignContractCallback());
        getBaseActivity().showProgress(null);
    }

    /** 显示/隐藏顶部提示：合同待确认 **/
    private void showContractHint() {
        // Any non-zero count, including a negative one, shows the hint with the count in its text
        // and tag 7.
        if (topHintData.contract_count == 0) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您有" + topHintData.contract_count + "份合同待确认，请立即处理");
        hintBtn.setText("立即处理");
        hintBtn.setTag(7);
    }

    /** 显示/隐藏顶部提示：司机证件已过期 **/
    private void showCertExpiredHint() {
        // Sums the three driver-side expiry counts, and any positive total shows the hint with tag
        // 10.
        int expiredCount = topHintData.expire_id_num + topHintData.expire_driver_num +
                topHintData.qual_expire_num;
        if (expiredCount <= 0) return;
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您添加的司机证件已过期");
        hintBtn.setText("更新证件");
        hintBtn.setTag(10);
    }

    /** 开启车辆界面 **/
    private void openCarPage() {
        // An empty vehicle id opens the vehicle list, otherwise it is parsed for the detail screen
        // with -1 as the fallback argument.
        if (TextUtils.isEmpty(topHintData.user_vehicleid)) {
            CarManageListActivity.start(getBaseActivity());
        } else {
            CarDetailsActivity.start(getBaseActivity(),
                    PhoneValidator.toInt(topHintData.user_vehicleid, -1));
        }
    }

    /** 显示/隐藏顶部提示：身份证件已过期 **/
    private void showIdExpiredHint() {
        // Shown only when real_name_flag is 2 and the ID expiry status is also 2. It is checked
        // last, so it appears only if fewer than two earlier hints matched.
        if(topHintData.real_name_flag != 2 || topHintData.expire_user_id.id_expire_status != 2) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您身份证件已过期");
        hintBtn.setText("更新认证");
        hintBtn.setTag(11);
    }

    /** 显示/隐藏顶部提示：未指定司机车辆的运单 **/
    private void showUnassignedHint(MainTopHintBean.DataBean bean) {
        // Takes the data bean directly rather than topHintData. Both refer to the same object set
        // in TopHintCallback.
        if (bean.count <= 0) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您有" + bean.count + "个运单未指定司机或车辆");
        hintBtn.setText("立即处理");
        hintBtn.setTag(1);
    }

    /**
     * Handles the unassigned-waybill response. Exactly one waybill opens its detail screen, and
     * any other count opens the list screen.
     */
    private class UnPickInfoCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            getBaseActivity().dismissProgress();
            LogUtils.warn("未指定司机车辆运单信息结果：" + result);
            if (!ApiClient.checkResult(result, getBaseActivity())) {
                return;
            }
            UnPickWaybillInfoBean bean = new Gson().fromJson(result, UnPickWaybillInfoBean.class);
            if (bean.data.count == 1) {//只有一个运单时直接进入详情
                WaybillDetailActivity.start(getBaseActivity(), bean.data.waybill_info.waybill_id);
            } else {
                UnPickWaybillListActivity.start(getBaseActivity());
            }
        }

        @Override
        public void onError(Throwable e) {
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /** 请求未指定司机车辆的运单数据 **/
    private void fetchUnallocatedOrder() {
        String url = "wx/DriverInfo/UnallocatedOrder";
        String method = "get";
        HashMap<String, String> params = new HashMap<>();
        request(url, method, params, new UnPickInfoCallback());
        getBaseActivity().showProgress(null);
    }

    /** 显示/隐藏顶部提示：车辆认证未通过 **/
    private void showVehicleAuthFailHint() {
        // vehicle_status is compared as the string "1", unlike the driver status below, which is
        // an int.
        if (!TextUtils.equals("1", topHintData.vehicle_status)) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您添加的车辆认证未通过");
        hintBtn.setText("重新认证");
        hintBtn.setTag(4);
    }

    /** 显示/隐藏顶部提示：司机认证未通过 **/
    private void showDriverAuthHint() {
        if (topHintData.status != 1) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您添加的司机认证未通过");
        hintBtn.setText("重新认证");
        hintBtn.setTag(6);
    }

    /** 显示/隐藏顶部提示：未添加车辆 **/
    private void showAddVehicleHint() {
        // An empty vehicle_add is rewritten to "0" in the shared hint data, so missing data counts
        // as "no vehicle added".
        if (TextUtils.isEmpty(topHintData.vehicle_add)) topHintData.vehicle_add = "0";
        if (!TextUtils.equals(topHintData.vehicle_add, "0")) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您还未添加车辆");
        hintBtn.setText("立即添加");
        hintBtn.setTag(3);
    }

    /** 显示/隐藏顶部提示：未添加司机 **/
    private void showAddDriverHint() {
        // Driver count 0 shows the add-driver hint with tag 5.
        if (topHintData.is_add != 0) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您还未添加司机");
        hintBtn.setText("立即添加");
        hintBtn.setTag(5);
    }

    /** 获取可用的提示layout（都已占用时返回null） **/
    private LinearLayout getHintLayout() {
        // Returns the first GONE slot and makes it VISIBLE. With both free, the first call gets
        // slot 1, the second gets slot 2 and any later call gets null until showTopHints frees
        // them again.
        if (topHint1Ll.getVisibility() == View.GONE) {//1空着
            topHint1Ll.setVisibility(View.VISIBLE);
            return topHint1Ll;
        } else if (topHint2Ll.getVisibility() == View.GONE) {//2空着
            topHint2Ll.setVisibility(View.VISIBLE);
            return topHint2Ll;
        }
        return null;
    }

    /** 显示/隐藏顶部提示：绑定银行卡 **/
    private void showBindCardHint() {
        // Zero bound cards shows the bind-card hint with tag 2.
        if (topHintData.bind_card_num != 0) {
            return;
        }
        LinearLayout topHintLayout = getHintLayout();
        if (topHintLayout == null) return;
        BaseTextView hint = (BaseTextView) topHintLayout.getChildAt(0);
        BaseTextView hintBtn = (BaseTextView) topHintLayout.getChildAt(1);
        hint.setText("您还未绑定银行卡，无法接收运费");
        hintBtn.setText("前往绑卡");
        hintBtn.setTag(2);
    }

    /** 点击顶部提示中的按钮 **/
    @OnClick({R.id.tv_hintBtn1_WaybillFragment, R.id.tv_hintBtn2_WaybillFragment})
    public void topHintBtnClick(View view) {
        // The tag is unboxed as an int. A null tag returns at once, and any exception from the
        // cast or the handlers is caught and printed, so no click can crash the screen. Tag 8 is
        // never set by this class.
        try {
            Object tag = view.getTag();
            if (tag == null) return;
            switch ((int) tag) {
                case 0://实名认证
                    IdentityActivity.start(getBaseActivity());
                    break;
                case 1://查看未指定
                    fetchUnallocatedOrder();
                    break;
                case 2://绑卡
                    AddCardActivity.start(getBaseActivity());
                    break;
                case 3://添加车辆
                    fetchFieldStatus(null);
                    break;
                case 4://车辆认证失败
                    openCarPage();
                    break;
                case 5://添加司机
                    EditDriverActivity.start(getBaseActivity(), null);
                    break;
                case 6://司机认证失败
                    openDriverPage();
                    break;
                case 7://合同
                    //请求未签署合同
                    fetchUnsignedContracts();
                    break;
                case 9://车辆证件过期
                    openCarPage();
                    break;
                case 10://司机证件过期
                    openDriverPage();
                    break;
                case 11://身份证件过期
                    IdentityActivity.start(getBaseActivity());
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Every text change, typed or programmatic, runs a suggestion search on the trimmed text,
         * except the setText in SearchItemSelectListener, which detaches this watcher first.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchKeyword(searchEt.getTrimText());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /** 搜索关键字，当非空字符串时根据关键字查找匹配的搜索结果，当空字符串时隐藏清空按钮 **/
    private void searchKeyword(String keyword) {
        // Any edit discards a previously picked suggestion, so list 2 falls back to the time-range
        // filter until a new suggestion is picked. The old popup is dismissed as well.
        searchEt.setTag(null);
        if (searchDropDialog != null) {
            searchDropDialog.dismiss();
        }
        // Clearing the text only hides the clear icon. It neither reloads the list nor sends a
        // request.
        if (TextUtils.isEmpty(keyword)) {//清空字符串
            clearSearchIv.setVisibility(View.GONE);
            return;
        }
        ((MainActivity) getBaseActivity()).clearScreen();
        clearSearchIv.setVisibility(View.VISIBLE);
        // Cancels a still-pending earlier search so only the newest keyword has a request in
        // flight.
        if (searchCall != null && !searchCall.isCanceled()) {
            searchCall.cancel();
        }
        String url = "wx/WaybillWx/searchKeyToCarrier";
        String method = "get";
        String num = "10";
        HashMap<String, String> params = RequestParams.build("keyword", keyword, "num", num);
        searchCall = request(url, method, params, new SearchKeywordCallback(keyword));
    }

    /**
     * Remembers the keyword it was sent for, so a late response can be matched against the current
     * text.
     */
    private class SearchKeywordCallback implements ResultCallback {

        private String keyword;

        public SearchKeywordCallback(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("搜索关键字结果：" + result);
            //返回字符串不等于当前的
            if (!TextUtils.equals(keyword, searchEt.getTrimText())) {
                return;
            }
            WaybillSearchKeywordBean bean = new Gson().fromJson(result, WaybillSearchKeywordBean.class);
            if (bean.code != 0) return;
            showSearchResult(bean);
        }

        @Override
        public void onError(Throwable e) {

        }
    }

    /** 显示搜索结果列表 **/
    private void showSearchResult(WaybillSearchKeywordBean bean) {
        // An empty result leaves any dismissed popup closed. Otherwise the popup is created if
        // needed, filled and dropped below the search layout.
        if (WaybillUtils.isListEmpty(bean.data)) return;
        initSearchDropDown();
        searchDropDialog.showResults(bean.data);
        searchDropDialog.showAsDropDown(searchTextLayout);
    }

    /** 初始化关键字下拉列表 **/
    private void initSearchDropDown() {
        // Created lazily and reused for later searches, with its select listener attached only
        // once.
        if (searchDropDialog == null) {
            searchDropDialog = new KeywordSearchPopup(getBaseActivity(), 0);
            searchDropDialog.setSelectListener(new SearchItemSelectListener());
        }
    }

    /** 选中搜索结果后，替换编辑框结果 **/
    private class SearchItemSelectListener implements KeywordSearchPopup.KeywordSelectListener {

        @Override
        public void onKeywordSelected(Object data) {
            WaybillSearchKeywordBean.DataBean bean = (WaybillSearchKeywordBean.DataBean) data;
            // The watcher is detached around setText so that setting the chosen value does not
            // start a new search, which would also clear the tag set just below.
            searchEt.removeTextChangedListener(searchWatcher);
            searchEt.setText(bean.value);
            searchEt.addTextChangedListener(searchWatcher);
            searchEt.clearFocus();
            // The stored suggestion is what makes loadWaybillList send keyword and type for list
            // 2. The view then jumps to that list and refreshes it from page 1.
            searchEt.setTag(data);
            searchDropDialog.dismiss();
            vp.setCurrentItem(2);
            ((LoadLayout) pagerAdapter.getViews().get(2)).showLoading(null);
            loadWaybillList(2, 0);
        }
    }

    /** 点击清空按钮 **/
    @OnClick(R.id.iv_clearSearch_WaybillFragment)
    public void clearSearch() {
        // setText("") fires the watcher, which hides the clear icon and dismisses the popup. List
        // 2 is then reloaded with the time-range filter, since the tag is null.
        searchEt.setText("");
        searchEt.setTag(null);
        vp.setCurrentItem(2);
        ((LoadLayout) pagerAdapter.getViews().get(2)).showLoading(null);
        loadWaybillList(2, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载顶部数据
        if (!isHidden()) {
            fetchTopHints();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fetchTopHints();
        }
    }

    /** 切换到全部运单列表并重新加载数据 **/
    public void resetToAllPage() {
        // Reloads list 2 with whatever filter is current and keeps the search text and any picked
        // suggestion.
        vp.setCurrentItem(2);
        ((LoadLayout) pagerAdapter.getViews().get(2)).showLoading(null);
        loadWaybillList(2, 0);
    }


    /** 筛选（设置时间段） **/
    @OnClick(R.id.iv_screen_WaybillFragment)
    public void screen() {
        // An empty search box also resets list 2 through clearSearch before the time picker opens.
        // The pager's on-screen vertical position is passed so MainActivity can place the picker.
        if (TextUtils.isEmpty(searchEt.getTrimText())) {
            clearSearch();
        }
        MainActivity mainActivity = (MainActivity) getBaseActivity();
        int top = ScreenUtils.getLocationOnScreen(vp)[1];
        mainActivity.showPickUpTime(top);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter. The three listed request codes return without reloading,
        // and any other code refreshes all three lists from page 1.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 10021 ||
                requestCode == 10012 ||
                requestCode == 10011) {
            return;
        }
        //重新加载列表
        loadAllLists();
    }
}
