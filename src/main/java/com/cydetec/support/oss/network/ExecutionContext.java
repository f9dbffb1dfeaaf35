/*
 * Bundles what one upload task needs: the OkHttp client, the request, the app Context and a
 * CancellationHandler. The first three are set once in the constructor. The cancellation handler
 * is created with the object and has no setter, so each context has its own, and callers can only
 * fetch it.
 */
package com.cydetec.support.oss.network;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * 一个上传任务的执行环境：HTTP 客户端、请求、取消状态和应用 Context
 */
public class ExecutionContext<Request, Result> {
    private final OkHttpClient client;
    private final Request request;
    private final Context applicationContext;
    private final CancellationHandler cancellationHandler = new CancellationHandler();

    public ExecutionContext(OkHttpClient client, Request request, Context applicationContext) {
        this.client = client;
        this.request = request;
        this.applicationContext = applicationContext;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Request getRequest() {
        return request;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public CancellationHandler getCancellationHandler() {
        return cancellationHandler;
    }
}
