/*
 * Holds a set of feature flags and text settings as public fields with no behaviour. It is
 * Serializable, and every field is a primitive or a String.
 */
package com.ke.libcore.support.net.bean.globalconfig;

import java.io.Serializable;

public class GlobalConfigBean implements Serializable {

    public boolean logEnable;
    public boolean trackingEnable;
    public boolean contentComponentEnable;
    public boolean imEnable;
    public boolean imToClueEnable;
    public boolean oneClickLoginEnable;
    public String customerServicePhone;
    /**
     * The start and end times are plain strings, so any parsing or comparison happens in callers.
     */
    public String customerServiceStartTime;
    public String customerServiceEndTime;
    public String designerWorkStartTime;
    public String designerWorkEndTime;
    public String imErrorMessage;

}
