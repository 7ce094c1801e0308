package com.garnora.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and conversion between date texts.
 */
public class DateUtil {

    private static final String FULL_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT_DATE = "yyyy-MM-dd";

    /**
     * Milliseconds since 1970 in the given pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String formatterData(String pattern, long millis) {
        return getTime(new Date(millis), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd": "2017-03-01 12:30:00" gives "2017-03-01".
     */
    public static String fullDateToshortDate(String date) {
        return fullDateToshortDate(date, FULL_DATE, SHORT_DATE);
    }

    /**
     * Rewrites date from inPattern to outPattern, e.g. ("2017-03-01 12:30", "yyyy-MM-dd HH:mm",
     * "yyyy-MM-dd HH:mm:ss") gives "2017-03-01 12:30:00". Text that does not match inPattern is
     * returned unchanged.
     */
    public static String fullDateToshortDate(String date, String inPattern, String outPattern) {
        if (date == null) {
            return null;
        }
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.CHINA).parse(date);
            return getTime(parsed, outPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    public static Date getNowData() {
        return new Date();
    }

    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
