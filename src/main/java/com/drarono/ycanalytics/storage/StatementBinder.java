/*
 * Small helpers for binding values to compiled SQLite statements; positions are 1-based, and a
 * null string is bound as SQL NULL rather than passed to bindString.
 */
package com.drarono.ycanalytics.storage;

import android.database.sqlite.SQLiteStatement;

/**
 * 数据库命令编译返回结果设置工具类
 */
public abstract class StatementBinder {

    public static void bindNullableString(SQLiteStatement statement, int position, String value) {
        if (value != null) {
            statement.bindString(position, value);
        } else {
            statement.bindNull(position);
        }
    }

    public static void bindLong(SQLiteStatement statement, int position, long value) {
        statement.bindLong(position, value);
    }
}
