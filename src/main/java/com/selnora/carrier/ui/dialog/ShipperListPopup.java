/*
 * Lets the user pick a shipper from a list parsed from a JSON string, in a popup of caller-given
 * height with a dimmed backdrop. The constructor stores the JSON and height, then setupViews
 * builds the list and fills it at once through bindShippers, so the data is fixed at construction.
 * Tapping a row passes its ShipperListBean.DataBean to the ShipperSelectListener and closes the
 * popup. Tapping the dimmed area around the list also closes it.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.bean.ShipperListBean;

import java.util.List;

/**
 * 发货方listPopup
 */

public class ShipperListPopup extends PopupWindow {
    private FrameLayout contentView;
    private RecyclerView resultList;

    private Activity activity;
    private BasePageAdapter adapter;
    private ShipperSelectListener selectListener;
    private String json;
    /**
     * Popup height, in pixels or as a ViewGroup.LayoutParams constant; it is applied once, in
     * setupViews.
     */
    private int height;

    public ShipperListPopup(Activity activity, String json, int height) {
        super(activity);
        this.activity = activity;
        this.json = json;
        this.height = height;
        setupViews();
    }

    private void setupViews() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        contentView = (FrameLayout) View.inflate(activity, R.layout.popup_window_shipper_list, null);
        // Relies on the list being the first child of the layout's root frame.
        resultList = (RecyclerView) contentView.getChildAt(0);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // The frame fills the popup around the list, so a click that reaches it rather than a row
        // dismisses the popup.
        contentView.setOnClickListener(new ShipperOutsideClickListener());
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BasePageAdapter(R.layout.item_shipper_list);
        adapter.setConverter(new ShipperItemRenderer());
        adapter.setOnItemClickListener(new ShipperItemClickListener());
        resultList.setAdapter(adapter);
        bindShippers();
        // Translucent black, so the screen behind shows dimmed. The popup's own background is set
        // too, which lets outside touches dismiss it.
        contentView.setBackground(new ColorDrawable(0x88000000));
        setBackgroundDrawable(new ColorDrawable(0x88000000));
        setOutsideTouchable(true);
        // Focusable, so the popup takes input while it is open and the back key dismisses it.
        setFocusable(true);
        setOnDismissListener(new ShipperDismissListener());
    }

    private void bindShippers() {
        // Expects the JSON to map onto ShipperListBean; its data list becomes the adapter's rows.
        ShipperListBean shipperList = new Gson().fromJson(json, ShipperListBean.class);
        adapter.setNewData((List<Object>) (List) shipperList.data);
    }

    /**
     * Returns this so the call can be chained onto the constructor before showing.
     */
    public ShipperListPopup setSelectListener(ShipperSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    private class ShipperOutsideClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    /**
     * 发货方selectListener
     */
    public interface ShipperSelectListener {

        void onShipperSelected(ShipperListBean.DataBean shipper);
    }

    private class ShipperDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {

        }
    }

    private class ShipperItemRenderer implements BasePageAdapter.ItemConverter {
        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object data) {
            ShipperListBean.DataBean shipper = (ShipperListBean.DataBean) data;
            ((BaseTextView) holder.itemView).setText(shipper.short_name);
        }
    }

    private class ShipperItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ShipperListBean.DataBean shipper = (ShipperListBean.DataBean) adapter.getData().get(position);
            if (selectListener != null) {
                selectListener.onShipperSelected(shipper);
            }

            // Every row tap closes the popup, whether or not a listener is set.
            dismiss();
        }
    }
}
