/*
 * RecyclerView adapter built on BaseQuickAdapter that hands each row's binding to a pluggable
 * ItemConverter instead of a subclass. convert forwards to convertItem, which calls the converter
 * only when one is set. Rows bound before setConverter receive no data.
 */
package com.selnora.carrier.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Recyclerview的数据转化器，
 */

public class BasePageAdapter<T> extends BaseQuickAdapter<T, BasePageAdapter.ViewHolder> {
    /**
     * Null by default, so rows bound while it is null stay unfilled.
     */
    private ItemConverter converter;

    public BasePageAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertItem(ViewHolder holder, Object item) {
        if(converter != null)
            converter.convert(holder, item);
    }

    public void setConverter(ItemConverter converter) {
        this.converter = converter;
    }

    // The holder type given to the base adapter makes it build ViewHolder rows.
    @Override
    protected void convert(BasePageAdapter.ViewHolder holder, T item) {
        convertItem(holder, item);
    }

    public interface ItemConverter{
        /**
         * The item arrives as Object, so implementations cast it to the list's element type.
         */
        void convert(BasePageAdapter.ViewHolder holder, Object item);
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
