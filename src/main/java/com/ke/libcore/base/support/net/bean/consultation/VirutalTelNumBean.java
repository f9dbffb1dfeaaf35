/*
 * Pairs a display number with a virtual number, both kept as strings.
 */
package com.ke.libcore.base.support.net.bean.consultation;

public class VirutalTelNumBean {
    public String displayNumber;
    public String virtualNumber;
}
