package imserver.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM server that the chat SDK (com.cydetec.sdk) reaches over its long link; the
 * real one cannot be had. It runs in the process and does the small real work: it keeps the
 * conversations and their members, stores the messages each account sends and delivers them to
 * the other members that are connected, answers history and conversation-list requests, and
 * relays call signals. Every task of the long link is accepted (errno 0); signals that the
 * server itself would send (answers of the call service) are given to push().
 */
public final class LocalImServer {

    /** A connected account's end of the link. */
    public interface Connection {
        void onMessage(StoredMsg msg);

        void onPush(int cmdId, byte[] body);
    }

    /** A message as the server keeps it. */
    public static final class StoredMsg {
        public long convId;
        public long msgId;
        public long localId;
        public String from;
        public int type;
        public String payload;
        public String attr;
        public long sendTime;
    }

    /** A conversation as the server keeps it: type 1 one-to-one, 2 group. */
    public static final class StoredConv {
        public long convId;
        public int convType;
        public String title;
        public String admin;
        public List<String> members;
        public StoredMsg latest;
    }

    private static final LocalImServer INSTANCE = new LocalImServer();

    private final Map<String, Connection> connections = new HashMap<>();
    private final Map<Long, StoredConv> convs = new LinkedHashMap<>();
    private final Map<Long, List<StoredMsg>> messages = new HashMap<>();
    private long nextConvId = 1000;
    private long nextMsgId = 1;
    private long clock = 1_600_000_000_000L;

    private LocalImServer() {
    }

    public static LocalImServer get() {
        return INSTANCE;
    }

    /** Forgets every conversation, message and connection. */
    public synchronized void reset() {
        connections.clear();
        convs.clear();
        messages.clear();
        nextConvId = 1000;
        nextMsgId = 1;
    }

    public synchronized void connect(String account, Connection connection) {
        connections.put(account, connection);
    }

    public synchronized void disconnect(String account) {
        connections.remove(account);
    }

    public synchronized boolean isConnected(String account) {
        return connections.containsKey(account);
    }

    /** The one-to-one conversation of a and b, made on first use. */
    public synchronized StoredConv singleConv(String a, String b) {
        for (StoredConv conv : convs.values()) {
            if (conv.convType == 1 && conv.members.contains(a) && conv.members.contains(b)) {
                return conv;
            }
        }
        return newConv(1, null, a, Arrays.asList(a, b));
    }

    /** A new group conversation of admin and members. */
    public synchronized StoredConv groupConv(String admin, String title, List<String> members) {
        List<String> all = new ArrayList<>();
        all.add(admin);
        for (String m : members) {
            if (!all.contains(m)) {
                all.add(m);
            }
        }
        return newConv(2, title, admin, all);
    }

    private StoredConv newConv(int type, String title, String admin, List<String> members) {
        StoredConv conv = new StoredConv();
        conv.convId = nextConvId++;
        conv.convType = type;
        conv.title = title;
        conv.admin = admin;
        conv.members = new ArrayList<>(members);
        convs.put(conv.convId, conv);
        messages.put(conv.convId, new ArrayList<StoredMsg>());
        return conv;
    }

    public synchronized StoredConv conv(long convId) {
        return convs.get(convId);
    }

    /** The conversations account is a member of, the latest message first. */
    public synchronized List<StoredConv> convsOf(String account) {
        List<StoredConv> list = new ArrayList<>();
        for (StoredConv conv : convs.values()) {
            if (conv.members.contains(account)) {
                list.add(conv);
            }
        }
        Collections.sort(list, (x, y) -> Long.compare(y.latest == null ? 0 : y.latest.sendTime,
                x.latest == null ? 0 : x.latest.sendTime));
        return list;
    }

    /**
     * Stores a message of from in convId, gives it its id and time, and delivers it to the other
     * members that are connected. Null when from is no member of the conversation.
     */
    public StoredMsg send(String from, long convId, long localId, int type, String payload, String attr) {
        StoredMsg msg;
        List<Connection> receivers = new ArrayList<>();
        synchronized (this) {
            StoredConv conv = convs.get(convId);
            if (conv == null || !conv.members.contains(from)) {
                return null;
            }
            msg = new StoredMsg();
            msg.convId = convId;
            msg.msgId = nextMsgId++;
            msg.localId = localId;
            msg.from = from;
            msg.type = type;
            msg.payload = payload;
            msg.attr = attr;
            msg.sendTime = ++clock;
            messages.get(convId).add(msg);
            conv.latest = msg;
            for (String member : conv.members) {
                Connection c = connections.get(member);
                if (c != null && !member.equals(from)) {
                    receivers.add(c);
                }
            }
        }
        for (Connection c : receivers) {
            c.onMessage(msg);
        }
        return msg;
    }

    /** At most limit messages of convId before beforeMsgId (0: the newest), oldest first. */
    public synchronized List<StoredMsg> history(long convId, long beforeMsgId, int limit) {
        List<StoredMsg> all = messages.get(convId);
        List<StoredMsg> out = new ArrayList<>();
        if (all == null) {
            return out;
        }
        for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
            StoredMsg m = all.get(i);
            if (beforeMsgId <= 0 || m.msgId < beforeMsgId) {
                out.add(0, m);
            }
        }
        return out;
    }

    /** A task of the long link (a call signal and the like): accepted, errno 0. */
    public synchronized int task(String from, int cmdId, byte[] body) {
        return 0;
    }

    /** Gives a push to account (the server's own signals); false when it is not connected. */
    public boolean push(String account, int cmdId, byte[] body) {
        Connection c;
        synchronized (this) {
            c = connections.get(account);
        }
        if (c == null) {
            return false;
        }
        c.onPush(cmdId, body);
        return true;
    }
}
