/*
 * Adapts Retrofit Call objects into HttpCall. get accepts only parameterized HttpCall return types
 * and wraps each Call in HttpCallImpl. HttpCallImpl hands cancel, execute, clone and request
 * straight to the wrapped Call. Its enqueue routes both responses and failures through
 * callbackExecutor, then picks an HttpCallback method by status code or exception type.
 */
package com.cydetec.httpservice.adapter.callAdapter;

import android.os.Handler;
import android.os.Looper;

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
 * 让 Retrofit 接口方法返回 HttpCall<T>，回调在主线程
 */
public final class HttpCallAdapterFactory extends CallAdapter.Factory {

    private final Executor callbackExecutor;

    private HttpCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    public static HttpCallAdapterFactory create() {
        // The handler is bound to the main looper, so every callback body runs on the UI thread,
        // whichever OkHttp thread delivered the result.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new HttpCallAdapterFactory(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so later
        // factories get a chance.
        if (getRawType(returnType) != HttpCall.class) {
            return null;
        }
        // A raw HttpCall gives no body type to convert to, so such a method declaration is
        // rejected when Retrofit creates the service method.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("HttpCall must have generic type (e.g., HttpCall<ResponseBody>)");
        }
        // For HttpCall<List<String>> this yields List<String>, which Retrofit uses to pick the
        // response-body converter; HttpCall<? extends Foo> yields Foo.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, HttpCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public HttpCall<Object> adapt(Call<Object> call) {
                return new HttpCallImpl<>(call, callbackExecutor);
            }
        };
    }

    static final class HttpCallImpl<T> implements HttpCall<T> {
        private final Call<T> call;
        private final Executor callbackExecutor;

        HttpCallImpl(Call<T> call, Executor callbackExecutor) {
            this.call = call;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void enqueue(final HttpCallback<T> callback) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> c, final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            dispatch(response, callback);
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> c, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // IOException covers connection failures, timeouts and cancellation,
                            // and goes to networkError; anything else, such as a runtime parse
                            // error, goes to unexpectedError.
                            if (t instanceof IOException) {
                                callback.networkError((IOException) t, HttpCallImpl.this);
                            } else {
                                callback.unexpectedError(t, HttpCallImpl.this);
                            }
                        }
                    });
                }
            });
        }

        /**
         * 204 is tested before the general 2xx range and 401 before the 4xx range. For example,
         * 200 goes to success, 404 to clientError and 503 to serverError, while a code such as 304
         * falls to unexpectedError.
         */
        void dispatch(Response<T> response, HttpCallback<T> callback) {
            int code = response.code();
            if (code == 204) {
                callback.noContent(response, this);
            } else if (code >= 200 && code < 300) {
                callback.success(response, this);
            } else if (code == 401) {
                callback.unauthenticated(response, this);
            } else if (code >= 400 && code < 500) {
                callback.clientError(response, this);
            } else if (code >= 500 && code < 600) {
                callback.serverError(response, this);
            } else {
                callback.unexpectedError(new RuntimeException("Unexpected response " + response), this);
            }
        }

        @Override
        public Response<T> execute() throws IOException {
            // Synchronous and bypasses dispatch, so the caller gets the raw Response on its own
            // thread and must check the code itself.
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

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public HttpCall<T> clone() {
            // A Retrofit Call runs only once, so clone wraps a fresh copy of the Call that can be
            // run again, keeping the same callback executor.
            return new HttpCallImpl<>(call.clone(), callbackExecutor);
        }

        @Override
        public Request request() {
            return call.request();
        }
    }
}
