package com.ke.libcore.support.expose.core.config;

import com.ke.libcore.support.expose.api.ExposureFilter;
import com.ke.libcore.support.expose.api.ExposureListener;

/**
 * The settings of exposure tracking: what counts as exposed (a share of the view on screen for a
 * time), who hears of it, which activities are tracked, and whether it logs.
 */
public class ExposureConfig {
    public static boolean debug = false;
    /** The least time on screen, in ms, for an exposure to count. */
    public static long minDuration = 500;
    /** The least share of the view's area on screen (0..1). */
    public static float minVisibleRatio = 0.5f;
    public static ExposureListener listener;
    public static ExposureFilter filter;
}
