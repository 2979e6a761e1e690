/*
 * Builds the schema from the tables added to it. onCreate creates each table in the order it was
 * added. onUpgrade first re-runs every CREATE TABLE IF NOT EXISTS, which leaves existing tables
 * alone, and then hands each table its own upgrade step. Both callbacks read the list only when
 * the database is opened, so a table added afterwards is not created.
 */
package com.belvivia.arch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据库帮助类：按加入的 {@link BaseTable} 建表和升级。表须在第一次打开数据库前加入。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final List<BaseTable> tables = new ArrayList<>();

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public DatabaseHelper addTable(BaseTable table) {
        tables.add(table);
        return this;
    }

    public List<BaseTable> getTables() {
        return Collections.unmodifiableList(tables);
    }

    /**
     * This is a linear search by exact name: when two tables share a name the first one added
     * wins, and no match gives null.
     */
    public BaseTable getTable(String tableName) {
        for (BaseTable table : tables) {
            if (table.getTableName().equals(tableName)) {
                return table;
            }
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseTable table : tables) {
            table.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (BaseTable table : tables) {
            // 新加入的表先建好，再由各表处理自己的升级
            table.createTable(db);
            table.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
