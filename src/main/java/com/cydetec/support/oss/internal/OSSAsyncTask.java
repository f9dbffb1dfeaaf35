/*
 * Wraps the Future and ExecutionContext of a submitted request. cancel sets the context's
 * CancellationHandler, which aborts its running HTTP call. waitUntilFinished blocks and discards
 * the outcome, while getResult blocks and turns the task's failure back into the ClientException
 * or ServiceException it threw.
 */
package com.cydetec.support.oss.internal;

import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.network.ExecutionContext;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 一个已提交的上传任务：可取消、等待并取结果
 */
public class OSSAsyncTask<T> {
    private Future<T> future;
    private ExecutionContext context;
    private volatile boolean canceled;

    @SuppressWarnings("unchecked")
    public static OSSAsyncTask wrapRequestTask(Future future, ExecutionContext context) {
        OSSAsyncTask task = new OSSAsyncTask();
        task.future = future;
        task.context = context;
        return task;
    }

    /**
     * 取消：正在进行的请求被中止，未开始的分片不再上传
     */
    public void cancel() {
        // The Future itself is not cancelled; stopping depends on code that checks the handler.
        canceled = true;
        if (context != null) {
            context.getCancellationHandler().cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return future.isDone();
    }

    public void waitUntilFinished() {
        try {
            future.get();
        } catch (Exception ignore) {
            // the outcome is read through getResult or the callback
        }
    }

    /**
     * 等待结束并取结果；失败时抛出任务的异常
     */
    public T getResult() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new ClientException(e.getMessage(), e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ClientException) {
                throw (ClientException) cause;
            } else if (cause instanceof ServiceException) {
                throw (ServiceException) cause;
            }
            // Any other cause, such as a runtime exception, is wrapped in a ClientException.
            throw new ClientException(String.valueOf(cause), cause);
        }
    }
}
