/*
 * A vertical, centered hint block used for each LoadLayout state: a 100 dp image on top, then a 14
 * dp centered text 40 dp below it. The image is created before the text, so it sits at index 0,
 * and LoadLayout inserts a progress bar ahead of it for the loading state. setImageRes and setText
 * simply set these two views.
 */
package com.selnora.carrier.ui.view.loadlayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.DensityUtils;

/**
 * 该类为{@link LoadLayout}中的子布局
 */

public class ChildLayout extends LinearLayout {

    private Context context;

    private ImageView hintIv;
    private BaseTextView hintTv;

    public ChildLayout(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initHintIv();
        initHintTv();
    }

    /**
     * 初始化ImageView
     */
    private void initHintIv() {
        hintIv = new ImageView(context);
        // A fixed 100 dp square, so an empty or hidden image does not change the text's width.
        int size = DensityUtils.dp2px(100);
        LayoutParams layoutParams = new LayoutParams(size, size);
        addView(hintIv, layoutParams);
    }

    /**
     * 初始化TextView
     */
    private void initHintTv() {
        hintTv = new BaseTextView(context);
        hintTv.setGravity(Gravity.CENTER);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintTv.setTextColorRes(R.color.black_333);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The 40 dp gap separates the text from the image or progress bar above it.
        layoutParams.topMargin = DensityUtils.dp2px(40);
        addView(hintTv, layoutParams);
    }

    public ImageView getHintIv() {
        return hintIv;
    }

    /**
     * @return 表示文字的TextView
     */
    public TextView getHintTv() {
        return hintTv;
    }

    /**
     * @param resId 图片资源id
     */
    public void setImageRes(int resId) {
        hintIv.setImageResource(resId);
    }

    /**
     * @param text 显示的文字
     */
    public void setText(CharSequence text) {
        hintTv.setText(text);
    }
}
