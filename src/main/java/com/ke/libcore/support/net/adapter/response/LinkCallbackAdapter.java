/*
 * Base network callback that funnels the outcomes of a LinkCall into one onResponse method.
 * Status-specific failures go through failure, and network or unexpected errors go through
 * exception. Those paths, success and serverManyRequestSameTime all pass through handleCallCancel,
 * which drops the result once the call is canceled. onResponse itself reacts only to a non-null
 * result: a 4001 code calls the invalidtoken route and shows a toast, and any code other than 2000
 * can open the interface-error route. Subclasses can turn on error-body parsing for
 * serverManyRequestSameTime by overriding needParseErrorResponse.
 */
package com.ke.libcore.support.net.adapter.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.TypeUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultInfo;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * T must extend BaseResultInfo so that onResponse can read getCode and getMessage from the parsed
 * result.
 */
public class LinkCallbackAdapter<T extends BaseResultInfo> implements LinkCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResponse(T resultInfo, Throwable throwable, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{resultInfo, throwable, linkCall}, this, changeQuickRedirect, false, 4760, new Class[]{BaseResultInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // A 4001 result both calls the invalidtoken route and toasts the server message. Since
        // 4001 is not 2000, it can also reach the interface-error route below.
        if (resultInfo != null && resultInfo.getCode() == 4001) {
            Router.create(AppConfig.getCurrentSchemaFull() + "method/invalidtoken").call();
            ToastUtil2.toast(resultInfo.getMessage());
        }

        if (resultInfo != null) {
            // Any code other than 2000 is an error, but it is shown only while the interface-error
            // preference is on. Message and exception text are handed over as they are.
            if (resultInfo.getCode() != 2000) {
                if (BaseSharedPreferences.getShowInterfaceError()) {
                    Map<String, String> interfaceErrorParams = new HashMap<>();
                    interfaceErrorParams.put("error_code", String.valueOf(resultInfo.getCode()));
                    interfaceErrorParams.put("error_message", String.valueOf(resultInfo.getMessage()));
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        interfaceErrorParams.put("exception", throwable.getMessage());
                    }
                    RouteNavigator.navigateToRoute(EngineApplication.getInstance(), RouteUri.INTERFACE_ERROR, interfaceErrorParams);
                }
            }
        }
    }

    @Override
    public void success(T resultInfo, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{resultInfo, linkCall}, this, changeQuickRedirect, false, 4761, new Class[]{BaseResultInfo.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success goes through the cancel check with no response and no throwable attached.
        handleCallCancel(resultInfo, null, null, linkCall);
    }

    @Override
    public void failure(Response<?> response, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{response, linkCall}, this, changeQuickRedirect, false, 4762, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw Response is not parsed here, so onResponse gets a null result and does nothing
        // further in this class.
        handleCallCancel(null, response, null, linkCall);
    }

    @Override
    public void exception(Throwable throwable, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{throwable, linkCall}, this, changeQuickRedirect, false, 4763, new Class[]{Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // resultInfo is null here, so this class's onResponse ignores the throwable as well; only
        // an override of onResponse can act on it.
        handleCallCancel(null, null, throwable, linkCall);
    }

    @Override
    public void noContent(Response<?> response, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{response, linkCall}, this, changeQuickRedirect, false, 4764, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // No-content, unauthenticated, client-error and server-error responses all take this same
        // plain failure path.
        failure(response, linkCall);
    }

    @Override
    public void unauthenticated(Response<?> response, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{response, linkCall}, this, changeQuickRedirect, false, 4765, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        failure(response, linkCall);
    }

    @Override
    public void clientError(Response<?> response, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{response, linkCall}, this, changeQuickRedirect, false, 4766, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        failure(response, linkCall);
    }

    @Override
    public void serverError(Response<?> response, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{response, linkCall}, this, changeQuickRedirect, false, 4767, new Class[]{Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        failure(response, linkCall);
    }

    @Override
    public void networkError(IOException e, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{e, linkCall}, this, changeQuickRedirect, false, 4768, new Class[]{IOException.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Network errors and unexpected errors both take the exception path.
        exception(e, linkCall);
    }

    @Override
    public void unexpectedError(Throwable throwable, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{throwable, linkCall}, this, changeQuickRedirect, false, 4769, new Class[]{Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        exception(throwable, linkCall);
    }

    @Override
    public void serverManyRequestSameTime(LinkCallback<T> linkCallback, Response<?> response, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{linkCallback, response, linkCall}, this, changeQuickRedirect, false, 4770, new Class[]{LinkCallback.class, Response.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // This stays null unless parsing is enabled and succeeds; a null result is still passed on
        // to handleCallCancel.
        T resultInfo = null;
        try {
            // needParseErrorResponse returns false in this class, so by default the error body is
            // left unread.
            if (response != null && needParseErrorResponse()) {
                ResponseBody errorBody = response.errorBody();
                // 这个时候response是errorbody，需要手动解析json
                Type interfaceType = TypeUtil.getInterfaceType(linkCallback.getClass());
                // interfaceType comes from TypeUtil for the passed callback's class, not for this
                // adapter. Parsing is skipped when either it or the error body is null.
                if (interfaceType != null && errorBody != null) {
                    // ResponseBody.string consumes the body, so it cannot be read again after this
                    // call.
                    resultInfo = new Gson().fromJson(errorBody.string(), interfaceType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleCallCancel(resultInfo, response, null, linkCall);
    }

    /**
     * This is the single gate before onResponse. A null linkCall counts as not canceled, so the
     * result is still delivered.
     */
    private void handleCallCancel(T resultInfo, Response<?> response, Throwable throwable, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{resultInfo, response, throwable, linkCall}, this, changeQuickRedirect, false, 4771, new Class[]{BaseResultInfo.class, Response.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        if (linkCall == null || !linkCall.isCanceled()) {
            onResponse(resultInfo, throwable, linkCall);
        }
    }

    /**
     * Hook for subclasses: returning true makes serverManyRequestSameTime parse the error body
     * into T.
     */
    public boolean needParseErrorResponse() {
        return false;
    }
}
