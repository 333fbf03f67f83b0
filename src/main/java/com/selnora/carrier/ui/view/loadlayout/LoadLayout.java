/*
 * A container that switches between four full-size states: empty data, loading, load failed, and
 * one success view supplied by the user. The constructor adds the three built-in ChildLayout
 * states first, so they occupy child indices 0 to 2 and the next child is taken as the success
 * view. Every show method sets a text, falling back to a default when the text is null, and then
 * makes only the chosen child visible through showView. Taps on the empty-data and load-failed
 * states go to the registered RefreshListener.
 */
package com.selnora.carrier.ui.view.loadlayout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 作为一种容器使用
 * <p>
 * 实现加载的{@link #showLoading(CharSequence text)}、
 * 加载失败{@link #showLoadFailed(int stringResId)}、
 * 空数据{@link #showNullData(CharSequence text)}
 * <p>
 * 数据加载成功时展示的成功布局通过{@link #setSuccessView(View view)}添加，
 * 由{@link #showSuccess()}显示
 */

public class LoadLayout extends FrameLayout {

    private ChildLayout loadingLayout;
    private ProgressBar progressBar;
    private ChildLayout loadFailedLayout;
    //该View里面装待显示内容的布局，我们认为它包含一个TextView
    private ChildLayout nullDataLayout;
    private Context context;
    /**
     * The first child that is not a built-in state. It is null until findSuccessView finds one,
     * and while null showSuccess hides every child.
     */
    private View successLayout;

    private RefreshListener refreshListener;

    public LoadLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void showView(View view) {
        // Hides every other child, including the success view; passing null hides them all.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (view == childAt) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    private void initViews() {
        initNullDataLayout();

        initLoadingLayout();

        initLoadFailedLayout();

        //暂时不显示图标
        hideHintIcons();
    }

    private void initNullDataLayout() {
        nullDataLayout = new ChildLayout(context);
        nullDataLayout.setLayoutParams(createLayoutParams());
        nullDataLayout.setText("暂无数据\n点击刷新");
        addView(nullDataLayout);
        nullDataLayout.setVisibility(GONE);
        // A tap anywhere on this state asks the listener to refresh; the loading state gets no
        // such listener.
        nullDataLayout.setOnClickListener(new RefreshClickListener());
    }

    private void initLoadingLayout() {
        loadingLayout = new ChildLayout(context);
        loadingLayout.setLayoutParams(createLayoutParams());
        loadingLayout.setText("数据正在加载");
        loadingLayout.getHintIv().setVisibility(GONE);
        progressBar = new ProgressBar(context);
        // The progress bar goes at index 0, above the image and text, and the hidden image leaves
        // the spinner in its place.
        loadingLayout.addView(progressBar, 0);
        addView(loadingLayout);
        loadingLayout.setVisibility(GONE);
    }

    private void initLoadFailedLayout() {
        loadFailedLayout = new ChildLayout(context);
        loadFailedLayout.setLayoutParams(createLayoutParams());
        loadFailedLayout.setText("数据加载失败\n点击刷新");
        addView(loadFailedLayout);
        loadFailedLayout.setVisibility(GONE);
        loadFailedLayout.setOnClickListener(new RefreshClickListener());
    }

    private class RefreshClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Without a registered listener, taps are ignored.
            if (refreshListener != null) {
                refreshListener.onRefreshClick();
            }
        }
    }


    public void onRetry() {

    }

    /**
     * show the success layout.
     */
    public void showSuccess() {
        showView(successLayout);
    }

    /**
     * show the loadFailedLayout.
     */
    public void showLoadFailed(@StringRes int stringId) {
        // Resolves the string id and shows the text through showLoadFailedText.
        showLoadFailedText(getResources().getString(stringId));
    }

    /**
     * show the nullDataLayout.
     */
    public void showNullData(CharSequence text) {
        // A null text restores the default message, so an earlier custom text does not linger.
        if (text != null) {
            nullDataLayout.setText(text);
        } else {
            nullDataLayout.setText("暂无数据\n点击刷新");
        }
        showView(nullDataLayout);
    }

    /**
     * show the loading View
     */
    public void showLoading(CharSequence loadingText) {
        if (loadingText != null) {
            loadingLayout.setText(loadingText);
        } else {
            loadingLayout.setText("数据正在加载");
        }
        showView(loadingLayout);
    }

    /**
     * 隐藏图标
     */
    public void hideHintIcons() {
        //默认隐藏ImageView，真正需要时别忘记show
        nullDataLayout.getHintIv().setVisibility(GONE);
        loadFailedLayout.getHintIv().setVisibility(GONE);
    }

    /**
     * 自定义加载失败时显示的文字
     *
     * @param loadFailedText 自定义加载文字
     */
    public void showLoadFailedText(CharSequence loadFailedText) {
        if (loadFailedText != null) {
            loadFailedLayout.setText(loadFailedText);
        } else {
            loadFailedLayout.setText("数据加载失败\n点击刷新");
        }
        showView(loadFailedLayout);
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 获取加载失败时的布局，该布局中有显示文字的TextView
     * 所以可以改变显示的文字等等
     *
     * @return loadFailedLayout include TextView
     */
    public ChildLayout getLoadFailedLayout() {
        return loadFailedLayout;
    }

    public ChildLayout getNullDataLayout() {
        return nullDataLayout;
    }

    public View getSuccessLayout() {
        return successLayout;
    }

    /**
     * 添加SuccessView，也就是数据加载成功时显示的布局
     *
     */
    public void setSuccessView(View successView) {
        // The view is appended after the three built-ins, and findSuccessView then selects the
        // first non-built-in child.
        addView(successView);
        findSuccessView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are added after the constructor's built-ins, so the lookup runs
        // once inflation has finished.
        findSuccessView();
    }

    /**
     * 第一个不属于内置布局的子View即为SuccessLayout
     */
    private void findSuccessView() {
        final int childCount = getChildCount();
        // Three built-in states plus one success view make four children, and a fifth child
        // throws. For example, ListLoadLayout already adds its SwipeRefreshLayout, so one more XML
        // child there makes five.
        if (childCount > 4) {
            throw new InflateException("LoadLayout中只允许添加1个子控件");
        } else {
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                // Compares by identity against the three built-ins; the earliest other child
                // becomes the success view.
                if (childView != loadingLayout && childView != loadFailedLayout
                        && childView != nullDataLayout) {
                    successLayout = childView;
                    return;
                }
            }
        }
    }

    /**
     * 自定义加载失败时的图标
     *
     * @param resId drawable resId
     */
    public void setLoadFailedImg(@DrawableRes int resId) {
        loadFailedLayout.setImageRes(resId);
        // Setting an image also shows the icon that initViews hid.
        loadFailedLayout.getHintIv().setVisibility(VISIBLE);
    }

    /**
     * 自定义空数据时的图标
     *
     * @param resId drawable resId
     */
    public void setNullDataImg(@DrawableRes int resId) {
        nullDataLayout.setImageRes(resId);
        nullDataLayout.getHintIv().setVisibility(VISIBLE);
    }

    public void setOnRefreshClickListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
