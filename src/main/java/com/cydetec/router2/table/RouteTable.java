package com.cydetec.router2.table;

/**
 * 路由表：uri 到目标（页面 Class 或静态 Method）的映射
 */
public interface RouteTable {
    /**
     * 注册；同一 uri 再次注册时覆盖之前的目标
     */
    void insert(String uri, Object target);

    /**
     * 查找 uri 对应的目标；只比较 scheme、host 和 path（忽略 query、fragment 及末尾的 /），没有时返回 null
     */
    Object search(String uri);
}
