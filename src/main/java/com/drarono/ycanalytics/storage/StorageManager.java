/*
 * Lazily created singleton that owns the one SqliteEventStore and returns it as an EventStore, so
 * all storage calls share that store object.
 */
package com.drarono.ycanalytics.storage;

import android.content.Context;

public class StorageManager {

    private static StorageManager instance = null;

    private SqliteEventStore store = new SqliteEventStore();

    public static synchronized StorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    private StorageManager() {

    }

    public EventStore getStore() {
        return store;
    }


}
