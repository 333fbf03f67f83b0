/*
 * A bottom-sheet keyboard for typing a vehicle plate into a caller's TextView. showFor binds the
 * target field and shows the dialog; on the first show, onCreate inflates the layout, builds the
 * keys and picks which keyboard to show. Each key appends its own label straight into the target
 * field, and the delete key trims one character. updateKeyboardVisibility shows the province keys
 * while the field is empty and the number-and-letter keys once it has text. The confirm key only
 * dismisses, since the field is already up to date.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ScreenUtils;

/**
 * 车牌输入弹窗
 */

public class VehicleNumberInputDialog extends Dialog {
    @BindView(R.id.gl_referred_VehicleNumberInputDialog)
    GridLayout referredGl;
    @BindView(R.id.gl_numberLetters_VehicleNumberInputDialog)
    GridLayout numberLettersGl;
    @BindView(R.id.gl_bottomLetters_VehicleNumberInputDialog)
    GridLayout bottomLettersGl;
    @BindView(R.id.ll_numberLetters_VehicleNumberInputDialog)
    LinearLayout numberLettersLl;

    private Activity activity;
    private View contentView;
    /**
     * The field being edited. Every key reads and writes it directly, so nothing is returned on
     * dismiss.
     */
    private TextView inputView;
    /**
     * Vertical padding of text keys in pixels; it is also used to size the delete key.
     */
    private int keyPadding = DensityUtils.dp2px(14);

    public VehicleNumberInputDialog(@NonNull Activity activity) {
        super(activity, R.style.BottomDialogStyle);
        this.activity = activity;
    }

    /**
     * Builds a backspace key with the same width and margins as the text keys beside it.
     */
    private ImageView createDeleteKey(int width, int spacing) {
        ImageView deleteKey = new ImageView(activity);
        deleteKey.setBackgroundResource(R.drawable.shape_rec_gray_stroke_3_radiu);
        GridLayout.LayoutParams params = createKeyLayoutParams(width, spacing);
        params.setGravity(Gravity.CENTER_VERTICAL);
        // Three times keyPadding is close to the height of a text key, which is 14dp of text with
        // keyPadding above and below, so the delete key lines up with its row.
        params.height = keyPadding * 3;
        deleteKey.setLayoutParams(params);
        // This padding is in raw pixels, not dp.
        deleteKey.setPadding(20, 10, 20, 10);
        deleteKey.setImageResource(R.mipmap.delete_char_black);
        deleteKey.setOnClickListener(new DeleteClickListener());
        return deleteKey;
    }

    private TextView createKeyButton(String name, int width, int spacing) {
        BaseTextView key = new BaseTextView(activity);
        key.setText(name);
        key.setGravity(Gravity.CENTER);
        key.setTextSizeDp(14);
        key.setTextColorRes(R.color.black_333);
        key.setPadding(0, keyPadding, 0, keyPadding);
        key.setLayoutParams(createKeyLayoutParams(width, spacing));
        key.setBackgroundResource(R.drawable.shape_rec_gray_stroke_3_radiu);
        key.setOnClickListener(new KeyClickListener());
        return key;
    }

    private void setupKeyboard() {
        fillProvinceKeys();
        fillNumberAndLetterKeys();
    }

    /**
     * All keys share these params: a fixed width, content height and the same margin on all four
     * sides.
     */
    private GridLayout.LayoutParams createKeyLayoutParams(int width, int spacing) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;
        params.setMargins(spacing, spacing, spacing, spacing);
        return params;
    }

    private void fillNumberAndLetterKeys() {
        // With a 3px margin on each side, each key takes screen width / 10 overall, so ten fit in
        // a row. For example, a 1080px screen gives 102px keys plus 6px of margin, which is 108.
        int keyWidth = ScreenUtils.getScreenWidth(activity.getResources()) / 10 - 6;     // 色块实际大小是减去了6（2*3）
        int spacing = 3;
        String upperKeys = "1234567890QWERTYUIOPASDFGHJKL";
        // The string has 29 characters, and the loop runs one step past it so that index 29
        // becomes the delete key, placed right after L.
        for (int i = 0; i < (upperKeys.length() + 1); i++) {
            TextView key;
            if (i == 29) {
                ImageView deleteKey = createDeleteKey(keyWidth, spacing);
                numberLettersGl.addView(deleteKey);
                break;
            }
            key = createKeyButton("" + upperKeys.charAt(i), keyWidth, spacing);
            numberLettersGl.addView(key);
        }
        String bottomKeys = "ZXCVBNM";
        // The bottom row has only seven letters, so each key is 8/7 of a normal key to cover more
        // width; for example, 102 * 8 / 7 = 116 with integer division.
        int width = keyWidth * 8 / 7;
        for (int i = 0; i < bottomKeys.length(); i++) {
            TextView key = createKeyButton("" + bottomKeys.charAt(i), width, spacing);
            bottomLettersGl.addView(key);
        }
        // The width is two keys plus the 6px gap between them, so the confirm key looks like two
        // adjacent keys merged. Its left margin is then doubled to 6.
        TextView confirmKey = createKeyButton("确定", keyWidth * 2 + 6, spacing);
        ((GridLayout.LayoutParams) (confirmKey.getLayoutParams())).leftMargin = 6;
        confirmKey.setTextColor(Color.WHITE);
        confirmKey.setBackgroundResource(R.drawable.shape_rec_green_solid_3_rediu);
        confirmKey.setOnClickListener(new DismissClickListener());
        bottomLettersGl.addView(confirmKey);
    }

    private void fillProvinceKeys() {
        Resources resources = activity.getResources();
        // Uses the same margin rule, sized so eight keys span the screen width; for example, 1080
        // / 8 - 6 = 129px.
        int width = ScreenUtils.getScreenWidth(resources) / 8 - 6;   // 色块实际大小是减去了6（2*3）
        int spacing = 3;
        // The string holds 31 province characters, and the delete key is added after them as the
        // last cell.
        String provinces = "陕京津沪冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙吉闽贵粤川青藏琼宁渝";
        for (int i = 0; i < provinces.length(); i++) {
            TextView key = createKeyButton("" + provinces.charAt(i), width, spacing);
            referredGl.addView(key);
        }
        ImageView deleteKey = createDeleteKey(width, spacing);
        referredGl.addView(deleteKey);
    }

    /**
     * An empty field means the first character, a province, is still needed; otherwise the
     * province grid is hidden and the number-and-letter block is shown.
     */
    private void updateKeyboardVisibility() {
        if (TextUtils.isEmpty(inputView.getText().toString())) {
            referredGl.setVisibility(View.VISIBLE);
            numberLettersLl.setVisibility(View.GONE);
        } else {
            referredGl.setVisibility(View.GONE);
            numberLettersLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示弹窗
     */
    public void showFor(TextView textView) {
        // This must be used instead of plain show(). onCreate and every key listener read
        // inputView, and onCreate only runs on the first show, so later shows refresh the keys
        // for the new field here.
        inputView = textView;
        show();
        updateKeyboardVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vehicle_number_input, null);
        ButterKnife.bind(this, contentView);
        setupKeyboard();
        setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);
        updateKeyboardVisibility();
    }


    /**
     * 退格监听
     */
    private class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String text = inputView.getText().toString();
            // Does nothing when the field is already empty.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            inputView.setText(text.substring(0, text.length() - 1));
            // Deleting the last character brings the province keys back.
            updateKeyboardVisibility();
        }
    }


    /**
     * 按键监听
     */
    private class KeyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TextView key = (TextView) v;
            String text = inputView.getText().toString();
            // Province keys are only accepted as the first character.
            if (!(TextUtils.isEmpty(text)) && v.getParent() == referredGl) {
                return;
            }
            // A text of 9 or more characters rejects further keys, so the field holds at most 9:
            // at length 8 one more key is accepted, at length 9 it is not.
            if (text.length() > 8) {
                return;
            }
            // Appends the key's own label, so a key's text is exactly what gets typed.
            inputView.setText(text + key.getText());
            updateKeyboardVisibility();
        }
    }

    /**
     * 关闭
     */
    private class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only closes the dialog; the typed text is already in the field.
            dismiss();
        }
    }
}
