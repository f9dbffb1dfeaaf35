package com.ke.trafficstats.core;

import com.ke.trafficstats.bean.LJTSDetailBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the recorded exchanges until they are taken for upload; past 200 the oldest is dropped.
 */
public final class LJTSUploadManager {
    private static final int MAX_CACHED = 200;
    private static final LJTSUploadManager INSTANCE = new LJTSUploadManager();
    private final LinkedList<LJTSDetailBean> cache = new LinkedList<>();

    private LJTSUploadManager() {
    }

    public static LJTSUploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cacheDetailBean(LJTSDetailBean bean) {
        if (bean == null) {
            return;
        }
        if (cache.size() >= MAX_CACHED) {
            cache.removeFirst();
        }
        cache.add(bean);
    }

    /** Takes every cached record, oldest first, and empties the cache. */
    public synchronized List<LJTSDetailBean> takeDetailBeans() {
        List<LJTSDetailBean> taken = new ArrayList<>(cache);
        cache.clear();
        return taken;
    }
}
