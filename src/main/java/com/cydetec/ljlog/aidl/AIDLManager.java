/*
 * Lazily created singleton that forwards a log string from a secondary process to the main
 * process.
 */
package com.cydetec.ljlog.aidl;

import com.prirevio.process.connect.ProcessConnector;
import com.prirevio.process.util.MessageUtils;
import com.cydetec.ljlog.protocol.KeLogConstants;

/**
 * aidl管理类
 */

public class AIDLManager {

    private AIDLManager() {

    }

    private static AIDLManager instance;

    public static AIDLManager getInstance() {
        if (instance == null) {
            instance = new AIDLManager();
        }
        return instance;
    }

    /**
     * Sends the text under KE_LOG_SEND_LOG_TO_MAIN; with no main connector, the message is
     * silently dropped.
     */
    public void log(String msg) {
        if(ProcessConnector.factory.mainConnector() != null)
            ProcessConnector.factory.mainConnector().send(MessageUtils.fillMsg(KeLogConstants.KE_LOG_SEND_LOG_TO_MAIN, msg));
    }
}
