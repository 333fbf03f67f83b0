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

    private final TimePickerBuilder builder;
    private Calendar cal;
    private NumberPicker dayPicker;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        cal = clamp(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
        final LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        dayPicker = null;
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) continue;
            NumberPicker p = new NumberPicker(builder.context);
            p.setTag(i);
            // Only the year column follows the range here, so a date outside it is pulled to the
            // nearer end only on confirm, while the library also narrows the months and days in
            // the first and last year.
            p.setMinValue(i == 0 ? (builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900) : i < 3 ? 1 : 0);
            p.setMaxValue(i == 0 ? (builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100)
                    : i == 2 ? cal.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i]);
            p.setValue(cal.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            p.setOnValueChangedListener(this);
            row.addView(p);
            if (i == 2) dayPicker = p;
            TextView label = new TextView(builder.context);
            label.setText(builder.labels[i]);
            // The content text size sizes only these labels here, while in the library it sizes
            // the wheel items.
            if (builder.textSize > 0) label.setTextSize(builder.textSize);
            row.addView(label);
        }
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onTimeSelect(clamp(cal).getTime(), row);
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
        if (builder.startDate != null && c.before(builder.startDate)) c.setTimeInMillis(builder.startDate.getTimeInMillis());
        if (builder.endDate != null && c.after(builder.endDate)) c.setTimeInMillis(builder.endDate.getTimeInMillis());
        return c;
    }
}
