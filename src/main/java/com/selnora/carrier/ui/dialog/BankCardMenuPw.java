/*
 * Shows a popup menu for one bank card with two actions. Cancel closes the popup. Unbind asks the
 * hosting list screen to show its unbind dialog for the card held here, then closes the popup. The
 * constructor inflates the layout and binds the two click handlers through ButterKnife.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.activity.my_wallet.BankCardListActivity;
import com.selnora.carrier.utils.bean.BankCardListBean;

/**
 * 解绑
 */
public class BankCardMenuPw extends PopupWindow {
    private View contentView;
    private Activity activity;
    private BankCardListBean.DataBean bankCard;

    public BankCardMenuPw(Activity activity , BankCardListBean.DataBean bankCard) {
        super(activity);
        this.activity =activity;
        this.bankCard =bankCard;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pw_back_card ,null);
        setContentView(contentView);
        ButterKnife.bind(this ,contentView);

        // A popup that closes on outside touches also needs a background drawable, or on older
        // Android versions taps outside it do not dismiss it; an empty ColorDrawable draws no
        // visible color.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    @OnClick(R.id.tv_cancel_BankCardPw)
    public void cancelPw() {
        dismiss();
    }

    /**
     * The popup must have been built with a BankCardListActivity; any other Activity makes this
     * cast throw ClassCastException.
     */
    @OnClick(R.id.tv_unbind_BackCardPw)
    public void unbindCard() {
        ((BankCardListActivity)activity).showUnbindDialog(bankCard);
        dismiss();
    }
}
