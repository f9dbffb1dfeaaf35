package shell.com.performanceprofiler.memory.itf;

/**
 * What the memory monitor hears: trim and low-memory events, the periodic update and peak check,
 * and the URL of an uploaded heap report.
 */
public interface IMemoryCallback {
    void onTrimMemory(int level);

    void onLowMemory(String oomType);

    void onPeakMemory();

    void onMemoryUpdate();

    void onHprofUploaded(String result);
}
