/*
 * Callback that IndexConfigLoader runs after the index config changes.
 */
package com.ke.libcore.base.support.appconfig.observer;

/**
 * 首页配置变化的观察者
 */
public interface ConfigObserver {
    void observerUpdate();
}
