package com.cydetec.support.oss.model;

/**
 * 所有上传结果的基类
 */
public class OSSResult {
}
