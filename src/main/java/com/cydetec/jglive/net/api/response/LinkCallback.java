/*
 * Callback contract for a LinkCall, with one method per outcome: a parsed body, a failed or empty
 * response, status-based errors, I/O and other errors, plus onResponse for a single merged result.
 */
package com.cydetec.jglive.net.api.response;

import com.cydetec.jglive.net.api.request.LinkCall;

import java.io.IOException;

import retrofit2.Response;

public interface LinkCallback<T> {

    void success(T info, LinkCall call);

    void failure(Response<?> response, LinkCall call);

    void exception(Throwable t, LinkCall call);

    void noContent(Response<?> response, LinkCall call);

    void unauthenticated(Response<?> response, LinkCall call);

    void clientError(Response<?> response, LinkCall call);

    void serverError(Response<?> response, LinkCall call);

    void networkError(IOException error, LinkCall call);

    void unexpectedError(Throwable t, LinkCall call);

    void onResponse(T info, Throwable ex, LinkCall call);

}
