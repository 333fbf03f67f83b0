/*
 * Shows a contract as a list of page images and, in the signing mode, lets the user sign it. start
 * opens the screen for a result with a waybill number, a contract number and a waybill id, and
 * loadData then fetches through previewContract; startPreview passes a request parameter array and
 * the HIDE_BOTTOM flag, and loadData fetches through viewContract instead. Both responses fill
 * imgListBean and the page adapter, which the image click listener then reads, and only
 * PreviewCallback reveals the sign buttons. Signing sends the contract number and, on success,
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.selnora.carrier.ui.activity.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.activity.waybill.WaybillDetailActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.ContractImgListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class ContractContentActivity extends BaseActivity{

    @BindView(R.id.ll_BottomBtnGroup_ContractContentActivity)
    LinearLayout bottomBtnGroupLl;
    @BindView(R.id.loadLayout_ContractContentActivity)
    ListLoadLayout loadLayout;

    /**
     * Read from the intent only in the signing mode; in preview mode both stay null.
     */
    private String contractNo,waybillNo;

    private BasePageAdapter pageAdapter;
    /**
     * Last parsed response, set by SourceCallback or PreviewCallback and read by
     * ImageClickListener; it is null until one of them succeeds.
     */
    private ContractImgListBean imgListBean;


    /**
     * 启动当前活动
     * @param activity      上一个活动
     * @param waybillNo     运单编号
     * @param contractNo    合同编号
     * @param waybillId     运单id
     */
    public static void start(Activity activity,String waybillNo,String contractNo,int waybillId){
        Intent intent = new Intent(activity,ContractContentActivity.class);
        intent.putExtra("WAYBILL_NO",waybillNo);
        intent.putExtra("CONTRACT_NO",contractNo);
        intent.putExtra("WAYBILL_ID",waybillId);
        // Request code 10022 identifies the result that SignCallback sets with RESULT_OK.
        activity.startActivityForResult(intent,10022);
    }


    /**
     * 启动当前活动用于查看合同（隐藏底部按钮）
     * @param activity          上一个活动
     * @param paramsList        请求合同时使用的参数列表
     */
    public static void startPreview(Activity activity,ArrayList<String> paramsList){
        Intent intent = new Intent(activity,ContractContentActivity.class);
        // Passed as a String array, which loadData reads back with getStringArrayExtra.
        intent.putExtra("PARAMS_LIST",paramsList.toArray(new String[0]));
        intent.putExtra("HIDE_BOTTOM",true);
        activity.startActivity(intent);
    }


    private class ImageClickListener implements BaseQuickAdapter.OnItemClickListener{

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Previews the whole pdf_url list, starting at the tapped image.
            PhotoPickerUtils.previewPhotos(getSelf(),imgListBean.data.pdf_url,position);
        }
    }

    private class ImageBinder implements BasePageAdapter.ItemConverter{

        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object item) {
            String url = (String) item;
            ImageLoader.loadImage(url, (ImageView) holder.itemView);
        }
    }

    private void loadContractByParams(String[] params){
        HashMap<String,String> requestParams = RequestParams.build(params);
        request("wx/Contract/viewContract","get",requestParams,new SourceCallback());
    }

    /**
     * 初始化列表控件及监听
     */
    private void initViews() {
        ButterKnife.bind(this);
        // With refresh turned off, only the retry view reloads the contract after a failure.
        loadLayout.getSrl().setEnabled(false);      //禁用刷新功能
        loadLayout.setOnRefreshClickListener(new RetryListener());

        pageAdapter = new BasePageAdapter(R.layout.item_contract_img_list);
        loadLayout.setAdapter(pageAdapter);         //设置适配器

        pageAdapter.setConverter(new ImageBinder());
        pageAdapter.setOnItemClickListener(new ImageClickListener());
    }

    private class RetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener{

        @Override
        public void onRefreshClick() {
            loadData();
        }
    }

    private void loadData(){
        // The sign buttons are hidden on every load, including retries, and only PreviewCallback
        // shows them again after a non-empty load.
        bottomBtnGroupLl.setVisibility(View.GONE);
        loadLayout.showLoading(null);

        Intent intent = getIntent();
        // HIDE_BOTTOM is set only by startPreview and selects the read-only request; returning
        // here leaves contractNo and waybillNo unset.
        if (intent.getBooleanExtra("HIDE_BOTTOM",false)){
            String[] params = intent.getStringArrayExtra("PARAMS_LIST");
            loadContractByParams(params);
            return;
        }

        waybillNo = getIntent().getStringExtra("WAYBILL_NO");
        contractNo = getIntent().getStringExtra("CONTRACT_NO");
        HashMap<String,String > params = RequestParams.build("waybill_no",waybillNo, "contract_no",contractNo);
        request("wx/Contract/previewContract","get",params ,new PreviewCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_content);
        initViews();
        loadData();
    }

    //查看运单详情
    @OnClick(R.id.tv_viewAboutWaybill_ContractContentActivity) public void viewAboutWaybill(){
        // Falls back to -1 when WAYBILL_ID is absent, as with startPreview, which never sets it.
        int waybillId = getIntent().getIntExtra("WAYBILL_ID", -1);
        WaybillDetailActivity.startWithBottomHidden(getSelf(), waybillId,true);
    }

    //同意并签署
    @OnClick(R.id.tv_readAndAgree_ContractContentActivity) public void readAndAgree(){
        // contractNo was read from the intent in loadData, which runs in onCreate before any click
        // can arrive.
        HashMap<String,String> params = RequestParams.build("contract_no",contractNo);
        request("wx/Contract/signed","get",params ,new SignCallback() );
        showProgress(null);
    }

    private class SignCallback implements ResultCallback{

        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("签署合同结果："+result);
            if (!ApiClient.checkResult(result, getSelf()))return;
            App.showToast(R.string.contract_signed);
            // RESULT_OK reaches the activity that called start, and finish closes the contract
            // view.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable error) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }

    }

    private class SourceCallback implements ResultCallback{

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("货源合同请求结果："+result);
            if (!ApiClient.checkResult(result,getSelf())){
                // A response that ApiClient rejects shows the same failure view as a network
                // error.
                onError(null);
                return;
            }

            Gson gson = new Gson();
            imgListBean = gson.fromJson(result,ContractImgListBean.class);
            pageAdapter.setNewData(imgListBean.data.pdf_url);
            // An empty pdf_url list shows the empty view instead of the pages.
            if (WaybillUtils.isListEmpty(imgListBean.data.pdf_url)){
                loadLayout.showNullData(null);
            } else loadLayout.showSuccess();
        }

        @Override
        public void onError(Throwable error) {
            // The failure view's retry calls loadData again, which re-reads the intent and repeats
            // the same request.
            loadLayout.showLoadFailedText(null);
        }
    }

    private class PreviewCallback implements ResultCallback{

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("预览合同结果："+result);
            if (!ApiClient.checkResult(result,getSelf())){
                // A rejected response shows the failure view, and the sign buttons stay hidden.
                onError(null);
                return;
            }

            Gson gson = new Gson();
            imgListBean = gson.fromJson(result,ContractImgListBean.class);
            pageAdapter.setNewData(imgListBean.data.pdf_url);
            if (WaybillUtils.isListEmpty(imgListBean.data.pdf_url)){
                loadLayout.showNullData(null);
                return;
            }
            loadLayout.showSuccess();
            // Signing is offered only after the contract images have loaded, and not for an
            // empty contract.
            bottomBtnGroupLl.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Throwable error) {
            loadLayout.showLoadFailedText(null);
        }
    }
}
