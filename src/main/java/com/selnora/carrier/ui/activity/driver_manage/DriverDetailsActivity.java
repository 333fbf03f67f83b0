/*
 * Shows one driver's record and lets the user delete it or go on to edit it. loadData reads the
 * driver id from the launching intent and requests the detail. DetailCallback parses the reply
 * into DriverDetailBean and keeps the raw JSON, and showDetail fills the fields, images, hints and
 * bottom buttons and records cd_id for the delete request. Delete goes from the confirmation
 * dialog to DeleteConfirmHandler and then DeleteCallback. On success it returns RESULT_OK to the
 * caller and closes, which is also what happens when a screen started with request 10021 reports
 * RESULT_OK.
 */
package com.selnora.carrier.ui.activity.driver_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.dialog.DeleteDialog;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.TTLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.TypeConstants;
import com.selnora.carrier.utils.bean.DriverDetailBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class DriverDetailsActivity extends BaseActivity {

    @BindView(R.id.tt_name_DriverDetailsActivity)
    TTLayout     ttName;
    /**
     * Driver id taken from the loaded detail, not from the intent; the delete request sends it, so
     * it keeps the int default of 0 until a detail load succeeds.
     */
    private int  cdId;
    /**
     * Raw JSON of the last accepted detail response, passed unchanged to EditDriverActivity by the
     * right bottom button.
     */
    private String                       responseJson;
    @BindView(R.id.tt_identityNumber_DriverDetailsActivity)
    TTLayout     ttIdentityNumber;
    @BindView(R.id.tt_phone_DriverDetailsActivity)
    TTLayout     ttPhone;
    @BindView(R.id.tv_efficacy_DriverDetailsActivity)
    TextView     tvEfficacy;
    @BindView(R.id.loadLayout_DriverDetailsActivity)
    LoadLayout   loadLayout;
    @BindView(R.id.igl_imgGroup_DriverDetailActivity)
    ImageGl      imgGroup;
    /**
     * Certificate image URLs in display order, rebuilt on every detail load; the preview handler
     * reuses this same list, so a tapped position in the image group indexes the right URL.
     */
    private ArrayList<String> picUrls;
    @BindView(R.id.tv_bottomLeftBtn_DriverDetailActivity)
    BaseTextView bottomLeftTv;
    @BindView(R.id.tv_bottomRightBtn_DriverDetailActivity)
    BaseTextView bottomRightTv;

    /**
     * 显示到期提示
     *
     * @param driverStatus         驾驶证
     * @param idStatus             身份证
     * @param qualificationsStatus 道路运输从业资格证
     */
    private void showExpiredHints(int driverStatus, int idStatus, int qualificationsStatus) {
        TextView driverExpiredHintTv = findViewById(R.id.tv_driverExpiredHint_DriverDetailsActivity);
        TextView idCardExpiredHintTv = findViewById(R.id.tv_idCardExpiredHint_DriverDetailsActivity);
        TextView qualificationsExpiredHintTv = findViewById(R.id.tv_qualificationsExpiredHint_DriverDetailsActivity);
        // All three hints are hidden first, so a certificate whose status is neither 1 nor 2 shows
        // nothing and keeps no text from an earlier load.
        driverExpiredHintTv.setVisibility(View.GONE);
        idCardExpiredHintTv.setVisibility(View.GONE);
        qualificationsExpiredHintTv.setVisibility(View.GONE);
        setExpiredHint(driverExpiredHintTv, driverStatus, "驾驶证");
        setExpiredHint(idCardExpiredHintTv, idStatus, "身份证");
        setExpiredHint(qualificationsExpiredHintTv, qualificationsStatus, "道路运输从业资格证");
    }

    /**
     * Puts the driver id in the typeName extra and uses request code 10021, the code both
     * onActivityResult methods here check before acting on RESULT_OK.
     */
    public static void start(Activity context, int cdId) {
        Intent starter = new Intent(context, DriverDetailsActivity.class);
        starter.putExtra(TypeConstants.typeName, cdId);
        context.startActivityForResult(starter, 10021);
    }

    /**
     * 设置某一个证件的到期提示
     *
     * @param tv     提示控件
     * @param status 过期状态
     * @param certName 证件名称
     */
    private void setExpiredHint(TextView tv, int status, String certName) {
        // Status 1 gives a yellow about-to-expire hint and 2 a red expired hint; any other value
        // leaves the view as the caller set it, hidden in showExpiredHints.
        switch (status) {
            case 1:    //即将过期
                tv.setTextColor(getResources().getColor(R.color.yellow_f8b865));
                tv.setText(certName + "即将过期,请及时更换，并上传最新证件");
                tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv.setTextColor(getResources().getColor(R.color.red_dc5454));
                tv.setText(certName + "已过期,请及时更换，并上传最新证件");
                tv.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Clears the loading state before checking the result; a response that ApiClient.checkResult
     * rejects is routed to onError, which puts the failure text in place of the content.
     */
    private class DetailCallback implements ResultCallback {
        @Override
        public void onSuccess(String response) {
            LogUtils.warn("司机详情结果：" + response);
            loadLayout.showSuccess();
            if (!ApiClient.checkResult(response, getSelf())) {
                onError(null);
                return;
            }
            DriverDetailBean bean = new Gson().fromJson(response, DriverDetailBean.class);
            // Stored only after the result check and parsing, so the edit screen gets a response
            // that passed the check.
            responseJson = response;
            showDetail(bean);
        }

        @Override
        public void onError(Throwable throwable) {
            loadLayout.showLoadFailedText("数据加载失败");
        }
    }

    /**
     * The progress dialog is closed on every path; only an accepted result reports RESULT_OK and
     * finishes, while a rejected one leaves the screen open.
     */
    private class DeleteCallback implements ResultCallback {
        @Override
        public void onSuccess(String response) {
            dismissProgress();
            if (!ApiClient.checkResult(response, getSelf())) return;
            App.showToast(R.string.driver_deleted);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    private class DeleteConfirmHandler implements DeleteDialog.ConfirmListener {
        @Override
        public void onConfirm() {
            // Uses cdId recorded by showDetail rather than the intent extra.
            HashMap<String, String> params = RequestParams.build("cd_id", "" + cdId);
            request("wx/DriverInfo/delDriver", "get", params, new DeleteCallback());
            showProgress(R.string.deleting_driver);
        }
    }

    private void showDetail(DriverDetailBean bean) {
        DriverDetailBean.DataBean dataBean = bean.data;
        cdId = dataBean.cd_id;
        ttName.setRightContent(dataBean.driver_name);
        ttIdentityNumber.setRightContent(dataBean.driver_id);
        ttPhone.setRightContent(dataBean.driver_mobile);


        // Defaults applied on every load: the delete button is shown, and the right button and
        // failure reason are hidden; the audit switch below turns on only what that state needs.
        bottomRightTv.setVisibility(View.GONE);
        bottomLeftTv.setVisibility(View.VISIBLE);

        tvEfficacy.setVisibility(View.GONE);
        switch (dataBean.audit_status) {
            // In review (0), the defaults stand: only the delete button, with no hints and no
            // reason.
            case 0:    //认证中
                break;
            case 1:    //认证成功
                // With non-negative statuses, a zero sum means all three are 0 and nothing is
                // shown; e.g. qual 0, driver 1, id 0 sums to 1, which shows the update button and
                // only the driver licence hint.
                int sum = dataBean.qual_expire_status + dataBean.driver_expire_status + dataBean.id_expire_status;
                if (sum == 0) break;
                bottomRightTv.setVisibility(View.VISIBLE);
                bottomRightTv.setText("更新证件");
                showExpiredHints(dataBean.driver_expire_status, dataBean.id_expire_status, dataBean.qual_expire_status);
                break;
            case 2:    //认证失败
                // Failed audit (2) shows the server remark as the reason and offers
                // re-verification through the same right button.
                tvEfficacy.setVisibility(View.VISIBLE);
                tvEfficacy.setText("失败原因：" + bean.data.remark);
                bottomRightTv.setVisibility(View.VISIBLE);
                bottomRightTv.setText("重新认证");
                break;
        }
        // A slot is added only when its URL is non-empty, so the list holds 0 to 4 entries in the
        // order show_id_pic1, show_id_pic2, driver licence, qualification certificate.
        picUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(dataBean.show_id_pic1)) picUrls.add(dataBean.show_id_pic1);
        if (!TextUtils.isEmpty(dataBean.show_id_pic2)) picUrls.add(dataBean.show_id_pic2);
        if (!TextUtils.isEmpty(dataBean.show_driver_lic_pic)) picUrls.add(dataBean.show_driver_lic_pic);
        if (!TextUtils.isEmpty(dataBean.show_qual_cert_pic)) picUrls.add(dataBean.show_qual_cert_pic);
        imgGroup.setImagePaths(picUrls);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Needs the bound imgGroup, so it must run after binding.
        imgGroup.setOnImageItemClickListener(new ImageClickHandler());
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading state is shown first, so a successful or failed callback always has
        // something to replace.
        loadLayout.showLoading(null);
        // -1 is the fallback for a missing extra; such a launch shows a data error and closes
        // without sending a request.
        int id = getIntent().getIntExtra(TypeConstants.typeName, -1);
        if (id == -1) {
            App.showToast(R.string.data_error);
            finish();
            return;
        }
        HashMap<String, String> params = RequestParams.build("cd_id", "" + id);
        request("wx/DriverInfo/getDriver", "get", params, new DetailCallback());

    }

    /**
     * Only opens the confirmation dialog; the delete request is sent from DeleteConfirmHandler
     * once the user confirms.
     */
    @OnClick(R.id.tv_bottomLeftBtn_DriverDetailActivity)
    public void deleteDriver() {
        new DeleteDialog(this)
                .setConfirmListener(new DeleteConfirmHandler())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 10021 is passed up to this screen's caller, and this screen
        // closes rather than reloading.
        if (resultCode == RESULT_OK && requestCode == 10021) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the annotated views exist; loadData then starts
        // the request.
        setContentView(R.layout.activity_driver_details);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }


    @OnClick(R.id.tv_bottomRightBtn_DriverDetailActivity)
    public void rightBtn(View view) {
        EditDriverActivity.start(this, responseJson);
    }

    private class ImageClickHandler implements ImageGl.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Previews every image in picUrls, starting from the tapped position.
            PhotoPickerUtils.previewPhotos(getSelf(), picUrls, position);
        }
    }


}
