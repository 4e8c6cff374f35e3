/*
 * Turns milliseconds into mm:ss, truncating: 125999 gives "02:05"; minutes over 99 show more
 * digits.
 */
package com.lannovia.milai.utils.voice;

import java.util.Locale;

public class MusicUtils {

    /**
     * 毫秒转 "mm:ss": 60000 -> "01:00"
     */
    public static String getTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
