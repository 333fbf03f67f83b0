/*
 * A horizontal row holding a title, a content text and a 16dp icon, added in that order. XML sets
 * the title, a shared color and pixel size, a content hint and the icon image. setRightContent and
 * setRightHint turn the content into a zero-width, weight-1 slot with right, center-vertical
 * gravity, which pushes the icon to the far end; setContent keeps the content's wrap-content size.
 * Inflation always goes through setRightHint, so an inflated row already has the stretched layout.
 */
package com.selnora.carrier.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.DensityUtils;

/**
 * TTIL:<br></>
 * 标题 + 内容 + 右侧图标
 */
public class TTILayout extends LinearLayout {
    private BaseTextView titleTv;
    private BaseTextView contentTv;
    private ImageView iconView;

    public TTILayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Children must exist before applyAttributes writes to them.
        initViews();

        applyAttributes(attrs);
    }

    private void initViews() {
        this.setGravity(Gravity.CENTER_VERTICAL);

        createTitleTv();
        createContentTv();
        createIconView();
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleAttr = getContext().obtainStyledAttributes(attrs, R.styleable
                    .TTILayout);
            //设置标题
            CharSequence title = styleAttr.getText(R.styleable.TTILayout_tti_title);
            titleTv.setText(title);
            //设置文本颜色
            ColorStateList textColor = styleAttr.getColorStateList(R.styleable.TTILayout_tti_textColor);
            if (textColor != null) {
                titleTv.setTextColor(textColor);
                contentTv.setTextColor(textColor);
            }

            //设置文本大小
            int textSize = styleAttr.getDimensionPixelSize(R.styleable.TTILayout_tti_textSize, -1);
            if (textSize != -1) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            //设置右侧提示文字
            CharSequence hint = styleAttr.getText(R.styleable.TTILayout_tti_hint);
            // A missing hint passes null, yet setRightHint still stretches the content slot.
            setRightHint(hint == null ? null : hint.toString());

            // 设置图标显示
            int iconRes = styleAttr.getResourceId(R.styleable.TTILayout_tti_icon, -1);
            // An unset icon leaves the ImageView empty, but it keeps its 16dp slot.
            if (iconRes != -1) {
                iconView.setImageResource(iconRes);
            }

            styleAttr.recycle();
        }
    }

    private void createIconView() {
        iconView = new ImageView(getContext());
        int size = DensityUtils.dp2px(16);
        LayoutParams layoutParams = new LayoutParams(size,
                size);
        addView(iconView, layoutParams);
    }

    private void createContentTv() {
        contentTv = new BaseTextView(getContext());

        // Added without params, so LinearLayout supplies wrap-content LinearLayout.LayoutParams;
        // the casts in setRightContent and setRightHint rely on that type.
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
        // Params are changed in place, so repeated calls give the same layout; requestLayout
        // applies the change.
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
        
        // As with any TextView, the hint shows only while the content text is empty.
        contentTv.setHint(hint);
        
        contentTv.requestLayout();
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

}
