package com.cydetec.httpservice.adapter.callAdapter;

import java.io.IOException;

import retrofit2.Response;

/**
 * HttpCall 的结果，按响应分类回调（主线程）
 */
public interface HttpCallback<T> {
    /** 2xx（204 除外） */
    void success(Response<T> response, HttpCall<T> call);

    /** 401 */
    void unauthenticated(Response<T> response, HttpCall<T> call);

    /** 其余 4xx */
    void clientError(Response<T> response, HttpCall<T> call);

    /** 5xx */
    void serverError(Response<T> response, HttpCall<T> call);

    /** 204 */
    void noContent(Response<T> response, HttpCall<T> call);

    /** 网络错误 */
    void networkError(IOException e, HttpCall<T> call);

    /** 其他异常（如解析失败） */
    void unexpectedError(Throwable throwable, HttpCall<T> call);
}
