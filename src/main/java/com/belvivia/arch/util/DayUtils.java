/*
 * Holds a millisecond instant plus the year and day-of-year it falls on in the default time zone,
 * both captured once at construction; instances compare by those two fields and print the instant
 * as a date.
 */
package com.belvivia.arch.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 某个时刻所在的自然日（默认时区），用于按天比较与显示日期。
 */
public final class DayUtils {

    private final long millis;
    private final int year;
    private final int dayOfYear;

    private DayUtils(long millis) {
        this.millis = millis;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        this.year = calendar.get(Calendar.YEAR);
        this.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** 毫秒时间戳。 */
    public static DayUtils of(long millis) {
        return new DayUtils(millis);
    }

    /** 秒或毫秒时间戳：小于 10^12 的按秒处理（13 位以下）。 */
    public static DayUtils from(long time) {
        // Any value below 10^12 is multiplied by 1000, e.g. 5 becomes 5000 ms.
        return new DayUtils(time < 1000000000000L ? time * 1000 : time);
    }

    public boolean isSameDay(DayUtils other) {
        return other != null && year == other.year && dayOfYear == other.dayOfYear;
    }

    /** "yyyy-MM-dd"。 */
    public String format() {
        return new SimpleDateFormat(DateFormats.getDatePattern()).format(new Date(millis));
    }
}
