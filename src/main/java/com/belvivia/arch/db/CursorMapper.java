package com.belvivia.arch.db;

import android.database.Cursor;

/**
 * 把游标的当前行转成一个对象
 *
 * @param <T> 对象类型
 */
public interface CursorMapper<T> {

    /**
     * 读取游标当前所在的行
     *
     * @param cursor 已移到某一行的游标
     * @return 该行对应的对象
     */
    T fromCursor(Cursor cursor);
}
