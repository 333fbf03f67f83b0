// Stand-in for Android-PickerView's OptionsPickerView: a dialog of up to three linked NumberPicker
// columns (a level's list follows the choice above it); confirm hands the indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> implements NumberPicker.OnValueChangeListener {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final int[] selected = new int[3];
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** items2 and items3 may be null for fewer levels. */
    public void setPicker(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        selected[0] = selected[1] = selected[2] = 0;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int levels = items2 == null ? 1 : items3 == null ? 2 : 3;
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (i >= levels) continue;
            pickers[i] = new NumberPicker(context);
            pickers[i].setTag(i);
            pickers[i].setOnValueChangedListener(this);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        fill(0);
        // This opens as a centred alert dialog, while the library slides its wheel views up from
        // the bottom of the window by default.
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(selected[0], selected[1], selected[2], row);
                    }
                })
                .show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int level = (Integer) picker.getTag();
        selected[level] = newVal;
        for (int i = level + 1; i < 3; i++) selected[i] = 0;
        fill(level + 1);
    }

    /** Loads the columns from level on with the lists under the current choice. */
    private void fill(int level) {
        for (int i = level; i < 3 && pickers[i] != null; i++) {
            List<?> items = i == 0 ? items1 : i == 1 ? at(items2, selected[0]) : at(at(items3, selected[0]), selected[1]);
            String[] labels = new String[Math.max(items.size(), 1)];
            labels[0] = "";
            for (int k = 0; k < items.size(); k++) {
                Object o = items.get(k);
                String text = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
                labels[k] = text == null ? "" : text;
            }
            NumberPicker p = pickers[i];
            p.setDisplayedValues(null);
            p.setMinValue(0);
            p.setMaxValue(labels.length - 1);
            p.setDisplayedValues(labels);
            p.setValue(selected[i] = Math.min(selected[i], labels.length - 1));
        }
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists == null || index >= lists.size() || lists.get(index) == null
                ? Collections.<E>emptyList() : lists.get(index);
    }
}
