package com.cydetec.support.oss.model;

/**
 * 所有上传请求的基类
 */
public class OSSRequest {
}
