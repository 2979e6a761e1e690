/*
 * Wraps a DatabaseHelper set through setHelper and turns reads and writes into RxJava Observables.
 * Each public operation builds a cold Observable whose work runs on the IO scheduler only when it
 * is subscribed, and whose result arrives on the Android main thread. getHelper throws
 * IllegalStateException while no helper is set, so setHelper must come before any subscription.
 * Task lets a caller run several steps against this manager inside one background call.
 */
package com.belvivia.arch.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据库访问入口：持有 {@link DatabaseHelper}，把查询和修改包装成在 IO 线程执行、在主线程回调的
 * {@link Observable}。
 */
public class DatabaseManager {

    /**
     * 在数据库上执行的一段操作
     */
    public interface Task<T> {
        T run(DatabaseManager manager) throws Exception;
    }

    private DatabaseHelper helper;

    public void setHelper(DatabaseHelper helper) {
        this.helper = helper;
    }

    public DatabaseHelper getHelper() {
        if (helper == null) {
            throw new IllegalStateException("DatabaseManager has no DatabaseHelper");
        }
        return helper;
    }

    public SQLiteDatabase getReadableDatabase() {
        return getHelper().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return getHelper().getWritableDatabase();
    }

    /**
     * 可读写的数据库
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * 执行查询语句，把每一行转成对象
     *
     * @param sql           查询语句，值用 ? 代替
     * @param mapper        行转换器
     * @param selectionArgs 语句中 ? 对应的值
     */
    public <T> Observable<List<T>> query(final String sql, final CursorMapper<T> mapper,
                                         final String... selectionArgs) {
        // Each subscription opens the readable database and runs the query again. readAll closes
        // the cursor, including when the mapper throws.
        return async(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return DbUtils.readAll(getReadableDatabase().rawQuery(sql, selectionArgs), mapper);
            }
        });
    }

    /**
     * 按主键 {@code _id} 查询一行；没有这一行时不发出数据直接完成
     */
    public <T> Observable<T> queryRow(final String table, final CursorMapper<T> mapper, final int id) {
        return Observable.<T>create(emitter -> {
            // The limit "1" reads at most one row. When there is no row the stream calls
            // onComplete without onNext, so subscribers see an empty stream rather than an error.
            Cursor cursor = getReadableDatabase().query(table, null, BaseTable.COLUMN_ID + "=?",
                    new String[]{String.valueOf(id)}, null, null, null, "1");
            try {
                if (cursor.moveToFirst()) {
                    emitter.onNext(mapper.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按主键 {@code _id} 更新一行，没有这一行时以该主键插入
     */
    public Observable<String> updateRow(final String table, final ContentValues values, final int id) {
        return async(new Callable<String>() {
            @Override
            public String call() {
                SQLiteDatabase db = getWritableDatabase();
                String[] args = {String.valueOf(id)};
                int count = db.update(table, values, BaseTable.COLUMN_ID + "=?", args);
                if (count == 0) {
                    // The _id goes into a copy of values, so the caller's ContentValues stay
                    // unchanged. insertOrThrow turns a failed insert into onError instead of
                    // returning -1.
                    ContentValues insert = new ContentValues(values);
                    insert.put(BaseTable.COLUMN_ID, id);
                    db.insertOrThrow(table, null, insert);
                }
                // RxJava 2 does not allow null items, so an empty string stands for success.
                return "";
            }
        });
    }

    /**
     * 删除表中满足条件的行
     */
    public Observable<String> delete(final String table, final String whereClause, final String... whereArgs) {
        return async(new Callable<String>() {
            @Override
            public String call() {
                getWritableDatabase().delete(table, whereClause, whereArgs);
                return "";
            }
        });
    }

    /**
     * 清空一张表
     */
    public Observable<String> clearTable(String table) {
        // A null where clause makes SQLiteDatabase.delete remove every row.
        return delete(table, null);
    }

    /**
     * 在 IO 线程执行一段数据库操作，结果在主线程发出
     */
    public <T> Observable<T> execute(final Task<T> task) {
        return async(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // A task that returns null ends in onError, because fromCallable in RxJava 2
                // rejects null results.
                return task.run(DatabaseManager.this);
            }
        });
    }

    private static <T> Observable<T> async(Callable<T> callable) {
        return Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
