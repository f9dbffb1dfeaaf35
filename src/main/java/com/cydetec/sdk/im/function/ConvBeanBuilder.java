/*
 * Assembles a ConvBean for one stored conversation by copying the Conv row's fields and then
 * running three more database reads. These fetch its members from ConvMemberDao, each resolved to
 * a user, its newest visible message, and its draft. Every read runs synchronously on the calling
 * thread through the shared DaoSessionHelper and DBManager instances.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.DraftBean;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.helper.DaoSessionHelper;
import com.cydetec.sdk.im.db.table.Conv;
import com.cydetec.sdk.im.db.table.ConvMember;
import com.cydetec.sdk.im.db.table.ConvMemberDao;
import com.cydetec.sdk.im.db.table.Draft;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.db.table.MsgDao;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.List;

/** Builds the ConvBean of a stored conversation from its row, members, latest message and draft. */
public final class ConvBeanBuilder {

    private ConvBeanBuilder() {
    }

    public static ConvBean build(Conv conv) {
        ConvBean bean = new ConvBean();
        bean.convId = conv.getConvId();
        bean.convType = conv.getConvType();
        bean.name = conv.getConvTitle();
        bean.avatarUrl = conv.getConvAvatar();
        bean.admin = conv.getAdmin();
        bean.unReadCount = conv.getUnreadMsgCount();
        bean.modifyTime = conv.getMtime();
        List<ConvMember> members = DaoSessionHelper.getInstance().getDaoSession().getConvMemberDao().queryBuilder()
                .where(ConvMemberDao.Properties.ConvId.eq(conv.getConvId())).list();
        for (ConvMember member : members) {
            // A member with no local User row still gets an entry, with its ucid used as the name,
            // so the member list holds one entry per ConvMember row.
            User user = DBManager.getInstance().getUserDaoHelper().getUserById(member.getUcid());
            if (user == null) {
                ShortUserInfo info = new ShortUserInfo();
                info.ucid = member.getUcid();
                info.name = member.getUcid();
                bean.members.add(info);
            } else {
                bean.members.add(new ShortUserInfo(user));
            }
        }
        // Messages with Hidden not equal to 0 are skipped. Sorting by SendTime descending with
        // limit(1) picks the newest of the rest, and an empty result leaves latestMsg null.
        List<Msg> latest = DaoSessionHelper.getInstance().getDaoSession().getMsgDao().queryBuilder()
                .where(MsgDao.Properties.ConvId.eq(conv.getConvId()), MsgDao.Properties.Hidden.eq(0))
                .orderDesc(MsgDao.Properties.SendTime).limit(1).list();
        bean.latestMsg = latest.isEmpty() ? null : latest.get(0);
        // The draft is loaded with the conversation id as its key. A missing draft, or one whose
        // content is null or empty, leaves draftBean unset.
        Draft draft = DaoSessionHelper.getInstance().getDaoSession().getDraftDao().load(conv.getConvId());
        if (draft != null && draft.getContent() != null && !draft.getContent().isEmpty()) {
            bean.draftBean = new DraftBean(draft.getContent(), draft.getMtime());
        }
        return bean;
    }
}
