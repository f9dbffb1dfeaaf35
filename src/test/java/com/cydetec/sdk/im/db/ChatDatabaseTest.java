/*
 * Exercises an account's chat storage on Robolectric's SQLite: message and conversation rows
 * through the DBManager helpers, conversation settings through ConvConfigHelper, read records
 * through the greenDAO read DAO, and the group-notice check in MsgUtils. Before each test
 * IMManager is initialised for the account "me", and after it the manager is released. The tests
 * use "me" as the sender of their own messages and as the account of their read records.
 */
package com.cydetec.sdk.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.db.helper.ConvConfigHelper;
import com.cydetec.sdk.im.db.helper.DaoSessionHelper;
import com.cydetec.sdk.im.db.table.Conv;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.db.table.TrackMsgReadRecord;
import com.cydetec.sdk.im.net.response.ConvConfigInfo;
import com.cydetec.sdk.im.net.response.GroupConvConfig;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.util.MsgUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The chat database of an account (greenDAO tables and the Room settings), on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatDatabaseTest {

    @Before
    public void signIn() {
        IMManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        IMManager.getInstance().release();
    }

    /**
     * Builds a message row from the given ids. The content is a small JSON text carrying the send
     * time, so time 1000 gives {"text":"t1000"}. Peer messages pass 0 as the local id and the
     * account's own unsent message passes 0 as the server id.
     */
    private static Msg msg(long convId, long msgId, long localId, String from, long time, int type) {
        Msg m = new Msg();
        m.setConvId(convId);
        m.setMsgId(msgId);
        m.setLocalMsgId(localId);
        m.setMsgFrom(from);
        m.setSendTime(time);
        m.setMsgType(type);
        m.setMsgContent("{\"text\":\"t" + time + "\"}");
        return m;
    }

    @Test
    public void historyComesOldestFirstPagedByTimeAndAnAckReplacesTheLocalCopy() {
        DBManager db = DBManager.getInstance();
        db.getMsgDaoHelper().insertOrUpdateMsg(msg(7, 0, 100, "me", 1000, 100));
        db.getMsgDaoHelper().insertOrUpdateMsg(msg(7, 51, 0, "peer", 2000, 100));
        db.getMsgDaoHelper().insertOrUpdateMsg(msg(8, 52, 0, "peer", 1500, 100));
        Msg hidden = msg(7, 53, 0, "peer", 2500, 163);
        hidden.setHidden(1);
        db.getMsgDaoHelper().insertOrUpdateMsg(hidden);

        // The server acknowledges the local message 100 as message 50: one row, now with its id.
        db.getMsgDaoHelper().insertOrUpdateMsg(msg(7, 50, 100, "me", 1000, 100));

        List<Msg> history = db.getMsgDaoHelper().getMsgList(7, 0, 20);
        assertEquals(2, history.size());
        assertEquals(50, history.get(0).getMsgId());
        assertEquals(51, history.get(1).getMsgId());
        // With 2000 as the time argument, one of the two visible rows remains, so that argument
        // narrows the page by send time.
        assertEquals(1, db.getMsgDaoHelper().getMsgList(7, 2000, 20).size());
        // Lookup is by conversation and server message id; an id that was never stored gives null
        // rather than an empty message.
        assertEquals(51, db.getMsgDaoHelper().getMsgById(7, 51).getMsgId());
        assertNull(db.getMsgDaoHelper().getMsgById(7, 99));
    }

    @Test
    public void conversationsByPeerAndNewestFirst() {
        DBManager db = DBManager.getInstance();
        Conv a = new Conv();
        a.setConvId(1);
        a.setPeerUcid("alice");
        a.setLatestMsgTime(10);
        Conv b = new Conv();
        b.setConvId(2);
        b.setPeerUcid("bob");
        b.setLatestMsgTime(20);
        db.getConvDaoHelper().insertOrUpdateConv(a);
        db.getConvDaoHelper().insertOrUpdateConv(b);

        assertEquals(2, db.getConvDaoHelper().queryConvByUserId("bob").getConvId());
        assertNull(db.getConvDaoHelper().queryConvByUserId("carol"));
        List<Conv> all = db.getConvDaoHelper().getAllConvs();
        assertEquals(2, all.get(0).getConvId());
        assertEquals(1, all.get(1).getConvId());
    }

    @Test
    public void convSettingsNeedTheirPartsAndReadRecordsAreFoundByMessageConvAndAccount() {
        ConvConfigHelper helper = ConvConfigHelper.getInstance();
        ConvConfigInfo info = new ConvConfigInfo();
        info.stick_top = 1;
        helper.insertGroupConvConfig(5, info, null);
        assertNull(helper.getConvConfig(5));

        GroupConvConfig group = new GroupConvConfig();
        group.notice = "hello";
        helper.insertGroupConvConfig(5, info, group);
        assertEquals("hello", helper.getConvConfig(5).getGroupConvConfigBean().notice);
        assertEquals(1, helper.getConvConfig(5).getConvConfigInfoBean().stick_top);
        helper.deleteConvConfig(5);
        assertNull(helper.getConvConfig(5));

        TrackMsgReadRecord record = new TrackMsgReadRecord();
        record.setMsgid(50);
        record.setConvid(7);
        record.setUcId("me");
        record.setStatus(1);
        DaoSessionHelper.getInstance().getDBHelper().getTrackbackMsgReadDao().insert(record);
        // Read records match only when message id, conversation id and account all agree; the same
        // message and conversation under "other" gives an empty list.
        assertEquals(1, DaoSessionHelper.getInstance().getDBHelper().getTrackbackMsgReadDao()
                .getMsgReadRecord(50, 7, "me").size());
        assertTrue(DaoSessionHelper.getInstance().getDBHelper().getTrackbackMsgReadDao()
                .getMsgReadRecord(50, 7, "other").isEmpty());
    }

    @Test
    public void groupLeaveNoticeIsHiddenFromMembersItDoesNotConcern() {
        Conv group = new Conv();
        group.setConvId(9);
        group.setAdmin("boss");
        DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(group);
        Msg leave = msg(9, 60, 0, "boss", 1, 163);
        leave.setMsgContent("{\"delMembers\":[\"x\"]}");

        assertTrue(MsgUtils.isGroupConvMsgHidden(leave, "me"));
        assertEquals(1, leave.getHidden());
        Msg forX = msg(9, 61, 0, "boss", 2, 163);
        forX.setMsgContent("{\"delMembers\":[\"x\"]}");
        assertFalse(MsgUtils.isGroupConvMsgHidden(forX, "x"));
        assertFalse(MsgUtils.isGroupConvMsgHidden(forX, "boss"));
        assertNotNull(DBManager.getInstance().getConvDaoHelper().getConvById(9));
    }
}
