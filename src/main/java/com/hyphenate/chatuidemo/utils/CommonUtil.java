/*
 * Validates form input with precompiled patterns that must match the whole string, and converts dp
 * to pixels. The pattern checks take the text as it is, so surrounding spaces make them fail, and
 * they need a non-null string; judgeNull and judgeNullandNotZero accept null.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 输入校验等公共方法: each check takes the text as typed and returns true when it is acceptable.
 */
public class CommonUtil {

    /**
     * For example, 010-12345678, 0101234567 and 12345678 pass, as does 12345678-123 with an
     * extension; 123456 fails.
     */
    private static final Pattern COMPANY_TEL = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * A Latin name starts with a letter and runs to 2 to 30 letters or spaces, so "Ab Cd" passes.
     */
    private static final Pattern NAME = Pattern.compile("^([\\u4e00-\\u9fa5]{2,15}(·[\\u4e00-\\u9fa5]{1,15})*|[A-Za-z][A-Za-z ]{1,29})$");
    private static final Pattern HAND_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern IDENTITY_15 = Pattern.compile("^\\d{15}$");
    /**
     * A lower-case x as the last character fails.
     */
    private static final Pattern IDENTITY_18 = Pattern.compile("^\\d{17}[0-9X]$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{12,19}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    /**
     * Each of the first 17 digits is multiplied by the weight at its index, and the sum mod 11
     * indexes IDENTITY_CHECK_CODES.
     */
    private static final int[] IDENTITY_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String IDENTITY_CHECK_CODES = "10X98765432";

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /** True when something was entered. */
    public static boolean judgeNull(String value) {
        return value != null && value.length() > 0;
    }

    /** True when something was entered and, if it is a number, it is not zero. */
    public static boolean judgeNullandNotZero(String value) {
        if (!judgeNull(value)) {
            return false;
        }
        try {
            // "0", "0.00" and " 0 " fail and "0.5" passes; text that is not a number, such as
            // "abc", also passes.
            return Double.parseDouble(value.trim()) != 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** True when a choice was made. */
    public static boolean judgeSelect(String value) {
        return judgeNull(value);
    }

    /** A fixed-line number: optional area code, 7 or 8 digits, optional extension. */
    public static boolean checkCompanyTel(String value) {
        return COMPANY_TEL.matcher(value).matches();
    }

    public static boolean checkEmail(String value) {
        return EMAIL.matcher(value).matches();
    }

    /** A Chinese name (2 to 15 characters, parts joined by ·) or a Latin one. */
    public static boolean checkName(String value) {
        return NAME.matcher(value).matches();
    }

    /** A mobile or a fixed-line number. */
    public static boolean checkPhone(String value) {
        // 13812345678 passes as a mobile number and 0755-1234567 as a fixed line.
        return checkHandPhone(value) || checkCompanyTel(value);
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean checkHandPhone(String value) {
        return HAND_PHONE.matcher(value).matches();
    }

    /** A resident identity number: the old 15 digits, or 18 characters whose last one is the check code. */
    public static boolean checkIdentity(String value) {
        if (IDENTITY_15.matcher(value).matches()) {
            return true;
        }
        if (!IDENTITY_18.matcher(value).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < IDENTITY_WEIGHTS.length; i++) {
            sum += (value.charAt(i) - '0') * IDENTITY_WEIGHTS[i];
        }
        // A sum of 22 gives 22 % 11 = 0 and needs '1' as the last character; a sum of 13 gives 2
        // and needs 'X'.
        return IDENTITY_CHECK_CODES.charAt(sum % 11) == value.charAt(17);
    }

    /** A bank card number: 12 to 19 digits. */
    public static boolean checkBankCard(String value) {
        return BANK_CARD.matcher(value).matches();
    }

    /** 6 to 20 letters or digits. */
    public static boolean checkPassword(String value) {
        return PASSWORD.matcher(value).matches();
    }
}
