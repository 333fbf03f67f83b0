/*
 * Shows one waybill to the carrier: it reads a waybill id from the launching intent, requests the
 * waybill detail and its payment records from the server, and fills the bound views from the
 * parsed responses. The detail response goes through DetailCallback into fillDetail, which stores
 * it in waybillData, builds the display texts, binds the three image rows and sets up the bottom
 * buttons through updateBottomButtons. The pay list goes separately through PayListCallback into
 * showPayList, which inflates one row per payment. The bottom buttons act on the text they
 * currently show, so the labels chosen in updateBottomButtons also decide which screen a tap
 * opens. waybillData is null until the first detail response is filled in, and the click handlers
 * read it.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.utils.DateUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.PayListBean;
import com.selnora.carrier.utils.bean.WaybillDetailBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class WaybillDetailActivity extends BaseActivity {

    @BindView(R.id.loadLayout_WaybillDetailActivity)
    LoadLayout loadLayout;
    @BindView(R.id.tv_waybillNumber_WaybillDetailActivity)
    BaseTextView numberTv;//运单号
    /**
     * Waybill number copied from the detail response in fillDetail and passed to the
     * confirm-delivery and confirm-served screens; null before the detail loads.
     */
    private String waybillNo;
    @BindView(R.id.tv_waybillStatus_WaybillDetailActivity)
    BaseTextView statusTv;//运单状态
    @BindView(R.id.item_pickUpTime_WaybillDetailActivity)
    IttItemLayout pickUpTimeItem;//提货时间
    @BindView(R.id.item_expectedGoodsCount_WaybillDetailActivity)
    IttItemLayout expectedGoodsCountItem;//货物信息
    @BindView(R.id.item_contactName_WaybillDetailActivity)
    IttItemLayout contactNameItem;//联系人
    @BindView(R.id.item_contactPhone_WaybillDetailActivity)
    IttItemLayout contactPhoneItem;//联系电话
    @BindView(R.id.item_pickUpAddress_WaybillDetailActivity)
    IttItemLayout pickUpAddressItem;//提货地址
    @BindView(R.id.item_shipperName_WaybillDetailActivity)
    IttItemLayout shipperNameItem;//发货方
    @BindView(R.id.item_shippingCost_WaybillDetailActivity)
    IttItemLayout shippingCostItem;//应付运费

    @BindView(R.id.item_receiving_WaybillDetailActivity)
    IttItemLayout receivingItem;//收货方
    @BindView(R.id.item_receivingContact_WaybillDetailActivity)
    IttItemLayout receivingContactItem;//收货联系人
    @BindView(R.id.item_receivingCode_WaybillDetailActivity)
    IttItemLayout receivingCodeItem;//收货方识别码
    @BindView(R.id.item_unloadingAddress_WaybillDetailActivity)
    IttItemLayout unloadingAddressItem;//卸货地址
    @BindView(R.id.tv_remarks_WaybillDetailActivity)
    BaseTextView remarksTv;//备注


    @BindView(R.id.tv_startAddress_AddressInfoItem)
    BaseTextView startAddressTv;//始发地
    @BindView(R.id.tv_endAddress_AddressInfoItem)
    BaseTextView endAddressTv;//目的地


    @BindView(R.id.item_unloadTime_WaybillDetailActivity)
    IttItemLayout unloadTimeItem;//卸货时间

    //已核算-------核算
    @BindView(R.id.item_realGoodsNum_WaybillDetailActivity)
    IttItemLayout realGoodsNumItem;//核算-提货时供货重量
    @BindView(R.id.item_realGoodsReceiptWeight_WaybillDetailActivity)
    IttItemLayout realGoodsReceiptWeightItem;//核算-送货时收货重量
    @BindView(R.id.item_price_WaybillDetailActivity)
    IttItemLayout priceItem;//货物单价
    @BindView(R.id.item_valid_loss_ton_WaybillDetailActivity)
    IttItemLayout valid_loss_tonItem;//核算-有效损耗
    @BindView(R.id.item_goods_loss_price_WaybillDetailActivity)
    IttItemLayout goods_loss_priceItem;//核算-提货单价
    @BindView(R.id.item_loss_amount_WaybillDetailActivity)
    IttItemLayout loss_amountItem;//核算-有效损耗金额
    @BindView(R.id.item_extras_amount_WaybillDetailActivity)
    IttItemLayout extras_amountItem;//核算-调整项目
    @BindView(R.id.item_accounting_shipping_WaybillDetailActivity)
    IttItemLayout accounting_shippingItem;//核算-运费总额
    @BindView(R.id.item_accounting_remark_WaybillDetailActivity)
    IttItemLayout accounting_remarkItem;//核算-备注

    @BindView(R.id.item_realPickUpTime_WaybillDetailActivity)
    IttItemLayout realPickUpTimeItem;//实际提货时间
    @BindView(R.id.item_realUnloadTime_WaybillDetailActivity)
    IttItemLayout realUnloadTimeItem;//实际卸货时间
    @BindView(R.id.ig_startReceipt_WaybillDetailActivity)
    ImageGl startReceiptIg;//出发地回单
    @BindView(R.id.ig_return_receipt_WaybillDetailActivity)
    ImageGl return_receiptIg;//回程回单
    @BindView(R.id.ig_require_goods_WaybillDetailActivity)
    ImageGl require_goodsIg;//收货影像图
    @BindView(R.id.ll_payListGroup_WaybillDetailActivity)
    LinearLayout payListGroupLl;//付款列表

    @BindView(R.id.ll_BottomBtnGroup_WaybillDetailActivity)
    View bottomBtnGroup;//底部按钮组

    @BindView(R.id.item_carrier_WaybillDetailActivity)
    IttItemLayout carrierItem;//承运方
    @BindView(R.id.item_carrierVehicle_WaybillDetailActivity)
    IttItemLayout carrierVehicleItem;//承运车辆
    @BindView(R.id.item_vehicleWeight_WaybillDetailActivity)
    IttItemLayout vehicleWeightItem;//车辆载重/核定载重

    @BindView(R.id.tv_bottomLeftBtn_WaybillDetailActivity)
    BaseTextView bottomLeftTv;//底部左侧按钮
    @BindView(R.id.tv_bottomRightBtn_WaybillDetailActivity)
    BaseTextView bottomRightTv;//底部右侧按钮

    /**
     * Set from the WAYBILL_ID extra in loadDetail; -1 is the sentinel for a missing extra, which
     * closes the screen before any request is sent.
     */
    private int waybillId;

    /**
     * Detail payload from the last successful response; the image click listener and both bottom
     * button handlers dereference it, so it must be filled before they run.
     */
    private WaybillDetailBean.DataBean waybillData;

    /**
     * 更新底部按钮
     *
     * @param status        运单状态
     * @param assignDriver  指派情况
     * @param uploadStatus  资料审核状态
     */
    private void updateBottomButtons(int status, int assignDriver, int uploadStatus) {
        // The left button starts hidden on every call, and only the branches that need it show it
        // again, so the default case and the plain case-10 and case-15 paths end with just the
        // right button.
        bottomLeftTv.setVisibility(View.GONE);

        // Example: status 10 gives only the right button, labelled choose driver and vehicle; an
        // unknown status such as 30 falls to default and hides the right button too.
        switch (status) {
            case 10://右侧按钮显示为指定司机和车辆
                bottomRightTv.setText(R.string.choose_driver_and_vehicle);
                break;
            case 15://右侧按钮显示为确认发货
                // With status 15 and assignDriver 1 the confirm-delivery action moves to the left
                // button and the right one offers change driver and vehicle; with assignDriver 0
                // the right button alone shows confirm delivery.
                if (assignDriver == 1) {//可以更换司机和车辆,显示更换司机和车辆按钮

                    bottomLeftTv.setVisibility(View.VISIBLE);
                    bottomLeftTv.setText(R.string.confirm_delivery);

                    bottomRightTv.setText(R.string.change_driver_and_vehicle);
                } else {
                    bottomRightTv.setText(R.string.confirm_delivery);
                }
                break;
            // Statuses 50 and 100 share one branch: the right button always offers change driver
            // and vehicle, while the left one is shown and then hidden again unless uploadStatus
            // is 3, the only value that yields the re-upload label.
            case 50:
            case 100:

                bottomLeftTv.setVisibility(View.VISIBLE);
                bottomRightTv.setText(R.string.change_driver_and_vehicle);
                //判断是否审核未通过,显示重新上传按钮
                if (uploadStatus == 3) {
                    bottomLeftTv.setText(R.string.reupload_info);
                } else {//否则隐藏左侧按钮
                    bottomLeftTv.setVisibility(View.GONE);
                }

                break;
            // Same split as status 15 but with confirm served: assignDriver 1 puts it on the left
            // beside change driver and vehicle, otherwise it is the right button's label.
            case 20://右侧按钮显示为确认送达
                if (assignDriver == 1) {//可以更换司机和车辆,显示更换司机和车辆按钮


                    bottomLeftTv.setVisibility(View.VISIBLE);
                    bottomLeftTv.setText(R.string.confirm_served);

                    bottomRightTv.setText(R.string.change_driver_and_vehicle);
                } else {
                    bottomRightTv.setText(R.string.confirm_served);
                }
                break;
            // Only hides; nothing here makes the right button visible, so fillDetail sets it
            // VISIBLE before calling this method.
            default://其他状态隐藏右侧按钮
                bottomRightTv.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 跳到当前页面
     */
    public static void start(Activity activity, int waybillId) {
        // Launches for a result with request code 10022, so the caller gets the RESULT_OK set in
        // onActivityResult once a follow-up screen succeeds.
        Intent intent = new Intent(activity, WaybillDetailActivity.class);
        intent.putExtra("WAYBILL_ID", waybillId);
        intent.putExtra("HIDE_BOTTOM", false);
        activity.startActivityForResult(intent, 10022);
    }

    /**
     * 跳到当前页面
     */
    public static void startWithBottomHidden(Activity activity, int waybillId, boolean hide) {
        // Unlike start, this uses startActivity, so no result reaches the caller; hide=true later
        // hides the whole bottom button group in fillDetail.
        Intent intent = new Intent(activity, WaybillDetailActivity.class);
        intent.putExtra("WAYBILL_ID", waybillId);
        intent.putExtra("HIDE_BOTTOM", hide);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_detail);
        // initViews binds the views with ButterKnife, so it must run before loadDetail, whose
        // loading state and callbacks use bound fields.
        initViews();
        loadDetail();
    }

    /**
     * Toggles an image grid against its empty-data hint, which must be the sibling placed directly
     * before the grid in the same parent; a grid at index 0 would give index -1 and no hint view.
     */
    private void bindImageRow(ImageGl ig, List<String> paths) {
        ViewGroup root = (ViewGroup) ig.getParent();
        // Example: a grid at child index 4 of its parent uses the view at index 3 as its empty
        // hint.
        int idx = root.indexOfChild(ig) - 1;
        // 图片列表前一个控件为无数据时的提示
        View emptyTitle = root.getChildAt(idx);
        if (WaybillUtils.isListEmpty(paths)) {
            emptyTitle.setVisibility(View.VISIBLE);
            ig.setVisibility(View.GONE);
        } else {
            emptyTitle.setVisibility(View.GONE);
            ig.setVisibility(View.VISIBLE);
            // The grid gets its own ArrayList copy, so it does not share the list object held in
            // waybillData.
            ig.setImagePaths(new ArrayList<String>(paths));
        }
    }

    /**
     * Runs on each successful detail response; it stores the payload in waybillData before
     * anything else because the later steps and the click handlers read that field.
     */
    private void fillDetail(WaybillDetailBean detailBean) {
        //获取运单数据
        waybillData = detailBean.data;

        //运单号
        numberTv.setText("运单号 " + waybillData.waybill_no);

        //运单状态
        if (waybillData.waybill_status == 20) {
            // Status 20 always shows a fixed waiting-for-driver-delivery label instead of the
            // server's waybill_status_desc.
            statusTv.setText("待司机送达");
        } else {
            statusTv.setText(waybillData.waybill_status_desc);
        }

        //出发地
        startAddressTv.setText(waybillData.load_text);
        //目的地
        endAddressTv.setText(waybillData.unload_text);

        //是否已核算
        String accounting = "(未核算)";
        // Example: waybill_amount 1200 with accounting_status 1 shows ￥1200 followed by the
        // accounted suffix; any other status gets the not-accounted suffix, but the item is then
        // hidden anyway.
        if (waybillData.accounting_status == 1) {
            accounting = "(已核算)";
        }
        // 运费金额
        shippingCostItem.setContent("￥" + waybillData.waybill_amount + accounting);

        if (waybillData.accounting_status == 1) {
            shippingCostItem.setVisibility(View.VISIBLE);
        } else {
            shippingCostItem.setVisibility(View.GONE);
        }


        //单价,如果为0,就不显示了
        if (TextUtils.equals(waybillData.goods_price, "0")) {
            // Only the exact string "0" clears the price; any other text, such as 0.00, is shown
            // with the per-ton unit appended.
            priceItem.setContent(null);
        } else {
            priceItem.setContent(waybillData.goods_price + "元/吨");
        }

        //提货时间
        pickUpTimeItem.setContent(waybillData.load_time);
        //实际提货时间
        realPickUpTimeItem.setContent(waybillData.actual_departure_time_text);
        waybillNo = waybillData.waybill_no;

        //货物名称,有名称就显示: 名称+数量
        String goods = "";
        if (!TextUtils.isEmpty(waybillData.goods_name)) {
            goods = waybillData.goods_name + ",";
        }
        // The unit hint depends on accounting_text rather than accounting_status: only when that
        // text equals the accounted label does the tons value stand alone, otherwise a note to go
        // by the actual loaded amount follows it.
        expectedGoodsCountItem.setContent(goods + waybillData.goods_num +
                (TextUtils.equals(waybillData.accounting_text, "已核算") ? "吨" : "吨(请以实际装货量为准)"));

        //发货联系人
        contactNameItem.setContent(waybillData.shipper_contact_name);

        //发货电话
        contactPhoneItem.setContent(waybillData.shipper_contact_mobile);
        //提货地址
        pickUpAddressItem.setContent(waybillData.load_text + waybillData.load_place);

        //发货方
        shipperNameItem.setContent(waybillData.shipper_name);
        //收货方
        receivingItem.setContent(waybillData.consignee);

        //收货方联系人
        receivingContactItem.setContent(waybillData.consi_contact_name + " " + waybillData.consi_contact_mobile);
        //收货方识别码
        receivingCodeItem.setContent(waybillData.consignee_ID);
        //卸货地址
        unloadingAddressItem.setContent(waybillData.unload_text + waybillData.unload_place);
        //卸货时间
        if (waybillData.unload_time != 0L) {
            // unload_time is in seconds and is multiplied by 1000 for a millisecond value; 0 means
            // unset, and the item is then left as it was.
            unloadTimeItem.setContent(DateUtils.formatDateTime(waybillData.unload_time * 1000L));
        }
        //实际卸货时间
        realUnloadTimeItem.setContent(waybillData.goods_receipt_time_text);
        //备注
        remarksTv.setText(waybillData.remark);
        //核算信息
        if (waybillData.accounting != null) {

            //实际提货数量
            String supplyWeightText = WaybillUtils.getSupplyWeightText(waybillData);
            // The whole accounting block is skipped when the accounting object is null, so these
            // items keep whatever the layout gave them.
            realGoodsNumItem.setContent(supplyWeightText);
            //送货时收货重量
            String receivedWeightText = WaybillUtils.getReceivedWeightText(waybillData);
            realGoodsReceiptWeightItem.setContent(receivedWeightText);
            //有效损耗
            String lossNum = "";
            // An empty loss setting shows nothing while accounting_status is 0 and shows "0" for
            // any other status.
            if (TextUtils.isEmpty(waybillData.accounting.valid_loasston_setval)) {
                if (waybillData.accounting_status == 0) {


                    lossNum = null;
                } else {
                    lossNum = "0";
                }

            } else {
                // Otherwise the value and the valid_style text are concatenated with no separator,
                // e.g. "0.5" followed directly by the style text.
                lossNum = waybillData.accounting.valid_loasston_setval + waybillData.accounting.valid_style;

            }

            valid_loss_tonItem.setContent(lossNum);


            //提货单价
            String price = PhoneValidator.valueOrDefault(waybillData.accounting.price_of_goods, "0");
            // A missing goods price falls back to "0" before the yuan unit is appended.
            goods_loss_priceItem.setContent(price + "元");



            //有效损耗金额
            String lossAmount = PhoneValidator.formatMoney(PhoneValidator.parseFloat(waybillData.accounting.loss_amount, 0F));

            // Each money field is parsed with 0F as the fallback value and then formatted, so text
            // that cannot be parsed shows as a formatted zero.
            loss_amountItem.setContent(lossAmount);


            //调整项目
            String extrasAmount = PhoneValidator.formatMoney(PhoneValidator.parseFloat(waybillData.accounting.extras_amount, 0F));
            extras_amountItem.setContent(extrasAmount);

            //运费总额
            String shipping = PhoneValidator.formatMoney(PhoneValidator.parseFloat(waybillData.accounting.waybill_amount, 0F));
            accounting_shippingItem.setContent(shipping);

            //备注
            accounting_remarkItem.setContent(waybillData.accounting.remark);
        }
        //出发地回单
        bindImageRow(startReceiptIg, waybillData.start_receipt_text);
        //回程回单
        bindImageRow(return_receiptIg, waybillData.return_receipt_text);

        //收货影像
        bindImageRow(require_goodsIg, waybillData.load_pic_text);

        //承运方
        carrierItem.setContent(waybillData.carrier_name + " " + waybillData.carrier_mobile);

        //承运车辆
        carrierVehicleItem.setContent(waybillData.vehicle_number);

        //车辆载重/核定载重
        String weight = PhoneValidator.formatWeight(waybillData.vehicle_laden_weight)+ "/" + PhoneValidator.formatWeight(waybillData.vehicle_tonnage);
        // Laden weight and rated tonnage are each formatted and joined with a slash, giving
        // something like 10/12 for the two values.
        vehicleWeightItem.setContent(weight);

        // 底部操作按钮
        bottomRightTv.setVisibility(View.VISIBLE);

        // The right button was just made visible because updateBottomButtons can only hide it;
        // without that step a hidden state could not be undone.
        updateBottomButtons(waybillData.waybill_status, waybillData.assign_driver_vehicle, waybillData.material_audit_status);

        // The HIDE_BOTTOM extra is applied after the buttons are set up and hides their whole
        // group, whatever state each button is in.
        boolean hide = getIntent().getBooleanExtra("HIDE_BOTTOM", false);
        if (hide) {
            bottomBtnGroup.setVisibility(View.GONE);
        } else {
            bottomBtnGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes ￥, the amount text and a kind suffix into one pay row field; empty text becomes "0",
     * and a numeric amount of 0 or less hides the field, e.g. cash 0 gives ￥0(现金) hidden.
     */
    private void setPayAmount(String amountText, long amount, TextView targetTv, String name) {
        if (TextUtils.isEmpty(amountText)) {
            amountText = "0";
        }
        targetTv.setText("￥" + amountText + name);
        // Only ever hides; this relies on each call acting on a newly inflated row.
        if (amount <= 0) {
            targetTv.setVisibility(View.GONE);
        }
    }

    private void showPayList(String json) {
        PayListBean bean = new Gson().fromJson(json, PayListBean.class);
        // An empty list returns before the title is inflated, so the container stays empty after
        // loadPayList cleared it.
        if (WaybillUtils.isListEmpty(bean.data)) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        // 标题
        inflater.inflate(R.layout.title_pay_list, payListGroupLl, true);
        // 付款列表
        for (PayListBean.DataBean data : bean.data) {
            // Rows are inflated without attaching and then added with addView, one per payment in
            // response order, after the title added above.
            View itemView = inflater.inflate(R.layout.item_pay_list, payListGroupLl, false);
            // 日期
            TextView dateTv = itemView.findViewById(R.id.tv_date1_PayListItem);
            dateTv.setText(data.pay_time_text);

            // 现金金额
            TextView price1Tv = itemView.findViewById(R.id.tv_price1_PayListItem);
            setPayAmount(data.cash_amount_text, data.cash_amount, price1Tv, "(现金)");

            // 油款金额
            TextView price2Tv = itemView.findViewById(R.id.tv_price2_PayListItem);
            setPayAmount(data.deduct_prepay_noncash_text, data.deduct_prepay_noncash, price2Tv, "(油款)");

            payListGroupLl.addView(itemView);
        }

        // 隐藏最后一项的分隔线
        LinearLayout lastItem = (LinearLayout) payListGroupLl.getChildAt(payListGroupLl.getChildCount() - 1);
        // The last child of the container is always a payment row here, because at least one row
        // was added; its root must be a LinearLayout whose last child is the divider.
        View lastLine = lastItem.getChildAt(lastItem.getChildCount() - 1);
        lastLine.setVisibility(View.GONE);
    }

    private void loadDetail() {
        // -1 is the default for a missing extra; the screen shows a data error toast and closes
        // without any request.
        waybillId = getIntent().getIntExtra("WAYBILL_ID", -1);
        if (waybillId == -1) {
            App.showToast(R.string.data_error);
            finish();
            return;
        }
        // The load layout stays in its loading state until DetailCallback switches it to success
        // or failure.
        loadLayout.showLoading(null);
        request("wx/WaybillWx/detail",
                "get", RequestParams.build("waybill_id", "" + waybillId), new DetailCallback());

        // The pay list is requested right after the detail, with its own callback and container,
        // and does not read waybillData.
        loadPayList();
    }

    private void loadPayList() {
        // Clearing first keeps a repeated load from stacking a second title and duplicate rows.
        payListGroupLl.removeAllViews();
        request("wx/WaybillWx/getPayCarrierList",
                "get", RequestParams.build("waybill_id", "" + waybillId), new PayListCallback());
    }

    private void initViews() {
        // Binding must come first; every bound field below is null until it runs.
        ButterKnife.bind(this);
        // These two views come from the shared address info layout and are not used on this
        // screen.
        findViewById(R.id.btn_confirmComplete_AddressInfoItem).setVisibility(View.GONE);
        findViewById(R.id.tv_waybillStatus_AddressInfoItem).setVisibility(View.GONE);

        shippingCostItem.getContentTv().setTextColorRes(R.color.red_dc5454);

        // The vehicle weight title is sized to its text instead of sharing width by weight;
        // requestLayout applies the changed params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vehicleWeightItem.getTitleTv().getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.weight = 0;
        vehicleWeightItem.getTitleTv().requestLayout();

        // Each grid gets its own listener holding the grid, so a click can tell which image list
        // it belongs to.
        startReceiptIg.setOnImageItemClickListener(new ImageClickListener(startReceiptIg));
        require_goodsIg.setOnImageItemClickListener(new ImageClickListener(require_goodsIg));
        return_receiptIg.setOnImageItemClickListener(new ImageClickListener(return_receiptIg));
    }

    private class ImageClickListener implements ImageGl.OnItemClickListener {
        private ImageGl imageGl;

        public ImageClickListener(ImageGl imageGl) {
            this.imageGl = imageGl;
        }

        @Override
        public void onItemClick(int position) {
            List<String> list = null;
            // The list is looked up by view id at click time, so a preview always uses the latest
            // waybillData.
            switch (imageGl.getId()) {
                case R.id.ig_startReceipt_WaybillDetailActivity:
                    list = waybillData.start_receipt_text;
                    break;
                case R.id.ig_return_receipt_WaybillDetailActivity:
                    list = waybillData.return_receipt_text;
                    break;
                case R.id.ig_require_goods_WaybillDetailActivity:
                    list = waybillData.load_pic_text;
                    break;
            }

            // A click with no images for that grid does nothing; otherwise the preview opens at
            // the tapped position.
            if (WaybillUtils.isListEmpty(list)) return;

            PhotoPickerUtils.previewPhotos(getSelf(), list, position);
        }
    }

    private class DetailCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("运单数据详情：" + result);
            // Success is shown before the result check so the loading state always ends; a failed
            // check then switches to the failed view through onError.
            loadLayout.showSuccess();
            // A response that fails the check is treated like a network error rather than being
            // parsed.
            if (!ApiClient.checkResult(result, getSelf())) {
                onError(null);
                return;
            }
            WaybillDetailBean bean = new Gson().fromJson(result, WaybillDetailBean.class);
            fillDetail(bean);
        }

        @Override
        public void onError(Throwable throwable) {
            // Replaces the whole detail content with the data error message.
            loadLayout.showLoadFailed(R.string.data_error);
        }
    }

    private class PayListCallback implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            LogUtils.warn("付款列表结果：" + result);
            if (!ApiClient.checkResult(result, getSelf())) {
                onError(null);
                return;
            }
            showPayList(result);
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed pay list leaves the container empty, with no title.
            payListGroupLl.removeAllViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A follow-up screen that returns RESULT_OK for request code 10013 ends this screen too
        // and passes OK back to a caller that used start.
        if (resultCode == RESULT_OK && requestCode == 10013) {
            // 操作成功,回传结果并关闭页面
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tv_bottomLeftBtn_WaybillDetailActivity)
    public void bottomLeftBtnClick() {
        // The action is chosen by the button's trimmed text, so these literals must match the text
        // the string resources set in updateBottomButtons, or a tap does nothing.
        String content = bottomLeftTv.getTrimText();

        switch (content) {
            case "确认发货":
                ConfirmDeliveryActivity.start(getSelf(), waybillId, waybillNo);
                break;
            case "确认送达":
                ConfirmServedActivity.start(getSelf(), waybillId, waybillNo);
                break;
            case "重新上传资料"://跳到重新上传页面
                // Re-upload opens the receipt screen in edit mode with the audit fail_reason; the
                // view-only case passes an empty reason.
                ReceiptDetailActivity.start(getSelf(), true, waybillId, waybillData.fail_reason, waybillData.dispatch_id);
                break;
            case "查看已上传信息"://跳到查看已上传信息页
                ReceiptDetailActivity.start(getSelf(), false, waybillId, "", waybillData.dispatch_id);
                break;

        }
    }

    @OnClick(R.id.tv_bottomRightBtn_WaybillDetailActivity)
    public void bottomRightBtnClick() {
        // Same text dispatch as the left button; the two cases that repeat the left button's
        // actions open the same screens.
        String content = bottomRightTv.getTrimText();
        switch (content) {
            case "确认送达":
                ConfirmServedActivity.start(getSelf(), waybillId, waybillNo);
                break;
            case "指定司机和车辆":
                // Choosing a first driver passes only the shipper, while changing also passes the
                // current vehicle and driver so the next screen can start from them.
                DriverAndVehicleSettingActivity.start(getSelf(), content, waybillId, waybillData.shipper_uin);
                break;
            case "确认发货":
                ConfirmDeliveryActivity.start(getSelf(), waybillId, waybillNo);
                break;
            case "更换司机和车辆":
                DriverAndVehicleSettingActivity.startWithDriverVehicle(getSelf(), content, waybillId,
                        waybillData.vehicle_id, waybillData.driver_uin, waybillData.driver_name,
                        waybillData.vehicle_number, waybillData.shipper_uin);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Closing without setResult gives a caller that used start a cancelled result.
        finish();
    }
}
