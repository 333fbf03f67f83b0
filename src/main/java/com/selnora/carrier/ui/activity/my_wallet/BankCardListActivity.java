/*
 * Shows the user's bound bank cards as a paged list and lets them unbind one. onCreate sets the
 * layout, initViews wires the adapter and listeners, and refresh loads the first page.
 * Pull-to-refresh, load-more and the retry button all call loadCards. loadCards asks ListLoadUtils
 * for a page number from the mode and currentPage, then sends a request whose BankCardListCallback
 * applies the result and records the page. A row's menu icon opens BankCardMenuPw. unbindCard
 * sends the unbind request, and a successful reply closes this screen.
 */
package com.selnora.carrier.ui.activity.my_wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.selnora.carrier.ui.dialog.BankCardMenuPw;
import com.selnora.carrier.ui.dialog.UnbindCardDialog;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.BankCardListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

/**
 * 我的钱包(银行卡列表)
 */

public class BankCardListActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind inside initViews, so it is null until initViews has run.
     */
    @BindView(R.id.loadLayout_BankCardListActivity)
    ListLoadLayout loadLayout;//加载控件

    /**
     * Created in initViews; the list callbacks and item listeners all work on this one instance.
     */
    private BasePageAdapter adapter;
    /**
     * Page number of the last successful load. Only BankCardListCallback.onSuccess sets it, after
     * the result is applied, so a failed request leaves it unchanged for the next getNextPage
     * call.
     */
    private int currentPage;//当前页面

    /**
     * Opens this screen with an explicit intent and no extras; MyWalletActivity calls it when the
     * card count is not zero.
     */
    public static void start(Activity caller) {
        Intent intent = new Intent(caller, BankCardListActivity.class);
        caller.startActivity(intent);
    }

    //显示银行卡菜单弹窗
    private void showCardMenu(BankCardListBean.DataBean data, View anchor) {
        int w = anchor.getWidth();
        int h = anchor.getHeight();
        //菜单弹窗相对锚点的水平偏移量
        int offsetX = -((DensityUtils.dp2px(100) / 2) + w / 2 + w);
        // The vertical offset -h lifts the drop-down by the anchor's own height.
        new BankCardMenuPw(this, data).showAsDropDown(anchor, offsetX, -h);
    }

    //加载银行卡列表
    private void loadCards(int mode) {
        // Callers pass 0 to reload from the first page and 1 to fetch the next page.
        int page = ListLoadUtils.getNextPage(mode, currentPage);
        // Ten cards per page. The callback carries its own mode and page, so the reply is handled
        // against what was requested, even if currentPage changes in the meantime.
        request("wx/Common/getCardList", "get", RequestParams.build("page", "" + page, "num", "10"),
                new BankCardListCallback(mode, page));
    }

    private void initViews() {
        // Must run before the lines below, which all read the bound loadLayout.
        ButterKnife.bind(this);

        //初始化列表相关
        adapter = new BasePageAdapter(R.layout.item_bank_card_list);
        loadLayout.getRv().setAdapter(adapter);
        //设置空数据状态
        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);

        //设置adapter的item布局
        adapter.setConverter(new BankCardItemBinder());
        //下拉刷新控件绑定事件
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        //设置adapter的加载更多监听器
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
        //重试按钮事件绑定
        loadLayout.setOnRefreshClickListener(new RetryListener());
        //设置列表项button监听器
        adapter.setOnItemChildClickListener(new ItemChildClickListener());
    }

    //刷新数据
    private void refresh() {
        // Used for the first load and for retry, where no swipe spinner is showing, so the
        // layout's own loading state is shown instead.
        loadLayout.showLoading(null);
        loadCards(0);
    }

    //列表项菜单按钮点击，显示银行卡菜单弹窗
    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            //获取数据实体
            BankCardListBean.DataBean data = (BankCardListBean.DataBean) adapter.getData().get(position);
            // view is the tapped menu icon and becomes the popup's anchor.
            showCardMenu(data, view);
        }
    }

    //重试按钮的监听
    private class RetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
        @Override
        public void onRefreshClick() {
            refresh();
        }
    }

    //实现加载更多的接口方法，重写onLoadMoreRequested()
    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is turned off while the next page loads, so a page-0 reload cannot
            // run alongside it.
            loadLayout.getSrl().setEnabled(false);
            loadCards(1);
        }
    }

    //实现下拉刷新的接口方法，重写onRefresh()
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Likewise, load-more is off while page 0 reloads.
            adapter.setEnableLoadMore(false);
            loadCards(0);
        }
    }

    //显示弹窗，弹窗中确认解绑带卡
    public void showUnbindDialog(BankCardListBean.DataBean cardInfo) {
        UnbindCardDialog dialog = new UnbindCardDialog(this, cardInfo.id);
        dialog.show();
    }

    //发送请求，去解绑银行卡
    public void unbindCard(int id) {
        // UnbindCardCallback dismisses this progress dialog on both success and error.
        request("wx/Common/unbindCard", "get", RequestParams.build("id", "" + id), new UnbindCardCallback());
        showProgress(null);
    }

    //银行卡列表Item视图绑定器
    private class BankCardItemBinder implements BasePageAdapter.ItemConverter {

        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object item) {
            BankCardListBean.DataBean data = (BankCardListBean.DataBean) item;

            //设置银行图标
            int logo = WaybillUtils.getBankLogoRes(data.org_code);
            // -1 means getBankLogoRes has no icon for this org_code. The icon is cleared in that
            // case so a recycled row does not keep the previous bank's logo.
            if (logo != -1) {
                holder.setImageResource(R.id.iv_bankIcon_BankCardListItem, logo);
            } else holder.setImageDrawable(R.id.iv_bankIcon_BankCardListItem, null);

            //设置背景图
            Drawable drawable = WaybillUtils.getBankBackground(data.org_code);
            // Set on every bind so recycled rows always take this card's background.
            holder.itemView.setBackground(drawable);

            //设置银行卡名称、类型、卡号
            holder.setText(R.id.tv_bankName_BankCardListItem, data.bank_name);
            holder.setText(R.id.tv_bankType_BankCardListItem, data.card_type);
            holder.setText(R.id.tv_number_BankCardListItem,
                    PhoneValidator.mask(data.bank_card_no));

            //注册子View点击事件监听器
            holder.addOnClickListener(R.id.iv_menu_BackCardListItem);
        }
    }

    /**
     * A new instance is made per request, so overlapping requests each keep their own mode and
     * page.
     */
    private class BankCardListCallback implements ResultCallback {
        private int mode;//请求模式
        private int page;//请求页码

        public BankCardListCallback(int mode, int page) {
            this.mode = mode;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("绑定银行卡列表结果：" + result);
            // Runs before the result check, so loading indicators stop for both accepted and
            // rejected replies.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());
            if (!ApiClient.checkResult(result, getSelf())) {
                // A reply rejected by checkResult takes the same failed-load path as a network
                // error.
                onError(null);
                return;
            }

            Gson gson = new Gson();
            BankCardListBean bean = gson.fromJson(result, BankCardListBean.class);
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(), mode,
                    page, bean.data);
            // Updated only after the page has been applied, so a parse failure above leaves the
            // old value.
            currentPage = page;
        }

        @Override
        public void onError(Throwable e) {
            // e can be null when called from onSuccess; it is not read here.
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), mode);
        }
    }

    private class UnbindCardCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("解绑银行卡结果：" + result);
            // Dismissed before the check, so the dialog closes even when the reply is rejected.
            dismissProgress();
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }

            App.showToast(R.string.bank_card_unbinded);
            // After an unbind the screen closes instead of reloading the list.
            finish();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /************************************************************
     * 生命周期方法
     ************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks up views in it.
        setContentView(R.layout.activity_bank_card_list);
        initViews();
        // Runs last, because it needs the adapter and listeners that initViews created.
        refresh();
    }
}
