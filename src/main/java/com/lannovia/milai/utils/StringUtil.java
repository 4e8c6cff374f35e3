/*
 * Joins strings with commas and no spaces; an empty list gives an empty string.
 */
package com.lannovia.milai.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtil {

    /**
     * 用英文逗号连接: [a, b] -> "a,b"
     */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
