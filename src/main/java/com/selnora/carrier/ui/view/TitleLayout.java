/*
 * A title bar built in code on a FrameLayout: a centered title, a back icon at the left and, on
 * demand, a right-side text. init reads the title, color, status-bar and dark-style attributes,
 * then adds the title before the back icon and wires the back icon to finish the hosting Activity.
 * The dark style is applied last so it can recolor views already created. The right text is
 * created lazily by setRightText and takes the title color current at that moment, so its color
 * depends on whether the dark style was applied first.
 */
package com.selnora.carrier.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.StatusBarUtil;

/**
 * 自定义标题头
 */

public class TitleLayout extends FrameLayout {

    private Context context;
    private CharSequence title;
    private BaseTextView titleTv;
    /**
     * Resolved title color: it stays 0 when no attributes are given, and applyDarkStyle overwrites
     * it.
     */
    private int titleColor;
    private BaseTextView rightTv;
    private ImageView backIv;

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Reads the TitleLayout attributes: title color (white if unset), title text, status bar margin
     * flag and dark style flag.
     */
    private void init(AttributeSet attrs) {
        // Stays false without attributes, so the back icon keeps the white resource.
        boolean darkMode = false;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleLayout);
            title = typedArray.getText(R.styleable.TitleLayout_titleText);
            titleColor = typedArray.getColor(R.styleable.TitleLayout_titleColor, Color.WHITE);
            if (typedArray.getBoolean(R.styleable.TitleLayout_titleUnderStatusBar, false)) {
                // Posted, because in the constructor no layout params exist yet and the inflater
                // replaces any set here. Once attached, the parent's params get the margin.
                post(new Runnable() {
                    @Override
                    public void run() {
                        applyStatusBarMargin();
                    }
                });
            }
            darkMode = typedArray.getBoolean(R.styleable.TitleLayout_titleWithDarkStyle, false);
            typedArray.recycle();
        }

        // The title is added before the back icon, so the back icon is drawn over it where they
        // overlap.
        createTitle(title, titleColor);

        addBackIv();

        setBackClickListener();

        // Runs after the title and back icon exist, because applyDarkStyle changes both.
        if (darkMode) {
            applyDarkStyle();
        }
    }

    private void addBackIv() {
        backIv = new ImageView(context);
        // A 40 dp square with 10 dp padding on each side leaves 20 dp for the icon itself.
        int size = DensityUtils.dp2px(40);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backIv.setImageResource(R.mipmap.back_white);
        int padding = DensityUtils.dp2px(10);
        backIv.setPadding(padding, padding, padding, padding);
        addView(backIv, lp);
    }

    private void addRightTv() {
        // Created once; later setRightText calls reuse the same view.
        if (rightTv != null) {
            return;
        }

        rightTv = new BaseTextView(context);
        int padding = DensityUtils.dp2px(10);
        rightTv.setPadding(padding, 0, padding, 0);
        // Takes titleColor as it is now, which applyDarkStyle sets to the dark title color.
        rightTv.setTextColor(titleColor);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(rightTv, lp);
    }

    /**
     * 给当前控件设置状态栏margin
     *
     */
    public void applyStatusBarMargin() {
        ViewGroup.LayoutParams titleLp = getLayoutParams();
        // When no params exist yet, LinearLayout params are created so the margin can still be
        // set.
        if (titleLp == null) {
            titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            setLayoutParams(titleLp);
        }
        // Only LinearLayout and RelativeLayout params get the status bar height as top margin; any
        // other params type is left unchanged.
        if (titleLp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLp;
            lp.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
            // Setting the params again makes the view lay out with the changed margin.
            setLayoutParams(lp);
        } else if (titleLp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLp;
            lp.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
            setLayoutParams(lp);
        }
    }

    public void createTitle(CharSequence title, int color) {
        // Each call adds a new text view and points titleTv at it; init calls it once.
        titleTv = new BaseTextView(context);
        titleTv.setText(title);
        titleTv.setTextColor(color);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(titleTv, lp);
    }

    /**
     * 设置返回图标的点击事件
     */
    public void setBackClickListener() {
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, the tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * 设置返回图标为黑色
     */
    public void setBackIconBlack() {
        backIv.setImageResource(R.mipmap.back_black);
    }

    /**
     * 白色背景的黑色标题的样式
     */
    public void applyDarkStyle() {
        titleTv.setTextColorRes(R.color.black_333);
        // Reads the resolved color back, so a right text created later uses the dark color.
        titleColor = titleTv.getCurrentTextColor();
        setBackIconBlack();
        setBackIvVisibility(VISIBLE);

        // Sets a new listener with the same finish behaviour as the one set in init.
        setBackClickListener();
    }

    public ImageView getBackIv() {
        return backIv;
    }

    public BaseTextView getRightTv() {
        return rightTv;
    }

    /**
     * 设置返回图标的可见性
     *
     * @param visibility {@link View#VISIBLE}或{@link View#GONE}
     */
    public void setBackIvVisibility(int visibility) {
        backIv.setVisibility(visibility);
    }

    /**
     * 给右边文字设置点击事件
     */
    public void setRightListener(OnClickListener listener) {
        // Does nothing until setRightText has created the view, so call setRightText first.
        if (rightTv != null)
            rightTv.setOnClickListener(listener);
    }

    public void setRightText(String rightText) {
        addRightTv();
        rightTv.setText(rightText);
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }
}
