/*
 * Shows the wallet balance with entries for adding a card and for trading records. onCreate binds
 * views, restyles the two item titles and requests wallet info; WalletDataCallback writes the
 * amount, and any failure closes the screen. The add-card row first asks for the card count.
 * BankCardCountCallback then opens AddCardActivity when the count is zero and BankCardListActivity
 * otherwise. Each request shows a progress dialog, which its callback dismisses on success and on
 * error.
 */
package com.selnora.carrier.ui.activity.my_wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.bean.BankCardCountBean;
import com.selnora.carrier.utils.bean.WalletBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;

/**
 * 说明：我的钱包页面
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * Package-private, so MyWalletActivity_ViewBinding can assign the bound views directly.
     */
    @BindView(R.id.tv_amount_MyWalletActivity)
    BaseTextView amountTv;//钱包金额显示
    @BindView(R.id.item_trading_record_MyWalletActivity)
    IttItemLayout trading_recordItem;//进入交易记录
    @BindView(R.id.item_bank_card_MyWalletActivity)
    IttItemLayout bank_cardItem;//进入我的银行卡列表

    public static void start(Activity caller) {
        Intent intent = new Intent(caller, MyWalletActivity.class);
        caller.startActivity(intent);
    }

    //设置item标题样式
    private void styleTitle(IttItemLayout item) {
        BaseTextView titleTv = item.getTitleTv();
        titleTv.setTextSizeDp(18);
        titleTv.setTextColorRes(R.color.black_333);
        // The layout params are changed in place, so requestLayout is needed for the new width to
        // take effect.
        titleTv.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
        titleTv.requestLayout();
    }

    private void initViews() {
        //样式设置
        styleTitle(bank_cardItem);
        styleTitle(trading_recordItem);
    }

    //加载钱包数据
    private void loadWalletData() {
        // No parameters are sent.
        request("wx/Common/get_found_info", "get", new HashMap<>(), new WalletDataCallback());
        showProgress(null);
    }

    //准备将要进入添加银行卡页面
    private void checkBankCards() {
        // The reply decides which screen opens: the add-card page or the existing card list.
        request("wx/Common/countInfo", "get", new HashMap<>(), new BankCardCountCallback());
        showProgress(null);
    }

    //实现按钮点击的方法
    @OnClick({R.id.rl_addCard_MyWalletActivity, R.id.rl_tradingRecord_MyWalletActivity})
    public void onClick(View v) {
        // Only the two ids wired by @OnClick reach this switch.
        switch (v.getId()) {
            case R.id.rl_addCard_MyWalletActivity:
                checkBankCards();
                break;
            case R.id.rl_tradingRecord_MyWalletActivity:
                TradingRecordActivity.start(getSelf());
                break;
        }
    }

    private class WalletDataCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            // Dismissed first, so the dialog also closes when the reply is rejected.
            dismissProgress();
            LogUtils.warn("我的钱包数据结果：" + result);
            if (!ApiClient.checkResult(result, getSelf())) {
                // A rejected reply closes the wallet screen, just as a network error does.
                finish();
                return;
            }

            WalletBean bean = new Gson().fromJson(result, WalletBean.class);
            //设置钱包数据
            amountTv.setText(PhoneValidator.formatMoney(bean.data.amount / 100D));
        }

        @Override
        public void onError(Throwable e) {
            dismissProgress();
            App.showToast(R.string.network_error);
            finish();
        }
    }

    private class BankCardCountCallback implements ResultCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgress();
            LogUtils.warn("获取银行卡数量结果;" + result);
            // A rejected reply only returns, leaving the user on this screen.
            if (!ApiClient.checkResult(result, getSelf())) return;//请求错误

            BankCardCountBean bean = new Gson().fromJson(result, BankCardCountBean.class);
            if (bean.data.count == 0) {
                AddCardActivity.start(getSelf());
            } else {
                BankCardListActivity.start(getSelf());
            }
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
        setContentView(R.layout.activity_my_wallet);
        // Binding must come before initViews, which reads the bound items.
        ButterKnife.bind(this);
        initViews();
        // Runs last, after binding and styling, so WalletDataCallback can write into amountTv.
        loadWalletData();
    }
}
