/*
 * Validates numeric text with anchored regular expressions and formats counts, money, sizes and
 * speeds through DecimalFormat instances built fresh per call with US symbols and HALF_UP
 * rounding, which formatCount overrides to truncate.
 */
package com.belvivia.arch.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数字判断与格式化：计数（万 / 亿）、金额、文件大小（MB）、下载速度。
 * 格式化统一使用 {@link Locale#US} 的符号，保证小数点为 "."（结果可以再被解析）。
 */
public final class NumberUtils {

    /**
     * Optional sign followed by digits only: "+12" and "-0" pass, "1.0" and "" fail.
     */
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");
    /**
     * Also accepts a leading or trailing point, so "1." and ".5" pass while "." and exponents like
     * "1e3" fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)$");
    private static final long MB = 1024L * 1024L;

    private NumberUtils() {
    }

    private static DecimalFormat decimalFormat(String pattern) {
        // A new DecimalFormat per call means no formatter instance is shared between threads.
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }

    // ---------------- 判断 ----------------

    /** 整数（可带正负号）。 */
    public static boolean isInteger(String text) {
        // Input is trimmed first, so surrounding spaces are allowed.
        return text != null && INTEGER.matcher(text.trim()).matches();
    }

    /** 整数或小数（可带正负号）。 */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isNumeric(String text) {
        return isNumber(text);
    }

    // ---------------- 计数 ----------------

    /** 计数缩写：&lt; 1 万原样；&lt; 1 亿为 "x.x万"；其余 "x.x亿"（小数为 0 时省略）。 */
    public static String formatCount(long count) {
        // Math.abs lets negative counts abbreviate the same way, e.g. -15999 gives "-1.5万".
        if (Math.abs(count) < 10000L) {
            return String.valueOf(count);
        }
        DecimalFormat df = decimalFormat("0.#");
        // Truncates instead of rounding: 15999 gives 1.5999 and prints "1.5万", not "1.6万"; 20000
        // prints "2万".
        df.setRoundingMode(RoundingMode.DOWN);
        if (Math.abs(count) < 100000000L) {
            return df.format(count / 10000d) + "万";
        }
        return df.format(count / 100000000d) + "亿";
    }

    /** 数字字符串按 {@link #formatCount(long)} 缩写；非整数原样返回。 */
    public static String formatCount(String count) {
        if (!isInteger(count)) {
            // null becomes the empty string.
            return count == null ? "" : count;
        }
        try {
            // Digit strings too long for a long throw here and come back unchanged.
            return formatCount(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static String formatNumber(long number) {
        return formatCount(number);
    }

    /** 千分位，最多两位小数：12345 → "12,345"，1234.5 → "1,234.5"。 */
    public static String format(double number) {
        // Example: 1234.567 gives "1,234.57" with HALF_UP.
        return decimalFormat("#,##0.##").format(number);
    }

    public static String format(long number) {
        return decimalFormat("#,##0").format(number);
    }

    /** 按给定的 DecimalFormat 模式格式化。 */
    public static String format(double number, String pattern) {
        return decimalFormat(pattern).format(number);
    }

    // ---------------- 金额 ----------------

    /** 价格保留两位小数："30.00"。 */
    public static String formatPrice(double price) {
        return decimalFormat("0.00").format(price);
    }

    public static String formatVipPrice(double price) {
        return formatPrice(price);
    }

    /** 金额去掉多余的 0："30"、"29.9"、"29.99"。 */
    public static String formatAmount(double amount) {
        return decimalFormat("0.##").format(amount);
    }

    /** 保留两位小数（结果可以用 Float.parseFloat 解析）。 */
    public static String formatDecimal(double value) {
        // BigDecimal(double) keeps the exact binary value and toPlainString never uses exponent
        // notation, e.g. 2.5 gives "2.50".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------- 大小 / 速度 ----------------

    /** 字节数 → MB 数值文本，保留一位小数（不带单位）："12.3"。 */
    public static String formatMb(long bytes) {
        // Example: 1572864 bytes is exactly 1.5MB and prints "1.5".
        return decimalFormat("0.0").format(bytes / (double) MB);
    }

    public static String toMegabytes(long bytes) {
        return formatMb(bytes);
    }

    /** 每秒 KB 数（下载库 getSpeed() 的单位）→ "512KB" / "1.6MB"（不带 "/s"，由 download_speed_template 补上）。 */
    public static String formatSpeed(long kbPerSecond) {
        if (kbPerSecond < 0) {
            // Negative speeds are shown as 0KB.
            kbPerSecond = 0;
        }
        if (kbPerSecond < 1024L) {
            return kbPerSecond + "KB";
        }
        // Example: 1638 KB/s is 1.5996 MB/s and prints "1.6MB"; exactly 1024 already switches to
        // the MB form.
        return decimalFormat("0.0").format(kbPerSecond / 1024d) + "MB";
    }
}
