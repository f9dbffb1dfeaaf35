package imserver.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiStubServer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the IM server that the chat SDK (com.cydetec.sdk) reaches over its long link; the
 * real one cannot be had. It runs in the process and does the small real work: it keeps the
 * conversations and their members, stores the messages each account sends (stamped with the time
 * sent) and delivers them to the other members that are connected, answers history and
 * conversation-list requests, keeps user profiles (the user's own account has the name of its user
 * detail, the accounts the data links to have their names in im/accounts.json of its data),
 * read marks, settings and each account's contact groups, makes and lets accounts join group
 * conversations, and keeps the call signals (long-link tasks) it gets. Every task of
 * the long link is accepted (errno 0); signals that the server itself would send (answers of the
 * call service) are given to push().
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

    /** A user's profile as the server keeps it; its id is also its user code, the one code this server gives an account. */
    public static final class StoredUser {
        public String ucid;
        public String name;
        public String avatar;
    }

    /** A contact group (label) of an account: system groups are the server's, the others the account's. */
    public static final class StoredGroup {
        public String id;
        public String name;
        public boolean system;
        public List<String> members = new ArrayList<>();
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

    /** The name of the group that holds the contacts in no other group ("ungrouped users"). */
    public static final String UNGROUPED = "\u672a\u5206\u7ec4\u7528\u6237";

    private static final LocalImServer INSTANCE = new LocalImServer();

    private final Map<String, Connection> connections = new HashMap<>();
    private final Map<Long, StoredConv> convs = new LinkedHashMap<>();
    private final Map<Long, List<StoredMsg>> messages = new HashMap<>();
    private final Map<String, StoredUser> users = new HashMap<>();
    /** account -> its contact groups, in the order made. */
    private final Map<String, List<StoredGroup>> groups = new HashMap<>();
    private long nextGroupId = 1;
    /** account -> setting key -> value. */
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    /** convId -> member -> the latest message id the member has read. */
    private final Map<Long, Map<String, Long>> readUpTo = new HashMap<>();
    /** The long-link tasks (call signals and the like) as they came, oldest first. */
    private final List<StoredTask> tasks = new ArrayList<>();
    /** The urgent notices: each entry is {convId, msgId}. */
    private final List<long[]> urged = new ArrayList<>();
    private long nextConvId = 1000;
    private long nextMsgId = 1;
    /** The time of the latest message. */
    private long clock;

    /** A long-link task an account sent: its command id and its body as sent. */
    public static final class StoredTask {
        public final String from;
        public final int cmdId;
        public final byte[] body;

        StoredTask(String from, int cmdId, byte[] body) {
            this.from = from;
            this.cmdId = cmdId;
            this.body = body;
        }
    }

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
        users.clear();
        settings.clear();
        groups.clear();
        readUpTo.clear();
        tasks.clear();
        urged.clear();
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
    /** account joins the group conversation convId (by its QR code); null when there is no such group. */
    public synchronized StoredConv joinConv(String account, long convId) {
        StoredConv conv = convs.get(convId);
        if (conv == null || conv.convType != 2) {
            return null;
        }
        if (!conv.members.contains(account)) {
            conv.members.add(account);
        }
        return conv;
    }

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
            // the time it is sent; a later message never sorts before an earlier one
            clock = Math.max(System.currentTimeMillis(), clock + 1);
            msg.sendTime = clock;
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

    /** Keeps the profile of a user. */
    public synchronized void putUser(String ucid, String name, String avatar) {
        StoredUser user = new StoredUser();
        user.ucid = ucid;
        user.name = name;
        user.avatar = avatar;
        users.put(ucid, user);
    }

    /** The profile of ucid; when none was kept, one named as the accounts the data links to name it, else by its id. */
    public synchronized StoredUser user(String ucid) {
        StoredUser user = users.get(ucid);
        if (user == null) {
            user = new StoredUser();
            user.ucid = ucid;
            user.name = accountName(ucid);
        }
        return user;
    }

    /**
     * The name of an account: the user's own has its name in the user detail of the stand-in's data
     * (app/user/detail.json, displayName), the others in im/accounts.json (id to name); else its id.
     */
    private static String accountName(String ucid) {
        try {
            File data = ApiStubServer.findDataDir();
            JSONObject own = read(new File(data, "app/user/detail.json")).optJSONObject("data");
            if (own != null && ucid.equals(own.optString("userId")) && !own.optString("displayName").isEmpty()) {
                return own.getString("displayName");
            }
            return read(new File(data, "im/accounts.json")).optString(ucid, ucid);
        } catch (IOException | JSONException | IllegalStateException e) {
            return ucid;
        }
    }

    private static JSONObject read(File file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The contact groups of account (copies). */
    public synchronized List<StoredGroup> groups(String account) {
        List<StoredGroup> out = new ArrayList<>();
        List<StoredGroup> own = groups.get(account);
        if (own != null) {
            for (StoredGroup g : own) {
                StoredGroup copy = new StoredGroup();
                copy.id = g.id;
                copy.name = g.name;
                copy.system = g.system;
                copy.members = new ArrayList<>(g.members);
                out.add(copy);
            }
        }
        return out;
    }

    /** A new group of account; null when it has one of that name. */
    public synchronized StoredGroup createGroup(String account, String name, boolean system) {
        List<StoredGroup> own = groups.get(account);
        if (own == null) {
            own = new ArrayList<>();
            groups.put(account, own);
        }
        for (StoredGroup g : own) {
            if (g.name.equals(name)) {
                return null;
            }
        }
        StoredGroup group = new StoredGroup();
        group.id = "g" + (nextGroupId++);
        group.name = name;
        group.system = system;
        own.add(group);
        return group;
    }

    private StoredGroup findGroup(String account, String id) {
        List<StoredGroup> own = groups.get(account);
        if (own != null) {
            for (StoredGroup g : own) {
                if (g.id.equals(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** Renames a group; false when there is none or another has the name. */
    public synchronized boolean renameGroup(String account, String id, String newName) {
        StoredGroup group = findGroup(account, id);
        if (group == null) {
            return false;
        }
        for (StoredGroup g : groups.get(account)) {
            if (g != group && g.name.equals(newName)) {
                return false;
            }
        }
        group.name = newName;
        return true;
    }

    public synchronized boolean deleteGroup(String account, String id) {
        StoredGroup group = findGroup(account, id);
        return group != null && groups.get(account).remove(group);
    }

    public synchronized boolean addGroupMembers(String account, String id, List<String> members) {
        StoredGroup group = findGroup(account, id);
        if (group == null) {
            return false;
        }
        for (String m : members) {
            if (!group.members.contains(m)) {
                group.members.add(m);
            }
        }
        // a contact put in a group leaves the group of the ungrouped contacts
        if (!UNGROUPED.equals(group.name)) {
            for (StoredGroup other : groups.get(account)) {
                if (UNGROUPED.equals(other.name)) {
                    other.members.removeAll(members);
                }
            }
        }
        return true;
    }

    public synchronized boolean removeGroupMembers(String account, String id, List<String> members) {
        StoredGroup group = findGroup(account, id);
        return group != null && group.members.removeAll(members);
    }

    /** Keeps a setting of account (its options on the server). */
    public synchronized void putSetting(String account, String key, String value) {
        Map<String, String> own = settings.get(account);
        if (own == null) {
            own = new HashMap<>();
            settings.put(account, own);
        }
        own.put(key, value);
    }

    /** A setting of account, or null. */
    public synchronized String setting(String account, String key) {
        Map<String, String> own = settings.get(account);
        return own == null ? null : own.get(key);
    }

    /** account has read convId up to the message upToMsgId. */
    public synchronized void markRead(String account, long convId, long upToMsgId) {
        Map<String, Long> read = readUpTo.get(convId);
        if (read == null) {
            read = new HashMap<>();
            readUpTo.put(convId, read);
        }
        Long before = read.get(account);
        if (before == null || before < upToMsgId) {
            read.put(account, upToMsgId);
        }
    }

    /** For each member but the sender of msgId: whether the member has read it. */
    public synchronized Map<String, Boolean> readStatus(long convId, long msgId) {
        Map<String, Boolean> status = new LinkedHashMap<>();
        StoredConv conv = convs.get(convId);
        if (conv == null) {
            return status;
        }
        String sender = null;
        for (StoredMsg m : messages.get(convId)) {
            if (m.msgId == msgId) {
                sender = m.from;
            }
        }
        Map<String, Long> read = readUpTo.get(convId);
        for (String member : conv.members) {
            if (!member.equals(sender)) {
                Long upTo = read == null ? null : read.get(member);
                status.put(member, upTo != null && upTo >= msgId);
            }
        }
        return status;
    }

    /** A task of the long link (a call signal and the like): accepted, errno 0. */
    public synchronized int task(String from, int cmdId, byte[] body) {
        tasks.add(new StoredTask(from, cmdId, body));
        return 0;
    }

    /** The tasks account sent, oldest first. */
    public synchronized List<StoredTask> tasksOf(String account) {
        List<StoredTask> list = new ArrayList<>();
        for (StoredTask t : tasks) {
            if (t.from.equals(account)) {
                list.add(t);
            }
        }
        return list;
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

    /**
     * An urgent notice of message msgId of convId to its receivers: only its sender may ask; false
     * when there is no such message of from.
     */
    public synchronized boolean urge(String from, long convId, long msgId) {
        List<StoredMsg> all = messages.get(convId);
        if (all != null) {
            for (StoredMsg m : all) {
                if (m.msgId == msgId && m.from.equals(from)) {
                    urged.add(new long[]{convId, msgId});
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether message msgId of convId was urged. */
    public synchronized boolean isUrged(long convId, long msgId) {
        for (long[] u : urged) {
            if (u[0] == convId && u[1] == msgId) {
                return true;
            }
        }
        return false;
    }
}
