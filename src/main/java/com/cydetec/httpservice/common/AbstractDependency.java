/*
 * Base class a caller extends to describe one network service for CommonHttpService.init. By
 * default it turns logging off and adds no interceptors or call adapters.
 */
package com.cydetec.httpservice.common;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import retrofit2.CallAdapter;

/**
 * 业务方为一个网络服务提供的依赖（HttpServiceHolder.register*）
 */
public abstract class AbstractDependency {

    /**
     * 是否在 logcat 打印请求与响应
     */
    public boolean loggable() {
        return false;
    }

    public List<Interceptor> interceptors() {
        return Collections.emptyList();
    }

    public List<CallAdapter.Factory> callAdapterFactories() {
        return Collections.emptyList();
    }
}
