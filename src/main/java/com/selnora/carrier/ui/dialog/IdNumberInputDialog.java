/*
 * Shows a dialog at the bottom of the screen with a close button and a grid that is filled in code
 * with digit keys 1 to 9. onCreate inflates the layout and binds it so the grid field is set. It
 * then builds the keys into the grid, and only after that installs the layout and moves the window
 * to the bottom of the screen.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.ScreenUtils;

public class IdNumberInputDialog extends Dialog {

    @BindView(R.id.gl_IdNumberInputDialog)
    GridLayout gl;

    private Activity activity;
    private View contentView;

    /**
     * Only subclasses or code in this package can create it.
     */
    protected IdNumberInputDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Attaching this listener makes each key clickable, so its state-list background can react to
     * presses, while a tap itself does nothing.
     */
    private class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //do nothing.
        }
    }

    private GridLayout.LayoutParams createKeyLayoutParams(int keyWidth) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = keyWidth;
        return lp;
    }

    private void buildKeypad() {
        // Each key gets a third of the screen width, with integer division dropping the remainder:
        // a 1080-pixel screen gives 360-pixel keys.
        int keyWidth = ScreenUtils.getScreenWidth(activity.getResources()) / 3;
        BaseTextView key;
        // i is raised inside setText, so the nine passes label the keys 1 through 9 and the loop
        // ends once i reaches 9.
        for (int i = 0; i < 9; ) {
            key = new BaseTextView(activity);
            key.setText(String.valueOf(++i));
            key.setGravity(Gravity.CENTER);
            key.setBackgroundResource(R.drawable.selector_gray_dark_gray);
            key.setTextSizeDp(36);
            // setPadding takes pixels, so this vertical padding does not scale with screen
            // density.
            key.setPadding(0, 18, 0, 18);
            key.setTextColorRes(R.color.black_333);
            key.setOnClickListener(new EmptyClickListener());
            gl.addView(key, createKeyLayoutParams(keyWidth));
        }

    }

    @OnClick(R.id.fl_close_IdNumberInputDialog)
    public void close() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_id_number_input, null);
        ButterKnife.bind(this, contentView);
        // Must run after bind, since it adds to gl, which is null until then.
        buildKeypad();
        setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
