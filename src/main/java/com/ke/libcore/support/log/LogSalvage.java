package com.ke.libcore.support.log;

import com.ke.crashly.salvage.SalvageHelper;

/**
 * The log salvage route (haishen://salvage, registered by the engine's route table): asks the
 * log platform which local logs it wants and uploads them, as the start does when log collection
 * is on.
 */
public class LogSalvage {

    public static void salvageLocalLog() {
        SalvageHelper.pullSalvage();
    }
}
