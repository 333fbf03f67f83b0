package com.selnora.carrier.utils;

public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
    private static final int[] CHECK_CODES = {1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2};

    //计算校验位
    private String computeCheckCode(String idCardNo) {
        int remainder = 0;
        // An 18-character number drops its last character, so only the 17 body digits are summed.
        // Any other length leaves remainder at 0.
        if (idCardNo.length() == 18)
            idCardNo = idCardNo.substring(0, 17);
        if (idCardNo.length() == 17) {
            int sum = 0;
            int[] digits = new int[17];
            for (int i = 0; i < 17; i++) {
                // isValid lets only digits reach here.
                digits[i] = Integer.parseInt(idCardNo.substring(i, i + 1));
            }
            for (int i = 0; i < 17; i++) {
                sum += WEIGHTS[i] * digits[i];
            }
            remainder = sum % 11;
        }
        // remainder is sum % 11, in the range 0..10. A remainder of 2 yields "X".
        return remainder == 2 ? "X" : String.valueOf(CHECK_CODES[remainder]);
    }

    private String convertFifteenToEighteen(String idCardNo) {
        // Inserts "19" after the first six digits, then appends the computed check character.
        idCardNo = idCardNo.substring(0, 6) + "19" + idCardNo.substring(6, 15);
        return idCardNo + computeCheckCode(idCardNo);
    }

    /**
     * 校验身份证号，15位号码先转换为18位
     */
    public boolean isValid(String idCardNo) {
        // idCardNo must not be null. The comparison is case-sensitive, so a lowercase "x" does not
        // match. Only 15 digits, or 17 digits and a check character, can be valid.
        if (!idCardNo.matches("\\d{15}|\\d{17}."))
            return false;
        if (idCardNo.length() == 15)
            idCardNo = convertFifteenToEighteen(idCardNo);
        if (idCardNo.length() != 18)
            return false;
        String last = idCardNo.substring(17, 18);
        String checkCode = computeCheckCode(idCardNo);
        if (last.equals(checkCode))
            return true;
        return false;
    }
}
