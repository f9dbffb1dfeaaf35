/*
 * Base for one-shot service calls run as a Callable: call runs the subclass's realCall and reports
 * the result to the optional completion callback. Service errors are passed on and rethrown
 * unchanged. Every other exception is passed on and rethrown as a ClientException, wrapped unless
 * it already is one, so callers only see these two types.
 */
package com.cydetec.support.oss.internal;

import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.network.ExecutionContext;

import java.util.concurrent.Callable;

/**
 * 单次接口调用的任务：在线程池中执行 realCall，把结果或异常交给回调
 */
public abstract class CommonCall<Request, Result> implements Callable<Result> {
    protected final InternalRequestOperation mApiOperation;
    protected final Request mRequest;
    protected final OSSCompletedCallback<Request, Result> mCompletedCallback;
    protected final ExecutionContext mContext;

    public CommonCall(InternalRequestOperation apiOperation, Request request,
                      OSSCompletedCallback<Request, Result> completedCallback, ExecutionContext context) {
        mApiOperation = apiOperation;
        mRequest = request;
        mCompletedCallback = completedCallback;
        mContext = context;
    }

    public abstract Result realCall() throws Exception;

    @Override
    public Result call() throws Exception {
        // The callback runs before the result or exception leaves call, so a Future wrapping this
        // task completes only after the callback has run.
        try {
            Result result = realCall();
            if (mCompletedCallback != null) {
                mCompletedCallback.onSuccess(mRequest, result);
            }
            return result;
        } catch (ServiceException e) {
            if (mCompletedCallback != null) {
                mCompletedCallback.onFailure(mRequest, null, e);
            }
            throw e;
        } catch (Exception e) {
            ClientException clientException = e instanceof ClientException ? (ClientException) e : new ClientException(e.toString(), e);
            if (mCompletedCallback != null) {
                mCompletedCallback.onFailure(mRequest, clientException, null);
            }
            throw clientException;
        }
    }
}
