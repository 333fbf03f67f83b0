// Stand-in for Android-PickerView's TimePickerView: a dialog of NumberPicker columns
// (year..second, as the builder's type says) that hands the chosen date to the listener on confirm.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView implements NumberPicker.OnValueChangeListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};

    private final TimePickerBuilder b;
    private Calendar cal;
    private NumberPicker dayPicker;

    public TimePickerView(TimePickerBuilder builder) {
        b = builder;
    }

    public void show() {
        cal = clamp(b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance());
        final LinearLayout row = new LinearLayout(b.context);
        row.setGravity(Gravity.CENTER);
        dayPicker = null;
        for (int i = 0; i < 6; i++) {
            if (!b.type[i]) continue;
            NumberPicker p = new NumberPicker(b.context);
            p.setTag(i);
            p.setMinValue(i == 0 ? (b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900) : i < 3 ? 1 : 0);
            p.setMaxValue(i == 0 ? (b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100)
                    : i == 2 ? cal.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i]);
            p.setValue(cal.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            p.setOnValueChangedListener(this);
            row.addView(p);
            if (i == 2) dayPicker = p;
            TextView label = new TextView(b.context);
            label.setText(b.labels[i]);
            if (b.textSize > 0) label.setTextSize(b.textSize);
            row.addView(label);
        }
        new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b.listener.onTimeSelect(clamp(cal).getTime(), row);
                    }
                })
                .show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int i = (Integer) picker.getTag();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(FIELDS[i], i == 1 ? newVal - 1 : newVal);
        if (i != 2) cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (dayPicker != null) {
            dayPicker.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayPicker.setValue(cal.get(Calendar.DAY_OF_MONTH));
        }
    }

    private Calendar clamp(Calendar c) {
        if (b.startDate != null && c.before(b.startDate)) c.setTimeInMillis(b.startDate.getTimeInMillis());
        if (b.endDate != null && c.after(b.endDate)) c.setTimeInMillis(b.endDate.getTimeInMillis());
        return c;
    }
}
