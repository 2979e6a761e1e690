/*
 * Fixed date patterns plus conversions between Date, millisecond timestamps and text. A new
 * formatter is created on each call, and failed parses give null or 0 instead of throwing. Several
 * getters return the same two patterns under different names.
 */
package com.belvivia.arch.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式模式与格式化 / 解析工具。每次调用新建 {@link SimpleDateFormat}（它不是线程安全的），
 * 使用默认时区与语言环境。
 */
public final class DateFormats {

    /** 日期：2020-01-31 */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /** 日期时间：2020-01-31 08:30:00 */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 周一到周日（dayOfWeek 1..7，周一为 1）。 */
    private static final String[] WEEKDAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private DateFormats() {
    }

    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    public static String datePattern() {
        return DATE_PATTERN;
    }

    public static String defaultPattern() {
        return DATE_TIME_PATTERN;
    }

    public static String getDefaultPattern() {
        return DATE_TIME_PATTERN;
    }

    public static String dateTimeFormat() {
        return DATE_TIME_PATTERN;
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 毫秒时间戳按 pattern 格式化。 */
    public static String formatTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** 按 pattern 解析；失败返回 null。 */
    public static Date parse(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // SimpleDateFormat.parse reads from the start and may stop before the end, so trailing
            // text after a matching prefix is accepted.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 数字时间戳文本 → long（原样，不换算单位）；非数字返回 0。 */
    public static long parseTimestamp(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 时间文本 → long：数字按原值返回；否则按 {@link #DATE_TIME_PATTERN} 解析成秒；都失败返回 0。
     */
    public static long parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0L;
        }
        String s = text.trim();
        try {
            // Numeric text is returned unscaled, so milliseconds stay milliseconds, while a date
            // parsed below comes back in seconds.
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
            // fall through
        }
        Date date = parse(s, DATE_TIME_PATTERN);
        if (date == null) {
            // The longer pattern is tried first, because the date pattern would succeed on the
            // prefix and drop the time. For example, "2020-01-31 08:30:00" parses in full, while
            // "2020-01-31" falls back and yields local midnight in seconds.
            date = parse(s, DATE_PATTERN);
        }
        return date == null ? 0L : date.getTime() / 1000;
    }

    /** 今天是星期几，按 {@link Calendar#DAY_OF_WEEK}：周日 1 … 周六 7。 */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** dayOfWeek 1..7（周一为 1）→ "周一" … "周日"；超出范围返回 ""。 */
    public static String getWeekdayName(int dayOfWeek) {
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        // This numbering differs from getDayOfWeek: in Calendar, 1 means Sunday, but here 1 picks
        // the first name, which is Monday.
        return WEEKDAY_NAMES[dayOfWeek - 1];
    }
}
