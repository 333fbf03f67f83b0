/*
 * Shows the user's published vehicle entries as a paged list and lets the user search, filter,
 * publish and cancel them. Every list load goes through loadPage, which builds the request from
 * the page counter, the search pick stored as the search field's tag and the date held by
 * MainActivity. VehicleListCallback then hands the reply to ListLoadUtils and advances
 * currentPage. Typing in the search field sends keyword requests whose replies fill a drop-down
 * popup; picking an entry stores it as the tag and reloads page 0 filtered by its pv_id. A
 * separate status request toggles the selected state of the title's left icon, and publishing or
 * cancelling runs checks and dialogs, with a successful cancel ending in a fresh reload.
 */
package com.selnora.carrier.ui.fragment;

import com.selnora.carrier.utils.http.RequestTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseFragment;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.vehicle_res.RecommendedGoodsResActivity;
import com.selnora.carrier.ui.activity.vehicle_res.VehicleResDetailActivity;
import com.selnora.carrier.ui.dialog.VehicleSearchPopup;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.DateUtils;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.ScreenUtils;
import com.selnora.carrier.utils.bean.GoodsResStatusBean;
import com.selnora.carrier.utils.bean.SearchVehicleResBean;
import com.selnora.carrier.utils.bean.VehicleListBean;
import com.selnora.carrier.utils.bean.VehicleResListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;

public class VehicleResFragment extends BaseFragment {

    @BindView(R.id.loadLayout_VehicleResFragment)
    ListLoadLayout loadLayout;
    @BindView(R.id.tl_VehicleResFragment)
    TitleLayout tl;
    @BindView(R.id.et_search_VehicleResFragment)
    BaseEditText searchEt;
    @BindView(R.id.iv_clearSearch_VehicleResFragment)
    ImageView clearSearchIv;
    @BindView(R.id.ll_searchTextLayout_VehicleResFragment)
    View searchTextLayout;

    /**
     * Root of the inflated layout; ButterKnife binds the annotated fields against it in initView.
     */
    private View rootView;
    /**
     * Last page number whose reply passed the result check; it is written only in
     * VehicleListCallback.onSuccess, so a failed load leaves it unchanged and the next load-more
     * derives its page from the same value again.
     */
    private int currentPage;
    private BasePageAdapter adapter;
    /**
     * Kept as a field so DataSelectListener can detach and reattach this exact watcher.
     */
    private SearchTextWatcher searchWatcher;
    /**
     * Created lazily by ensureSearchDialog on the first usable search reply and reused afterwards.
     */
    private VehicleSearchPopup searchDialog;
    /**
     * Handle of the most recent keyword search, used to cancel it when a newer keyword is typed
     * before it finishes.
     */
    private RequestTask searchCall;

    /**
     * Returns a fragment with an empty arguments bundle; no state is passed in.
     */
    public static VehicleResFragment newInstance() {
        Bundle args = new Bundle();
        VehicleResFragment fragment = new VehicleResFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the shown rows before the loading view and a fresh page-0 request, so old rows are
     * not shown while the new first page is fetched.
     */
    public void refreshList() {
        adapter.setNewData(null);
        loadLayout.showLoading(null);
        loadPage(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; the views are bound before the status and list requests
        // start, since loadPage and both callbacks touch the bound fields.
        rootView = inflater.inflate(R.layout.fragment_vehicle_res, null);
        initView();
        requestPlanStatus();
        initData();
        return rootView;
    }

    private void initView() {
        ButterKnife.bind(this, rootView);
        // The title's back icon is reused as a second action: its click opens the
        // recommended-goods screen and its selected state is driven by StatusCallback.
        tl.getBackIv().setOnClickListener(new BackClickListener());
        tl.setRightText("发布车源");
        tl.setRightListener(new RightClickListener());
        tl.getRightTv().setTextSizeDp(14);
        tl.getBackIv().setImageResource(R.drawable.selector_message);
        // Converts 5 dp to pixels for equal padding on all four sides of the icon.
        int padding = DensityUtils.dp2px(5);
        tl.getBackIv().setPadding(padding, padding, padding, padding);
        searchWatcher = new SearchTextWatcher();
        searchEt.addTextChangedListener(searchWatcher);
        // The clear icon starts hidden and is shown only while searchVehicle sees non-empty text.
        clearSearchIv.setVisibility(View.GONE);

        // The adapter is wired for row binding, row taps, the per-row cancel view, and load-more
        // tied to the load layout's RecyclerView; swipe refresh and the error view's retry both
        // restart from page 0.
        adapter = new BasePageAdapter(R.layout.item_vehicle_res);
        loadLayout.setAdapter(adapter);
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        adapter.setOnItemClickListener(new ItemClickListener());
        adapter.setConverter(new ItemBinder());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
        adapter.setOnItemChildClickListener(new ChildClickListener());
        loadLayout.setOnRefreshClickListener(new RetryListener());
    }

    private void initData() {
        LogUtils.warn("车源初始化数据");
        loadLayout.showLoading(null);
        loadPage(0);
    }

    @OnClick(R.id.iv_clearSearch_VehicleResFragment)
    public void clearSearch() {
        // Setting null text fires SearchTextWatcher, so searchVehicle hides the clear icon, closes
        // the popup and drops any picked filter, reloading if one was set.
        searchEt.setText(null);
    }

    @OnClick(R.id.iv_screen_VehicleResFragment)
    public void screenDate() {
        ((MainActivity) getBaseActivity()).showEmptyDate(ScreenUtils.getLocationOnScreen(searchTextLayout)[1] + searchTextLayout.getHeight());
    }

    /**
     * 获取车源列表，loadType：0 刷新，1 加载更多
     */
    private void loadPage(int loadType) {
        // The page comes from ListLoadUtils.getNextPage given the load type and currentPage; ten
        // rows are asked for per page.
        int page = ListLoadUtils.getNextPage(loadType, currentPage);
        HashMap<String, String> params = RequestParams.build("page", "" + page, "num", "10");
        // A tag is present only after a popup pick, and it filters the list to that entry's pv_id.
        Object tag = searchEt.getTag();
        if (tag != null) {
            params.put("pv_id", "" + ((SearchVehicleResBean.DataBean) tag).pv_id);
        }
        // The date chosen in MainActivity is sent as Unix seconds: parseDate yields milliseconds,
        // so 86,400,000 ms becomes 86400.
        String date = ((MainActivity) getBaseActivity()).getEmptyDate();
        if (!TextUtils.isEmpty(date)) {
            params.put("empty_time", "" + (DateUtils.parseDate(date).getTime() / 1000));
        }
        LogUtils.warn("车源参数：" + new Gson().toJson(params));
        // The requested page travels with the callback, so the reply records exactly the page it
        // asked for.
        request("wx/VehicleInfo/planVehicle", "get", params, new VehicleListCallback(loadType, page));
    }

    /**
     * 车源列表回调
     */
    private class VehicleListCallback implements ResultCallback {
        /**
         * Load type and requested page captured when the request was built.
         */
        private int loadType, page;

        public VehicleListCallback(int loadType, int page) {
            this.loadType = loadType;
            this.page = page;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("车源列表结果：" + result);
            // Loading indicators are finished before the result check, so they stop on both the
            // success and the failure path.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());
            // A reply that fails ApiClient.checkResult is handled like a network error, letting
            // handleLoadError react according to the load type.
            if (!ApiClient.checkResult(result, getBaseActivity())) {
                onError(null);
                return;
            }
            VehicleResListBean bean = new Gson().fromJson(result, VehicleResListBean.class);
            // currentPage advances only after handleLoadResult has taken the rows.
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(), loadType, page, bean.data.lists);
            currentPage = page;
        }

        @Override
        public void onError(Throwable e) {
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), loadType);
        }
    }

    /**
     * 标题左侧按钮点击事件
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opening the screen clears the icon's selected state at once; the next status reply
            // sets it again if its count is still above zero.
            RecommendedGoodsResActivity.start(getBaseActivity());
            v.setSelected(false);
        }
    }

    /**
     * 搜索框变化监听事件
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field, trimmed as the reply check reads it, rather than the changed
            // span. Any edit, including a clear, restarts the search.
            searchVehicle(searchEt.getTrimText());
        }

        @Override public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 搜索车源
     */
    private void searchVehicle(String keyword) {
        // The popup is closed and the chosen item dropped on every edit, so a stale pick cannot
        // stay applied. A list that was filtered to that pick is loaded again without it.
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
        if (searchEt.getTag() != null) {
            searchEt.setTag(null);
            loadLayout.showLoading(null);
            loadPage(0);
        }
        // Empty text ends here without a search request.
        if (TextUtils.isEmpty(keyword)) {
            clearSearchIv.setVisibility(View.GONE);
            return;
        }
        clearSearchIv.setVisibility(View.VISIBLE);
        if (searchCall != null && !searchCall.isFinished()) {
            searchCall.cancel();
        }
        searchCall = request("wx/VehicleInfo/searchPlanVehicle", "get", RequestParams.build("keyword", keyword), new SearchCallback(keyword));
    }

    /**
     * 车源搜索回调
     */
    private class SearchCallback implements ResultCallback {
        private String keyword;

        public SearchCallback(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("搜索车源结果:" + result);
            // Replies for a keyword no longer in the field are dropped, since an older request can
            // finish after the text changed.
            if (!TextUtils.equals(keyword, searchEt.getTrimText())) {
                return;
            }
            SearchVehicleResBean bean = new Gson().fromJson(result, SearchVehicleResBean.class);
            // A non-zero code is ignored silently, unlike the other callbacks that go through
            // ApiClient.checkResult.
            if (bean.code != 0) {
                return;
            }
            showSearchResult(bean);
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    /**
     * 显示搜索框下拉窗口
     */
    private void showSearchResult(SearchVehicleResBean bean) {
        // The popup is filled with the results before showAsDropDown anchors it under the search
        // bar layout.
        ensureSearchDialog();
        searchDialog.showResults(bean.data);
        searchDialog.showAsDropDown(searchTextLayout);
    }

    /**
     * 确保搜索窗口不为null
     */
    private void ensureSearchDialog() {
        if (searchDialog == null) {
            // The select listener is attached once, when the popup is created.
            searchDialog = new VehicleSearchPopup(getBaseActivity(), 0);
            searchDialog.setSelectListener(new DataSelectListener());
        }
    }

    /**
     * 数据选择监听事件
     */
    private class DataSelectListener implements VehicleSearchPopup.VehicleSelectListener {
        @Override public void onVehicleSelected(Object vehicleSearchBean) {
            // Selections of any other type are ignored.
            if (vehicleSearchBean instanceof SearchVehicleResBean.DataBean) {
                SearchVehicleResBean.DataBean bean = (SearchVehicleResBean.DataBean) vehicleSearchBean;
                // The watcher is detached around setText so writing the vehicle number does not
                // run searchVehicle, which would close the popup, clear the tag and start a new
                // search.
                searchEt.removeTextChangedListener(searchWatcher);
                searchEt.setText(bean.vehicle_number);
                searchEt.addTextChangedListener(searchWatcher);
                searchEt.clearFocus();
                // The tag is set after the text so that loadPage below sends this entry's pv_id.
                searchEt.setTag(vehicleSearchBean);
                searchDialog.dismiss();
                loadLayout.showLoading(null);
                loadPage(0);
            }
        }
    }

    /**
     * 标题右侧按钮点击事件
     */
    private class RightClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            checkVehicleList();
        }
    }

    /**
     * 检测是否添加了车辆
     */
    private void checkVehicleList() {
        // A progress dialog covers the check; both callbacks dismiss it.
        HashMap<String, String> params = RequestParams.build("type", "plan_vehicle");
        getBaseActivity().showProgress(null);
        request("wx/VehicleInfo/vehicleList", "get", params, new VehicleCountCallback());
    }

    /**
     * 车辆数量回调
     */
    private class VehicleCountCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            getBaseActivity().dismissProgress();
            LogUtils.warn("可选车辆数量：" + result);
            if (!ApiClient.checkResult(result, getBaseActivity())) {
                return;
            }
            VehicleListBean bean = new Gson().fromJson(result, VehicleListBean.class);
            // A total of zero shows an alert and stays on this screen; any other count opens the
            // publishing screen.
            if (bean.data.totalNum == 0) {
                //车辆数为0
                new AlertDialog.Builder(getBaseActivity()).setMessage("未添加车辆或车辆均已发布车源").setPositiveButton("确定", null).show();
            } else {
                //跳转车源编辑界面
                VehicleResDetailActivity.start(getBaseActivity());
            }
        }

        @Override
        public void onError(Throwable e) {
            App.showToast(R.string.network_error);
            getBaseActivity().dismissProgress();
        }
    }

    /**
     * 列表数据绑定
     */
    private class ItemBinder implements BasePageAdapter.ItemConverter {

        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object item) {
            VehicleResListBean.ListsBean bean = (VehicleResListBean.ListsBean) item;
            holder.setText(R.id.tv_vehicleNumber_VehicleResFragment, bean.vehicle_number);
            // Registers the cancel view so its taps reach ChildClickListener rather than
            // ItemClickListener.
            holder.addOnClickListener(R.id.tv_cancel_VehicleResListItem);
            // The unit suffix is added only when a tonnage value is present, so an empty value
            // shows nothing.
            String unit = TextUtils.isEmpty(bean.vehicle_tonnage) ? "" : "吨";
            setItemText(holder, R.id.tv_weight_VehicleResFragment, bean.vehicle_tonnage + unit);
            setItemText(holder, R.id.tv_date_VehicleResFragment, bean.empty_time_text);
            setItemText(holder, R.id.tv_position_VehicleResFragment, bean.empty_place);
        }
    }

    private void setItemText(BasePageAdapter.ViewHolder holder, int viewId, String text) {
        // Each id passed here must be an IttItemLayout in the row layout, since getView's result
        // is used as one.
        IttItemLayout itemLayout = holder.getView(viewId);
        itemLayout.setContent(text);
    }

    /**
     * 列表项点击事件
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            VehicleResListBean.ListsBean bean = (VehicleResListBean.ListsBean) adapter.getData().get(position);
            // empty_time is held in seconds; the 1000L literal does the product in long
            // arithmetic, so 3,000,000 s becomes 3,000,000,000 ms without int overflow.
            VehicleResDetailActivity.startEdit(getBaseActivity(), 1000L * bean.empty_time, bean.vehicle_number, bean.empty_place, bean.empty_division_code + "", bean.pv_id + "");
        }
    }

    /**
     * 列表触发加载更多事件
     */
    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Swipe refresh is disabled while the next page loads, and the title icon status is
            // requested again alongside it.
            loadLayout.getSrl().setEnabled(false);
            loadPage(1);
            requestPlanStatus();
        }
    }

    /**
     * 列表刷新监听事件
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load more is disabled during a pull refresh so the two kinds of load do not run at
            // once.
            adapter.setEnableLoadMore(false);
            loadPage(0);
            requestPlanStatus();
        }
    }

    /**
     * 加载数据失败后，用户手动重新刷新
     */
    private class RetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener {
        @Override
        public void onRefreshClick() {
            // The retry shows the loading view and restarts from page 0.
            loadLayout.showLoading(null);
            loadPage(0);
            requestPlanStatus();
        }
    }

    /**
     * 请求车源推荐状态
     */
    private void requestPlanStatus() {
        // Sent with an empty parameter map.
        request("wx/VehicleInfo/planVehicleStatus", "get", new HashMap<String, String>(), new StatusCallback());
    }

    private class StatusCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("推荐货源提示结果：" + result);
            if (!ApiClient.checkResult(result, getBaseActivity())) {
                return;
            }
            GoodsResStatusBean statusBean = new Gson().fromJson(result, GoodsResStatusBean.class);
            // Any count above zero marks the title's left icon as selected; zero clears it.
            boolean selected = statusBean.data.count > 0;
            LogUtils.warn("isSelected:" + selected);
            tl.getBackIv().setSelected(selected);
        }

        @Override
        public void onError(Throwable e) {}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10022 reloads; other codes and cancelled
        // results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10022) {
            //刷新车源
            adapter.setNewData(null);
            loadLayout.showLoading(null);
            loadPage(0);
        }
    }

    /**
     * 子项的点击事件
     */
    private class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int viewId = view.getId();
            switch (viewId) {
                // Only the cancel view is registered in ItemBinder, so it is the only case
                // handled.
                case R.id.tv_cancel_VehicleResListItem:
                    VehicleResListBean.ListsBean bean = (VehicleResListBean.ListsBean) adapter.getData().get(position);
                    // The dialog takes the vehicle number for its message and the pv_id for the
                    // cancel request.
                    showCancelDialog(bean.vehicle_number, bean.pv_id);
                    break;
            }
        }
    }

    /**
     * 显示取消提示对话框
     */
    private void showCancelDialog(String vehicleNumber, int pvId) {
        // The neutral button only closes the dialog; the positive button alone sends the cancel
        // request.
        new AlertDialog.Builder(getBaseActivity()).setMessage("是否取消车源：" + vehicleNumber)
                .setPositiveButton("确定", new CancelClickListener(pvId))
                .setNeutralButton("取消", null)
                .show();
    }

    /**
     * 取消按钮点击事件
     */
    private class CancelClickListener implements DialogInterface.OnClickListener {

        private int pvId;

        public CancelClickListener(int pvId) {
            this.pvId = pvId;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancelPlanVehicle(pvId);
        }
    }

    /**
     * 取消车源
     */
    private void cancelPlanVehicle(int pvId) {
        HashMap<String, String> params = RequestParams.build("pv_id", pvId + "");
        getBaseActivity().showProgress(R.string.connecting_server);
        request("wx/VehicleInfo/cancelPlanVehicle", "get", params, new CancelCallback());
    }

    /**
     * 取消回调
     */
    private class CancelCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            getBaseActivity().dismissProgress();
            LogUtils.warn("取消车源结果：" + result);
            if (!ApiClient.checkResult(result, getBaseActivity())) {
                return;
            }
            //取消成功
            App.showToast(R.string.vehicle_res_has_canceled);
            // After a confirmed cancel the list is emptied and reloaded from page 0 so it matches
            // the server again.
            adapter.setNewData(null);
            loadLayout.showLoading(null);
            loadPage(0);
        }

        @Override
        public void onError(Throwable e) {
            // Dismisses the progress dialog and shows a network error toast; the list is left as
            // it was.
            getBaseActivity().dismissProgress();
            App.showToast(R.string.network_error);
        }
    }
}
