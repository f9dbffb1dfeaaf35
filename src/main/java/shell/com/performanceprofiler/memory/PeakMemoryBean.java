package shell.com.performanceprofiler.memory;

/**
 * A peak memory report: the highest PSS of the run, the page shown then and the page history.
 */
public class PeakMemoryBean {
    private String peak_page;
    private String page_history;
    private String peak_memory;

    public void setPeak_page(String peak_page) {
        this.peak_page = peak_page;
    }

    public void setPage_history(String page_history) {
        this.page_history = page_history;
    }

    public void setPeak_memory(String peak_memory) {
        this.peak_memory = peak_memory;
    }
}
