/*
 * Checks the SQLite-backed event store end to end: records are inserted, counted, loaded in insert
 * order and deleted by list. The SDK singleton is given the application first, and then the store
 * is fetched from EventStorage.
 */
package com.drarono.ycanalytics.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarono.ycanalytics.YCPlatformInternal;
import com.drarono.ycanalytics.bean.EventRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStorageTest {

    @Test
    public void eventsQueueInSqlite() {
        YCPlatformInternal.getInstance().init(RuntimeEnvironment.getApplication());
        EventStore store = EventStorage.getEventStore();
        assertTrue(store.insertEvent(new EventRecord("{\"name\":\"a\"}", "name", 1L)));
        assertTrue(store.insertEvent(new EventRecord("{\"name\":\"b\"}", "name", 2L)));
        // A record without an update time is refused and not stored, so the count stays at two.
        assertFalse(store.insertEvent(new EventRecord("{}", "name", null)));
        assertEquals(2, store.count());

        ArrayList<EventRecord> events = store.loadEvents();
        assertEquals("{\"name\":\"a\"}", events.get(0).getContent());
        assertEquals(2L, (long) events.get(1).getUpdateTime());
        // Loaded records come back with ids rising in the order they were inserted.
        assertTrue(events.get(0).getId() < events.get(1).getId());

        // Dropping the second record from the list first means only a is deleted, which leaves b
        // as the one stored event.
        events.remove(1);
        store.deleteEvents(events);
        assertEquals(1, store.count());
        assertEquals("{\"name\":\"b\"}", store.loadEvents().get(0).getContent());
    }
}
