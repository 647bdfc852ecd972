/*
 * Plain holder for one persisted event: its content, type and update time, plus the row id that
 * SqliteEventStore assigns, fills in when loading and uses to delete.
 */
package com.drarono.ycanalytics.bean;

/**
 * 事件类,需要持久化的,存入sqlite中
 */

public class EventRecord {

    private String content;
    private String eventType;
    private Long updateTime;

    /**
     * Stays zero until the record is loaded from storage; the three-argument constructor leaves it
     * unset for new events.
     */
    private int id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public EventRecord() {
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EventRecord(String content, String eventType, Long updateTime) {
        this.content = content;
        this.eventType = eventType;
        this.updateTime = updateTime;
    }
}
