/*
 * Retrofit asks this factory about each service method's return type. For LinkCall<X>, it hands
 * Retrofit X as the body type and wraps each Retrofit Call in a LinkCallImpl. LinkCallImpl
 * enqueues on Retrofit and hops to the main thread through one shared Handler. There it checks
 * both its own cancel flag and the wrapped call's, then routes the outcome to a single
 * LinkCallback method.
 */
package com.cydetec.jglive.net.api.request;

import android.os.Handler;
import android.os.Looper;

import com.cydetec.jglive.net.api.response.LinkCallback;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Makes {@link LinkCall} the return type of the live API's services. An answer is sorted the way
 * {@link LinkCallback} names the outcomes: 2xx with a body is success, 204/205 or no body
 * noContent, 401 unauthenticated, other 4xx clientError, 5xx serverError, anything else failure;
 * an IOException is networkError and any other throwable unexpectedError.
 */
public final class LinkCallAdapterFactory extends CallAdapter.Factory {
    /**
     * One Handler on the main looper, shared by all calls; every LinkCallback method is invoked
     * from a runnable posted here, so each runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LinkCallAdapterFactory() {
    }

    /**
     * Passed to a Retrofit builder; each call gives a new factory, which holds no state.
     */
    public static LinkCallAdapterFactory created() {
        return new LinkCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask its next factory, so other return types are left
        // alone.
        if (getRawType(returnType) != LinkCall.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("LinkCall must have a generic type (e.g., LinkCall<ResponseBody>)");
        }
        // For LinkCall<BaseResultInfo> this is BaseResultInfo, the type Retrofit's converter
        // parses the body into; a wildcard such as LinkCall<? extends X> gives X.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, LinkCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public LinkCall<?> adapt(Call<Object> call) {
                return new LinkCallImpl<>(call);
            }
        };
    }

    static final class LinkCallImpl<T> implements LinkCall<T> {
        private final Call<T> mCall;
        /**
         * Volatile because cancel() may run on a thread other than the main thread, whose posted
         * runnables read this flag.
         */
        private volatile boolean mCanceled;

        LinkCallImpl(Call<T> call) {
            mCall = call;
        }

        @Override
        public void enqueue(final LinkCallback<T> callback) {
            mCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    // The cancel check runs inside the posted runnable, so a cancel() that lands
                    // after the answer arrives but before the main thread runs it still suppresses
                    // the callback.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCanceled()) {
                                deliver(callback, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCanceled()) {
                                return;
                            }
                            if (t instanceof IOException) {
                                callback.networkError((IOException) t, LinkCallImpl.this);
                            } else {
                                callback.unexpectedError(t, LinkCallImpl.this);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Order matters: 204 and 205 are tested before the 2xx range, so they never reach success.
         * For example, 200 with a body goes to success and 200 with a null body to noContent. 401
         * goes to unauthenticated, 404 to clientError, 503 to serverError, and 302 or 600 to
         * failure.
         */
        private void deliver(LinkCallback<T> callback, Response<T> response) {
            int code = response.code();
            if (code == 204 || code == 205) {
                callback.noContent(response, this);
            } else if (code >= 200 && code < 300) {
                if (response.body() == null) {
                    callback.noContent(response, this);
                } else {
                    callback.success(response.body(), this);
                }
            } else if (code == 401) {
                callback.unauthenticated(response, this);
            } else if (code >= 400 && code < 500) {
                callback.clientError(response, this);
            } else if (code >= 500 && code < 600) {
                callback.serverError(response, this);
            } else {
                callback.failure(response, this);
            }
        }

        @Override
        public void cancel() {
            mCanceled = true;
            // The flag makes isCanceled() true at once, whatever the wrapped call's own state is.
            mCall.cancel();
        }

        @Override
        public boolean isCanceled() {
            // Either source counts, so a cancel recorded on the wrapped Call is honoured as well.
            return mCanceled || mCall.isCanceled();
        }
    }
}
