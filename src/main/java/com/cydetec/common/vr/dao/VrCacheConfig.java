/*
 * Describes one row of the SQLite table vr_cache_config, with each annotated field mapped to a
 * column, and turns its stored config blob back into text.
 */
package com.cydetec.common.vr.dao;

import com.cydetec.common.vr.sqliteutils.Table;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Table(name = "vr_cache_config")
public class VrCacheConfig {
    /**
     * Passed to PatchProxy.proxy in getConfigJson together with the fixed method id 10494.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Primary, unique and non-null key of the row.
     */
    @Table.Column(isNull = false, isPrimaryKey = true, name = "cache_id", type = "TEXT", isUnique = true)
    public String cacheId;
    @Table.Column(isNull = false, name = "work_code", type = "TEXT")
    public String workCode;
    @Table.Column(name = "pano_index", type = "INTEGER")
    public Integer panoIndex;
    @Table.Column(name = "config", type = "BLOB")
    public byte[] config;

    public VrCacheConfig() {
    }

    public VrCacheConfig(String cacheId, String workCode, Integer panoIndex, byte[] config) {
        this.cacheId = cacheId;
        this.workCode = workCode;
        this.panoIndex = panoIndex;
        // Stores the given array itself, so later changes to that array show through config.
        this.config = config;
    }

    public String getConfigJson(){
        // Robust hot-patch hook: a loaded patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10494, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A row without a blob yields null, not an empty string.
        if (null == config) {
            return null;
        }
        // Decodes the bytes with the platform default charset.
        return new String(config);
    }
}
