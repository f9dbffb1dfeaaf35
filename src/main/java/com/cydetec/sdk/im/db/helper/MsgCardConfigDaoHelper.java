/*
 * Reads and writes card configuration rows through the greenDAO session held by DaoSessionHelper,
 * filtering reads by conversation and scheme.
 */
package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.db.table.MsgCardConfig;
import com.cydetec.sdk.im.db.table.MsgCardConfigDao;

import java.util.List;

/** Queries of the stored card configurations. */
public class MsgCardConfigDaoHelper {

    /**
     * The DAO is fetched on each call, not kept in a field, so every query uses the session
     * DaoSessionHelper holds at that moment.
     */
    private MsgCardConfigDao getDao() {
        return DaoSessionHelper.getInstance().getDaoSession().getMsgCardConfigDao();
    }

    /** The configurations of one card scheme in a conversation. */
    public List<MsgCardConfig> queryMsgCardConfigs(long convId, String scheme) {
        // The two conditions are ANDed; when no row matches, an empty list comes back.
        return getDao().queryBuilder()
                .where(MsgCardConfigDao.Properties.ConvId.eq(convId), MsgCardConfigDao.Properties.Scheme.eq(scheme))
                .list();
    }

    public void insertMsgCardConfigs(List<MsgCardConfig> configs) {
        // Rows whose key already exists are replaced, and the whole list is written in one
        // transaction.
        getDao().insertOrReplaceInTx(configs);
    }
}
