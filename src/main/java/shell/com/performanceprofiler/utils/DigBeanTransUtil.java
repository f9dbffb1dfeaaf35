/*
 * Wraps a memory report in a MemoryDigNetBean under a fixed event name, "low_memory" or
 * "peak_memory"; the report, null included, becomes the payload as it is.
 */
package shell.com.performanceprofiler.utils;

import shell.com.performanceprofiler.memory.LowMemoryBean;
import shell.com.performanceprofiler.memory.PeakMemoryBean;
import shell.com.performanceprofiler.model.MemoryDigNetBean;

public final class DigBeanTransUtil {
    private DigBeanTransUtil() {
    }

    public static MemoryDigNetBean lowMemoryTransToDigBean(LowMemoryBean bean) {
        return new MemoryDigNetBean("low_memory", bean);
    }

    public static MemoryDigNetBean peakMemoryTransToDigBean(PeakMemoryBean bean) {
        return new MemoryDigNetBean("peak_memory", bean);
    }
}
