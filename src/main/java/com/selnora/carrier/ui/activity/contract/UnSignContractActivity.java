/*
 * Walks through unsigned contracts, one at a time, from a JSON list passed in the launching
 * intent. For each contract it requests the preview page images, shows them in the load layout's
 * list, and shows the sign button only when pages arrive. Signing sends the current contract
 * number, then moves to the next contract or finishes after the last one. contracts and
 * currentIndex are shared by showContract, signContract, the retry listener and SignCallback.
 */
package com.selnora.carrier.ui.activity.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.ui.view.loadlayout.RefreshListener;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.ContractImgListBean;
import com.selnora.carrier.utils.bean.UnSignContractListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.List;

public class UnSignContractActivity extends BaseActivity {
    @BindView (R.id.tv_page_UnSignContractActivity)     BaseTextView    pageTv;
    @BindView (R.id.loadLayout_UnSignContractActivity)   ListLoadLayout loadLayout;
    @BindView (R.id.tv_signContract_UnSignContractActivity) BaseTextView signTv;

    /**
     * Parsed once in loadContracts from the intent extra; the activity finishes if it is null or
     * empty.
     */
    private List<UnSignContractListBean.ListsBean> contracts;
    private BasePageAdapter adapter;
    /**
     * Index into contracts of the contract now shown. It is set by showContract before the preview
     * request goes out.
     */
    private int           currentIndex;

    /**
     * contractListJson must parse as UnSignContractListBean with the contracts in data.lists.
     */
    public static void start(Activity activity, String contractListJson) {
        Intent intent = new Intent(activity, UnSignContractActivity.class);
        intent.putExtra("CONTRACT_LIST_JSON", contractListJson);
        activity.startActivity(intent);
    }

    private void showContract(int index) {
        // The counter is one-based: index 0 of 3 contracts shows "1/3".
        pageTv.setText(index + 1 + "" +"/" + contracts.size());
        loadLayout.showLoading(null);
        UnSignContractListBean.ListsBean bean = contracts.get(index);
        String waybillNo = bean.waybill_no;
        String contractNo = bean.contract_no;
        // The sign button is hidden for every new contract. The last contract gets the label
        // without the go-to-next wording; with 3 contracts, index 2 gets it.
        signTv.setVisibility(View.GONE);
        signTv.setText(index == contracts.size() - 1 ? "同意签署" : "同意签署并进入下一条");
        // currentIndex is updated before the preview request, so a retry or a sign tap acts on
        // this contract even while its pages are still loading.
        currentIndex = index;
        request("wx/Contract/previewContract", "get",
                RequestParams.build("waybill_no", waybillNo, "contract_no", contractNo),
                new PreviewCallback());
    }

    private void loadContracts() {
        String json = getIntent().getStringExtra("CONTRACT_LIST_JSON");
        contracts = new Gson().fromJson(json, UnSignContractListBean.class).data.lists;
        // The early return keeps showContract(0) from indexing into an empty list.
        if (WaybillUtils.isListEmpty(contracts)) {
            App.showToast(R.string.data_error);
            finish();
            return;
        }
        showContract(0);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Pull-to-refresh is off; reloading a preview happens only through the retry click on the
        // load layout.
        loadLayout.getSrl().setEnabled(false);
        loadLayout.setOnRefreshClickListener(new ReloadListener());
        adapter = new BasePageAdapter(R.layout.item_contract_img_list);
        loadLayout.setAdapter(adapter);
        adapter.setConverter(new ImageBinder());
        adapter.setOnItemClickListener(new ImageClickListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_sign_contract);
        // Views and adapter must be bound before loadContracts, which calls showContract.
        initViews();
        loadContracts();
    }

    @OnClick (R.id.tv_signContract_UnSignContractActivity)
    public void signContract() {
        // Signs the contract at currentIndex, which is the one whose preview is showing.
        String contractNo = contracts.get(currentIndex).contract_no;
        request("wx/Contract/signed", "get",
                RequestParams.build("contract_no", contractNo), new SignCallback());
        showProgress(null);
    }

    private class ReloadListener implements RefreshListener {
        /**
         * A retry requests the preview of the same contract again without moving the index.
         */
        @Override public void onRefreshClick() {showContract(currentIndex);}
    }

    private class PreviewCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("预览合同结果：" + result);
            if (!ApiClient.checkResult(result, getSelf())) {onError(null);return;}

            ContractImgListBean bean = new Gson().fromJson(result, ContractImgListBean.class);
            // The data is replaced before the emptiness check, so a contract with no pages also
            // clears the previous contract's images.
            adapter.setNewData(bean.data.pdf_url);
            if (WaybillUtils.isListEmpty(bean.data.pdf_url)) {
                loadLayout.showNullData(null);
                return;
            }
            loadLayout.showSuccess();
            // Shown only on success with pages; otherwise the button stays hidden from showContract.
            signTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Throwable e) {
            loadLayout.showLoadFailedText(null);
        }
    }

    private class ImageBinder implements BasePageAdapter.ItemConverter {
        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object item) {
            // Each item is an image URL string, and the row's item view itself is the ImageView it
            // loads into.
            ImageLoader.loadImage((String) item, (ImageView) holder.itemView);
        }
    }

    private class ImageClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens a full preview of all pages of this contract, starting at the tapped page.
            PhotoPickerUtils.previewPhotos(getSelf(), adapter.getData(), position);
        }
    }

    private class SignCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("签署合同结果：" + result);
            // If the check fails, the index stays the same and the button stays visible, so the
            // user can sign again.
            if (!ApiClient.checkResult(result, getSelf())) return;
            // The last contract closes the screen; otherwise the next one is loaded. With 3
            // contracts, signing at index 1 shows index 2, and signing at index 2 finishes.
            if (currentIndex == contracts.size() - 1)
                finish();
            else showContract(currentIndex + 1);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            // The index is unchanged on a network failure, so the same contract stays on screen.
            App.showToast(R.string.network_error);
        }
    }
}
