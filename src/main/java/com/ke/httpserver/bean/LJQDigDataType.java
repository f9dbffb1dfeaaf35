/*
 * Annotation with no elements that only groups five string constants. CLASS retention keeps it in
 * class files but hides it from runtime reflection.
 */
package com.ke.httpserver.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LJQDigDataType {
    public static final String LJ_BASE_CONTEXT = "LJBaseContext";
    public static final String LJ_BASE_CUSTOM_REPORTER = "LJBaseCustomReporter2";
    public static final String LJ_BASE_LOGGER = "LJBaseLogger";
    public static final String LJ_BASE_PROBER_NET = "LJBaseProberNetwork";
    public static final String LJ_CRASH_REPORTER = "LJBaseCrashReporter";
}
