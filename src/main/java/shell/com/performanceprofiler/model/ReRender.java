package shell.com.performanceprofiler.model;

/**
 * The page's redraw with the data of its main request; endTime (SystemClock.elapsedRealtime) is
 * when that frame had drawn, 0 while it has not.
 */
public class ReRender {
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
