/*
 * Keeps events in a SQLite table named user_events in the database file drarono.db. Every
 * operation creates a fresh DbHelper, opens the database, does its work, then closes the database
 * and drops the helper, so no connection stays open between calls. Failures are caught inside each
 * method: writes report false, and reads return what was gathered or zero. Loaded records carry
 * their _id, which deleteEvents uses to remove exactly those rows.
 */
package com.drarono.ycanalytics.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.drarono.ycanalytics.YCPlatformInternal;
import com.drarono.ycanalytics.bean.EventRecord;

import java.util.ArrayList;

public class SqliteEventStore implements EventStore {

    /**
     * Set only for the length of one operation, by openHelper, and cleared by releaseHelper.
     */
    private DbHelper helper = null;

    private synchronized void openHelper() {
        helper = new DbHelper(YCPlatformInternal.getInstance().getSDKContext());
    }

    private synchronized void releaseHelper() {
        helper = null;
    }

    @Override
    public synchronized boolean insertEvent(EventRecord event) {
        boolean flag = true;
        SQLiteDatabase db = null;
        try {
            openHelper();
            db = helper.getWritableDatabase();
            // The insert runs in a transaction that is marked successful only after executeInsert;
            // if anything throws, endTransaction in the finally block rolls it back.
            db.beginTransaction();
            // The time column's parameter is not bound, so SQLite stores NULL there.
            SQLiteStatement statement = db.compileStatement(
                    "INSERT INTO user_events (content,eventType,updateTime,time) VALUES (?,?,?,?)");
            StatementBinder.bindNullableString(statement, 1, event.getContent());
            StatementBinder.bindNullableString(statement, 2, event.getEventType());
            // The Long update time is unboxed here; a null value throws, and the catch turns that
            // into a false result.
            StatementBinder.bindLong(statement, 3, event.getUpdateTime());
            statement.executeInsert();

            db.setTransactionSuccessful();

        } catch (Throwable tr) {
            flag = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            releaseHelper();
        }
        return flag;
    }

    @Override
    public boolean deleteEvents(ArrayList<EventRecord> events) {
        boolean flag = true;
        SQLiteDatabase db = null;
        try {
            openHelper();
            db = helper.getWritableDatabase();
            // Deletes one row per record by _id with no transaction, so rows deleted before a
            // failure stay deleted, and false is returned.
            for (int i = 0; i < events.size(); i++) {
                db.delete("user_events", "_id = '" + events.get(i).getId() + "'", null);
            }
        } catch (Throwable tr) {
            flag = false;
        } finally {
            if (db != null) {
                db.close();
            }
            releaseHelper();
        }
        return flag;
    }

    @Override
    public ArrayList<EventRecord> loadEvents() {
        ArrayList<EventRecord> records = new ArrayList<EventRecord>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            openHelper();
            db = helper.getReadableDatabase();
            // Rows are read oldest _id first.
            cursor = db.query("user_events", null, null, null, null, null, "_id ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    EventRecord temp = new EventRecord();
                    temp.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    temp.setEventType(cursor.getString(cursor.getColumnIndex("eventType")));
                    temp.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
                    temp.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    if (temp != null) {
                        records.add(temp);
                    }
                } while (cursor.moveToNext() && records.size() <= 500);
                return records;
            }
        } catch (Throwable tr) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            releaseHelper();
        }
        return records;
    }

    @Override
    public int count() {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            openHelper();
            db = helper.getReadableDatabase();
            // Counts by loading every row into a cursor and taking its size; any failure leaves
            // the count at 0.
            cursor = db.query("user_events", null, null, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Throwable tr) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            releaseHelper();
        }
        return count;
    }

    /**
     * Creates the user_events table on the first open of drarono.db at schema version 1; _id is an
     * INTEGER PRIMARY KEY, so SQLite assigns it on insert.
     */
    public class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, "drarono.db", null, 1);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table user_events(_id INTEGER PRIMARY KEY,content TEXT,eventType TEXT,updateTime LONG,time TEXT)");
        }
    }

}
