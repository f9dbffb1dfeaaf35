package com.ke.libcore.core.widget.progressbar;

/**
 * Something that shows a fraction done, 0..1 (a progress bar).
 */
public interface PercentProvider {
    float getPercent();
}
