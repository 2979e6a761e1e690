/*
 * Provides empty and blank tests for text, collections, maps, arrays and arbitrary objects, plus
 * trimming, whitespace normalising, code-point length, number parsing with defaults, line cleanup,
 * emoji filtering and a byte-to-megabyte figure. For null input the methods give a neutral value
 * (true for emptiness tests, "", 0 or a default) instead of throwing. Many methods only forward to
 * isEmpty, trim, getLength, formatText and similar, so changing a core method changes all of its
 * aliases. The compiled patterns are static and reused across calls.
 */
package com.belvivia.arch.util;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串与集合的空值判断、裁剪、数字解析与文本整理。
 * 所有方法都对 null 安全：null 视为空。
 */
public final class StringUtils2 {

    private static final Pattern URL_PATTERN = Pattern.compile("^(?i)(https?|ftp)://\\S+$");
    /**
     * Matches an optional minus, digits, and optionally a dot followed by digits: "-3.14" matches,
     * while "+1", "1." and ".5" do not.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    /**
     * Matches a newline, any whitespace including further newlines, then at least one newline,
     * that is, any run that contains a blank line.
     */
    private static final Pattern BLANK_LINES = Pattern.compile("\\n\\s*\\n+");
    private static final Pattern WHITESPACES = Pattern.compile("\\s+");

    private StringUtils2() {
    }

    // ---------------- 空值判断 ----------------

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 任意对象的空判断：null 为空；字符串、集合、Map、数组按其内容；分页数据等带公开无参 getList()
     * （返回集合）的对象按该列表判断；其余非 null 对象不为空。
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return isEmpty((CharSequence) object);
        }
        if (object instanceof Collection) {
            return isEmpty((Collection<?>) object);
        }
        if (object instanceof Map) {
            return isEmpty((Map<?, ?>) object);
        }
        // Primitive arrays such as int[] are not Object[], so they go on to the getList() check
        // and end as non-empty.
        if (object instanceof Object[]) {
            return isEmpty((Object[]) object);
        }
        try {
            // getMethod finds only public methods, inherited ones included. A getList() that
            // returns null counts as empty, and one that throws is handled like a missing method,
            // giving non-empty.
            Method getList = object.getClass().getMethod("getList");
            if (Collection.class.isAssignableFrom(getList.getReturnType())) {
                return isEmpty((Collection<?>) getList.invoke(object));
            }
        } catch (ReflectiveOperationException | SecurityException ignored) {
            // 没有 getList() 时按非空对象处理
        }
        return false;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    /** null、空串或只含空白字符。 */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isWhitespace does not treat the non-breaking space as whitespace, so text
            // made of it is not blank.
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 含有非空白字符。 */
    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    // ---------------- 裁剪 / 长度 ----------------

    /** 去掉首尾空白；null 返回 ""。 */
    public static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    public static String trimText(String text) {
        return trim(text);
    }

    /** 规范化输入：去首尾空白，内部连续空白合成一个空格；null 返回 ""。 */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        // Trims first so no leading or trailing space is left; e.g. "  a \n\t b  " becomes "a b".
        return WHITESPACES.matcher(text.trim()).replaceAll(" ");
    }

    /** 字符个数（按码点，emoji 等代理对算 1 个）；null 为 0。 */
    public static int getLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        // Counts code points, so "a😀" gives 2 while String.length() gives 3.
        return Character.codePointCount(text, 0, text.length());
    }

    public static int textLength(CharSequence text) {
        return getLength(text);
    }

    // ---------------- 判断 / 解析 ----------------

    /** 整数或小数（可带负号）。 */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC_PATTERN.matcher(text).matches();
    }

    public static boolean isUrl(String text) {
        return text != null && URL_PATTERN.matcher(text.trim()).matches();
    }

    public static int toInt(String text) {
        return toInt(text, 0);
    }

    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trimmed before parsing, so " 12 " gives 12; decimals such as "1.5", and values
            // beyond int range, throw and return the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // There is no caller-supplied default, so unparsable text gives 0; Double.parseDouble
            // also accepts forms such as "1e3" and "NaN".
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------- 文本整理 ----------------

    /** 多行文本合成一行：换行与连续空白替换成一个空格。 */
    public static String simplifyText(String text) {
        if (text == null) {
            return "";
        }
        // Whitespace runs become single spaces before trimming, e.g. "a\n\n  b " becomes "a b".
        return WHITESPACES.matcher(text).replaceAll(" ").trim();
    }

    /** 去掉换行、回车与制表符（排版时它们会打断行内测量）。 */
    public static String removeInvalidFlags(String text) {
        if (text == null) {
            return "";
        }
        // Removes these characters without inserting a space: "a\r\nb" becomes "ab", whereas
        // simplifyText gives "a b".
        return text.replace("\r", "").replace("\n", "").replace("\t", "");
    }

    /** 简介类文本：统一换行符、多个空行合成一个换行、去首尾空白。 */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        // \r\n is turned into \n first, then any lone \r, so the blank-line pattern only has to
        // handle \n.
        String s = text.replace("\r\n", "\n").replace('\r', '\n');
        // Example: "a\n\n\nb" collapses to "a\nb", so paragraphs separated by blank lines end up
        // on consecutive lines.
        s = BLANK_LINES.matcher(s).replaceAll("\n");
        return s.trim();
    }

    public static String format(String text) {
        return formatText(text);
    }

    /** 去掉空白字符和 emoji（补充平面字符及常见符号区）。 */
    public static String filterSpecialChars(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            // Walks by code point so a surrogate pair is tested and dropped as a whole, never
            // leaving half a pair behind.
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp) || isEmoji(cp)) {
                continue;
            }
            sb.appendCodePoint(cp);
        }
        return sb.toString();
    }

    /** emoji：补充平面字符、常见符号区、变体选择符与连接符。 */
    public static boolean isEmoji(int cp) {
        // Every code point from 0x1F000 upward counts, which covers all supplementary-plane
        // characters; the BMP ranges 0x2300-0x23FF, 0x2600-0x27BF and 0x2B00-0x2BFF are added,
        // plus the zero-width joiner, variation selector 16 and the combining keycap mark.
        return cp >= 0x1F000
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;
    }

    /** 字节数 → MB 数值文本，保留至多两位小数（不带单位，单位由 mb_template 给出）："0" / "0.01" / "12.3"。 */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        // Divides by 1024 twice, e.g. 1572864 bytes gives 1.5 before NumberUtils.formatAmount
        // shapes the text.
        return NumberUtils.formatAmount(size / 1024d / 1024d);
    }
}
