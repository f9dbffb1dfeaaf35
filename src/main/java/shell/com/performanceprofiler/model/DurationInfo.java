package shell.com.performanceprofiler.model;

/**
 * One lifecycle step of a page load; initialization marks a step of the page's first start.
 */
public class DurationInfo {
    private boolean initialization;

    public boolean isInitialization() {
        return initialization;
    }

    public void setInitialization(boolean initialization) {
        this.initialization = initialization;
    }
}
