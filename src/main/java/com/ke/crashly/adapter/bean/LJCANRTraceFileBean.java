package com.ke.crashly.adapter.bean;

import java.util.Map;

/**
 * One process's part of the system's ANR trace file: the process, when the trace was taken and
 * each thread's head lines, stack and tid.
 */
public class LJCANRTraceFileBean {
    public long pid;
    public String processName;
    public long time;
    /** Thread name to {head, stack, tid}. */
    public Map<String, String[]> threadStacks;

    @Override
    public String toString() {
        return "LJCANRTraceFileBean{pid=" + pid + ", processName=" + processName + ", time=" + time
                + ", threads=" + (threadStacks == null ? 0 : threadStacks.size()) + "}";
    }
}
