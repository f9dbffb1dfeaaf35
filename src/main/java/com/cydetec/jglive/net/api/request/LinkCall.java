package com.cydetec.jglive.net.api.request;

import com.cydetec.jglive.net.api.response.LinkCallback;

/**
 * A live API request, as the services of {@link com.cydetec.jglive.net.api.APIService} return it
 * (made by {@link LinkCallAdapterFactory}). enqueue sends it and reports the outcome on the main
 * thread; a cancelled call reports nothing.
 */
public interface LinkCall<T> {
    void enqueue(LinkCallback<T> callback);

    void cancel();

    boolean isCanceled();
}
