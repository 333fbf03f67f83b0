package com.selnora.carrier.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Recyclerview的数据转化器，
 */

public class BasePageAdapter extends BaseQuickAdapter {
    private ItemConverter converter;

    public BasePageAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertItem(ViewHolder holder, Object item) {
        // With no converter set, rows bind nothing.
        if(converter != null)
            converter.convert2(holder, item);
    }

    public void setConverter(ItemConverter converter) {
        this.converter = converter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // This cast throws ClassCastException unless the holder was built as ViewHolder.
        convertItem((ViewHolder)baseViewHolder, o);
    }

    public interface ItemConverter{
        void convert2(ViewHolder holder, Object item);
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
