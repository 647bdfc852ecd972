/*
 * One key and one value, fixed at construction; a list of them becomes the fields of one built
 * event.
 */
package com.drarono.ycanalytics.bean;

/**
 * 事件参数,一个键值对
 */
public class EventBundle {

    private String key;
    private String value;

    public EventBundle(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
