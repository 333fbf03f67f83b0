/*
 * Drives a paged list screen made of a ListLoadLayout, a BaseQuickAdapter and a
 * SwipeRefreshLayout, where page index zero means a refresh and any other index means loading
 * more. handleLoadResult replaces or appends the adapter data and switches to the empty view when
 * nothing is left. handleLoadError chooses between a failure view, a toast and a load-more
 * failure. finishLoading turns the refresh and load-more controls back on.
 */
package com.selnora.carrier.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import java.util.List;

public class ListLoadUtils {

    /**
     * pageIndex is only tested against zero. Nonzero returns currentPage + 1, e.g. (1, 2) gives 3;
     * zero returns 1.
     */
    public static int getNextPage(int pageIndex, int currentPage) {
        if (pageIndex != 0) {
            return currentPage + 1;
        } else {
            return 1;
        }
    }

    /**
     * 加载完成后收尾工作
     */
    public static void finishLoading(ListLoadLayout loadLayout, BaseQuickAdapter adapter,
                                     SwipeRefreshLayout refreshLayout) {
        loadLayout.showSuccess();
        adapter.loadMoreComplete();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        adapter.setEnableLoadMore(true);
    }

    /**
     * 处理加载失败的情况
     */
    public static void handleLoadError(ListLoadLayout loadLayout, BaseQuickAdapter adapter,
                                       SwipeRefreshLayout refreshLayout, int pageIndex) {
        refreshLayout.setRefreshing(false);
        // With no rows to keep, the full failure view is shown; otherwise the old rows stay and
        // only the refresh toast or the load-more footer reports the error.
        if (adapter.getData().size() == 0) {
            loadLayout.showLoadFailedText(null);
        } else {
            loadLayout.showSuccess();
            if (pageIndex == 0) {
                App.showToast(R.string.data_refresh_failed);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * 处理加载到数据的后续工作
     */
    public static void handleLoadResult(ListLoadLayout loadLayout, BaseQuickAdapter adapter,
                                        SwipeRefreshLayout refreshLayout, int pageIndex, int pageSize, List list) {
        if (pageIndex == 0) {
            adapter.setNewData(list);
        } else adapter.addData(list);
        // Fewer than 10 new items ends load-more, e.g. a page of 7.
        if (list.size() < 10) {
            adapter.loadMoreEnd();
        }
        if (adapter.getData().size() == 0) {
            loadLayout.showNullData(null);
        }
    }
}
