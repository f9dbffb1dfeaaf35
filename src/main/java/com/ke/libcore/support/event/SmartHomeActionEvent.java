/*
 * Event carrying one scheme string given to its constructor.
 */
package com.ke.libcore.support.event;

/**
 * 智能家居界面操作广播
 */
public class SmartHomeActionEvent {

    public String scheme;

    public SmartHomeActionEvent(String _scheme) {
        this.scheme = _scheme;
    }
}
