package com.cydetec.jglive.net.api.bean;

/** An answer of the live API with its data. */
public class BaseResultDataInfo<T> extends BaseResultInfo {
    public T data;
}
