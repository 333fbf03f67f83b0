/*
 * Static checks and formatters for phone numbers, passwords, plates, money, weights and times,
 * plus lenient parsers that fall back to a default. None of them keeps state. Each regular
 * expression must match the whole string, because String.matches anchors at both ends.
 */
package com.selnora.carrier.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Checks and formats of what users type and what the server sends.
 */
public class PhoneValidator {

    // Mainland mobile numbers: 11 digits starting with 13 to 19.
    public static boolean isValid(String phone) {
        // Example: "13812345678" passes, "12812345678" fails on its second digit, and a 12-digit
        // number fails on length.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 8 to 20 letters and digits, with at least one of each.
    public static boolean isValidPassword(String pwd) {
        // The lookaheads demand a digit and a letter somewhere, and the class then allows only
        // letters and digits. So "abcd1234" passes, while "abcdefgh" and "abcd123!" fail.
        return pwd != null && pwd.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{8,20}");
    }

    // Printable ASCII only, so passwords take no Chinese or emoji.
    public static boolean isValidChar(char c) {
        // Space and the control characters fall below the lower bound, and DEL (127) is excluded.
        return c > ' ' && c < 127;
    }

    // Province abbreviation, a letter, then 5 (6 for new energy) letters or digits; the last may
    // be 挂/学/警/港/澳.
    public static boolean isCarNumber(String number) {
        // The total length is 7 or 8 characters: one Han character, one capital letter, 4 or 5
        // capitals or digits, and one final character.
        return number != null && number.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]");
    }

    // Two decimals, e.g. 12.5 gives "12.50".
    public static String formatMoney(double amount) {
        // Locale.US keeps the decimal separator a dot, whatever the device locale is.
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    // Tons without trailing zeros, e.g. "30.00" gives "30"; empty gives "*".
    public static String formatWeight(String weight) {
        if (TextUtils.isEmpty(weight)) return "*";
        try {
            // toPlainString avoids scientific notation: "100" strips to 1E+2 but prints as "100".
            // Text that is not a number comes back unchanged.
            return new BigDecimal(weight.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return weight;
        }
    }

    // Two digits, e.g. "5" gives "05".
    public static String formatTimeUnit(String value) {
        // Only one-character values are padded. Longer values are returned as they are.
        return value.length() < 2 ? "0" + value : value;
    }

    // Colours the characters from start to end of the view's text.
    public static void setSpanColor(TextView textView, int start, int end, int color) {
        SpannableString span = new SpannableString(textView.getText());
        // start and end must lie within the text. The exclusive flags mean text typed later at
        // either edge takes no colour.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    // Keeps the first 3 and last 4 characters, e.g. "13812345678" gives "138****5678".
    public static String mask(String value) {
        // Seven or fewer characters come back unmasked, because the kept parts would overlap. One
        // star is added for each character beyond seven.
        if (value == null || value.length() <= 7) return value;
        StringBuilder builder = new StringBuilder(value.substring(0, 3));
        for (int i = 7; i < value.length(); i++) builder.append('*');
        return builder.append(value.substring(value.length() - 4)).toString();
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Null, empty or non-numeric text gives the default, including decimals such as "3.5", because
     * every exception is caught.
     */
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Same fallback as toInt: null or unparsable text gives the default.
     */
    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
