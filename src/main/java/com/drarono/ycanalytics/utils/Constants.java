package com.drarono.ycanalytics.utils;

public final class Constants {

    public static final boolean DEBUG = false;
}
