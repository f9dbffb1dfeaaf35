/*
 * Stand-in for the live room's message channel (the long connection that carries a room's chat
 * and room events; no registry serves it). It is in-process: a room is the set of listeners that
 * joined it. send() delivers a member's message to the other members and answers its message id;
 * deliver() pushes a message to every member, as the server does with room events (enter, leave,
 * likes, stop ...). Messages are JSON strings; the channel does not read them.
 */
package livechannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LiveMessageChannel {

    /** A member of a room. Messages arrive on the thread that sent or delivered them. */
    public interface Listener {
        void onMessage(String roomId, String json);
    }

    private static final LiveMessageChannel INSTANCE = new LiveMessageChannel();

    private final Map<String, List<Listener>> rooms = new HashMap<>();
    private final AtomicLong nextMsgId = new AtomicLong(1);

    private LiveMessageChannel() {
    }

    public static LiveMessageChannel getInstance() {
        return INSTANCE;
    }

    public synchronized void join(String roomId, Listener listener) {
        List<Listener> members = rooms.get(roomId);
        if (members == null) {
            members = new ArrayList<>();
            rooms.put(roomId, members);
        }
        if (!members.contains(listener)) {
            members.add(listener);
        }
    }

    public synchronized void leave(String roomId, Listener listener) {
        List<Listener> members = rooms.get(roomId);
        if (members != null) {
            members.remove(listener);
        }
    }

    public synchronized boolean isJoined(String roomId, Listener listener) {
        List<Listener> members = rooms.get(roomId);
        return members != null && members.contains(listener);
    }

    /** A fresh message id, as the channel numbers messages. */
    public long newMsgId() {
        return nextMsgId.getAndIncrement();
    }

    /**
     * Sends a member's message to the other members of the room. Answers false when the sender has
     * not joined the room (nothing is sent).
     */
    public boolean send(String roomId, Listener sender, String json) {
        List<Listener> others;
        synchronized (this) {
            if (!isJoined(roomId, sender)) {
                return false;
            }
            others = new ArrayList<>(rooms.get(roomId));
        }
        others.remove(sender);
        for (Listener listener : others) {
            listener.onMessage(roomId, json);
        }
        return true;
    }

    /** Pushes a message to every member of the room, as the server does. */
    public void deliver(String roomId, String json) {
        List<Listener> members;
        synchronized (this) {
            List<Listener> list = rooms.get(roomId);
            members = list == null ? new ArrayList<Listener>() : new ArrayList<>(list);
        }
        for (Listener listener : members) {
            listener.onMessage(roomId, json);
        }
    }
}
