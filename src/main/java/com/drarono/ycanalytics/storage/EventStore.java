/*
 * Storage contract for queued events: insert one, delete a batch, load a batch and count the rows.
 */
package com.drarono.ycanalytics.storage;

import com.drarono.ycanalytics.bean.EventRecord;

import java.util.ArrayList;

public interface EventStore {
    boolean insertEvent(EventRecord event);

    boolean deleteEvents(ArrayList<EventRecord> events);

    ArrayList<EventRecord> loadEvents();

    int count();
}
