/*
 * One upload batch as DbCache stores it.
 */
package com.cydetec.common.dig;

import java.util.List;

/**
 * 一次提交：事件列表、公共参数和上报策略
 */
public class DataWrapper {
    public List<DigPostItemData> mPrivateData;
    public DigParams mDigParams;
    /**
     * Left 0 unless set after construction; DbCache files rows by it.
     */
    public int mUpLoadPolicy;

    public DataWrapper(List<DigPostItemData> privateData, DigParams digParams) {
        this.mPrivateData = privateData;
        this.mDigParams = digParams;
    }
}
