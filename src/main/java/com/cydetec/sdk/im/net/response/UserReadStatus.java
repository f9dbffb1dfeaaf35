package com.cydetec.sdk.im.net.response;

/**
 * Whether a member has read a tracked message: rank above 0 read (in the order they read), below
 * 0 not. Sorts read first, in that order, then unread.
 */
public class UserReadStatus implements Comparable<UserReadStatus> {
    public String ucid;
    public int rank;

    @Override
    public int compareTo(UserReadStatus other) {
        boolean read = rank > 0;
        boolean otherRead = other.rank > 0;
        if (read != otherRead) {
            return read ? -1 : 1;
        }
        return Integer.compare(Math.abs(rank), Math.abs(other.rank));
    }
}
