/*
 * Singleton front end of the instant-messaging link, for one account at a time. connect registers
 * mConnection with LocalImServer. Its callbacks store arriving messages on the IM executor before
 * notifying listeners on the main thread, and they post pushes straight to the main thread for the
 * push listeners. The fetch, join, create, send and history methods wrap their work in run, which
 * executes it on the IM scheduler and answers the CallBackListener on the main thread. store and
 * receive write conversations, members and messages to the local database. Each of these run-based
 * calls fails with "not signed in" until connect has set an account.
 */
package com.cydetec.sdk;

import android.os.Handler;
import android.os.Looper;

import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.helper.DaoSessionHelper;
import com.cydetec.sdk.im.db.table.Conv;
import com.cydetec.sdk.im.db.table.ConvMember;
import com.cydetec.sdk.im.db.table.ConvMemberDao;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.function.ConvBeanBuilder;
import com.cydetec.sdk.im.net.response.MsgResultInfo;
import com.cydetec.sdk.im.util.IMExecutor;
import com.cydetec.sdk.im.util.MsgUtils;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;
import com.cydetec.sdk.mars.MarsPushDataListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import imserver.standin.LocalImServer;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The IM link of the signed-in account. It sends the long link's tasks (call signals and the
 * like) and hands the pushes that arrive to the registered listeners, on the main thread; it
 * syncs the account's conversations (and their members' profiles) into the chat database, sends messages, fetches history and
 * stores the messages that arrive, telling the OnNewMsgListeners. The server at the other end is
 * LocalImServer (a stand-in, see stubs).
 */
public class IM {
    /**
     * The field is volatile, so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile IM sInstance;

    /**
     * The handler is bound to the main looper, so the listener callbacks and task answers posted
     * through it run on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let listeners be added or removed from any thread while a main-thread
     * loop walks a snapshot.
     */
    private final List<MarsPushDataListener> mPushListeners = new CopyOnWriteArrayList<>();
    private final List<OnNewMsgListener> mNewMsgListeners = new CopyOnWriteArrayList<>();
    /**
     * Readers copy this into a local first, so a single call works with one value even if connect
     * or disconnect runs meanwhile.
     */
    private String mAccount;

    /** Hears the messages that arrive for the account, once stored (on the main thread). */
    public interface OnNewMsgListener {
        void onNewMsg(Msg msg);
    }

    private final LocalImServer.Connection mConnection = new LocalImServer.Connection() {
        @Override
        public void onMessage(final LocalImServer.StoredMsg stored) {
            // Storage moves off the connection's thread onto the IM executor, and only the
            // notification is posted to the main thread, after the database writes finish.
            IMExecutor.getIMExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // receive stores the message before any listener hears of it, so listeners can
                    // read it back from the database.
                    final Msg msg = receive(stored);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyNewMsg(msg);
                        }
                    });
                }
            });
        }

        @Override
        public void onPush(final int cmdId, final byte[] body) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A new MarsPushData is built for each push and handed to each registered
                    // listener in order.
                    MarsPushData data = new MarsPushData(cmdId, body);
                    for (MarsPushDataListener l : mPushListeners) {
                        l.onMarsPushDataArrived(data);
                    }
                }
            });
        }
    };

    private IM() {
    }

    public static IM getInstance() {
        if (sInstance == null) {
            synchronized (IM.class) {
                if (sInstance == null) {
                    sInstance = new IM();
                }
            }
        }
        return sInstance;
    }

    /** Opens the long link of account. */
    public synchronized void connect(String account) {
        // If another account is linked, it is disconnected first; connecting the same account
        // again disconnects and reconnects it.
        if (mAccount != null) {
            LocalImServer.get().disconnect(mAccount);
        }
        mAccount = account;
        LocalImServer.get().connect(account, mConnection);
    }

    public synchronized void disconnect() {
        if (mAccount != null) {
            LocalImServer.get().disconnect(mAccount);
            mAccount = null;
        }
    }

    public String getAccount() {
        return mAccount;
    }

    public boolean isMarsConnected() {
        String account = mAccount;
        // Both a current account and a live server connection are needed.
        return account != null && LocalImServer.get().isConnected(account);
    }

    /** Sends a task; its callback runs on the main thread with the server's answer. */
    public void sendMarsTask(final MsgPackTaskWrapper<?> wrapper) {
        final String account = mAccount;
        // The error, code -1, is posted rather than called directly, so on both paths the
        // wrapper's callback never runs inside sendMarsTask.
        if (account == null || !isMarsConnected()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    wrapper.onError(new IMException(-1, "long link not connected"));
                }
            });
            return;
        }
        // The task runs on the calling thread, and only its result code comes back; that code is
        // packed with MsgPackParseUtil into a one-entry map {"errno": code} for the wrapper.
        final int errno = LocalImServer.get().task(account, wrapper.getCmdId(), wrapper.buildRequestBody());
        final byte[] answer = MsgPackParseUtil.pack(Collections.singletonMap("errno", String.valueOf(errno)));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                wrapper.onResponse(answer);
            }
        });
    }

    public void registerMarsPushDataListener(MarsPushDataListener listener) {
        // A listener that is already registered, by equals, is not added again, so each push
        // reaches it once.
        if (listener != null && !mPushListeners.contains(listener)) {
            mPushListeners.add(listener);
        }
    }

    public void unregisterMarsPushDataListener(MarsPushDataListener listener) {
        mPushListeners.remove(listener);
    }

    public void addNewMsgListener(OnNewMsgListener listener) {
        if (listener != null && !mNewMsgListeners.contains(listener)) {
            mNewMsgListeners.add(listener);
        }
    }

    public void removeNewMsgListener(OnNewMsgListener listener) {
        mNewMsgListeners.remove(listener);
    }

    /** Tells the OnNewMsgListeners of msg: one that arrived, or one the account sent from outside a chat (call on the main thread). */
    public void notifyNewMsg(Msg msg) {
        // Listeners added while this loop runs are not seen by it, since it walks a snapshot.
        for (OnNewMsgListener l : mNewMsgListeners) {
            l.onNewMsg(msg);
        }
    }

    /** The account's conversations, synced from the server into the database, newest first. */
    public Subscription fetchConvList(final CallBackListener<List<ConvBean>> callBackListener) {
        return run(new Callable<List<ConvBean>>() {
            @Override
            public List<ConvBean> call() throws Exception {
                List<ConvBean> list = new ArrayList<>();
                // store writes each conversation to the database before it becomes a ConvBean, so
                // the list keeps the order that convsOf returns.
                for (LocalImServer.StoredConv conv : LocalImServer.get().convsOf(requireAccount())) {
                    list.add(ConvBeanBuilder.build(store(conv)));
                }
                return list;
            }
        }, callBackListener);
    }

    /** One conversation, synced from the server. */
    public Subscription fetchConvDetail(final long convId, CallBackListener<ConvBean> callBackListener) {
        return run(new Callable<ConvBean>() {
            @Override
            public ConvBean call() throws Exception {
                LocalImServer.StoredConv conv = LocalImServer.get().conv(convId);
                // A conversation the account is not a member of is reported as 404, the same as
                // one that does not exist.
                if (conv == null || !conv.members.contains(requireAccount())) {
                    throw new IMException(404, "no conversation " + convId);
                }
                return ConvBeanBuilder.build(store(conv));
            }
        }, callBackListener);
    }

    /**
     * A group conversation as its QR code shows it to someone who may not be in it yet: its id,
     * name and members (ids only). Nothing is stored.
     */
    public Subscription fetchGroupForJoin(final long convId, CallBackListener<ConvBean> callBackListener) {
        return run(new Callable<ConvBean>() {
            @Override
            public ConvBean call() throws Exception {
                // requireAccount is called here only to fail early when no one is signed in; its
                // value is not used.
                requireAccount();
                LocalImServer.StoredConv conv = LocalImServer.get().conv(convId);
                // Single conversations and unknown ids both give 404.
                if (conv == null || conv.convType != ConvBean.CONV_TYPE_GROUP) {
                    throw new IMException(404, "no group " + convId);
                }
                ConvBean bean = new ConvBean();
                bean.convId = conv.convId;
                bean.convType = conv.convType;
                bean.name = conv.title;
                bean.admin = conv.admin;
                // Each member carries only its ucid; the other profile fields stay unset.
                for (String member : conv.members) {
                    ShortUserInfo info = new ShortUserInfo();
                    info.ucid = member;
                    bean.members.add(info);
                }
                return bean;
            }
        }, callBackListener);
    }

    /** Joins the group conversation convId (from its QR code) and syncs it. */
    public Subscription joinGroupConv(final long convId, CallBackListener<ConvBean> callBackListener) {
        return run(new Callable<ConvBean>() {
            @Override
            public ConvBean call() throws Exception {
                LocalImServer.StoredConv conv = LocalImServer.get().joinConv(requireAccount(), convId);
                // A null from joinConv is reported as 404, and nothing is stored.
                if (conv == null) {
                    throw new IMException(404, "no group " + convId);
                }
                return ConvBeanBuilder.build(store(conv));
            }
        }, callBackListener);
    }

    /** The one-to-one conversation with userId, made on the server when there is none. */
    public Subscription queryConvByUserId(final String userId, CallBackListener<ConvBean> callBackListener) {
        return run(new Callable<ConvBean>() {
            @Override
            public ConvBean call() throws Exception {
                // A null from singleConv makes store throw when it reads convId, and run then
                // reports that as error -2.
                return ConvBeanBuilder.build(store(LocalImServer.get().singleConv(requireAccount(), userId)));
            }
        }, callBackListener);
    }

    /** Makes a group conversation named title of this account and members on the server. */
    public Subscription createGroupConv(final String title, final List<String> members,
                                        CallBackListener<ConvBean> callBackListener) {
        return run(new Callable<ConvBean>() {
            @Override
            public ConvBean call() throws Exception {
                return ConvBeanBuilder.build(store(LocalImServer.get().groupConv(requireAccount(), title, members)));
            }
        }, callBackListener);
    }

    /**
     * Sends msg (built by MsgSendWrapper): stored at once as sending, then as sent with the
     * server's id and time, or as failed.
     */
    public Subscription sendMsg(final Msg msg, CallBackListener<Msg> callBackListener) {
        return run(new Callable<Msg>() {
            @Override
            public Msg call() throws Exception {
                String account = requireAccount();
                // The sender is set to the signed-in account, whatever msg held before.
                msg.setMsgFrom(account);
                msg.setStatus(Msg.STATUS_SENDING);
                // The message is saved as sending before the server call, so it already has a
                // local row when the status changes below.
                DBManager.getInstance().getMsgDaoHelper().insertOrUpdateMsg(msg);
                // While the link is down, send is not attempted and the message counts as failed.
                LocalImServer.StoredMsg stored = isMarsConnected() ? LocalImServer.get().send(account, msg.getConvId(),
                        msg.getLocalMsgId(), msg.getMsgType(), msg.getMsgContent(), msg.getMsgAttr()) : null;
                if (stored == null) {
                    msg.setStatus(Msg.STATUS_FAILED);
                    DBManager.getInstance().getMsgDaoHelper().updateLocalMsg(msg);
                    // The failed status is written before the throw, so the local row matches the
                    // error the callback receives.
                    throw new IMException(-1, "message not sent");
                }
                msg.setMsgId(stored.msgId);
                msg.setSendTime(stored.sendTime);
                msg.setStatus(Msg.STATUS_SENT);
                // The unique id is rebuilt from the server id and the local id now that the server
                // id is known.
                msg.setMsgUniqueId(MsgUtils.buildMsgUniqueId(msg.getMsgId(), msg.getLocalMsgId()));
                DBManager.getInstance().getMsgDaoHelper().updateLocalMsg(msg);
                // touchConv points the conversation's latest message, latest time and mtime at
                // this message.
                touchConv(msg);
                return msg;
            }
        }, callBackListener);
    }

    /**
     * The history of a conversation before the time beforeTime (0: the newest), oldest first: the
     * server's messages stored, then read back with the ones only stored here (unsent).
     */
    public Subscription fetchMsgHistory(final long convId, final long beforeTime, final int limit,
                                        CallBackListener<List<Msg>> callBackListener) {
        return run(new Callable<List<Msg>>() {
            @Override
            public List<Msg> call() throws Exception {
                requireAccount();
                // The server is asked with 0 and Integer.MAX_VALUE, and the beforeTime filter is
                // applied here: with beforeTime 0 every message is stored, with 5000 only those
                // sent before 5000.
                for (LocalImServer.StoredMsg stored : LocalImServer.get().history(convId, 0, Integer.MAX_VALUE)) {
                    if (beforeTime <= 0 || stored.sendTime < beforeTime) {
                        DBManager.getInstance().getMsgDaoHelper().insertOrUpdateMsg(toMsg(stored));
                    }
                }
                // The page returned is read from the database, so messages that exist only
                // locally, such as unsent ones, appear with the server's messages.
                return DBManager.getInstance().getMsgDaoHelper().getMsgList(convId, beforeTime, limit);
            }
        }, callBackListener);
    }

    /** The account has read the conversation: its unread count goes to 0. */
    public void markConvRead(final long convId) {
        IMExecutor.getIMExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the IM executor, and the method returns at once; the server hears
                // the read position only when the conversation is stored locally and an account is
                // signed in.
                Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(convId);
                String account = mAccount;
                if (conv != null && account != null) {
                    LocalImServer.get().markRead(account, convId, conv.getLatestMsgId());
                }
                // The row is rewritten only when its count was not already 0.
                if (conv != null && conv.getUnreadMsgCount() != 0) {
                    conv.setUnreadMsgCount(0);
                    DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(conv);
                }
            }
        });
    }

    private String requireAccount() throws IMException {
        String account = mAccount;
        if (account == null) {
            throw new IMException(-1, "not signed in");
        }
        return account;
    }

    /**
     * The work runs on the IM scheduler and both outcomes reach callBackListener on the main
     * thread; a null listener simply drops them. An error that is not an IMException becomes code
     * -2 carrying its message, and unsubscribing the returned Subscription drops a result that has
     * not yet been delivered.
     */
    public static <T> Subscription run(Callable<T> work, final CallBackListener<T> callBackListener) {
        return Observable.fromCallable(work)
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        if (callBackListener != null) {
                            callBackListener.onResponse(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBackListener != null) {
                            callBackListener.onError(throwable instanceof IMException ? (IMException) throwable
                                    : new IMException(-2, String.valueOf(throwable.getMessage()), throwable));
                        }
                    }
                });
    }

    /** Stores a conversation of the server (its row and members) and gives the row. */
    private Conv store(LocalImServer.StoredConv stored) {
        // An existing row is updated in place, so fields that store does not set, such as the
        // unread count, are kept.
        Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(stored.convId);
        if (conv == null) {
            conv = new Conv();
            conv.setConvId(stored.convId);
        }
        conv.setConvType(stored.convType);
        conv.setConvTitle(stored.title);
        conv.setAdmin(stored.admin);
        conv.setMembersNum(stored.members.size());
        // isIn is decided from mAccount at the moment of storing.
        conv.setIsIn(stored.members.contains(mAccount));
        // In a one-to-one conversation the peer is the member who is not the account, and when
        // there is no title the peer's id becomes the title.
        if (stored.convType == ConvBean.CONV_TYPE_SINGLE) {
            for (String member : stored.members) {
                if (!member.equals(mAccount)) {
                    conv.setPeerUcid(member);
                    if (conv.getConvTitle() == null) {
                        conv.setConvTitle(member);
                    }
                }
            }
        }
        // The latest message is stored as well, so the message that latestMsgId refers to exists
        // locally.
        if (stored.latest != null) {
            Msg latest = toMsg(stored.latest);
            DBManager.getInstance().getMsgDaoHelper().insertOrUpdateMsg(latest);
            conv.setLatestMsgId(latest.getMsgId());
            conv.setLatestMsgTime(latest.getSendTime());
            conv.setMtime(latest.getSendTime());
        }
        DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(conv);
        // the members who left are dropped with the rest, and the present ones stored again
        DaoSessionHelper.getInstance().getDaoSession().getConvMemberDao().queryBuilder()
                .where(ConvMemberDao.Properties.ConvId.eq(stored.convId)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Each member row id is built from the conversation id and the member id, so
        // insertOrReplace overwrites a row instead of duplicating it.
        for (String member : stored.members) {
            DaoSessionHelper.getInstance().getDaoSession().getConvMemberDao().insertOrReplace(
                    new ConvMember(MsgUtils.buildConvMemberUniqueId(stored.convId, member), stored.convId, member, 0, 0));
        }
        // the members' profiles (name, user code) as the server gives them
        IMManager.getInstance().getUserImpl().updateUsers(new HashSet<>(stored.members));
        return conv;
    }

    /** Stores a message that arrived, counts it unread and moves its conversation up. */
    private Msg receive(LocalImServer.StoredMsg stored) {
        Msg msg = toMsg(stored);
        // A hidden group message is still stored and still moves the conversation up, but it is
        // not counted as unread.
        if (MsgUtils.isGroupConvMsgHidden(msg, mAccount)) {
            msg.setHidden(1);
        }
        DBManager.getInstance().getMsgDaoHelper().insertOrUpdateMsg(msg);
        Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(msg.getConvId());
        // An unknown conversation is fetched from the server and stored first; if the server has
        // none either, the message stays stored but nothing is counted or moved.
        if (conv == null) {
            LocalImServer.StoredConv storedConv = LocalImServer.get().conv(msg.getConvId());
            if (storedConv != null) {
                store(storedConv);
            }
        }
        // The row is read again because store may have just created it.
        conv = DBManager.getInstance().getConvDaoHelper().getConvById(msg.getConvId());
        if (conv != null) {
            if (msg.getHidden() == 0) {
                conv.setUnreadMsgCount(conv.getUnreadMsgCount() + 1);
            }
            // The new count is saved here, and touchConv then re-reads that row to update the
            // latest-message fields.
            DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(conv);
            touchConv(msg);
        }
        return msg;
    }

    private void touchConv(Msg msg) {
        // The row is read again, so the change applies to the copy just saved rather than to an
        // older object.
        Conv conv = DBManager.getInstance().getConvDaoHelper().getConvById(msg.getConvId());
        if (conv != null) {
            conv.setLatestMsgId(msg.getMsgId());
            conv.setLatestMsgTime(msg.getSendTime());
            conv.setMtime(msg.getSendTime());
            DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(conv);
        }
    }

    private static Msg toMsg(LocalImServer.StoredMsg stored) {
        MsgResultInfo info = new MsgResultInfo();
        info.conv_id = stored.convId;
        info.from_ucid = stored.from;
        info.msg_id = stored.msgId;
        info.msg_local_id = stored.localId;
        info.msg_type = stored.type;
        info.msg_payload = stored.payload;
        info.msg_attr = stored.attr;
        info.send_time = stored.sendTime;
        // Pushes, history and each conversation's latest message all become a Msg through this one
        // mapping, using MsgResultInfo.buildMsg.
        return info.buildMsg();
    }
}
