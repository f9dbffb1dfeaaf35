/*
 * Holds a status, a schema and a prompt text, all as strings.
 */
package com.ke.libcore.base.support.net.bean.consultation;

public class AppointmentTelStatus {
    public String status;
    public String schema;
    // 提示语
    public String text;
}
