/*
 * Shows vehicle search results as a dropdown list and reports the tapped item. The caller sets a
 * VehicleSelectListener and passes results to showResults. An empty result becomes a single
 * placeholder row, so the list shows a no-match message instead of nothing. VehicleItemRenderer
 * draws rows according to the type given at construction.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.SearchVehicleResBean;

import java.util.ArrayList;
import java.util.List;

public class VehicleSearchPopup extends PopupWindow {
    private Activity activity;
    private RecyclerView resultList;
    private View contentView;
    private BasePageAdapter adapter;
    private VehicleSelectListener selectListener;
    private int type;

    public VehicleSearchPopup(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        setupViews();
    }

    private void setupViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pw_search_keyword, null);
        setContentView(contentView);
        resultList = contentView.findViewById(R.id.rv_SearchKeywordPw);
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BasePageAdapter(R.layout.item_serach_keyword_list);
        resultList.setAdapter(adapter);
        adapter.setConverter(new VehicleItemRenderer());
        adapter.setOnItemClickListener(new VehicleItemClickListener());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    public void setSelectListener(VehicleSelectListener listener) {
        this.selectListener = listener;
    }

    public void showResults(List results) {
        // When WaybillUtils.isListEmpty reports the list as empty, a single plain Object takes its
        // place, and the renderer draws it as the no-match text.
        if (WaybillUtils.isListEmpty(results)) {
            results = new ArrayList();
            results.add(new Object());
        }
        adapter.setNewData(results);
    }

    private class VehicleItemRenderer implements BasePageAdapter.ItemConverter {
        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object data) {
            // Only type 0 draws anything; for other types this class sets no row text.
            if (VehicleSearchPopup.this.type == 0) {
                BaseTextView textView = (BaseTextView) holder.itemView;
                if (data instanceof SearchVehicleResBean.DataBean) {
                    SearchVehicleResBean.DataBean vehicle = (SearchVehicleResBean.DataBean) data;
                    textView.setText(vehicle.vehicle_number);
                    // Gravity is set in both branches because row views are recycled and may still
                    // carry the other branch's setting.
                    textView.setGravity(Gravity.LEFT);
                } else {
                    // The text reads "no matching data".
                    textView.setText("无匹配数据");
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                }
            }
        }
    }

    private class VehicleItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (selectListener != null) {
                // The placeholder row can be tapped too, so the listener may receive a plain
                // Object and must check for SearchVehicleResBean.DataBean before casting. The
                // popup stays open after a tap.
                selectListener.onVehicleSelected(adapter.getData().get(position));
            }
        }
    }

    public interface VehicleSelectListener {
        void onVehicleSelected(Object vehicle);
    }
}
