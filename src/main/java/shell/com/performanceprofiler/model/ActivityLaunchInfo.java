/*
 * Holds one page load sample: pageName and interval are set once in the constructor, and the other
 * fields are filled through setters as the load goes on. onResume starts as an empty DurationInfo,
 * while onCreate, onStart, reRender and request stay null until set.
 * ActivityInfoManager.recordRerenderComplete builds one with interval -1, type "rerender" and only
 * a ReRender.
 */
package shell.com.performanceprofiler.model;

/**
 * One page load sample: the page, how long it took (interval, ms; -1 when not measured) and its
 * steps. Sent as JSON by ActivityInfoManager.
 */
public class ActivityLaunchInfo {
    private final String pageName;
    private final long interval;
    private String type;
    private DurationInfo onCreate;
    private DurationInfo onStart;
    /**
     * Made up front, so getOnResume never gives null and a caller can mark the step on it
     * directly.
     */
    private DurationInfo onResume = new DurationInfo();
    private ReRender reRender;
    private Request request;
    /**
     * These two have setters but no getters here; they only go out with the serialized sample.
     */
    private long onCreateBeginTime;
    private long renderStartTime;

    public ActivityLaunchInfo(String pageName, long interval) {
        this.pageName = pageName;
        this.interval = interval;
    }

    public String getPageName() {
        return pageName;
    }

    public long getInterval() {
        return interval;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnCreate(DurationInfo onCreate) {
        this.onCreate = onCreate;
    }

    public DurationInfo getOnStart() {
        return onStart;
    }

    public void setOnStart(DurationInfo onStart) {
        this.onStart = onStart;
    }

    public DurationInfo getOnResume() {
        return onResume;
    }

    public ReRender getReRender() {
        return reRender;
    }

    public void setReRender(ReRender reRender) {
        this.reRender = reRender;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setOnCreateBeginTime(long onCreateBeginTime) {
        this.onCreateBeginTime = onCreateBeginTime;
    }

    public void setRenderStartTime(long renderStartTime) {
        this.renderStartTime = renderStartTime;
    }
}
