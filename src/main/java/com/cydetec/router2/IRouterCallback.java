package com.cydetec.router2;

/**
 * 路由方法调用的异步结果回调，以 Router.create(uri).with("callback", callback) 传给被调方法的 @Param("callback") 参数
 */
public interface IRouterCallback {
    void callback(String data);
}
