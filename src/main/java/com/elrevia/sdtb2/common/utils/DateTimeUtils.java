/*
 * Formats the current system time by passing its millisecond count, as text, to
 * DateUtil.sortDate2.
 */
package com.elrevia.sdtb2.common.utils;

/**
 * 当前时间
 */
public class DateTimeUtils {

    /**
     * @return 当前时间，格式同 DateUtil.sortDate2，如 "2026-01-05 08:30:00"
     */
    public static String getDateTime() {
        return DateUtil.sortDate2(String.valueOf(System.currentTimeMillis()));
    }
}
