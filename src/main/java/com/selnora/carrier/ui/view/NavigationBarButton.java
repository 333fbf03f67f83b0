/*
 * A vertical button that stacks a centered icon above centered text, each with 5dp margins.
 * Selection is forwarded to both children, so state-list drawables and color lists on them switch
 * together. XML can set the icon image and size, text size, text and text color. Icon image, sizes
 * and color apply only when present; the text is always set, so an absent value leaves it empty.
 */
package com.selnora.carrier.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.DensityUtils;

/**
 * 导航栏按钮:<br></>
 * 图标+文字，含有选中状态，提供相应的状态设置更改图标
 */
public class NavigationBarButton extends LinearLayout {
    private ImageView iconIv;
    private BaseTextView textTv;

    /**
     * Every constructor goes through init, which builds both children, so the icon and
     * text exist before any setter is called.
     */
    public NavigationBarButton(Context context) {
        super(context);

        init(null);
    }

    public NavigationBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public NavigationBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs);
    }

    /**
     * A size of 0 means the 20dp default. init always passes 0, and an XML size is applied later
     * by resizing these same params.
     */
    private ImageView createIconView(int iconSize) {
        ImageView iconIv = new ImageView(getContext());
        if (iconSize == 0) {
            iconSize = DensityUtils.dp2px(20);
        }
        LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
        iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL; // 水平居中

        // 5dp above and below; the text adds its own 5dp bottom margin, so the stack is padded top
        // and bottom.
        iconLayoutParams.topMargin = iconLayoutParams.bottomMargin = DensityUtils.dp2px(5);

        iconIv.setLayoutParams(iconLayoutParams);
        // Added before the text, so the icon sits on top in the vertical stack.
        addView(iconIv);

        return iconIv;
    }

    private BaseTextView createTextView() {
        Context context = getContext();
        BaseTextView textView = new BaseTextView(context);
        // Default 13dp; nb_textSize replaces it in pixels.
        textView.setTextSizeDp(13);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        textLayoutParams.bottomMargin = DensityUtils.dp2px(5);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL; // 水平居中
        textView.setLayoutParams(textLayoutParams);
        addView(textView);
        return textView;
    }

    private void init(AttributeSet attrs) {
        // 垂直排列
        setOrientation(VERTICAL);

        iconIv = createIconView(0);
        textTv = createTextView();

        if (attrs != null) {
            TypedArray styleAttr = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBarButton);

            // 图标资源
            int iconResId = styleAttr.getResourceId(R.styleable.NavigationBarButton_nb_iconSrc, -1);
            // -1 is the default when nb_iconSrc is unset, which leaves the icon empty.
            if (iconResId != -1) {
                iconIv.setImageResource(iconResId);
            }

            // 图标大小
            int iconSize = (int) styleAttr.getDimension(R.styleable.NavigationBarButton_nb_iconSize, 0);
            if (iconSize != 0) {
                // The params attached in createIconView are changed in place, so requestLayout is
                // enough to apply the new size.
                ViewGroup.LayoutParams iconLayoutParams = iconIv.getLayoutParams();
                iconLayoutParams.width = iconSize;
                iconLayoutParams.height = iconSize;
                iconIv.requestLayout();
            }

            // 文本大小
            int textSize = (int) styleAttr.getDimension(R.styleable.NavigationBarButton_nb_textSize, 0);
            // Applied in pixels, as read, so there is no second density scaling.
            if (textSize != 0) {
                textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // 按钮文本
            CharSequence text = styleAttr.getText(R.styleable.NavigationBarButton_nb_textValue);

            // Null when the attribute is absent, leaving the text empty.
            textTv.setText(text);

            // 文本颜色
            ColorStateList textColorStateList = styleAttr.getColorStateList(R.styleable.NavigationBarButton_nb_textColor);
            if (textColorStateList != null) {
                textTv.setTextColor(textColorStateList);
            }
            styleAttr.recycle();
        }
    }

    /**
     * 获取图标视图
     *
     * @return
     */
    public ImageView getIconIv() {
        return iconIv;
    }

    /**
     * 获取文字视图
     *
     * @return
     */
    public BaseTextView getTextTv() {
        return textTv;
    }

    public void setImageRes(final int imageId) {
        // 0 is ignored, so the current image is kept rather than cleared.
        if (imageId != 0) {
            iconIv.setImageResource(imageId);
        }
    }

    /**
     * The selected state reaches both children as well as the button itself.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        iconIv.setSelected(selected);
        textTv.setSelected(selected);
    }

    /**
     * 设置按钮文本内容
     *
     * @param text
     */
    public void setTitleText(String text) {
        textTv.setText(text);
    }
}
