/*
 * Keeps one lazily created instance that writes, reads and deletes per-conversation ConvConfig
 * rows. It reaches the ConvConfigDao through DaoSessionHelper on every call. The insert methods
 * build a ConvConfig from server response objects plus IMManager's local calibration time, and
 * return quietly on a zero conversation id or a missing input. Deletion loads the row first and
 * deletes it only if found. Each method first lets PatchProxy supply a patched result.
 */
package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.db.dao.ConvConfigDao;
import com.cydetec.sdk.im.db.table.ConvConfig;
import com.cydetec.sdk.im.net.response.ConvConfigInfo;
import com.cydetec.sdk.im.net.response.GroupConvConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConvConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that other threads see a fully built instance when the lock-free first check in
     * getInstance reads it.
     */
    private volatile static ConvConfigHelper sInstance;

    public static ConvConfigHelper getInstance() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29862, new Class[0], ConvConfigHelper.class);
        if (proxy.isSupported) {
            return (ConvConfigHelper) proxy.result;
        }

        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (sInstance == null) {
            synchronized (ConvConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new ConvConfigHelper();
                }
            }
        }
        return sInstance;
    }

    private ConvConfigHelper() {
    }

    private ConvConfigDao getConvConfigDao() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29863, new Class[0], ConvConfigDao.class);
        if (proxy.isSupported) {
            return (ConvConfigDao) proxy.result;
        }

        // Not cached: each call asks DaoSessionHelper again, so it follows whatever database
        // helper is current.
        return DaoSessionHelper.getInstance().getDBHelper().getConvConfigDao();
    }

    /**
     * 插入普通会话配置
     */
    public void insertCommonConvConfig(long convId, ConvConfigInfo convConfigInfo) {

        if (PatchProxy.proxy(new Object[]{new Long(convId), convConfigInfo}, this, changeQuickRedirect, false, 29864, new Class[]{long.class, ConvConfigInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A zero convId or null info is ignored silently; callers get no signal that nothing was
        // stored.
        if (convId == 0 || convConfigInfo == null) {
            return;
        }
        // A null group config marks this as a common (non-group) conversation.
        ConvConfig convConfig = new ConvConfig(convId,
                convConfigInfo,
                null, IMManager.getInstance().getLocalCalibrationTime());
        getConvConfigDao().insert(convConfig);

    }

    /**
     * 插入群聊会话配置(群聊)
     */
    public void insertGroupConvConfig(long convId, ConvConfigInfo convConfigInfo, GroupConvConfig groupConvConfig) {

        if (PatchProxy.proxy(new Object[]{new Long(convId), convConfigInfo, groupConvConfig}, this, changeQuickRedirect, false, 29865, new Class[]{long.class, ConvConfigInfo.class, GroupConvConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Group conversations need all three inputs; if any is missing, nothing is written.
        if (convId == 0 || convConfigInfo == null || groupConvConfig == null) {
            return;
        }
        ConvConfig convConfig = new ConvConfig(convId,
                convConfigInfo,
                groupConvConfig, IMManager.getInstance().getLocalCalibrationTime());
        getConvConfigDao().insert(convConfig);

    }

    /**
     * 删除配置
     */
    public void deleteConvConfig(long convId) {

        if (PatchProxy.proxy(new Object[]{new Long(convId)}, this, changeQuickRedirect, false, 29866, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looking up and then deleting are two separate DAO calls, not one transaction; when no
        // row exists, nothing is deleted.
        ConvConfig convConfig = getConvConfigDao().getConvConfig(convId);
        if (convConfig != null) {
            getConvConfigDao().delete(convConfig);
        }
    }

    /**
     * 从db拿config
     */
    public ConvConfig getConvConfig(long convId) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(convId)}, this, changeQuickRedirect, false, 29867, new Class[]{long.class}, ConvConfig.class);
        if (proxy.isSupported) {
            return (ConvConfig) proxy.result;
        }

        return getConvConfigDao().getConvConfig(convId);
    }

}
