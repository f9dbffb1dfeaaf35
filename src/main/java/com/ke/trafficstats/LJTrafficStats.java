package com.ke.trafficstats;

/**
 * Switches of traffic stats. While stats are off the interceptor only tags requests; when on it
 * records each exchange. Feedback and push salvage add the headers and bodies to the record, and
 * feedback-without-body leaves the bodies out.
 */
public final class LJTrafficStats {
    private static volatile boolean enabled;
    private static volatile boolean feedbackEnabled;
    private static volatile boolean feedbackWithoutBodyEnabled;
    private static volatile boolean pushSalvageEnabled;

    private LJTrafficStats() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public static void setFeedbackEnabled(boolean on) {
        feedbackEnabled = on;
    }

    public static boolean isFeedbackWithoutBodyEnabled() {
        return feedbackWithoutBodyEnabled;
    }

    public static void setFeedbackWithoutBodyEnabled(boolean on) {
        feedbackWithoutBodyEnabled = on;
    }

    public static boolean isPushSalvageEnabled() {
        return pushSalvageEnabled;
    }

    public static void setPushSalvageEnabled(boolean on) {
        pushSalvageEnabled = on;
    }
}
