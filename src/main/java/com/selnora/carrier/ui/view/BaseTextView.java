/*
 * An AppCompatTextView that carries a free-form string tag and can draw synthetic bold, either
 * from the fakeBold XML attribute or from setFakeBoldText. It adds setters for color and size from
 * a resource ID or a dp value. Both constructors drop the font's extra top and bottom padding.
 */
package com.selnora.carrier.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.selnora.carrier.R;

/**
 * 自定义基础类TextView
 * <ul>
 * <li>含有Tag</li>
 * <li>可设置粗体字</li>
 * </ul>
 */
public class BaseTextView extends AppCompatTextView {
    /**
     * Held for callers only; it is never drawn.
     */
    private String tagText;

    public BaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();

        applyAttributes(attrs);
        // 去除上下padding
        setIncludeFontPadding(false);

    }

    public BaseTextView(Context context) {
        super(context);

        init();

        // 去除上下padding
        setIncludeFontPadding(false);
    }

    private void init() {

    }

    /**
     * attrs is null on code paths, in which case the paint keeps its normal weight.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) { // 模板XML中自定义属性使用
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable
                    .BaseTextView);

            // The fake-bold flag is false when absent.
            final boolean fakeBold = a.getBoolean(R.styleable.BaseTextView_fakeBold, false);
            this.setFakeBoldText(fakeBold);

            a.recycle();
        }
    }

    public String getTagText() {
        return tagText;
    }

    public String getTrimText() {
        return getText().toString().trim();
    }

    // 粗体字
    public void setFakeBoldText(boolean bold) {
        // Synthetic bold is applied on the paint rather than by swapping typeface, so it works
        // with whatever font is set.
        getPaint().setFakeBoldText(bold);
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTextColorRes(@ColorRes int colorId) {
        setTextColor(getResources().getColorStateList(colorId));
    }

    public void setTextSizeDp(int dp) {
        // The dp value is scaled by density, e.g. 13 at density 2 gives 26px.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setTextSizeRes(@DimenRes int dimenId) {
        // Rounded to whole pixels, then applied as PX so it is not scaled again.
        float textSize = getResources().getDimensionPixelSize(dimenId);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

}
