/*
 * Formats epoch-millisecond strings as date or date-time text in the default locale and time zone.
 * Both public methods go through one private helper.
 */
package com.elrevia.sdtb2.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，参数为毫秒数的字符串
 */
public class DateUtil {

    /**
     * 列表中显示的日期，如 "2026-01-05"
     */
    public static String sortDate(String millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 稿件日期栏的格式，如 "2026-01-05 08:30:00"
     */
    public static String sortDate2(String millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    private static String format(String pattern, String millis) {
        // A new SimpleDateFormat is made per call, so that class, which is not thread-safe, is
        // never shared. A null or non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
