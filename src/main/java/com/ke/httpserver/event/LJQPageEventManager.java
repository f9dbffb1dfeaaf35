/*
 * Follows the lifecycle of every activity in the app and passes each state change to the
 * registered page event listeners. openMonitor registers one set of lifecycle callbacks on the
 * Application; they keep a list of the class names of activities that have been created but not
 * yet destroyed, which isPageEmpty checks. appPreExit separately sends an exit notice to the same
 * listeners. The single instance keeps the context from the first getInstance call; if its
 * application context is not an Application, openMonitor and closeMonitor do nothing.
 */
package com.ke.httpserver.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ke.httpserver.LJQTools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述:Activity生命周期监听管理器
 */
public class LJQPageEventManager {

    /**
     * 采用单例模式实现
     */
    private static volatile LJQPageEventManager mSelf;

    /**
     * 缓存Context
     */
    private Context mContext;

    /**
     * 页面事件观察监听列表
     */
    private List<LJQPageEventListener> mPageEventListeners;

    /**
     * Activity生命周期回调
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = null;

    /**
     * 缓存列表
     */
    private List<String> mCacheActivityList = new CopyOnWriteArrayList<>();

    /**
     * Application对象
     */
    private Application mApplication = null;

    /**
     * mApplication stays null if the application context is not an Application.
     */
    private LJQPageEventManager(Context context) {
        mContext = context;
        if (mContext.getApplicationContext() instanceof Application) {
            mApplication = (Application) mContext.getApplicationContext();
        }

        mPageEventListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * 单例模式
     */
    public static LJQPageEventManager getInstance(Context context) {
        // The context is only used on the first call; later calls return the existing instance
        // whatever they pass.
        if (mSelf == null) {
            synchronized (LJQPageEventManager.class) {
                if (mSelf == null) {
                    mSelf = new LJQPageEventManager(context);
                }
            }
        }

        return mSelf;
    }

    /**
     * 开始观察Activity生命周期的变化
     */
    public void openMonitor() {
        if (null != mApplication) {
            try {
                // The callback object is built once and reused, so closeMonitor can unregister the
                // same object that openMonitor registered.
                if (null == mActivityLifecycleCallbacks) {
                    mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            if (activity != null) {
                                String name = activity.getClass().getName();
                                // One entry is added per created activity, so two live instances
                                // of one class give two equal entries.
                                mCacheActivityList.add(name);
                                pageStateChanged(activity, "OnCreated");
                            }
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            pageStateChanged(activity, "OnStarted");
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            pageStateChanged(activity, "OnResumed");
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            pageStateChanged(activity, "OnPaused");
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            pageStateChanged(activity, "OnStopped");
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            if (activity != null) {
                                String name = activity.getClass().getName();

                                // remove drops only the first equal entry: with two instances of
                                // one class alive, one destroy leaves one entry and the list is
                                // not yet empty.
                                mCacheActivityList.remove(name);
                                pageStateChanged(activity, "OnDestroyed");
                            }
                        }
                    };
                }

                // Runs on every openMonitor call, including after closeMonitor, with the same
                // callback object.
                mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            } catch (Throwable t) {
                LJQTools.w("registerActivityLifecycleCallbacks exception " + t.toString());
            }
        }
    }

    /**
     * 注册Page事件监听
     */
    public void registerPageEventListener(LJQPageEventListener pageEventListener) {
        // Duplicates are judged by equals, so a listener that is already in the list is not added
        // again.
        if (null != pageEventListener && -1 == mPageEventListeners.indexOf(pageEventListener)) {
            mPageEventListeners.add(pageEventListener);
        }
    }

    /**
     * 卸载Page事件监听
     */
    public void unregisterPageEventListener(LJQPageEventListener pageEventListener) {
        if (null != pageEventListener) {
            mPageEventListeners.remove(pageEventListener);
        }
    }

    /**
     * 停止观察Activity生命周期的变化
     */
    public void closeMonitor(Context context) {
        // The context is only checked for null; unregistering uses the stored Application.
        if (null != context) {
            if (null != mApplication) {
                try {
                    if (null != mActivityLifecycleCallbacks) {
                        mApplication.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                    }
                } catch (Throwable t) {
                    LJQTools.w("unregisterActivityLifecycleCallbacks exception " + t.toString());
                }
            }
        }
    }

    /**
     * 检测是否存在正常运行的Activity
     */
    public boolean isPageEmpty() {
        // True when no created activity remains undestroyed since openMonitor; saved-state and
        // start/stop events do not change it.
        return mCacheActivityList.isEmpty();
    }

    /**
     * 观察Activity生命周期的变化
     */
    private void pageStateChanged(Activity activity, String state) {
        if (activity == null) {
            return;
        }

        String simpleName = activity.getClass().getName();
        // Building the log line is skipped when logging is off.
        if (LJQTools.isOpenLog()) {
            LJQTools.i(">>> %s %s <<<", simpleName, state);
        }

        // 记录事件
        if (!mPageEventListeners.isEmpty()) {
            // The copy-on-write list gives the loop a snapshot, so a listener may register or
            // unregister during it; an exception here is not caught and reaches the lifecycle
            // callback.
            for (LJQPageEventListener pageEventListener : mPageEventListeners) {
                pageEventListener.onPageStateChanged(activity, state);
            }
        }
    }

    /**
     * 通知不同模块app退出
     *
     * @param normalExit 是否是正常退出
     */
    public void appPreExit(boolean normalExit) {
        // A listener that throws stops the loop, so listeners after it get no exit notice; the
        // error is only logged.
        try {
            if (!mPageEventListeners.isEmpty()) {
                for (LJQPageEventListener pageEventListener : mPageEventListeners) {
                    pageEventListener.onAppExit(normalExit);
                }
            }
        } catch (Throwable t) {
            LJQTools.w("appExit e:" + t.toString());
        }
    }
}
