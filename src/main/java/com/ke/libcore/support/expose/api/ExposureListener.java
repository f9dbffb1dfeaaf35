package com.ke.libcore.support.expose.api;

import com.ke.libcore.support.expose.model.ExposureKey;

/**
 * 曝光监听
 */
public interface ExposureListener {

    /**
     * @param key        曝光的key，对应View.setTag(-9002, new ExposureKey(evt, evt + index))传入的key
     * @param contentTag 上报的额外的信息
     * @param duration   曝光的时长
     * @param count      曝光的次数
     */
    void onExposure(ExposureKey key, Object contentTag, long duration, int count);

}
