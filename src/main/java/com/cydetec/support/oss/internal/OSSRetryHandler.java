/*
 * Decides whether a failed request is retried and how long to wait first. Only client errors
 * caused by an IOException and service errors with status 500 or above qualify, for at most two
 * retries.
 */
package com.cydetec.support.oss.internal;

import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;

import java.io.IOException;

/**
 * 单个请求的重试：网络异常与 5xx 最多重试 2 次，取消和业务错误不重试
 */
public class OSSRetryHandler {
    private static final int MAX_RETRY = 2;

    public boolean shouldRetry(Exception e, int currentRetryCount) {
        if (currentRetryCount >= MAX_RETRY || e == null) {
            return false;
        }
        if (e instanceof ClientException) {
            ClientException clientException = (ClientException) e;
            if (clientException.isCanceledException()) {
                return false;
            }
            return clientException.getCause() instanceof IOException;
        }
        if (e instanceof ServiceException) {
            return ((ServiceException) e).getStatusCode() >= 500;
        }
        return false;
    }

    /**
     * 第 n 次重试前的等待（毫秒）
     */
    public long timeInterval(int currentRetryCount) {
        // Linear backoff; for example, a count of 1 gives 200 ms and a count of 2 gives 400 ms.
        return 200L * currentRetryCount;
    }
}
