/*
 * Formats a date by pattern in the default locale, building a new SimpleDateFormat on each call.
 */
package com.lannovia.milai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按格式输出日期, 如 "yyyy-MM"
     */
    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
