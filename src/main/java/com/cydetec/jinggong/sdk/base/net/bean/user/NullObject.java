package com.cydetec.jinggong.sdk.base.net.bean.user;

/**
 * 自定义Null对象。
 *
 */

public class NullObject {
}
