/*
 * Runs one HTTP request to the upload service and turns the reply into a T, retrying on failure.
 * call() checks for cancellation and builds the okhttp Request from url and httpMethod; it asks
 * the subclass for a body only on POST and PUT and adds the user token header. It executes through
 * the ExecutionContext's client and hands the Call to the cancellation handler. A 200 reply goes
 * through checkServerResponseCode and then the subclass's parse. Any failure becomes a
 * ClientException or ServiceException, and OSSRetryHandler may retry it by calling call() again on
 * this same instance.
 */
package com.cydetec.support.oss.network.task;

import android.text.TextUtils;

import com.cydetec.support.oss.OSSContext;
import com.cydetec.support.oss.OSSLog;
import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.internal.OSSRetryHandler;
import com.cydetec.support.oss.network.ExecutionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestTask<T> implements Callable<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ExecutionContext executionContext;

    protected String url;

    protected HttpMethod httpMethod;

    private OSSRetryHandler retryHandler;

    /**
     * Counts retries across the recursive call() invocations of this task. Nothing here resets it,
     * so one task instance has a single retry budget in total.
     */
    private int currentRetryCount = 0;

    public BaseRequestTask(String url, ExecutionContext executionContext, HttpMethod httpMethod) {
        this.url = url;
        this.executionContext = executionContext;
        this.httpMethod = httpMethod;
        this.retryHandler = new OSSRetryHandler();
    }

    @Override
    public T call() throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31879, new Class[0], Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        Call call = null;
        Response response = null;
        Exception exception = null;
        try {
            // Checked before anything is built, so a cancelled task makes no network call. The
            // InterruptedIOException is wrapped into a ClientException by the catch below.
            if (executionContext.getCancellationHandler().isCancelled()) {
                throw new InterruptedIOException("This task is cancelled!");
            }
            Request.Builder builder = new Request.Builder().url(url);
            // Other methods keep the builder's default GET with no body, so createRequestBody is
            // only invoked for POST and PUT.
            if (httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) {
                builder.method(httpMethod.name(), createRequestBody());
            }
            // The token is read from OSSContext on every attempt; a null or empty token means no
            // header is sent.
            if (!TextUtils.isEmpty(OSSContext.get().getToken())) {
                builder.addHeader("Utopia-User-Token", OSSContext.get().getToken());
            }
            call = executionContext.getClient().newCall(builder.build());
            // Registering the Call lets the cancellation handler cancel it while execute() is
            // blocking.
            executionContext.getCancellationHandler().setCall(call);
            response = call.execute();
        } catch (Exception e) {
            exception = new ClientException(e.getMessage(), e);//访问异常
        }
        // Any status other than 200, including other 2xx codes, becomes a ServiceException
        // carrying that code. The response is closed because its body is never read on this path.
        if (exception == null && response.code() != 200) {
            //服务器异常
            OSSLog.d("request exception");
            exception = new ServiceException(response.code(), exception);
            response.close();
        } else if (exception == null) {
            try {
                // The body is read as a string once. checkServerResponseCode runs before parse, so
                // a JSON reply whose code is not 2000 fails before parsing. With no body, parse
                // receives "" and no code check runs.
                if (response.body() != null) {
                    String res = response.body().string();
                    checkServerResponseCode(res);
                    //客户端业务异常
                    OSSLog.d("response : " + res);
                    return parse(response, res);
                }
                return parse(response, "");
            } catch (ClientException e) {
                // 请求异常
                exception = e;
            } catch (Exception e) {
                // Other failures, such as malformed JSON in parse, are wrapped in a
                // ClientException. ClientExceptions from the check or from parse keep their own
                // code and message.
                exception = new ClientException(e.getMessage(), e);
            }
        }
        // && binds tighter than ||, so the task counts as cancelled if its own Call was cancelled
        // or the handler reports cancellation. The error is then replaced by a "Task is
        // cancelled!" ClientException that keeps the earlier cause.
        if (call != null && call.isCanceled() || executionContext.getCancellationHandler().isCancelled()) {
            //主动取消
            exception = new ClientException("Task is cancelled!", exception.getCause());
        }
        // OSSRetryHandler decides from the exception and the count. The count is raised before the
        // wait is computed, so the first retry sleeps timeInterval(1).
        if (retryHandler.shouldRetry(exception, currentRetryCount)) {
            OSSLog.d("retry  request");
            currentRetryCount++;
            try {
                Thread.sleep(retryHandler.timeInterval(currentRetryCount));
            } catch (InterruptedException e) {
                // Restores the interrupt flag and then still goes on to retry.
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
            // The retry recurses into call(), which repeats the cancellation check, rebuilds the
            // request and its body, and rereads the token.
            return call();
        }
        // Reached when no retry is allowed; the last ClientException or ServiceException goes to
        // the caller.
        throw exception;
    }

    /**
     * Invoked on every attempt, retries included, and only for POST and PUT.
     */
    public abstract RequestBody createRequestBody() throws JSONException;

    /**
     * Receives the response whose body has already been consumed, together with that body's text,
     * or "" when there was no body.
     */
    public abstract T parse(Response response, String res) throws Exception;

    /**
     * Expects the reply to be a JSON object whose "code" is 2000. A missing code reads as 0 and
     * fails, and a body that is not JSON throws JSONException. For example,
     * {"code":4001,"message":"x"} throws ClientException(4001, "x").
     */
    public void checkServerResponseCode(String res) throws Exception {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 31880, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject(res);
        int retCode = jsonObject.optInt("code");
        if (2000 != retCode) {
            throw new ClientException(retCode, jsonObject.optString("message"));
        }
    }

}
