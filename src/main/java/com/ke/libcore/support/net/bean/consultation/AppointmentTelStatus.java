package com.ke.libcore.support.net.bean.consultation;

public class AppointmentTelStatus {
    /**
     * status is text, so compare it with "1" rather than with a number.
     */
    public String status; //预约状态  0 不显示  1 显示
    public String text; //预约内容
    public String schema;
}
