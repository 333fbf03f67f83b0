/*
 * Lets the user pick a vehicle from a paged, searchable list loaded from the server, and returns
 * the chosen vehicle's id and plate to the caller as the activity result. onCreate binds the views
 * and starts a first load. Pull-to-refresh, load-more, the empty-page retry button and each
 * search-text change all end in loadVehicleList, which builds the request and attaches a
 * VehicleListCallback holding the mode, page and keyword the request was made with. The callback
 * drops replies whose keyword no longer matches the search box, updates the list through
 * ListLoadUtils and records currentPage. On an empty page it also shows a shortcut to the vehicle
 * management screen. When the HIDE_SEARCH extra is true, the search box is hidden and each request
 * adds type=plan_vehicle.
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
import com.selnora.carrier.ui.activity.car.CarManageListActivity;
import com.selnora.carrier.ui.adapter.RvAdapter;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.ScreenUtils;
import com.selnora.carrier.utils.StatusBarUtil;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.VehicleListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;

public class VehiclePickActivity extends BaseActivity
{

    @BindView(R.id.loadLayout_VehiclePickActivity)
    ListLoadLayout loadLayout;
    @BindView(R.id.tl_VehiclePickActivity)
    TitleLayout tl;
    private RvAdapter adapter;
    @BindView(R.id.tv_toVehicleList_VehiclePickActivity)
    BaseTextView toVehicleListTv;
    /**
     * Page number of the last accepted reply. ListLoadUtils.getNextPage derives the next page to
     * request from it and the load mode. It changes only in onSuccess, so a failed load-more asks
     * for the same page again.
     */
    private int currentPage;
    /**
     * Latest list request only, because each load overwrites it. resetSearch cancels it if it is
     * still active before starting a new search.
     */
    private RequestTask vehicleRequest;
    @BindView(R.id.et_search_VehiclePickActivity)
    BaseEditText searchEt;
    /**
     * Re-read from the SHIPPER_UIN extra on every load and sent as shipper_uin. It is -1 when the
     * extra is absent.
     */
    private int shipperUin;

    /**
     * Opens the picker with search shown. The caller gets the pick in onActivityResult under
     * request code 10014, with VEHICLE_ID and VEHICLE_NUMBER extras.
     */
    public static void startForResult(Activity activity, int shipperUin)
    {
        Intent intent = new Intent(activity, VehiclePickActivity.class);
        intent.putExtra("SHIPPER_UIN", shipperUin);
        activity.startActivityForResult(intent, 10014);
    }

    /**
     * Same as startForResult, but a true hideSearch also switches the list to plan vehicles:
     * initViews hides the search box and loadVehicleList adds type=plan_vehicle.
     */
    public static void startForResultHidingSearch(Activity activity, int shipperUin, boolean hideSearch)
    {
        Intent intent = new Intent(activity, VehiclePickActivity.class);
        intent.putExtra("SHIPPER_UIN", shipperUin);
        intent.putExtra("HIDE_SEARCH", hideSearch);
        activity.startActivityForResult(intent, 10014);
    }

    //mode为0时刷新，为1时加载更多
    private void loadVehicleList(int mode)
    {
        int pageNo = ListLoadUtils.getNextPage(mode, currentPage);

        shipperUin = getIntent().getIntExtra("SHIPPER_UIN", -1);
        // The keyword is captured now and handed to the callback, so the reply can be compared
        // with the search box when it arrives.
        String keyword = searchEt.getTrimText();

        //创建请求参数
        HashMap<String, String> params = RequestParams.build(
            "page", pageNo + "",
            "num", "10",
            "vehicle_number", keyword,
            "shipper_uin", shipperUin + "");
        // HIDE_SEARCH serves both as the hide-search flag and as the plan-vehicle filter.
        boolean planVehicle = getIntent().getBooleanExtra("HIDE_SEARCH", false);
        if (planVehicle) params.put("type", "plan_vehicle");

        vehicleRequest = request("wx/VehicleInfo/vehicleList", "get", params,
                new VehicleListCallback(mode, pageNo, keyword));

        // Hides the management shortcut while a load runs. Only an empty successful reply shows it
        // again.
        toVehicleListTv.setVisibility(View.GONE);
    }

    private void initViews()
    {
        ButterKnife.bind(this);
        tl.setTitleText(getString(R.string.specified_transport_vehicle));

        //初始化列表
        adapter = new RvAdapter(R.layout.item_driver_pick_list);
        loadLayout.setAdapter(adapter);
        // Rows reuse the driver pick item layout, so its name and phone views carry the plate and
        // tonnage.
        adapter.setListener(new VehicleItemBinder());

        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);
        // Pull-to-refresh reloads from page one without the loading overlay that reloadList shows.
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        //设置加载更多监听器
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        loadLayout.setOnRefreshClickListener(new EmptyRetryListener());

        adapter.setOnItemChildClickListener(new ItemChildClickListener());
        boolean planVehicle = getIntent().getBooleanExtra("HIDE_SEARCH", false);
        // In plan-vehicle mode no search listeners are attached, so typing can never trigger a
        // reload.
        if (planVehicle) searchEt.setVisibility(View.GONE);
        else
        {
            //监听软键盘的搜索键
            searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        reloadList();//执行搜索
                        return true;
                    }
                    return false;
                }
            });

            // Each text change, even a single character, cancels the pending request and reloads
            // from page one.
            searchEt.addTextChangedListener(new SearchTextWatcher());
        }
    }

    /**
     * Stops any load-more or pull-to-refresh indicator and cancels the active request before
     * reloading, so the new search starts with no other load in progress. Replies that still
     * arrive for an old keyword are dropped in VehicleListCallback.
     */
    private void resetSearch()
    {
        adapter.loadMoreComplete();//完成加载更多
        loadLayout.getSrl().setRefreshing(false);//刷新完成
        if(vehicleRequest != null && !vehicleRequest.isCanceled())
        {
            vehicleRequest.cancel();
        }
        reloadList();//重新加载
    }

    private void reloadList()
    {
        // Used for the first load, keyboard search, text changes and empty-page retry; each covers
        // the list with the loading view and requests page one.
        loadLayout.showLoading(null);
        loadVehicleList(0);
    }

    private void showToVehicleListButton()
    {
        TextView hintTv = loadLayout.getNullDataLayout().getHintTv();
        // The hint's screen Y minus the layout's screen Y gives the hint's offset inside the
        // layout, then 25dp and the status bar height are added. Example: hint at 900px, layout at
        // 300px, 25dp = 75px at 3x density and a 72px status bar give 900 - 300 + 75 + 72 = 747px.
        int toVehicleListY = ScreenUtils.getLocationOnScreen(hintTv)[1]
                - ScreenUtils.getLocationOnScreen(loadLayout)[1]
                + DensityUtils.dp2px(25) + StatusBarUtil.getStatusBarHeight(this);
        toVehicleListTv.setTranslationY(toVehicleListY);

        toVehicleListTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_pick);

        // initViews must run first, because reloadList uses the bound loadLayout and searchEt.
        initViews();
        reloadList();
    }

    @OnClick(R.id.tv_toVehicleList_VehiclePickActivity)
    public void toVehicleList()
    {
        CarManageListActivity.start(this);
    }

    private class VehicleItemBinder implements RvAdapter.ChildBinder
    {

        @Override
        public void bind(RvAdapter.ViewHolder holder, Object item)
        {
            // The cast relies on every adapter item being a VehicleListBean.ListsBean, as loaded
            // from bean.data.lists.
            VehicleListBean.ListsBean bean = (VehicleListBean.ListsBean) item;
            holder.setText(R.id.tv_name_DriverPickListItem, bean.vehicle_number);
            // An empty tonnage is shown as zero. For example, an empty vehicle_tonnage gives "0吨"
            // and "30" gives "30吨".
            holder.setText(R.id.tv_phone_DriverPickListItem,
                    (TextUtils.isEmpty(bean.vehicle_tonnage) ? "0" : bean.vehicle_tonnage) + "吨");

            // Only the confirm button is registered, so ItemChildClickListener fires just from it.
            holder.addOnClickListener(R.id.tv_confirm_DriverPickListItem);
        }
    }

    private class SearchTextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            resetSearch();
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    }

    private class EmptyRetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener
    {

        @Override
        public void onRefreshClick()
        {
            reloadList();
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener
    {

        @Override
        public void onLoadMoreRequested()
        {
            // Pull-to-refresh is switched off while a load-more runs, so the two loads do not run
            // together.
            loadLayout.getSrl().setEnabled(false);
            loadVehicleList(1);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh()
        {
            // Load-more is switched off while a refresh runs, for the same reason.
            adapter.setEnableLoadMore(false);
            loadVehicleList(0);
        }
    }

    private class ShowToVehicleListTask implements Runnable
    {

        @Override
        public void run()
        {
            showToVehicleListButton();
        }
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener
    {

        @Override
        public void onItemChildClick(
            BaseQuickAdapter adapter, View view, int position)
        {
            // position indexes the adapter's data list, which holds the loaded vehicles.
            VehicleListBean.ListsBean bean = (VehicleListBean.ListsBean)
                    adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("VEHICLE_ID", bean.user_vehicleid);
            intent.putExtra("VEHICLE_NUMBER", bean.vehicle_number);
            // Returns RESULT_OK with the vehicle id and plate to the activity that opened this
            // picker, then closes.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class VehicleListCallback implements ResultCallback
    {

        /**
         * Snapshot of the request's mode, page and keyword, so a late reply is handled by what it
         * asked for rather than by the current state.
         */
        private int loadMode;
        private int pageNo;
        private String keyword;

        public VehicleListCallback(int loadMode, int pageNo, String keyword)
        {
            this.loadMode = loadMode;
            this.pageNo = pageNo;
            this.keyword = keyword;
        }

        @Override
        public void onSuccess(String json)
        {
            LogUtils.warn("车辆列表结果：" + json);

            // The reply is dropped when its keyword differs from the current search text, unless
            // both are empty. Example: sent with "粤A" while the box now holds "粤AB" is dropped;
            // sent with a null keyword while the box is "" is kept.
            boolean notSame =
                    !(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(searchEt.getTrimText()))
                    && !TextUtils.equals(keyword, searchEt.getTrimText());
            //如果请求回来的结果已经不是想要的搜索结果，那么抛弃
            if (notSame) return;

            // Runs before the result check, so the loading indicators stop even when the server
            // rejects the request.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());

            // A rejected result goes through onError, so both failure paths restore the list the
            // same way for the load mode.
            if (!ApiClient.checkResult(json, getSelf()))
            {
                onError(null);
                return;
            }

            Gson gson = new Gson();
            // Assumes a successful reply always carries data.
            VehicleListBean bean = gson.fromJson(json, VehicleListBean.class);
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(),
                    loadMode, pageNo, bean.data.lists);
            toVehicleListTv.setVisibility(View.GONE);

            // Advanced only after a good reply, so the next load-more continues from this page.
            currentPage = pageNo;
            if (WaybillUtils.isListEmpty(bean.data.lists))
            {
                loadLayout.showNullData("您没有符合条件的车辆");//显示空数据
                // The 200 ms delay lets the empty-data layout settle before
                // showToVehicleListButton reads the hint's screen position.
                loadLayout.postDelayed(new ShowToVehicleListTask(), 200);
            }
        }

        @Override
        public void onError(Throwable e)
        {
            // Handles both request failures and results rejected in onSuccess, keeping the
            // shortcut hidden in either case.
            toVehicleListTv.setVisibility(View.GONE);

            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), loadMode);
        }
    }
}
