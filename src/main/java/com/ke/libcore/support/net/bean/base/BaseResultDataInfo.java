package com.ke.libcore.support.net.bean.base;

/**
 * An envelope that carries a payload in data.
 */
public class BaseResultDataInfo<T> extends BaseResultInfo {
    public T data;

    public T getData() {
        return data;
    }
}
