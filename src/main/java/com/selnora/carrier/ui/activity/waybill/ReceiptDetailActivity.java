/*
 * Shows the images stored for a waybill's dispatch and, when opened as submitable, lets the user
 * repick and resubmit them. onCreate sets the mode from the intent and fetches the dispatch. The
 * reply fills dataBean, which decides which of the three image sections show and seeds their grids
 * with server urls. Submit checks each visible grid, then runs a chain that uploads new return
 * receipt images, then handling images, then start receipt images; each step hands its url string
 * to the next, and the chain ends by posting all three strings with the dispatch id.
 * Already-stored images are matched back to their stored values through dataBean's parallel show
 * and stored lists.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.dialog.ExampleDialog;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.UploadedInfoBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ReceiptDetailActivity extends BaseActivity {

    @BindView(R.id.tl_ReceiptDetailActivity)
    TitleLayout tl;
    /**
     * Title rows of the start receipt, return receipt and handling sections; showUploadedInfo
     * toggles each one together with its grid.
     */
    @BindView(R.id.ll_startReceiptImageTitleLayout_ReceiptDetailActivity)
    LinearLayout startReceiptLayout;
    @BindView(R.id.tv_startReceiptImage_ReceiptDetailActivity)
    BaseTextView startReceiptImageTitleTv;
    @BindView(R.id.igl_startReceiptImage_ReceiptDetailActivity)
    ImageGl startReceiptImageGl;
    @BindView(R.id.tv_startReceiptImageHint_ReceiptDetailActivity)
    BaseTextView startReceiptImageHintTv;
    @BindView(R.id.tv_startReceiptExample_ReceiptDetailActivity)
    BaseTextView startReceiptExampleTv;
    @BindView(R.id.ll_backOrderImageTitleLayout_ReceiptDetailActivity)
    LinearLayout backOrderLayout;
    @BindView(R.id.tv_receiptImageHint_ReceiptDetailActivity)
    BaseTextView receiptImageHintTv;
    @BindView(R.id.tv_requiredReceiptImage_ReceiptDetailActivity)
    BaseTextView receiptImageTitleTv;
    @BindView(R.id.igl_receiptImage_ReceiptDetailActivity)
    ImageGl receiptImageGl;
    @BindView(R.id.tv_checkFailedHint_ReceiptDetailActivity)
    BaseTextView checkFailedHintTv;
    @BindView(R.id.tv_receiptExample_ReceiptDetailActivity)
    BaseTextView receiptExampleTv;
    @BindView(R.id.ll_loadGoodsImageTitle_ReceiptDetailActivity)
    LinearLayout loadGoodsImgTitleLayout;
    @BindView(R.id.tv_requiredHandlingImage_ReceiptDetailActivity)
    BaseTextView handlingImageTv;
    @BindView(R.id.tv_handlingGoodsHint_ReceiptDetailActivity)
    BaseTextView handlingGoodsHintTv;
    @BindView(R.id.tv_handlingGoodsExample_ReceiptDetailActivity)
    BaseTextView handlingGoodsExampleTv;
    @BindView(R.id.igl_handlingImage_ReceiptDetailActivity)
    ImageGl handlingImageGl;
    @BindView(R.id.tv_submit_ReceiptDetailActivity)
    BaseTextView submitTv;

    /**
     * Read from the intent in loadWaybillInfo; it is -1 when the WAYBILL_ID extra is missing.
     */
    private int waybillId;
    /**
     * Copied from the SUBMITABLE extra in initViews; false, the default, keeps the screen
     * read-only.
     */
    private boolean submitable;
    /**
     * Set by showUploadedInfo from the dispatch reply. Every submit step reads its show and stored
     * lists, so submitting relies on that reply having arrived.
     */
    private UploadedInfoBean.DataBean dataBean;

    /**
     * One listener per grid. The grid it holds decides the picker request code, which
     * onActivityResult uses to route the picked paths back to that same grid.
     */
    private class ImageAddClickListener implements View.OnClickListener {

        ImageGl imageGl;

        public ImageAddClickListener(ImageGl imageGl) {
            this.imageGl = imageGl;
        }

        @Override
        public void onClick(View view) {
            // A non-empty array means permissions are still missing. They are requested under code
            // 10003 and this tap picks nothing; onRequestPermissionsResult then asks the user to
            // pick again.
            String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
            if (permissions.length != 0) {
                PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
                App.showToast(R.string.no_permission_can_not_pick_image);
                return;
            }
            // The picker is capped at the count the grid reports as remaining.
            int maxCount = imageGl.getRemainingCount();
            // Codes: 10001 for the return receipt grid, 10000 for the start receipt grid, and
            // 10002 for the handling grid, which is every other grid.
            if (imageGl == receiptImageGl) {
                PhotoPickerUtils.openPicker(getSelf(), maxCount, 10001);
            } else if (imageGl == startReceiptImageGl) {
                PhotoPickerUtils.openPicker(getSelf(), maxCount, 10000);
            } else {
                PhotoPickerUtils.openPicker(getSelf(), maxCount, 10002);
            }
        }
    }

    /**
     * Opens this screen for a result under code 10013; ReceiptUpdateCallback sets RESULT_OK after
     * a successful resubmit. The reason text is read only in submitable mode, and the dispatch id
     * is read only when the final update is posted.
     */
    public static void start(Activity activity, boolean submitable, int waybillId,
                             String reason, int dispatchId) {
        Intent intent = new Intent(activity, ReceiptDetailActivity.class);
        intent.putExtra("SUBMITABLE", submitable);
        intent.putExtra("WAYBILL_ID", waybillId);
        intent.putExtra("FAIL_REASON", reason);
        intent.putExtra("DISPATCH_ID", dispatchId);
        activity.startActivityForResult(intent, 10013);
    }

    /**
     * initViews binds the views, so it has to run before loadWaybillInfo, whose callback
     * fills those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_detail);

        initViews();
        loadWaybillInfo();
    }

    /**
     * Shows or hides the child placed just before curView in its parent. curView must have a
     * preceding sibling: at index 0, getChildAt(-1) returns null.
     */
    private void setPreviousSiblingVisibility(View curView, int visibility) {
        ViewGroup curParent = (ViewGroup) curView.getParent();
        curParent.getChildAt(curParent.indexOfChild(curView) - 1).setVisibility(visibility);
    }

    /**
     * Each section shows only when its shipperFlag equals 1; any other value hides its title row
     * and grid. A shown grid is seeded with the matching show urls only when that list is
     * non-empty, so an empty or null list leaves the grid untouched. Since submit checks only
     * visible grids, these flags decide which sections are required.
     */
    private void showUploadedInfo(UploadedInfoBean.DataBean info) {
        dataBean = info;
        // Unlike the other two sections, the start receipt section toggles no preceding sibling.
        if (info.shipperFlag.require_start_receipt == 1) {
            startReceiptLayout.setVisibility(View.VISIBLE);
            startReceiptImageGl.setVisibility(View.VISIBLE);
            if (!WaybillUtils.isListEmpty(dataBean.start_receipt_show)) {
                ArrayList<String> imagePath = new ArrayList<>();
                // setImagePaths is given an ArrayList, so each show list is copied into a new one.
                imagePath.addAll(dataBean.start_receipt_show);
                startReceiptImageGl.setImagePaths(imagePath);
            }
        } else {
            startReceiptLayout.setVisibility(View.GONE);
            startReceiptImageGl.setVisibility(View.GONE);
        }
        if (info.shipperFlag.require_receipt_pic == 1) {
            LogUtils.warn("回调图片显示");
            backOrderLayout.setVisibility(View.VISIBLE);
            receiptImageGl.setVisibility(View.VISIBLE);
            setPreviousSiblingVisibility(backOrderLayout, View.VISIBLE);
            if (!WaybillUtils.isListEmpty(dataBean.return_receipt_show)) {
                ArrayList<String> imagePath = new ArrayList<>();
                imagePath.addAll(dataBean.return_receipt_show);
                receiptImageGl.setImagePaths(imagePath);
            }
        } else {
            LogUtils.warn("回单图片隐藏");
            backOrderLayout.setVisibility(View.GONE);
            setPreviousSiblingVisibility(backOrderLayout, View.GONE);
            receiptImageGl.setVisibility(View.GONE);
        }

        if (info.shipperFlag.require_goods_pic == 1) {
            loadGoodsImgTitleLayout.setVisibility(View.VISIBLE);
            handlingImageGl.setVisibility(View.VISIBLE);
            setPreviousSiblingVisibility(loadGoodsImgTitleLayout, View.VISIBLE);
            if (!WaybillUtils.isListEmpty(dataBean.load_pic_show)) {
                ArrayList<String> imagePath = new ArrayList<>();
                imagePath.addAll(dataBean.load_pic_show);
                handlingImageGl.setImagePaths(imagePath);
            }
        } else {
            loadGoodsImgTitleLayout.setVisibility(View.GONE);
            setPreviousSiblingVisibility(loadGoodsImgTitleLayout, View.GONE);
            handlingImageGl.setVisibility(View.GONE);
        }
    }

    private void loadWaybillInfo() {
        waybillId = getIntent().getIntExtra("WAYBILL_ID", -1);
        // Both values are sent as strings, with type fixed at 2.
        HashMap<String, String> params = RequestParams.build("waybill_id", "" + waybillId,
                "type", "" + 2);
        // Both outcomes of WaybillInfoCallback dismiss this progress.
        showProgress(R.string.loading_uploaded_info);
        request("wx/WaybillShipper/getDispatch", "get",
                params, new WaybillInfoCallback());
    }

    /**
     * On a rejected result or a network error the screen finishes, because without dataBean there
     * is nothing to show or submit.
     */
    private class WaybillInfoCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("回单信息结果：" + result);
            if (!ApiClient.checkResult(result, getSelf())) {
                finish();
                return;
            }
            UploadedInfoBean bean = new Gson().fromJson(result, UploadedInfoBean.class);
            LogUtils.warn("回单信息json：" + new Gson().toJson(bean));
            showUploadedInfo(bean.data);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // In submitable mode, every section gets an upload title, hint, example link, a changeable
        // grid and an add listener. The check-failure text, with FAIL_REASON appended, and the
        // submit button also show. Read-only mode hides those for the return receipt and handling
        // sections and locks their grids. The start receipt views are left as the layout defines
        // them.
        submitable = getIntent().getBooleanExtra("SUBMITABLE", false);
        if (submitable) {
            tl.setTitleText("重新上传资料");
            checkFailedHintTv.setText(getString(R.string.receipt_image_check_failed_hint)
                    + getIntent().getStringExtra("FAIL_REASON"));
            checkFailedHintTv.setVisibility(View.VISIBLE);

            startReceiptImageTitleTv.setText("上传发货凭证图片");
            startReceiptImageHintTv.setVisibility(View.VISIBLE);
            startReceiptExampleTv.setVisibility(View.VISIBLE);
            startReceiptImageGl.setChangeable(true);

            receiptImageTitleTv.setText("上传卸货回单图片");
            receiptImageHintTv.setVisibility(View.VISIBLE);
            receiptExampleTv.setVisibility(View.VISIBLE);
            receiptImageGl.setChangeable(true);

            handlingImageTv.setText("上传装/卸货图片");
            handlingGoodsHintTv.setVisibility(View.VISIBLE);
            handlingGoodsExampleTv.setVisibility(View.VISIBLE);
            handlingImageGl.setChangeable(true);

            submitTv.setVisibility(View.VISIBLE);

            handlingImageGl.setAddIvListener(new ImageAddClickListener(handlingImageGl));
            receiptImageGl.setAddIvListener(new ImageAddClickListener(receiptImageGl));
            startReceiptImageGl.setAddIvListener(new ImageAddClickListener(startReceiptImageGl));
        } else {
            tl.setTitleText("查看已上传信息");

            receiptImageTitleTv.setText("卸货回单图片");
            receiptImageHintTv.setVisibility(View.GONE);
            receiptExampleTv.setVisibility(View.GONE);
            receiptImageGl.setChangeable(false);

            checkFailedHintTv.setVisibility(View.GONE);

            handlingImageTv.setText("装/卸货图片");
            handlingGoodsHintTv.setVisibility(View.GONE);
            handlingGoodsExampleTv.setVisibility(View.GONE);
            handlingImageGl.setChangeable(false);

            submitTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns here and changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> imagePath;
        ImageGl target;
        // 10001 fills the return receipt grid and 10002 the handling grid. Any other code, 10000
        // from the start receipt picker among them, fills the start receipt grid.
        if (requestCode == 10001) {
            if (data == null) {
                App.showToast(R.string.get_image_failed);
                return;
            }
            imagePath = PhotoPickerUtils.getSelectedPaths(data);
            target = receiptImageGl;
        } else if (requestCode == 10002) {
            if (data == null) {
                App.showToast(R.string.get_image_failed);
                return;
            }
            imagePath = PhotoPickerUtils.getSelectedPaths(data);
            target = handlingImageGl;
        } else {
            if (data == null) {
                App.showToast(R.string.get_image_failed);
                return;
            }
            imagePath = PhotoPickerUtils.getSelectedPaths(data);
            target = startReceiptImageGl;
        }
        target.setImagePaths(imagePath);
    }

    /**
     * Each example link opens ExampleDialog with a sample image for its section; initViews makes
     * these links visible only in submitable mode.
     */
    @OnClick(R.id.tv_startReceiptExample_ReceiptDetailActivity)
    public void startReceiptExample() {
        (new ExampleDialog(this, null, null, R.mipmap.shipping_vouchers_example)).show();
    }

    @OnClick(R.id.tv_receiptExample_ReceiptDetailActivity)
    public void receiptExample() {
        (new ExampleDialog(this, null, null, R.mipmap.receipt_example)).show();
    }

    @OnClick(R.id.tv_handlingGoodsExample_ReceiptDetailActivity)
    public void handlingGoodsExample() {
        (new ExampleDialog(this, null, null, R.mipmap.handling_goods_example)).show();
    }

    /**
     * The checks run start receipt, return receipt, then handling; the first visible grid with no
     * picked image shows its hint and stops the submit. Hidden sections are skipped, so a section
     * the shipper does not require may stay empty.
     */
    @OnClick(R.id.tv_submit_ReceiptDetailActivity)
    public void submit() {
        if (startReceiptImageGl.getVisibility() == View.VISIBLE &&
                startReceiptImageGl.getPickedImagePath().size() == 0) {
            App.showToast(R.string.start_receipt_image_hint);
            return;
        }

        if (receiptImageGl.getVisibility() == View.VISIBLE && receiptImageGl.getPickedImagePath().size() == 0) {
            App.showToast(R.string.receipt_image_hint);
            return;
        }

        if (handlingImageGl.getVisibility() == View.VISIBLE &&
                handlingImageGl.getPickedImagePath().size() == 0) {
            App.showToast(R.string.handling_image_hint);
            return;
        }

        // The chain starts with the return receipt images. Only paths not already among the shown
        // server urls are uploaded. With none new, the kept stored values go straight on to the
        // handling step.
        ArrayList<String> imagePath = receiptImageGl.getPickedImagePath();
        removeUploadedImages(imagePath, dataBean.return_receipt_show);
        if (imagePath.size() == 0) {
            uploadHandlingImages(getKeptStoredUrls(receiptImageGl, dataBean.return_receipt_show,
                    dataBean.return_receipt));
        } else {
            request("wx/user/upload", "postImageList",
                    RequestParams.buildImageParams(imagePath), new ReturnReceiptUploadCallback());
            // This progress stays up across the chained uploads. ReceiptUpdateCallback dismisses
            // it, or the first error does.
            showProgress(R.string.uploading_image);
        }
    }

    // Leaves only the picked images that are not yet on the server
    private void removeUploadedImages(ArrayList<String> target, List<String> shownUrls) {
        // With no shown urls, every picked path counts as new. Example: shown [u1, u2] and target
        // [u2, /local/a.jpg] leave target as [/local/a.jpg]. Removal goes through the iterator, so
        // the loop does not hit a ConcurrentModificationException.
        if (WaybillUtils.isListEmpty(shownUrls)) {
            return;
        }
        Iterator<String> it = target.iterator();
        while (it.hasNext()) {
            String path = it.next();
            if (shownUrls.contains(path)) {
                it.remove();
            }
        }
    }

    /**
     * Second link of the chain. returnReceiptUrls is the finished return receipt string and is
     * only passed on to the following steps.
     */
    private void uploadHandlingImages(final String returnReceiptUrls) {
        ArrayList<String> imagePath = handlingImageGl.getPickedImagePath();
        removeUploadedImages(imagePath, dataBean.load_pic_show);
        if (imagePath.size() == 0) {
            uploadStartReceiptImages(returnReceiptUrls,
                    getKeptStoredUrls(handlingImageGl, dataBean.load_pic_show,
                            dataBean.load_pic));
        } else {
            request("wx/user/upload", "postImageList",
                    RequestParams.buildImageParams(imagePath), new HandlingImageUploadCallback(returnReceiptUrls));
            showProgress(R.string.uploading_image);
        }
    }

    /**
     * Third link of the chain. It either posts straight away with both earlier strings, or uploads
     * first and lets StartReceiptUploadCallback post.
     */
    private void uploadStartReceiptImages(final String returnReceiptUrls, final String loadPicUrls) {
        ArrayList<String> imagePath = startReceiptImageGl.getPickedImagePath();
        removeUploadedImages(imagePath, dataBean.start_receipt_show);
        if (imagePath.size() == 0) {
            updateDispatchImage(returnReceiptUrls, loadPicUrls,
                    getKeptStoredUrls(startReceiptImageGl, dataBean.start_receipt_show,
                            dataBean.start_receipt));
        } else {
            request("wx/user/upload", "postImageList",
                    RequestParams.buildImageParams(imagePath), new StartReceiptUploadCallback(returnReceiptUrls,
                            loadPicUrls));
            showProgress(R.string.uploading_image);
        }
    }

    /**
     * Final step: the three comma-separated strings and DISPATCH_ID are posted, with -1 sent when
     * the extra is missing. ReceiptUpdateCallback handles the reply.
     */
    private void updateDispatchImage(final String returnReceiptUrls, final String loadPicUrls,
                                     final String startReceiptUrls) {
        request("wx/WaybillShipper/updateDispatchImage", "post",
                RequestParams.build("return_receipt", returnReceiptUrls,
                        "load_pic", loadPicUrls, "start_receipt", startReceiptUrls,
                        "dispatch_id", "" + getIntent().getIntExtra("DISPATCH_ID", -1)),
                new ReceiptUpdateCallback());
    }

    /**
     * Holds the two strings finished by earlier steps so the upload reply can complete the post.
     */
    private class StartReceiptUploadCallback implements ResultCallback {

        private String returnReceiptUrls;
        private String loadPicUrls;

        public StartReceiptUploadCallback(String returnReceiptUrls, String loadPicUrls) {
            this.returnReceiptUrls = returnReceiptUrls;
            this.loadPicUrls = loadPicUrls;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传发货凭证图片结果：" + result);
            // Newly uploaded urls are joined, and the kept stored values are put in front with a
            // comma. Example: kept "s1" with uploaded [n1, n2] gives "s1,n1,n2"; with nothing
            // kept, the result is "n1,n2".
            String imageUrls = RequestParams.joinUrls(ApiClient.parseImageUrls(result));
            String originUrls = getKeptStoredUrls(startReceiptImageGl,
                    dataBean.start_receipt_show, dataBean.start_receipt);
            if (!TextUtils.isEmpty(originUrls)) {
                imageUrls = originUrls + "," + imageUrls;
            }
            updateDispatchImage(returnReceiptUrls, loadPicUrls, imageUrls);
        }

        @Override
        public void onError(Throwable e) {
            // An error stops the chain before the dispatch update, leaving the picks in place. A
            // later submit starts again from the return receipt step.
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * Carries the finished return receipt string past the handling upload into the start receipt
     * step.
     */
    private class HandlingImageUploadCallback implements ResultCallback {

        private String returnReceiptUrls;

        public HandlingImageUploadCallback(String returnReceiptUrls) {
            this.returnReceiptUrls = returnReceiptUrls;
        }

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传卸货图片结果：" + result);
            // Kept stored values come first, as in the other upload callbacks; the combined string
            // becomes loadPicUrls for the next step.
            String imageUrls = RequestParams.joinUrls(ApiClient.parseImageUrls(result));
            String originUrls = getKeptStoredUrls(handlingImageGl,
                    dataBean.load_pic_show, dataBean.load_pic);
            if (!TextUtils.isEmpty(originUrls)) {
                imageUrls = originUrls + "," + imageUrls;
            }
            uploadStartReceiptImages(returnReceiptUrls, imageUrls);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * First upload callback of the chain; it builds the return receipt string and starts the
     * handling step.
     */
    private class ReturnReceiptUploadCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            LogUtils.warn("上传回单图片结果：" + result);
            // Example: kept stored value "r1" plus uploaded [n1] gives "r1,n1".
            String imageUrls = RequestParams.joinUrls(ApiClient.parseImageUrls(result));
            String originUrls = getKeptStoredUrls(receiptImageGl,
                    dataBean.return_receipt_show, dataBean.return_receipt);
            if (!TextUtils.isEmpty(originUrls)) {
                imageUrls = originUrls + "," + imageUrls;
            }
            uploadHandlingImages(imageUrls);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    /**
     * The final reply: success shows a toast, returns RESULT_OK to the caller and finishes. A
     * rejected result dismisses progress but leaves the screen open with all picks intact, so the
     * user can submit again.
     */
    private class ReceiptUpdateCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("重新上传运单资料结果：" + result);
            if (!ApiClient.checkResult(result, getSelf())) {
                return;
            }
            App.showToast(R.string.info_image_upload_complete);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
        }
    }

    // Maps the picked images that are already uploaded to their stored urls, comma separated. A
    // section with no stored images (null list) keeps none.
    private String getKeptStoredUrls(ImageGl imageGl, List<String> shownUrls,
                                     List<String> storedUrls) {
        // Example: shown [u1, u2], stored [s1, s2] and picked [u2, /local/a.jpg] give "s2". The
        // local path has no index, so it is skipped. storedUrls must hold an entry at every index
        // found in shownUrls.
        ArrayList<String> paths = imageGl.getPickedImagePath();
        StringBuffer buffer = new StringBuffer();
        for (String path : paths) {
            int index = shownUrls == null ? -1 : shownUrls.indexOf(path);
            if (index != -1) {
                buffer.append(storedUrls.get(index));
                buffer.append(",");
            }
        }
        // Drops the trailing comma; when nothing matched, the buffer is empty and the result is an
        // empty string.
        if (buffer.length() != 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Success is judged by asking again which permissions are still missing, not by
        // grantResults. When none are missing, the user is told to pick again, because the tap
        // that asked for them abandoned its pick.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] permissionsNeed = PermissionUtils.getStorageAndCameraPermissions();
        if (permissionsNeed.length == 0) {
            App.showToast(R.string.please_repick_image);
            return;
        }
        // isPermanentlyDenied is true once a permission's rationale is no longer offered (denied
        // for good), so a dialog points the user to the settings. Otherwise only the toast is
        // shown.
        if (PermissionUtils.isPermanentlyDenied(this, permissionsNeed)) {
            PermissionUtils.showSettingsDialog(this);
            return;
        }
        App.showToast(R.string.no_permission_can_not_pick_image);
    }
}
