package com.ke.libcore.support.net.adapter.response;

import com.ke.libcore.support.net.adapter.request.LinkCall;

import java.io.IOException;

import retrofit2.Response;

/**
 * Callbacks for one request. {@link LinkCall#enqueue} calls exactly one of the outcome methods;
 * onResponse is the merged form that {@link LinkCallbackAdapter} ends every outcome in.
 */
public interface LinkCallback<T> {

    void success(T info, LinkCall linkCall);

    void failure(Response<?> response, LinkCall linkCall);

    void exception(Throwable t, LinkCall linkCall);

    /** HTTP 2xx without a body (204, 205 or an empty body). */
    void noContent(Response<?> response, LinkCall linkCall);

    /** HTTP 401. */
    void unauthenticated(Response<?> response, LinkCall linkCall);

    /** HTTP 400-499 but 401 and 429. */
    void clientError(Response<?> response, LinkCall linkCall);

    /** HTTP 500-599. */
    void serverError(Response<?> response, LinkCall linkCall);

    /** The request did not reach the server or its answer did not arrive. */
    void networkError(IOException e, LinkCall linkCall);

    /** Any other failure, for example a body that does not parse. */
    void unexpectedError(Throwable t, LinkCall linkCall);

    /** HTTP 429: the server refused the request because too many came at once. */
    void serverManyRequestSameTime(LinkCallback<T> linkCallback, Response<?> response, LinkCall linkCall);

    void onResponse(T info, Throwable throwable, LinkCall linkCall);
}
