/*
 * A number counts only if it passes every check, in this order: its form, a real birth date that
 * is not in the future and not before 1900, a listed two-digit region prefix and, for 18 digits,
 * the check character. A failed check returns false; ParseException is only declared.
 */
package com.lorrerix.sxnlapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号码校验：长度、数字、出生日期、省份代码，18 位的还有校验码
 */
public class IDCardCheck {

    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 15-digit numbers are the old form, with a two-digit year of the 1900s and no check digit.
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        // null becomes "" and then fails both patterns. Upper-casing lets a final lower-case x
        // pass.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
        String birth;
        if (id.matches("\\d{17}[\\dX]")) {
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            // For example, the six digits 850101 give 19850101.
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // The parse rolls a date such as 0230 over into March; formatting it back tells.
        Date date = format.parse(birth);
        // For example, 19990230 parses to March 2, formats back as 19990302, does not match and
        // returns false.
        if (!format.format(date).equals(birth) || date.after(new Date()) || birth.compareTo("19000101") < 0) {
            return false;
        }
        if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
            return false;
        }
        // A 15-digit number has no check character, so it passes here.
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, taken mod 11, picks the expected character from
        // CHECK_CODES. A remainder of 0 expects '1', 2 expects 'X' and 10 expects '2'.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }
}
