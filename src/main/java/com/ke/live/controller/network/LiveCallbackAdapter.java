package com.ke.live.controller.network;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallback;

import java.io.IOException;

import retrofit2.Response;

/**
 * Funnels every outcome of a live service request into onResponse: a success with its body, an
 * HTTP error with a null result and the response, a failure with a null result and the throwable.
 * A cancelled call reports nothing.
 */
public class LiveCallbackAdapter<T> implements HttpCallback<T> {

    public void onResponse(T result, Response<?> response, Throwable error) {
    }

    private void deliver(T result, Response<?> response, Throwable error, HttpCall<T> call) {
        if (call != null && call.isCanceled()) {
            return;
        }
        onResponse(result, response, error);
    }

    @Override
    public void success(Response<T> response, HttpCall<T> call) {
        deliver(response.body(), response, null, call);
    }

    @Override
    public void unauthenticated(Response<T> response, HttpCall<T> call) {
        deliver(null, response, null, call);
    }

    @Override
    public void clientError(Response<T> response, HttpCall<T> call) {
        deliver(null, response, null, call);
    }

    @Override
    public void serverError(Response<T> response, HttpCall<T> call) {
        deliver(null, response, null, call);
    }

    @Override
    public void noContent(Response<T> response, HttpCall<T> call) {
        deliver(null, response, null, call);
    }

    @Override
    public void networkError(IOException e, HttpCall<T> call) {
        deliver(null, null, e, call);
    }

    @Override
    public void unexpectedError(Throwable t, HttpCall<T> call) {
        deliver(null, null, t, call);
    }
}
