/*
 * Shared SQLite helpers: readAll drains a cursor through a CursorMapper and closes it when done,
 * hasColumn inspects a table's schema, and quote wraps identifiers for the SQL that the tables
 * build by concatenation.
 */
package com.belvivia.arch.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具方法
 */
public final class DbUtils {

    private DbUtils() {
    }

    /**
     * 表中是否已有指定的列
     *
     * @param db     数据库
     * @param table  表名
     * @param column 列名
     */
    public static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // PRAGMA 不能绑定参数，这里只查询表结构，再在结果里比较列名
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * 读出游标中的所有行并关闭游标
     */
    public static <T> List<T> readAll(Cursor cursor, CursorMapper<T> mapper) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(mapper.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 把标识符放进双引号，标识符中的双引号写成两个
     */
    static String quote(String identifier) {
        // For example, my"tab becomes "my""tab".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
