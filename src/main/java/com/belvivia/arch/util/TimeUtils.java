/*
 * Turns millisecond timestamps, second counts and minute counts into display strings, and answers
 * day and hour questions about timestamps. Date formatting builds a new SimpleDateFormat on each
 * call, using the default locale and time zone and treating 0 as now; day comparisons are
 * delegated to DayUtils.
 */
package com.belvivia.arch.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间 / 时长格式化工具。
 *
 * <ul>
 *   <li>{@link #formatDate(long)}：按 {@link DateFormats#getDatePattern()} 的配置格式化；
 *       传入 0 时使用系统当前时间。</li>
 *   <li>{@link #formatDuration(long)}：秒数 → "HH:MM:SS"。</li>
 *   <li>{@link #formatMinutes(int)} / {@link #formatMinutesHtml(int)}：分钟 → 自然语言；
 *       HTML 版本带 font / small 标签。</li>
 *   <li>{@link #isSameDay(long, long)} / {@link #isToday(long)}：通过 {@link DayUtils} 比较日期。</li>
 * </ul>
 */
public final class TimeUtils {

    public static String formatDate(long time) {
        // A fresh formatter on each call keeps this usable from several threads, since
        // SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormats.getDatePattern());
        // Only exactly 0 means now; negative values are formatted as times before the epoch.
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        return formatter.format(new Date(time));
    }

    public static String formatDateWithPattern(long time, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        return formatter.format(new Date(time));
    }

    /** 分钟 → "N小时"。&lt; 60 分钟时返回"0小时"。 */
    public static String formatHours(int minutes) {
        // Hours are truncated: 59 gives "0小时", 119 gives "1小时" and 120 gives "2小时".
        if (minutes < 60) {
            return "0小时";
        } else {
            int time = minutes / 60;
            return time + "小时";
        }
    }

    /**
     * Builds zero-padded HH:MM:SS from a count of seconds. For example, 3725 gives hour 1 with a
     * remainder of 125, then minute 2 and seconds 5, so "01:02:05"; hours of 100 or more print
     * every digit.
     */
    public static String formatDuration(long second) {
        // 7 gives "00:00:07", and 45 gives "00:00:45" through the next branch.
        if (second < 10) {
            return "00:00:0" + String.valueOf(second);
        }

        if (second < 60) {
            return "00:00:" + String.valueOf(second);
        }

        if (second < 3600) {
            long minute = second / 60;
            // duration holds the leftover seconds: 605 gives minute 10 and duration 5, so
            // "00:10:05".
            long duration = second - minute * 60;
            if (minute < 10) {
                if (duration < 10) {
                    return "00:0" + String.valueOf(minute) + ":" + "0"
                            + String.valueOf(duration);
                } else {
                    return ("00:0" + String.valueOf(minute) + ":"
                            + String.valueOf(duration));
                }
            } else {
                if (duration < 10) {
                    return "00:" + String.valueOf(minute) + ":" + "0"
                            + String.valueOf(duration);
                } else {
                    return "00:" + String.valueOf(minute) + ":"
                            + String.valueOf(duration);
                }
            }
        } else {
            long hour = second / 3600;
            long duration = second - hour * 3600;
            long minute = duration / 60;
            duration = duration - minute * 60;
            if (hour < 10) {
                if (minute < 10) {
                    if (duration < 10) {
                        return "0" + String.valueOf(hour) + ":0" + String.valueOf(minute) + ":0" + String.valueOf(duration);
                    } else {
                        return "0" + String.valueOf(hour) + ":0" + String.valueOf(minute) + ":" + String.valueOf(duration);
                    }
                } else {
                    if (duration < 10) {
                        return "0" + String.valueOf(hour) + ":" + String.valueOf(minute) + ":0" + String.valueOf(duration);
                    } else {
                        return "0" + String.valueOf(hour) + ":" + String.valueOf(minute) + ":" + String.valueOf(duration);
                    }
                }
            } else {
                if (minute < 10) {
                    if (duration < 10) {
                        return String.valueOf(hour) + ":0" + String.valueOf(minute) + ":0" + String.valueOf(duration);
                    } else {
                        return String.valueOf(hour) + ":0" + String.valueOf(minute) + ":" + String.valueOf(duration);
                    }
                } else {
                    if (duration < 10) {
                        return String.valueOf(hour) + ":" + String.valueOf(minute) + ":0" + String.valueOf(duration);
                    } else {
                        return String.valueOf(hour) + ":" + String.valueOf(minute) + ":" + String.valueOf(duration);
                    }
                }
            }
        }
    }

    /**
     * Returns the seconds within the current minute: 125 gives 5, and values under 60 come back
     * unchanged.
     */
    public static int secondsOfMinute(int seconds) {
        if (seconds < 60) {
            return seconds;
        }
        return seconds % 60;
    }

    public static long currentSeconds() {
        // Integer division drops the millisecond part.
        return System.currentTimeMillis() / 1000;
    }

    public static String formatMinutes(int minutes) {
        // 45 gives "45分钟", 135 gives "2小时15分钟", and exactly 60 gives "1小时0分钟".
        if (minutes < 60) {
            return minutes + "分钟";
        } else {
            int time = minutes / 60;
            return time + "小时" + (minutes % 60) + "分钟";
        }
    }

    public static String formatMinutesHtml(int minutes) {
        if (minutes < 60) {
            // Uses the same hour and minute split as formatMinutes, with each unit label wrapped
            // in the markup shown.
            return minutes + "<font><small>分钟</big></small>";
        } else {
            int time = minutes / 60;
            return time + "<font><small>小时</big></small>" + (minutes % 60) + "<font><small>分钟</big></small>";
        }
    }

    /** 粗略区分"白天"（06:00 ~ 18:00）。 */
    public static boolean isDaytime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 6 to 17 count as daytime, so 18:00 is excluded; the hour comes from the default
        // time zone.
        return 6 <= hour && hour < 18;
    }

    public static boolean isSameDay(long time1, long time2) {
        return DayUtils.of(time1).isSameDay(DayUtils.of(time2));
    }

    public static boolean isToday(long time) {
        // Values below 10000 ms, such as 0 for an unset time, are never treated as today.
        if (time < 10000) {
            return false;
        }
        return DayUtils.of(time).isSameDay(DayUtils.of(System.currentTimeMillis()));
    }
}
