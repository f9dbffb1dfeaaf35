/*
 * Funnels the detailed outcomes of a LinkCall into one onResponse method. noContent,
 * unauthenticated, clientError and serverError fall through to failure, and networkError and
 * unexpectedError fall through to exception. Success, failure and exception then meet in
 * handleCallCancel, which drops the result when the call is canceled. Each method first offers its
 * arguments to PatchProxy and returns at once when that reports the call as supported.
 */
package com.cydetec.jglive.net.api.response;

import com.cydetec.jglive.net.api.bean.BaseResultInfo;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import retrofit2.Response;

public class LinkCallbackAdapter<T extends BaseResultInfo> implements LinkCallback<T> {
    /**
     * Passed to PatchProxy.proxy in each method here; when the result is not supported, the method
     * body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void success(T info, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{info, call}, this, changeQuickRedirect, false, 13389, new Class[]{BaseResultInfo.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        handleCallCancel(info, null, null, call);
    }

    @Override
    public void failure(Response<?> response, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, call}, this, changeQuickRedirect, false, 13390, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // handleCallCancel drops the response, so onResponse receives null info and null ex for
        // every failure; a subclass that needs the status must override failure.
        handleCallCancel(null, response, null, call);
    }

    @Override
    public void exception(Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{t, call}, this, changeQuickRedirect, false, 13391, new Class[]{Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        handleCallCancel(null, null, t, call);
    }

    @Override
    public void noContent(Response<?> response, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, call}, this, changeQuickRedirect, false, 13392, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routed through failure, like unauthenticated, clientError and serverError, so overriding
        // failure changes all four.
        failure(response, call);
    }

    @Override
    public void unauthenticated(Response<?> response, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, call}, this, changeQuickRedirect, false, 13393, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        failure(response, call);
    }

    @Override
    public void clientError(Response<?> response, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, call}, this, changeQuickRedirect, false, 13394, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        failure(response, call);
    }

    @Override
    public void serverError(Response<?> response, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, call}, this, changeQuickRedirect, false, 13395, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        failure(response, call);
    }

    @Override
    public void networkError(IOException error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{error, call}, this, changeQuickRedirect, false, 13396, new Class[]{IOException.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routed through exception, so onResponse gets the IOException as ex with null info.
        exception(error, call);
    }

    @Override
    public void unexpectedError(Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{t, call}, this, changeQuickRedirect, false, 13397, new Class[]{Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        exception(t, call);
    }

    @Override
    public void onResponse(T info, Throwable ex, LinkCall call) {

    }

    private void handleCallCancel(T info, Response<?> response, Throwable ex, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{info, response, ex, call}, this, changeQuickRedirect, false, 13398, new Class[]{BaseResultInfo.class, Response.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null call skips the cancel check and delivers; a canceled call gets no onResponse.
        if (call != null && call.isCanceled()) {
            return;
        }
        onResponse(info, ex, call);
    }
}
