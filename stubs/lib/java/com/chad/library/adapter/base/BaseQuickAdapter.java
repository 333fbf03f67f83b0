// Stands in for BaseRecyclerViewAdapterHelper (com.chad.library), written from this project's callers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Rows: header views first, then one row per data item bound by convert. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_TYPE = 0x10000;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean loadFailed;
    private boolean loadEnded;

    private final RecyclerView.OnScrollListener endScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // A scroll that stops at the end asks again, also after a failed load.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) requestMore(true);
        }
    };

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        loading = loadFailed = loadEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = headers.size() + data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public List<T> getData() {
        return data;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView rv) {
        loadMoreListener = listener;
        watch(rv);
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void loadMoreComplete() {
        loading = loadFailed = false;
    }

    /**
     * This only stops further requests, while the library also shows its no-more-data footer row.
     */
    public void loadMoreEnd() {
        loading = false;
        loadEnded = true;
    }

    /**
     * Nothing is shown here, so only the end-of-list scroll in endScrollListener retries, while
     * the library turns its footer into a retry row the user taps.
     */
    public void loadMoreFail() {
        loading = false;
        loadFailed = true;
    }

    @Override
    public int getItemCount() {
        // Each header counts as its own row here and no load-more footer is added, while the
        // library puts all headers into one layout row and adds a footer row while load-more is
        // on.
        return headers.size() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER_TYPE + position : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = createHolder(viewType >= HEADER_TYPE ? headers.get(viewType - HEADER_TYPE)
                : LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (position < headers.size()) return;
        final int index = position - headers.size();
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = dataPosition(holder);
                    if (p >= 0 && itemClickListener != null) itemClickListener.onItemClick(BaseQuickAdapter.this, v, p);
                }
            });
        }
        convert(holder, data.get(index));
        // More is asked for when the last data row is bound, while the library asks when its
        // footer row is bound.
        if (index == data.size() - 1) requestMore(false);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        watch(rv);
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int p = dataPosition(holder);
        if (p >= 0 && itemChildClickListener != null) itemChildClickListener.onItemChildClick(this, view, p);
    }

    private int dataPosition(BaseViewHolder holder) {
        int p = holder.getAdapterPosition();
        return p == RecyclerView.NO_POSITION ? -1 : p - headers.size();
    }

    private void watch(RecyclerView rv) {
        if (rv == null || rv == recyclerView) return;
        recyclerView = rv;
        rv.addOnScrollListener(endScrollListener);
    }

    /** Asks the listener for the next page once, until loadMoreComplete, loadMoreEnd or loadMoreFail. */
    private void requestMore(boolean retry) {
        if (loadMoreListener == null || !loadMoreEnabled || loading || loadEnded || (loadFailed && !retry)
                || data.isEmpty()) return;
        loading = true;
        loadFailed = false;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                if (loading && loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) recyclerView.post(ask);
        else ask.run();
    }

    /** Builds the adapter's own holder type, K as a generic superclass names it, else a plain BaseViewHolder. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> type = null;
        for (Class<?> c = getClass(); type == null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) sup).getActualTypeArguments()) {
                    if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) type = (Class<?>) arg;
                }
            }
        }
        try {
            if (type != null && type != BaseViewHolder.class) {
                Class<?> outer = type.getEnclosingClass();
                boolean inner = outer != null && !Modifier.isStatic(type.getModifiers());
                Constructor<?> ctor = inner ? type.getDeclaredConstructor(outer, View.class)
                        : type.getDeclaredConstructor(View.class);
                ctor.setAccessible(true);
                return (K) (inner ? ctor.newInstance(this, view) : ctor.newInstance(view));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
        return (K) new BaseViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
