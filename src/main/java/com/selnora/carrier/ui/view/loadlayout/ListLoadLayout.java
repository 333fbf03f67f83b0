/*
 * A LoadLayout whose success view is a SwipeRefreshLayout wrapping a vertical RecyclerView. The
 * parent constructor first adds the three state layouts. Next the swipe layout is created and
 * registered through setSuccessView. Only then is the RecyclerView created and placed inside it.
 * Callers reach both views through getRv and getSrl.
 */
package com.selnora.carrier.ui.view.loadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 在{@link LoadLayout}中添加SwipeRefreshLayout和RecyclerView
 */

public class ListLoadLayout extends LoadLayout {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public ListLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before initViews, which adds the RecyclerView to swipeRefreshLayout.
        initSwipeRefreshLayout();
        initViews();
    }

    private void initViews() {
        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        // A LinearLayoutManager with default settings lays the list out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout.addView(recyclerView);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setLayoutParams(layoutParams);

        //添加到父类Layout中
        setSuccessView(swipeRefreshLayout);
    }

    public BaseQuickAdapter getAdapter() {
        // The cast expects a BaseQuickAdapter: another adapter type throws ClassCastException, and
        // no adapter returns null.
        return (BaseQuickAdapter) recyclerView.getAdapter();
    }

    /**
     * 为RecyclerView设置Adapter
     *
     * @param adapter 适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRv() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSrl() {
        return swipeRefreshLayout;
    }
}
