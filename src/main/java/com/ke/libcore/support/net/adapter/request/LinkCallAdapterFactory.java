/*
 * Lets Retrofit service methods return LinkCall. get checks the return type and builds an adapter
 * that wraps each Retrofit Call in a LinkCallImpl. On enqueue, the result is posted to Retrofit's
 * callback executor, or to the main looper when there is none. dispatch then sorts the response by
 * HTTP code into one LinkCallback method. The other LinkCall methods pass straight through to the
 * wrapped Call.
 */
package com.ke.libcore.support.net.adapter.request;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.support.net.adapter.response.LinkCallback;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a Retrofit service method return {@link LinkCall}. Add it to the Retrofit before any
 * other call adapter factory.
 */
public class LinkCallAdapterFactory extends CallAdapter.Factory {

    public static LinkCallAdapterFactory created() {
        return new LinkCallAdapterFactory();
    }

    /**
     * create only delegates to created, and both return a new factory that holds no state.
     */
    public static LinkCallAdapterFactory create() {
        return created();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit ask the next factory about any return type other than
        // LinkCall.
        if (getRawType(returnType) != LinkCall.class) {
            return null;
        }
        // A raw LinkCall names no body type to convert into, so the method is rejected.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("LinkCall must have generic type (e.g., LinkCall<ResponseBody>)");
        }
        // For LinkCall<? extends Foo>, the upper bound Foo is the type the converter parses the
        // body into.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // This may be null; post then falls back to the main looper.
        final Executor callbackExecutor = retrofit.callbackExecutor();
        return new CallAdapter<Object, LinkCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public LinkCall<Object> adapt(Call<Object> call) {
                return new LinkCallImpl<>(call, callbackExecutor);
            }
        };
    }

    static final class LinkCallImpl<T> implements LinkCall<T> {
        private final Call<T> call;
        private final Executor callbackExecutor;

        LinkCallImpl(Call<T> call, Executor callbackExecutor) {
            this.call = call;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void enqueue(final LinkCallback<T> callback) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> c, final Response<T> response) {
                    // Both outcomes go through post, so the callback runs on the chosen executor
                    // and not on the thread Retrofit reports from.
                    post(() -> dispatch(callback, response));
                }

                @Override
                public void onFailure(Call<T> c, final Throwable t) {
                    post(() -> {
                        // An IOException means the transport failed. Anything else, such as a body
                        // that fails to convert, goes to unexpectedError.
                        if (t instanceof IOException) {
                            callback.networkError((IOException) t, LinkCallImpl.this);
                        } else {
                            callback.unexpectedError(t, LinkCallImpl.this);
                        }
                    });
                }
            });
        }

        private void dispatch(LinkCallback<T> callback, Response<T> response) {
            int code = response.code();
            if (code >= 200 && code < 300) {
                T body = response.body();
                // A 200 with a parsed body goes to success. A 204, a 205, or any 2xx whose body is
                // null goes to noContent.
                if (code == 204 || code == 205 || body == null) {
                    callback.noContent(response, this);
                } else {
                    callback.success(body, this);
                }
            } else if (code == 401) {
                callback.unauthenticated(response, this);
            } else if (code == 429) {
                callback.serverManyRequestSameTime(callback, response, this);
            } else if (code >= 400 && code < 500) {
                callback.clientError(response, this);
            } else if (code >= 500 && code < 600) {
                callback.serverError(response, this);
            } else {
                // Codes outside 200-599, such as a 3xx response, end up here.
                callback.unexpectedError(new RuntimeException("Unexpected response " + response), this);
            }
        }

        /** On Retrofit's callback executor; where the platform has none, on the main thread. */
        private void post(Runnable runnable) {
            if (callbackExecutor != null) {
                callbackExecutor.execute(runnable);
            } else {
                // A Handler on the main looper delivers the callback on the UI thread.
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public Request request() {
            return call.request();
        }

        @Override
        @SuppressWarnings("CloneDoesntCallSuperClone")
        public LinkCall<T> clone() {
            // The Call is cloned so the copy can be sent again, because a Retrofit Call that has
            // been executed cannot be reused.
            return new LinkCallImpl<>(call.clone(), callbackExecutor);
        }
    }
}
