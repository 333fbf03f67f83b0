/*
 * Shows a full-width dropdown list of search suggestions and reports which one the user tapped.
 * The caller builds it with a type, registers a KeywordSelectListener, then passes result lists to
 * showResults. KeywordItemRenderer draws each row with a cast chosen by type, and
 * KeywordItemClickListener hands the tapped raw item back. The list's element class must therefore
 * match the type given at construction.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnora.carrier.R;
import com.selnora.carrier.base.BasePageAdapter;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.bean.GoodsResSearchBean;
import com.selnora.carrier.utils.bean.WaybillSearchKeywordBean;

import java.util.List;

public class KeywordSearchPopup extends PopupWindow {
    private Activity activity;
    private RecyclerView resultList;
    private View contentView;
    private BasePageAdapter adapter;
    private KeywordSelectListener selectListener;
    /**
     * Picks the row format: 0 expects waybill keyword beans and 1 expects goods beans; for any
     * other value this class sets no row text.
     */
    private int type;

    public KeywordSearchPopup(Activity activity, int type) {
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
        adapter.setConverter(new KeywordItemRenderer());
        adapter.setOnItemClickListener(new KeywordItemClickListener());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside-touchable PopupWindow needs some background drawable, even an empty one,
        // before touches outside it dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    public void setSelectListener(KeywordSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Replaces the whole list rather than appending, so each call should carry the full set for
     * the current query.
     */
    public void showResults(List results) {
        adapter.setNewData(results);
    }

    private class KeywordItemRenderer implements BasePageAdapter.ItemConverter {
        @Override
        public void convert(BasePageAdapter.ViewHolder holder, Object data) {
            switch (KeywordSearchPopup.this.type) {
                case 0:
                    WaybillSearchKeywordBean.DataBean bean = (WaybillSearchKeywordBean.DataBean) data;
                    ((BaseTextView) holder.itemView).setText(bean.value);
                    break;
                case 1:
                    GoodsResSearchBean.DataBean goods = (GoodsResSearchBean.DataBean) data;
                    ((BaseTextView) holder.itemView).setText(goods.goods_name);
                    break;
            }
        }
    }

    private class KeywordItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (selectListener != null) {
                // The item is passed uncast, as Object. The popup stays open after a tap, so
                // closing it is up to the listener.
                selectListener.onKeywordSelected(adapter.getData().get(position));
            }
        }
    }

    public interface KeywordSelectListener {
        void onKeywordSelected(Object keyword);
    }
}
