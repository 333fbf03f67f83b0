/*
 * Keeps a clear button in step with an EditText: the button shows while the field has text and
 * hides when it is empty, and clicking it empties the field. The constructor wires only the click
 * listener. It neither adds this watcher to the EditText nor sets the initial visibility, so the
 * button tracks typing only after addTextChangedListener.
 */
package com.selnora.carrier.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 清除按钮的点击事件
 */

public class ClearButtonWatcher implements TextWatcher{
    private View clearButton;
    private EditText editText;
    public ClearButtonWatcher(View clearButton, EditText editText){
        this.clearButton = clearButton;
        this.editText = editText;
        clearButton.setOnClickListener(new ClearClickListener());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the EditText directly rather than charSequence, so the check sees the field's
        // whole current text.
        String text = editText.getText().toString();
        if(TextUtils.isEmpty(text)){
            clearButton.setVisibility(View.GONE);
        }else{
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    private class ClearClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Setting null text empties the field and fires onTextChanged, which hides the button
            // when this watcher is registered.
            editText.setText(null);
        }
    }
}
