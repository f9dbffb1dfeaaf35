/*
 * Renders a throwable's printStackTrace output as a String by printing into a StringWriter,
 * returning an empty string for null.
 */
package com.ke.httpserver.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A throwable's stack trace as text, causes included.
 */
public class LJQStackTraceUtils {

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }
}
