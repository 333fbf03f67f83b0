/*
 * An AppCompatEditText that, in password mode, wraps the keyboard's input connection so each
 * commit is accepted or refused by checking one of its characters with PhoneValidator.isValidChar.
 * Password mode comes from the enterPwd XML attribute or from setEnterPwd. The flag is read in
 * onCreateInputConnection, so a change applies to the next connection the framework creates, not
 * to one already handed out. The other members give null-free hint text, trimmed text, an editable
 * toggle, a single length filter, and color and size setters that take resource IDs.
 */
package com.selnora.carrier.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PhoneValidator;

/**
 * 自定义基础类EditText
 * <ul>
 * <li>密码模式</li>
 * <li>可编辑模式</li>
 * <li>限制输入长度</li>
 * </ul>
 */
public class BaseEditText extends AppCompatEditText {
    /**
     * Set by setEditable; it starts true, as an EditText is focusable by default.
     */
    private boolean editable = true;
    private boolean enterPwd; // 是否输入密码

    /**
     * Inflation constructor: enterPwd is read from XML before anything else runs, then the font's
     * extra top and bottom padding is dropped.
     */
    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);

        // 去除上下padding
        setIncludeFontPadding(false);
    }

    /**
     * Code constructor: there are no attributes, so password mode stays off until setEnterPwd is
     * called.
     */
    public BaseEditText(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    /**
     * attrs is null when the view is built from code; the flag then keeps its false default. The
     * TypedArray is recycled once the value is read.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styleAttr = getContext().obtainStyledAttributes(attrs, R.styleable.BaseEditText);

            // The password flag is false when the attribute is absent.
            enterPwd = styleAttr.getBoolean(R.styleable.BaseEditText_enterPwd, false);

            styleAttr.recycle();
        }
    }

    /**
     * 获取hint文本内容
     *
     * @return
     */
    public String getHintText() {
        // Returns "" rather than null when no hint is set, so callers can compare or concatenate
        // without a null check.
        return getHint() == null ? "" : getHint().toString();
    }

    /**
     * 获取输入文本内容
     *
     * @return
     */
    public String getTrimText() {
        // Leading and trailing whitespace is stripped, e.g. "  138 " gives "138".
        return getText().toString().trim();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Checked each time the framework asks for a connection. In password mode, super's
        // connection is wrapped with mutable set to false.
        if (enterPwd) {
            // 密码模式
            return new FilterInputConnection(super.onCreateInputConnection(outAttrs), false);
        } else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    /**
     * 设置可编辑
     *
     * @param editable
     */
    public void setEditable(boolean editable) {
        // Only focus and clickability change here.
        this.editable = editable;

        // Turning editing on restores both kinds of focusability and requests focus right away.
        if (editable) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        } else {
            // Turning editing off removes focus, so the field can't be typed into, but it stays
            // clickable so a click listener on it still fires.
            setFocusable(false);
            setClickable(true);
            setFocusableInTouchMode(false);
        }
    }

    /**
     * 设置输入密码
     *
     * @param enterPwd
     */
    public void setEnterPwd(boolean enterPwd) {
        // A connection created before this call keeps the behavior it was created with.
        this.enterPwd = enterPwd;
    }

    /**
     * 设置hint文本颜色
     *
     * @param colorId
     */
    public void setHintTextColorRes(int colorId) {
        setHintTextColor(getResources().getColorStateList(colorId));
    }

    /**
     * 设置输入内容最大长度
     *
     * @param length
     */
    public void setMaxLength(int length) {
        // setFilters replaces the whole filter array, so any earlier filter, including an earlier
        // length limit, is dropped. The limit counts chars: 11 caps input at 11 characters.
        InputFilter lengthFilter = new InputFilter.LengthFilter(length);
        setFilters(new InputFilter[]{lengthFilter});
    }

    /**
     * 设置文本颜色
     *
     * @param colorId
     */
    public void setTextColorRes(@ColorRes int colorId) {
        setTextColor(getResources().getColorStateList(colorId));
    }

    /**
     * 设置文本大小
     *
     * @param dimenId
     */
    public void setTextSizeRes(@DimenRes int dimenId) {
        // getDimensionPixelSize rounds to whole pixels. Setting the size in PX then avoids a
        // second scaling, e.g. 14dp at density 3 stays 42px.
        float textSize = getResources().getDimensionPixelSize(dimenId);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Inner class; commits are checked, and key events and selections pass straight to the wrapped
     * connection.
     */
    class FilterInputConnection extends InputConnectionWrapper {
        public FilterInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Logs the cursor position of every commit, including rejected ones.
            LogUtils.warn("newCursorPosition" + newCursorPosition);
            // A position of 0, or empty text, commits the text unchecked.
            if (newCursorPosition == 0 || text.length() == 0) {
                return super.commitText(text, newCursorPosition);
            }

            // Otherwise one character, at index newCursorPosition - 1 (the last one when the text
            // is shorter), decides for the whole commit. With position 1 that is the first
            // character. If PhoneValidator rejects it, nothing is inserted and false is returned.
            char inputChar = text.charAt(Math.min(newCursorPosition, text.length()) - 1);
            if (PhoneValidator.isValidChar(inputChar)) {
                return super.commitText(text, newCursorPosition);
            } else {
                return false;
            }
        }

        /**
         * Pass-through overrides: key events, and selection changes below, act exactly as on the
         * wrapped connection.
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }


}
