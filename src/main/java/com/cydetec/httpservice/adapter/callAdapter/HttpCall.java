/*
 * Call wrapper whose enqueue reports through the categorized HttpCallback; execute stays
 * synchronous and returns the raw Response.
 */
package com.cydetec.httpservice.adapter.callAdapter;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Response;

/**
 * 接口方法返回 HttpCall<T> 时由 HttpCallAdapterFactory 适配，回调按响应码分类
 */
public interface HttpCall<T> {
    void enqueue(HttpCallback<T> callback);

    Response<T> execute() throws IOException;

    void cancel();

    boolean isCanceled();

    HttpCall<T> clone();

    Request request();
}
