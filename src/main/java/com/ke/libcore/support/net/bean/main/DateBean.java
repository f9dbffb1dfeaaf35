/*
 * Holds a date as three strings, kept exactly as received.
 */
package com.ke.libcore.support.net.bean.main;

public class DateBean {

    // {"year":"2019","month":"01","day":"15"}

    public String year;
    public String month;
    public String day;
}
