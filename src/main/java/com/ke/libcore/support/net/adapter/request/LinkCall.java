package com.ke.libcore.support.net.adapter.request;

import com.ke.libcore.support.net.adapter.response.LinkCallback;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Response;

/**
 * The call type of the app's API services. enqueue sorts the answer into the callback's outcome
 * methods (see {@link LinkCallback}); callbacks run on the main thread.
 */
public interface LinkCall<T> {

    void enqueue(LinkCallback<T> callback);

    Response<T> execute() throws IOException;

    void cancel();

    boolean isCanceled();

    boolean isExecuted();

    Request request();

    LinkCall<T> clone();
}
