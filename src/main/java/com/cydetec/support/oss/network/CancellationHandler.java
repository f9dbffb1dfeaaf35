/*
 * Shared cancel flag plus the current OkHttp call. cancel aborts that call before setting the
 * flag, and both fields are volatile so other threads see the changes.
 */
package com.cydetec.support.oss.network;

import okhttp3.Call;

/**
 * 任务的取消状态；取消时一并取消正在进行的请求
 */
public class CancellationHandler {
    private volatile boolean isCancelled;
    private volatile Call call;

    public void cancel() {
        Call current = call;
        if (current != null && !current.isCanceled()) {
            current.cancel();
        }
        isCancelled = true;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCall(Call call) {
        this.call = call;
    }
}
