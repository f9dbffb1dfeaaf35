/*
 * Stand-in for the Megvii liveness detection SDK (com.megvii.livenessdetection; no registry
 * serves it): the detector's settings, of which the stand-in uses the action timeout.
 */
package com.megvii.livenessdetection;

public class DetectionConfig {
    public final long timeout;

    private DetectionConfig(Builder builder) {
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private long timeout = 10000;

        /** Milliseconds an action may take before the detection fails with TIMEOUT. */
        public Builder setDetectionWaitTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public DetectionConfig build() {
            return new DetectionConfig(this);
        }
    }
}
