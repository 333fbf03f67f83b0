/*
 * A horizontal row with a single-line title on the left and a borderless, right-aligned
 * BaseEditText that takes the remaining width. Both children are built in code at 14dp, then XML
 * attributes set the title, hint and a shared text color. An optional click handler opens the
 * keyboard on the field. When no hint is known, setTitle writes "请输入" plus the title as the hint;
 * it tests the hint field, which only XML fills. So a hint passed to setHint is replaced by a
 * later setTitle call.
 */
package com.selnora.carrier.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.KeyboardUtils;

/**
 * 输入布局：
 * 标题为固定文案，右侧为提示文字，可设置右侧hint和text字段
 * <p>
 */
public class InputTextLayout extends LinearLayout {
    /**
     * Size in pixels shared by both children; because the field is static, dp2px runs once, when
     * the class loads.
     */
    private static final int textSize = DensityUtils.dp2px(14);

    private final Resources resources;

    private BaseTextView titleView;
    private BaseEditText contentEditText;

    private CharSequence title;
    private CharSequence hint;

    /**
     * Kept to construct both child views.
     */
    private Context context;

    public InputTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 获取资源对象应放于前面，避免资源对象未初始化，获取到的为null，导致崩溃
        this.resources = this.context.getResources();

        // init builds both children, and createContentEditText reads resources, so this
        // call must stay after resources is assigned.
        init(attrs);
    }

    private void createTitleView() {
        // 创建文本控件
        titleView = new BaseTextView(context);
        // PX unit because textSize is already converted to pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextColorRes(R.color.black_333);
        titleView.setSingleLine(true);
        // 添加到布局中，宽高自适应
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content keeps the title at its natural width, leaving the rest to the weighted
        // field.
        addView(titleView, layoutParams);
    }

    private void init(AttributeSet attrs) {
        // 1、设置竖直居中显示
        this.setGravity(Gravity.CENTER_VERTICAL);
        // 2、创建标题控件
        createTitleView();
        // 3、创建内容控件
        createContentEditText();

        if (attrs != null) {
            TypedArray styleAttr = getContext().obtainStyledAttributes(attrs, R.styleable
                    .InputTextLayout);
            // 标题
            title = styleAttr.getText(R.styleable.InputTextLayout_itl_title);
            // 4、提示文字
            hint = styleAttr.getText(R.styleable.InputTextLayout_itl_hint);
            // 5、设置文本颜色颜色
            ColorStateList textColor = styleAttr.getColorStateList(R.styleable.InputTextLayout_itl_textColor);
            // Null when the attribute is absent; each child then keeps the black_333 set at
            // creation.
            if (textColor != null) {
                titleView.setTextColor(textColor);
                contentEditText.setTextColor(textColor);
            }

            // 6、设置标题
            setTitle(title);
            // An empty or absent hint leaves in place the "请输入"-plus-title hint that setTitle just
            // wrote.
            if (!TextUtils.isEmpty(hint)) {
                setHint(hint);
            }

            // 7、点击弹出输入法面板
            boolean clickable = styleAttr.getBoolean(R.styleable.InputTextLayout_itl_clickable, false);
            // The listener goes on the row and on the title, so taps outside the field itself also
            // open the keyboard.
            if (clickable) {
                KeyboardClickListener clickListener = new KeyboardClickListener();
                setOnClickListener(clickListener);
                titleView.setOnClickListener(clickListener);
            }

            styleAttr.recycle();
        }
    }

    private void createContentEditText() {
        // 创建文本控件
        contentEditText = new BaseEditText(context);
        contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Default content color; an itl_textColor attribute replaces it later in init.
        contentEditText.setTextColor(resources.getColor(R.color.black_333));
        // 去除下划线
        contentEditText.setBackground(null);
        // 单行
        contentEditText.setSingleLine();
        // Hint color is fixed here; no attribute changes it.
        contentEditText.setHintTextColor(resources.getColor(R.color.gray_ddd));
        // 右对齐
        contentEditText.setGravity(Gravity.RIGHT);
        // 设置左边padding，与标题隔开
        int paddingLeft = DensityUtils.dp2px(30);
        // 30dp of left padding keeps right-aligned text from running into the title when it nearly
        // fills the field.
        contentEditText.setPadding(paddingLeft, 0, 0, 0);

        // Zero width with weight 1 gives the field all the space the title leaves free.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        addView(contentEditText, layoutParams);
    }

    /**
     * 获取文本输入EditText
     *
     * @return
     */
    public BaseEditText getContentEt() {
        return contentEditText;
    }

    /**
     * 获取输入框内容
     *
     * @return
     */
    public String getContentText() {
        // Trimmed, so input that is only spaces reads as "".
        return contentEditText.getText().toString().trim();
    }

    /**
     * 设置输入框内容
     *
     * @param text
     */
    public void setContentText(String text) {
        contentEditText.setText(text);
    }

    /**
     * 设置提示文本
     *
     * @param text
     */
    public void setHint(CharSequence text) {
        // Only the field changes; the hint member that setTitle tests stays as XML left it.
        contentEditText.setHint(text);
    }

    /**
     * 设置文本大小
     *
     * @param dimenId
     */
    public void setTextSizeRes(int dimenId) {
        titleView.setTextSizeRes(dimenId);
        contentEditText.setTextSizeRes(dimenId);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // When no XML hint exists, the field's hint follows the title, e.g. title "手机号" gives hint
        // "请输入手机号".
        titleView.setText(title);
        this.title = title;

        if (TextUtils.isEmpty(hint)) {
            contentEditText.setHint("请输入" + title);
        }
    }

    // 弹出输入法
    private class KeyboardClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The cast requires the view's context to be an Activity; any other context throws
            // ClassCastException.
            KeyboardUtils.showKeyboard((Activity) getContext(), contentEditText);
        }
    }
}
