package com.ke.libcore.support.net.bean.user;

/**
 * 接口的泛型为空时的对象
 */
public class NullObject {

}
