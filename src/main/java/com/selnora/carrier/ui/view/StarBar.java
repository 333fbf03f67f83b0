/*
 * A five-star rating bar that places star ImageViews in a FrameLayout by left margin. Star size
 * and spacing come from the sb_starSize and sb_barWidth attributes. setSelectedStarCount clamps
 * the count to 0..5 and marks the first stars selected, so selector_star shows its selected state
 * for them. A star click only reports the star's index to the listener; changing the count is left
 * to the caller.
 */
package com.selnora.carrier.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selnora.carrier.R;

/**
 * 评星控件
 * <ul>
 * <li>布局含有星星数量，可调整总宽度，其他则为默认星星</li>
 * </ul>
 */
public class StarBar extends FrameLayout {
    /**
     * Derived in readAttributes from the total width, not read directly.
     */
    private int starSpacing; // 星星间的间隔
    private int starSize; // 星星Size
    /**
     * Always in 0..5 after clamping in setSelectedStarCount.
     */
    private int selectedStarCount; // 已选择的星星数量

    private OnStarClickListener starClickListener;

    /**
     * Only the inflation constructor exists; the stars are created during construction, so they
     * exist before any setter runs.
     */
    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    private void createStars() {
        // Star i sits at left margin i * (size + spacing), e.g. size 60 and spacing 20 give
        // margins 0, 80, 160, 240, 320.
        for (int i = 0, step = starSize + starSpacing; i < 5; i++) {
            ImageView star = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(starSize,
                    starSize);
            layoutParams.leftMargin = i * step;
            star.setLayoutParams(layoutParams);
            star.setImageResource(R.drawable.selector_star);
            // Each star gets its own listener instance; all of them resolve the index the same
            // way.
            star.setOnClickListener(new StarClickListener());
            addView(star);
        }
    }

    /**
     * 获取自定义属性
     *
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        // 读取自定义属性
        TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.StarBar, 0, 0);

        // 总宽度
        int totalWidth = (int) a.getDimension(R.styleable.StarBar_sb_barWidth, 0);
        // 星星宽度
        starSize = (int) a.getDimension(R.styleable.StarBar_sb_starSize, 0);
        a.recycle();

        // 计算星星间隙spacing
        starSpacing = (totalWidth - starSize * 5) / 4;

        // Must run after starSize and starSpacing are set, since createStars reads both.
        createStars();
    }

    /**
     * 获取已选中的星星数量
     *
     * @return
     */
    public int getSelectedStarCount() {
        return selectedStarCount;
    }

    /**
     * 设置星星点击事件
     *
     * @param listener
     */
    public void setOnStarClickListener(OnStarClickListener listener) {
        this.starClickListener = listener;
    }

    /**
     * 设置评选的星星数量
     *
     * @param count
     */
    public void setSelectedStarCount(int count) {
        // Out-of-range values are clamped rather than rejected, e.g. 7 becomes 5 and -2 becomes 0.
        if (count > 5) {
            count = 5;
        }

        if (count < 0) {
            count = 0;
        }

        selectedStarCount = count;

        // 显示评选的星星
        for (int i = 0; i < 5; i++) {
            // getChildAt relies on the five stars being this view's only children, in creation
            // order.
            getChildAt(i).setSelected(i < count);
        }
    }

    public interface OnStarClickListener {
        void onStarClick(StarBar starBar, int index, View starView);
    }

    private class StarClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (starClickListener != null) {
                // The index is 0..4, in creation order; no call is made while no listener is set.
                int index = StarBar.this.indexOfChild(v);
                starClickListener.onStarClick(StarBar.this, index, v);
            }
        }
    }

}
