/*
 * Hook that receives a piece of data for extra filtering.
 */
package com.cydetec.jglive.net.api.response;

public interface ResponseFilter<T> {
    /**
     * 一些过滤扩展方法
     */
    void doFilter(T data);
}
