/*
 * Holds one low memory report, filled only through setters and never read back here.
 * DigBeanTransUtil wraps it as a "low_memory" event. If it is serialized by field names, as Gson
 * does, the snake_case names are the keys, so renaming a field changes the report.
 */
package shell.com.performanceprofiler.memory;

import java.util.Map;

/**
 * A low memory report: the page history with memory, the figures at the time, the page shown and
 * the kind ("java", "native", "onTrimMemory").
 */
public class LowMemoryBean {
    private String page_history;
    private String memory_history;
    private String memory_used;
    private String memory_available;
    private String low_memory_page;
    private String low_memory_type;
    /**
     * setExtra_info stores the caller's map itself, not a copy, so later changes to that map show
     * in the report.
     */
    private Map<String, String> extra_info;

    public void setPage_history(String page_history) {
        this.page_history = page_history;
    }

    public void setMemory_history(String memory_history) {
        this.memory_history = memory_history;
    }

    public void setMemory_used(String memory_used) {
        this.memory_used = memory_used;
    }

    public void setMemory_available(String memory_available) {
        this.memory_available = memory_available;
    }

    public void setLow_memory_page(String low_memory_page) {
        this.low_memory_page = low_memory_page;
    }

    public void setLow_memory_type(String low_memory_type) {
        this.low_memory_type = low_memory_type;
    }

    public void setExtra_info(Map<String, String> extra_info) {
        this.extra_info = extra_info;
    }
}
