/*
 * Wraps greenDAO queries on the Conv table of the signed-in account. Every call looks up the
 * current session, so each query works on whichever account DaoSessionHelper has open and needs
 * one to be open.
 */
package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.db.table.Conv;
import com.cydetec.sdk.im.db.table.ConvDao;

import java.util.List;

/** Queries of the stored conversations. */
public class ConvDaoHelper {

    private ConvDao getDao() {
        return DaoSessionHelper.getInstance().getDaoSession().getConvDao();
    }

    public Conv getConvById(long convId) {
        // Returns null when no conversation has this key.
        return getDao().load(convId);
    }

    /** The one-to-one conversation whose peer is userId, or null. */
    public Conv queryConvByUserId(String userId) {
        // No order is set, so when several rows match, SQLite decides which one comes back.
        List<Conv> list = getDao().queryBuilder()
                .where(ConvDao.Properties.PeerUcid.eq(userId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void insertOrUpdateConv(Conv conv) {
        getDao().insertOrReplace(conv);
    }

    public void insertOrUpdateConvList(List<Conv> convList) {
        // All rows are written in one transaction, so a failure writes none of them.
        getDao().insertOrReplaceInTx(convList);
    }

    /** All conversations, the one with the latest message first. */
    public List<Conv> getAllConvs() {
        return getDao().queryBuilder()
                .orderDesc(ConvDao.Properties.LatestMsgTime)
                .list();
    }

    public void deleteConv(long convId) {
        getDao().deleteByKey(convId);
    }
}
