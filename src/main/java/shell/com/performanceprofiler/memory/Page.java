package shell.com.performanceprofiler.memory;

import android.app.Activity;

import shell.com.performanceprofiler.memory.common.MMUtil;

/**
 * A page (activity) with the process's PSS when it was seen, e.g. "MainActivity:230".
 */
public class Page {
    private final String name;
    private long memoryMB;

    private Page(String name, long memoryMB) {
        this.name = name;
        this.memoryMB = memoryMB;
    }

    public static Page newPage(Activity activity) {
        return new Page(activity.getClass().getSimpleName(), MMUtil.getTotalPss());
    }

    public String getName() {
        return name;
    }

    /** Takes the PSS again, for the page still shown. */
    public void updateMemory() {
        memoryMB = MMUtil.getTotalPss();
    }

    /** "name:memoryMB". */
    public String toValue() {
        return name + ":" + memoryMB;
    }
}
