/*
 * Describes one SQLite table for the helper. A subclass sets the name and writes its column
 * definitions, and createTable turns them into a CREATE TABLE statement with an added _id key. The
 * instance methods run insert, update, delete and query against that name on a database the caller
 * passes in. The name must be set before createTable or any data method runs, because every
 * statement reads it.
 */
package com.belvivia.arch.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 数据表的基类：子类给出表名和各列，由 {@link DatabaseHelper} 建表和升级。
 * <p>
 * 每张表都有自增主键 {@code _id}。
 */
public abstract class BaseTable {

    public static final String COLUMN_ID = "_id";

    private String tableName;

    public String getTableName() {
        return tableName;
    }

    protected void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * 写出 {@code _id} 以外的列定义，例如 {@code "name VARCHAR, size INTEGER"}
     */
    protected abstract void appendColumns(StringBuilder sb);

    /**
     * 建表（表已存在时不做任何事）
     */
    protected void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(DbUtils.quote(tableName))
                .append(" (").append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        appendColumns(sb);
        sb.append(")");
        db.execSQL(sb.toString());
    }

    /**
     * 删除并重新建表，表中数据全部丢弃
     */
    protected void recreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + DbUtils.quote(tableName));
        createTable(db);
    }

    /**
     * 数据库版本升级时调用。调用前表已按当前定义建好（如原先不存在）。
     */
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insert(SQLiteDatabase db, ContentValues values) {
        return db.insert(tableName, null, values);
    }

    public int update(SQLiteDatabase db, ContentValues values, String whereClause, String... whereArgs) {
        return db.update(tableName, values, whereClause, whereArgs);
    }

    public int delete(SQLiteDatabase db, String whereClause, String... whereArgs) {
        return db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * 查询本表中的行
     *
     * @param selection     条件，值用 ? 代替，为 null 时查询所有行
     * @param selectionArgs 条件中 ? 对应的值
     * @param orderBy       排序，为 null 时不排序
     * @param mapper        行转换器
     */
    public <T> List<T> query(SQLiteDatabase db, String selection, String[] selectionArgs, String orderBy,
                             CursorMapper<T> mapper) {
        // Passing null as the column list selects every column; readAll closes the cursor once the
        // rows are mapped.
        return DbUtils.readAll(db.query(tableName, null, selection, selectionArgs, null, null, orderBy),
                mapper);
    }
}
