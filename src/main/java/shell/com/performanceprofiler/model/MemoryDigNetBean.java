package shell.com.performanceprofiler.model;

/**
 * A memory report as the profiler sends it: its event name and the report.
 */
public class MemoryDigNetBean {
    private final String event;
    private final Object data;

    public MemoryDigNetBean(String event, Object data) {
        this.event = event;
        this.data = data;
    }
}
