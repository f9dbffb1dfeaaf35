/*
 * Holds one OkHttpClient and exposes each service endpoint as a method that builds a per-request
 * ExecutionContext and runs a BaseRequestTask on the calling thread. Methods that return
 * OSSAsyncTask first run the task inside a FutureTask, so the returned task is already complete
 * and getResult only unpacks its outcome. The sync methods call the task directly and narrow
 * failures to ClientException or ServiceException. Part uploads reuse the caller's context
 * instead, which ties them to that upload's cancellation. The image-info update is built inline as
 * an anonymous task that posts JSON.
 */
package com.cydetec.support.oss.internal;

import android.content.Context;

import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.model.CompleteMultipartUploadRequest;
import com.cydetec.support.oss.model.CompleteMultipartUploadResult;
import com.cydetec.support.oss.model.GetImageInfoRequest;
import com.cydetec.support.oss.model.GetImageInfoResult;
import com.cydetec.support.oss.model.InitiateMultipartUploadRequest;
import com.cydetec.support.oss.model.InitiateMultipartUploadResult;
import com.cydetec.support.oss.model.InitiateResumeableUploadRequest;
import com.cydetec.support.oss.model.ResumableUploadResult;
import com.cydetec.support.oss.model.UpdateImageInfoRequest;
import com.cydetec.support.oss.model.UpdateImageInfoResult;
import com.cydetec.support.oss.model.UploadPartRequest;
import com.cydetec.support.oss.model.UploadPartResult;
import com.cydetec.support.oss.network.ExecutionContext;
import com.cydetec.support.oss.network.task.BaseRequestTask;
import com.cydetec.support.oss.network.task.CompleteMultipartUploadTask;
import com.cydetec.support.oss.network.task.CompleteResumableUploadTask;
import com.cydetec.support.oss.network.task.GetImageInfoTask;
import com.cydetec.support.oss.network.task.InitiateMultipartUploadTask;
import com.cydetec.support.oss.network.task.InitiateResumableUploadTask;
import com.cydetec.support.oss.network.task.PartUploadTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传服务的各个接口：每个接口是一个 BaseRequestTask，在调用线程同步执行
 */
public class InternalRequestOperation {
    /**
     * Relative path, joined to OSSConstants.getBaseUrl() when the update request is built.
     */
    private static final String UPDATE_IMAGE_INFO_URL = "open/resource/image/update";
    private final Context applicationContext;
    private final OkHttpClient innerClient;

    public InternalRequestOperation(Context context) {
        // Keeps the application context rather than the one passed in, so this long-lived object
        // doesn't hold on to an Activity.
        applicationContext = context.getApplicationContext();
        // One client is shared by every request made through this object, with a 30 s connect
        // timeout and 60 s read and write timeouts.
        innerClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getInnerClient() {
        return innerClient;
    }

    /**
     * Builds a new context for each request from the shared client, the request and the
     * application context.
     */
    private <Req, Res> ExecutionContext<Req, Res> context(Req request) {
        return new ExecutionContext<>(innerClient, request, applicationContext);
    }

    /**
     * 在当前线程执行，返回已完成的任务
     */
    private static <T> OSSAsyncTask<T> runNow(BaseRequestTask<T> task, ExecutionContext context) {
        // run executes the task on this thread and captures its result or exception; getResult
        // later rethrows the exception through ExecutionException.
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return OSSAsyncTask.wrapRequestTask(future, context);
    }

    private static <T> T sync(BaseRequestTask<T> task) throws ClientException, ServiceException {
        try {
            // Checked ClientException and ServiceException pass through unchanged; anything else,
            // including runtime exceptions, is wrapped in a ClientException.
            return task.call();
        } catch (ClientException | ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException(e.toString(), e);
        }
    }

    public OSSAsyncTask<InitiateMultipartUploadResult> initResumableUpload(InitiateResumeableUploadRequest request) {
        ExecutionContext<InitiateResumeableUploadRequest, InitiateMultipartUploadResult> context = context(request);
        return runNow(new InitiateResumableUploadTask(context, request), context);
    }

    public ResumableUploadResult syncCompleteResumableUpload(CompleteMultipartUploadRequest request) throws ClientException, ServiceException {
        ExecutionContext<CompleteMultipartUploadRequest, ResumableUploadResult> context = context(request);
        return sync(new CompleteResumableUploadTask(context, request));
    }

    public OSSAsyncTask<InitiateMultipartUploadResult> initMultipartUpload(InitiateMultipartUploadRequest request) {
        ExecutionContext<InitiateMultipartUploadRequest, InitiateMultipartUploadResult> context = context(request);
        return runNow(new InitiateMultipartUploadTask(context, request), context);
    }

    public CompleteMultipartUploadResult syncCompleteMultipartUpload(CompleteMultipartUploadRequest request) throws ClientException, ServiceException {
        ExecutionContext<CompleteMultipartUploadRequest, CompleteMultipartUploadResult> context = context(request);
        return sync(new CompleteMultipartUploadTask(context, request));
    }

    /**
     * 上传一个分片；uploadContext 为整个上传任务的环境，取消任务时分片请求一同取消
     */
    @SuppressWarnings("unchecked")
    public UploadPartResult syncUploadPart(UploadPartRequest request, ExecutionContext uploadContext) throws ClientException, ServiceException {
        return sync(new PartUploadTask(uploadContext, request));
    }

    public OSSAsyncTask<GetImageInfoResult> getImageInfo(GetImageInfoRequest request) {
        ExecutionContext<GetImageInfoRequest, GetImageInfoResult> context = context(request);
        return runNow(new GetImageInfoTask(context, request), context);
    }

    public OSSAsyncTask<UpdateImageInfoResult> updateImageInfo(final UpdateImageInfoRequest request) {
        ExecutionContext<UpdateImageInfoRequest, UpdateImageInfoResult> context = context(request);
        // The anonymous task posts to the update endpoint under the shared base URL.
        return runNow(new BaseRequestTask<UpdateImageInfoResult>(OSSConstants.getBaseUrl() + UPDATE_IMAGE_INFO_URL, context, HttpMethod.POST) {
            @Override
            public RequestBody createRequestBody() throws JSONException {
                // The body is a JSON object holding the request's path, width and height.
                JSONObject json = new JSONObject();
                json.put("path", request.path);
                json.put("width", request.width);
                json.put("height", request.height);
                return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString());
            }

            @Override
            public UpdateImageInfoResult parse(Response response, String res) {
                // The response body is not read; reaching parse is taken as success.
                UpdateImageInfoResult result = new UpdateImageInfoResult();
                result.success = true;
                return result;
            }
        }, context);
    }
}
