/*
 * Holds a date split into day, month and year strings.
 */
package com.ke.libcore.base.support.net.bean.main;

public class DateBean {
    public String day;
    public String month;
    public String year;
}
