/*
 * Every getter resolves the column through index and returns its default whenever index gives -1.
 * So a caller cannot tell a NULL value from a stored 0 or an empty string.
 */
package com.belvivia.arch.util;

import android.database.Cursor;

/**
 * 按列名读取 Cursor 当前行；列不存在或值为 NULL 时返回默认值（"" / 0 / false）。
 */
public final class CursorUtils {

    private CursorUtils() {
    }

    private static int index(Cursor cursor, String column) {
        if (cursor == null || column == null) {
            return -1;
        }
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for an unknown name. The cursor must already sit on a row for
        // isNull to work.
        if (index < 0 || cursor.isNull(index)) {
            return -1;
        }
        return index;
    }

    public static String getString(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index < 0 ? "" : cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /**
     * Gives the same result as getInt.
     */
    public static int getIntColumn(Cursor cursor, String column) {
        return getInt(cursor, column);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index < 0 ? 0L : cursor.getLong(index);
    }

    /** 整数列，非 0 为 true。 */
    public static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }
}
