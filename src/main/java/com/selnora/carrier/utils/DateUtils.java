/*
 * Converts between epoch-millisecond timestamps, Date objects and date strings with
 * SimpleDateFormat, and opens pickerview dialogs for choosing a date or a time. Each formatter is
 * built fresh on every call and uses the device's default time zone and locale, so calls never
 * share formatter state. All format helpers go through formatTime. The parse helpers fail in two
 * ways: the ParsePosition variants return null for text they cannot read, while
 * parseDateWithFormat throws on null or empty input but returns null for malformed text.
 */
package com.selnora.carrier.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Weekday labels in Sunday-first order, index 0 through 6.
     */
    private static final String[] WEEK_NAMES = new String[]{
            "周日", "周一", "周二", "周三", "周四", "周五", "周六"
    };

    /**
     * 时间戳转为yyyy-MM-dd
     *
     * @param time
     * @return
     */
    public static String formatDate(long time) {
        // The default time zone decides the day, so 0L gives 1970-01-01 on a device set to UTC+8
        // but 1969-12-31 on one set to UTC-5.
        return formatTime(time, "yyyy-MM-dd");
    }

    /**
     * 时间转换
     *
     * @param time
     * @param formatString 格式
     * @return
     */
    public static String formatTime(long time, String formatString) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        // SimpleDateFormat instances are not thread-safe, so a new one per call keeps concurrent
        // callers apart. An invalid pattern throws IllegalArgumentException here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        return dateFormat.format(date);
    }

    /**
     * String转为Date类型
     *
     * @param strDate
     * @return
     */
    public static Date parseDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The ParsePosition overload returns null instead of throwing when nothing parses. It
        // stops at the first character it cannot use, so trailing text after a valid date is
        // ignored. Parsing is lenient by default, so an out-of-range month rolls into the next
        // year.
        return formatter.parse(strDate, new ParsePosition(0));
    }

    public static Date parseDateWithFormat(String strDate, String format) {
        Date curDate = null;
        // Null or empty input counts as a caller error and is logged, then thrown. Text that
        // merely fails to parse returns null below instead.
        if (strDate == null || strDate.equals("")) {
            LogUtils.error("时间转换失败--输入时间：" + strDate);
            throw new RuntimeException("时间转换失败--时间：" + strDate + "无法转为正确格式");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                // parse throws ParseException on unreadable text. The catch turns that into a null
                // result, so callers must null-check.
                curDate = sdf.parse(strDate);
            } catch (Exception e) {
                // 日期型字符串格式错误
                e.printStackTrace();
                return null;
            }
        }
        return curDate;
    }

    public static void showTimePicker(Context context, OnTimeSelectListener listener, long time, String titleText) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The six setType flags switch on the year, month, day, hour, minute and second wheels in
        // that order. Here all six are shown, and the wheels start at the given timestamp.
        TimePickerView pv = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTitleText(titleText)
                .setContentTextSize(15)
                .isCenterLabel(true)
                .setDate(calendar)
                .build();
        pv.show();
    }

    public static void showDatePicker(Context context, OnTimeSelectListener listener, String titleText) {
        // Only the year, month and day wheels are on, so the hour-to-second labels have no visible
        // wheel. The dialog always opens on the current moment.
        TimePickerView pvTime = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(15)
                .setTitleText(titleText)
                .isCenterLabel(true)
                .setDate(Calendar.getInstance())
                .build();
        pvTime.show();
    }

    public static void showTimePickerInRange(Context context, OnTimeSelectListener listener, boolean[] type,
                                             String titleText, Calendar startDate, Calendar endDate) {
        // The caller's type array chooses the wheels. The picker opens at the current moment, with
        // startDate and endDate as the selectable bounds.
        TimePickerView pv = new TimePickerBuilder(context, listener)
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTitleText(titleText)
                .isCenterLabel(true)
                .setRangDate(startDate, endDate)
                .setDate(Calendar.getInstance())
                .build();
        pv.show();
    }

    /**
     * 时间戳转为yyyy-MM-dd HH:mm:ss
     *
     * @param timestamp
     * @return
     */
    public static String formatDateTime(long timestamp) {
        // HH is the 24-hour field, so an afternoon hour prints as 13 rather than 01.
        return formatTime(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间转换：字符串（yyyy年MM月dd日）转日期格式
     *
     * @param strDate yyyy年MM月dd日
     * @return
     */
    public static Date parseChineseDate(String strDate) {
        // The suffix characters after year, month and day must match literally. Any other
        // separator makes the result null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.parse(strDate, new ParsePosition(0));
    }

    /**
     * 时间戳转为yyyy年MM月dd日格式
     *
     * @param time
     * @return
     */
    public static String formatChineseDate(long time) {
        // Shares formatTime's time-zone behaviour, so the printed day depends on the device zone.
        return formatTime(time, "yyyy年MM月dd日");
    }


}
