/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): which devices a group change took and which it did not.
 */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeGroupCreateResultBean {
    private List<String> success = new ArrayList<>();
    private List<String> failure = new ArrayList<>();

    public List<String> getSuccess() {
        return success;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }

    public List<String> getFailure() {
        return failure;
    }

    public void setFailure(List<String> failure) {
        this.failure = failure;
    }
}
