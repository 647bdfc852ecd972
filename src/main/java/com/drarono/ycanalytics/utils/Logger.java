/*
 * Each getLogger call makes a new Logger that keeps only the given name; nothing is cached or
 * shared.
 */
package com.drarono.ycanalytics.utils;

/**
 * A named logger, one for each class that asks for it.
 */
public final class Logger {

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }
}
