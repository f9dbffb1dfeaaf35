package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.db.table.MsgDao;
import com.cydetec.sdk.im.util.MsgUtils;

import java.util.Collections;
import java.util.List;

/** Queries of the stored messages. */
public class MsgDaoHelper {

    private MsgDao getDao() {
        return DaoSessionHelper.getInstance().getDaoSession().getMsgDao();
    }

    /**
     * Stores a message, or replaces the stored one with the same msgUniqueId (msgId_localMsgId);
     * a message the server acknowledged replaces its local copy by the sender's local id.
     */
    public void insertOrUpdateMsg(Msg msg) {
        if (msg.getMsgUniqueId() == null) {
            msg.setMsgUniqueId(MsgUtils.buildMsgUniqueId(msg.getMsgId(), msg.getLocalMsgId()));
        }
        Msg stored = getMsgByUniqueId(msg.getMsgUniqueId());
        if (stored == null && msg.getLocalMsgId() > 0) {
            stored = getMsgByLocalId(msg.getConvId(), msg.getMsgFrom(), msg.getLocalMsgId());
        }
        if (stored != null) {
            msg.setId(stored.getId());
            msg.setMsgUniqueId(MsgUtils.buildMsgUniqueId(msg.getMsgId(), msg.getLocalMsgId()));
        }
        getDao().insertOrReplace(msg);
    }

    /** Rewrites a stored message (by its row) with the values of msg. */
    public void updateLocalMsg(Msg msg) {
        if (msg.getId() == null) {
            insertOrUpdateMsg(msg);
        } else {
            getDao().update(msg);
        }
    }

    public Msg getMsgById(long convId, long msgId) {
        List<Msg> list = getDao().queryBuilder()
                .where(MsgDao.Properties.ConvId.eq(convId), MsgDao.Properties.MsgId.eq(msgId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private Msg getMsgByUniqueId(String uniqueId) {
        List<Msg> list = getDao().queryBuilder()
                .where(MsgDao.Properties.MsgUniqueId.eq(uniqueId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private Msg getMsgByLocalId(long convId, String from, long localMsgId) {
        List<Msg> list = getDao().queryBuilder()
                .where(MsgDao.Properties.ConvId.eq(convId), MsgDao.Properties.MsgFrom.eq(from),
                        MsgDao.Properties.LocalMsgId.eq(localMsgId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The history of a conversation: at most limit messages sent before beforeTime (0: the
     * newest), oldest first; hidden messages left out.
     */
    public List<Msg> getMsgList(long convId, long beforeTime, int limit) {
        org.greenrobot.greendao.query.QueryBuilder<Msg> qb = getDao().queryBuilder()
                .where(MsgDao.Properties.ConvId.eq(convId), MsgDao.Properties.Hidden.eq(0));
        if (beforeTime > 0) {
            qb.where(MsgDao.Properties.SendTime.lt(beforeTime));
        }
        List<Msg> list = qb.orderDesc(MsgDao.Properties.SendTime, MsgDao.Properties.Id).limit(limit).list();
        Collections.reverse(list);
        return list;
    }

    public void deleteConvMsgs(long convId) {
        getDao().queryBuilder().where(MsgDao.Properties.ConvId.eq(convId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        DaoSessionHelper.getInstance().getDaoSession().clear();
    }
}
