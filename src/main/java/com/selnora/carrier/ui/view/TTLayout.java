/*
 * A horizontal row with a title followed by a content text, both wrap-content in code, with XML
 * setting the title and a shared color and pixel size. Unlike the three-part row, inflation does
 * not touch the content's layout. The content stays beside the title at its natural width until
 * setRightContent or setRightHint gives it weight 1 and right, center-vertical gravity. No row
 * gravity is set, so children follow LinearLayout's default alignment.
 */
package com.selnora.carrier.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.selnora.carrier.R;

/**
 * TT:<br></>
 * 标题（左侧）+内容（右侧）
 */
public class TTLayout extends LinearLayout {
    private BaseTextView titleTv;
    private BaseTextView contentTv;

    public TTLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Children must exist before applyAttributes writes to them.
        initViews();

        applyAttributes(attrs);
    }

    private void initViews() {
        createTitleTv();
        createContentTv();
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleAttr = getContext().obtainStyledAttributes(attrs, R.styleable.TTLayout);
            //设置标题
            CharSequence title = styleAttr.getText(R.styleable.TTLayout_tt_title);
            // A missing attribute yields null, leaving the title empty.
            titleTv.setText(title);
            //设置文本颜色
            ColorStateList textColor = styleAttr.getColorStateList(R.styleable.TTLayout_tt_textColor);
            if (textColor != null) {
                titleTv.setTextColor(textColor);
                contentTv.setTextColor(textColor);
            }

            //设置文本大小
            int textSize = styleAttr.getDimensionPixelSize(R.styleable.TTLayout_tt_textSize, -1);
            if (textSize != -1) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            styleAttr.recycle();
        }
    }

    private void createContentTv() {
        contentTv = new BaseTextView(getContext());

        // Added without params, so LinearLayout supplies the wrap-content
        // LinearLayout.LayoutParams that setRightContent and setRightHint cast to.
        addView(contentTv);
    }

    private void createTitleTv() {
        titleTv = new BaseTextView(getContext());
        addView(titleTv);
    }

    public String getContent() {
        // Trimmed, so whitespace-only content reads as "".
        return contentTv.getTrimText();
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * 设置右侧文本内容
     *
     * @param content
     */
    public void setRightContent(String content) {
        // Changing the params in place makes repeated calls harmless; requestLayout applies the
        // new width.
        LayoutParams layoutParams = (LayoutParams) contentTv.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1f;
        contentTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        contentTv.setText(content);

        contentTv.requestLayout();
    }

    /**
     * 设置右侧文本提示
     *
     * @param hint
     */
    public void setRightHint(String hint) {
        LayoutParams layoutParams = (LayoutParams) contentTv.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1f;
        contentTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        // The hint shows only while the content text is empty.
        contentTv.setHint(hint);

        contentTv.requestLayout();
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

}
