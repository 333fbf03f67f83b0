/*
 * A horizontal row with a 16dp icon, a title and a content text, added in that order. Title and
 * content split the free width by weights 1 and 2.3. XML sets the title and the icon. Without an
 * icon attribute the icon is GONE, so its slot and margin vanish from the layout. Getters expose
 * both text views for callers to style further.
 */
package com.selnora.carrier.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.DensityUtils;

/**
 * @zh-cn 图文文字，双文字布局：<br></>
 * <ul>
 * <li>图标</li>
 * <li>标题</li>
 * <li>文字内容</li>
 * </ul>
 */
public class IttItemLayout extends LinearLayout {
    private BaseTextView titleTv;
    private BaseTextView contentTv;
    private ImageView iconView;

    /**
     * Only the inflation constructor exists; all three children are built before attributes are
     * applied.
     */
    public IttItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // 1、设置竖直居中显示
        this.setGravity(Gravity.CENTER_VERTICAL);
        // 2、创建图标
        createIconView();
        // 3、创建左标题
        createTitleTv();
        // 4、创建右内容
        createContentTv();

        // With null attrs the icon stays VISIBLE but empty, still taking its 16dp slot.
        if (attrs != null) {
            applyAttributes(attrs);
        }
    }

    private void createTitleTv() {
        titleTv = new BaseTextView(getContext());

        titleTv.setTextColorRes(R.color.gray_999);
        titleTv.setTextSizeDp(16);

        // Weights 1 : 2.3 split the width left after icon and margins, e.g. 330px free gives the
        // title 100px and the content 230px.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleTv.setTextColorRes(R.color.gray_999);
        layoutParams.leftMargin = DensityUtils.dp2px(15);

        addView(titleTv, layoutParams);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray styleAttr = getContext().obtainStyledAttributes(attrs, R.styleable
                .IttItemLayout);
        // 设置标题
        CharSequence title = styleAttr.getText(R.styleable.IttItemLayout_itt_title);
        // A missing attribute yields null, leaving the title empty.
        titleTv.setText(title);

        // 设置图标
        int iconRes = styleAttr.getResourceId(R.styleable.IttItemLayout_itt_icon, -1);
        // getResourceId returns the -1 default when the attribute is unset, which hides the icon.
        if (iconRes != -1) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(GONE);
        }
        styleAttr.recycle();
    }


    private void createContentTv() {
        contentTv = new BaseTextView(getContext());

        contentTv.setTextColorRes(R.color.gray_999);
        contentTv.setTextSizeDp(16);

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2.3f);
        // 10dp separates content from title and 15dp from the row's right edge.
        layoutParams.leftMargin = DensityUtils.dp2px(10);
        layoutParams.rightMargin = DensityUtils.dp2px(15);

        // This later call wins, so the content shows black_333 rather than the gray_999 set first.
        contentTv.setTextColorRes(R.color.black_333);

        addView(contentTv, layoutParams);
    }

    private void createIconView() {
        iconView = new ImageView(getContext());
        int size = DensityUtils.dp2px(16);
        LayoutParams iconLayoutParams = new LayoutParams(size, size);
        iconLayoutParams.leftMargin = DensityUtils.dp2px(15);
        // The icon comes first, so it sits at the row's left edge with a 15dp margin.
        addView(iconView, iconLayoutParams);
    }

    /**
     * Removes the title's 15dp left margin by changing its existing params in place; requestLayout
     * makes the change take effect.
     */
    public void resetTitleMargin() {
        LayoutParams layoutParams = (LayoutParams) titleTv.getLayoutParams();
        layoutParams.leftMargin = 0;
        requestLayout();
    }

    /**
     * 获取右侧内容标题
     *
     * @return
     */
    public BaseTextView getContentTv() {
        return contentTv;
    }

    /**
     * 获取左侧标题
     *
     * @return
     */
    public BaseTextView getTitleTv() {
        return titleTv;
    }

    public void setContent(CharSequence content) {
        contentTv.setText(content);
    }

}
