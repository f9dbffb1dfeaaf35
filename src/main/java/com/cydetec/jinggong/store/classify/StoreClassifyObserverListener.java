/*
 * Callback through which StoreClassifyManager hands each pushed StoreClassifyBean to an observer.
 */
package com.cydetec.jinggong.store.classify;

import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;

/**
 * @description: 实现此接口，可以获取导航头参数数据
 */
public interface StoreClassifyObserverListener {

    void updateData(StoreClassifyBean params);
}
