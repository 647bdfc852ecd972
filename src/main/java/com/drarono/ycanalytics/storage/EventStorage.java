/*
 * Gives callers the shared EventStore through a lazily created singleton whose StorageManager is
 * fetched with the SDK context when the instance is built, so the SDK context must be ready before
 * the first getEventStore call.
 */
package com.drarono.ycanalytics.storage;

import com.drarono.ycanalytics.YCPlatformInternal;

/**
 * 对事件进行本地存储
 */

public final class EventStorage {

    private static final Object lock = new Object();

    private static EventStorage instance;

    private StorageManager manager = StorageManager.getInstance(YCPlatformInternal.getInstance().getSDKContext());

    public synchronized static EventStore getEventStore() {
        return getInstance().getStore();
    }

    private synchronized EventStore getStore() {
        return manager.getStore();
    }

    private static EventStorage getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new EventStorage();
            }
        }
        return instance;
    }

    private EventStorage() {
    }

}
