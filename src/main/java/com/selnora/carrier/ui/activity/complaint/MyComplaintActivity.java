/*
 * Shows a paged list of complaints fetched from the complaintsList endpoint, ten per page, with
 * pull-to-refresh, load-more and a retry view, and lets a row be revoked or scored. Every list
 * request goes through loadComplaints, and ListCallback hands the parsed page to ListLoadUtils
 * together with whether it was a refresh or a load-more; pageNo, the last page that loaded, is the
 * only paging state. Revoking and scoring each open a dialog whose confirm sends a request and
 * shows a progress view, and on success the list is reloaded from page one. initViews must run
 * before reload, because the callbacks and listeners use the bound loadLayout and the adapter it
 * creates.
 */
package com.selnora.carrier.ui.activity.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.adapter.RvAdapter;
import com.selnora.carrier.ui.dialog.HintDialog;
import com.selnora.carrier.ui.dialog.ScoreDialog;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.ComplaintListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;
import java.util.List;

public class MyComplaintActivity extends BaseActivity{

    @BindView(R.id.load_MyComplaintActivity)
    ListLoadLayout loadLayout;   //包含下拉刷新、全局加载、加载失败视图的控件

    private RvAdapter adapter;

    /**
     * Last page number that loaded successfully; it starts at 0 and is set only in
     * ListCallback.onSuccess, so a failed load-more leaves it unchanged and the next attempt asks
     * for the same page again.
     */
    private int pageNo;


    /**
     * 启动当前活动
     * @param activity  上一个活动
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyComplaintActivity.class));
    }


    /**
     * 弹出撤销投诉对话框
     * @param data  投诉单对象
     */
    private void showRevokeDialog(ComplaintListBean.DataBean data){
        new HintDialog(this,data,"确认要撤销投诉吗？").setListener(new CancelConfirmListener()).show();
    }


    /**
     * 分页加载投诉列表
     * @param pageType  页面类型（0：刷新 1：加载更多）
     */
    private void loadComplaints(int pageType) {
        // Refresh always asks for page 1, and load-more asks for the page after the last one
        // loaded; for example, with pageNo 2 it requests page 3, ten rows per page.
        int targetPage = pageType == 0 ? 1 : pageNo + 1;
        HashMap<String,String> params = RequestParams.build("page", "" + targetPage,"num", "10");
        request("wx/WaybillShipper/complaintsList","get",params,new ListCallback(pageType,targetPage));
    }

    /**
     * Keeps the pageType and page number of the request it answers, so the response is handled for
     * that request even if pageNo has changed in the meantime.
     */
    private class ListCallback implements ResultCallback{

        private int pageType;
        private int pageNum;

        public ListCallback(int pageType, int pageNum) {
            this.pageType = pageType;
            this.pageNum = pageNum;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("投诉列表结果："+result);
            // Called before the result is checked so that it runs on both the rejected path and
            // the accepted path.
            ListLoadUtils.finishLoading(loadLayout, adapter, loadLayout.getSrl());
            // A response that ApiClient rejects is handled exactly like a network failure.
            if (!ApiClient.checkResult(result, getSelf())) {
                onError(null);
                return;
            }

            Gson gson = new Gson();
            ComplaintListBean bean = gson.fromJson(result,ComplaintListBean.class);
            List<ComplaintListBean.DataBean> listData = bean.data;
            ListLoadUtils.handleLoadResult(loadLayout, adapter, loadLayout.getSrl(), pageType, pageNum, listData);
            // pageNo advances only after the page has been handed to the list; for example, a
            // successful load-more of page 3 sets it to 3.
            pageNo = pageNum;

        }

        @Override
        public void onError(Throwable error) {
            ListLoadUtils.handleLoadError(loadLayout, adapter, loadLayout.getSrl(), pageType);
        }
    }


    /**
     * 弹出打分对话框
     * @param complaintId  投诉单id
     */
    private void showScoreDialog(int complaintId){
        new ScoreDialog(this,new ScoreSelectListener(complaintId)).show();
    }
    /**
     * Holds the complaint id, so the score the dialog returns is sent for the row that opened it.
     */
    private class ScoreSelectListener implements ScoreDialog.ScoreListener{

        private int complaintId;

        public ScoreSelectListener(int complaintId) {
            this.complaintId = complaintId;
        }

        @Override
        public void onScore(int score) {
            HashMap<String,String> params = RequestParams.build("id","" + complaintId,"score","" + score);
            request("wx/WaybillShipper/scoreComplaints","get",params,new ScoreCallback());
            // The progress view is shown after the request is issued, and ScoreCallback dismisses
            // it on both success and error.
            showProgress(null);
        }
    }

    private class ScoreCallback implements ResultCallback{

        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("评分结果:"+result);
            if (!ApiClient.checkResult(result, getSelf()))return;
            App.showToast(R.string.score_complete);
            // After scoring, the list reloads from page one with the full loading view, so any
            // later pages that were already loaded are dropped.
            reload();
        }

        @Override
        public void onError(Throwable error) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * 初始化列表控件及监听
     */
    private void initViews() {
        ButterKnife.bind(this);
        adapter = new RvAdapter(R.layout.item_my_complaint);
        loadLayout.getRv().setLayoutManager(new LinearLayoutManager(getSelf()));
        loadLayout.getRv().setAdapter(adapter);      //将适配器与rv绑定
        loadLayout.setNullDataImg(R.mipmap.bill_none);
        loadLayout.setLoadFailedImg(R.mipmap.bill_none);
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());

        //设置监听
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
        loadLayout.setOnRefreshClickListener(new RetryListener());
        adapter.setOnItemClickListener(new ItemClickListener());
        // ItemConverter fills each row and sets the label of its action button;
        // ItemChildClickListener later picks the action from that label.
        adapter.setListener(new ItemConverter());
        adapter.setOnItemChildClickListener(new ItemChildClickListener());

    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The view is the action button registered in ItemConverter, and its label, not the
            // status, picks the action, so the two labels here must match the ones set there
            // exactly. A hidden button has empty text and matches neither.
            TextView tv = (TextView) view;
            ComplaintListBean.DataBean data = (ComplaintListBean.DataBean) adapter.getData().get(position);
            if (TextUtils.equals(tv.getText(),"撤销处理")){
                showRevokeDialog(data);
            }else if (TextUtils.equals(tv.getText(),"打分")){
                showScoreDialog(data.id);
            }
        }
    }

    private class ItemConverter implements RvAdapter.ChildBinder{

        @Override
        public void bind(RvAdapter.ViewHolder holder, Object item) {
            ComplaintListBean.DataBean data = (ComplaintListBean.DataBean) item;

            holder.setText(R.id.tv_number_MyComplaintListItem,"运单编号 " + data.waybill_no);
            holder.setText(R.id.tv_status_MyComplaintListItem,data.status_text);
            ((IttItemLayout)holder.getView(R.id.item_pickUpTime_MyComplaintItem)).setContent(data.load_time_text);
            ((IttItemLayout)holder.getView(R.id.item_shipper_MyComplaintItem)).setContent(data.shipper_name);
            ((IttItemLayout)holder.getView(R.id.item_vehicle_MyComplaintItem)).setContent(data.vehicle_number);
            ((IttItemLayout)holder.getView(R.id.item_complaintObject_MyComplaintItem)).setContent(WaybillUtils.getRoleText(data.uin_type));
            ((IttItemLayout)holder.getView(R.id.item_complaintContent_MyComplaintItem)).setContent(data.evaluate_content);
            ((IttItemLayout)holder.getView(R.id.item_complaintTime_MyComplaintItem)).setContent(data.create_time_text);

            holder.addOnClickListener(R.id.tv_cancel_MyComplaintItem);
            TextView tvCancel = holder.getView(R.id.tv_cancel_MyComplaintItem);
            // Reset to visible on each bind, because a reused row may have been hidden for an
            // earlier item with another status.
            tvCancel.setVisibility(View.VISIBLE);

            // Status 0 or 1 offers revoking, status 2 offers scoring, and any other status,
            // including null, hides the button.
            if (TextUtils.equals(data.status,"0") || TextUtils.equals(data.status,"1")){
                tvCancel.setText("撤销处理");

            }else if (TextUtils.equals(data.status,"2")){
                tvCancel.setText("打分");

            }else {
                tvCancel.setText("");
                tvCancel.setVisibility(View.GONE);
            }

        }
    }



    //cell点击监听
    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener{

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ComplaintListBean.DataBean bean = (ComplaintListBean.DataBean) adapter.getData().get(position);
            // Opens the details screen for the tapped complaint by its id.
            ComplaintDetailsActivity.start(getSelf(),bean.id);
        }
    }

    //下拉刷新监听
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            adapter.setEnableLoadMore(false);       //防止下拉刷新时调用上拉加载更多
            loadComplaints(0);
        }
    }

    //上拉加载更多监听
    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{

        @Override
        public void onLoadMoreRequested() {
            loadLayout.getSrl().setEnabled(false);      //防止上拉加载更多过程中继续下拉
            loadComplaints(1);
        }
    }

    //重试监听
    private class RetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener{

        @Override
        public void onRefreshClick() {
            reload();
        }
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Shows the full loading view and fetches page 1; used on start, on retry, and after a
        // revoke or a score succeeds.
        loadLayout.showLoading(null);
        loadComplaints(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint);
        initViews();
        reload();
    }

    //弹出框监听
    private class CancelConfirmListener implements HintDialog.ConfirmListener {

        @Override
        public void onConfirm(Object data) {
            // The object passed to HintDialog in showRevokeDialog is expected back here as a
            // DataBean; its id is all the revoke request sends.
            ComplaintListBean.DataBean bean = (ComplaintListBean.DataBean) data;
            HashMap<String,String> params = RequestParams.build("id","" + bean.id);
            request("wx/WaybillShipper/cancelComplaints","get",params,new CancelCallback());
            showProgress(null);
        }
    }


    //撤销投诉
    private class CancelCallback implements ResultCallback{

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("取消投诉结果："+result);
            dismissProgress();
            if (!ApiClient.checkResult(result, getSelf()))return;
            // Reloads from page one so the revoked complaint shows its new status.
            reload();
            App.showToast(R.string.complaint_canecled);
        }

        @Override
        public void onError(Throwable error) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }
}
