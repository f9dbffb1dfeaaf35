/*
 * Plain mutable holder for one exposure's begin and end times, its key and its parameters.
 */
package com.ke.libcore.support.expose.model;

public class ExposureRecord {
    public long beginTime = 0;
    public long endTime = 0;
    public ExposureKey key;
    public Object params;
}
