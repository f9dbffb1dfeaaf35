/*
 * Carries one CONV_MEMBER row as a mutable bean with no logic of its own. ConvMemberDao builds it
 * through the five-argument constructor when reading a cursor, fills an existing one through the
 * setters on refresh, and reads the getters when binding insert or update statements.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A member of a group conversation; uniqueId is convId_ucid.
 * Entity of table "CONV_MEMBER" (greenDAO).
 */
public class ConvMember {
    private String uniqueId;
    private long convId;
    private String ucid;
    private int role;
    private long joinTime;

    public ConvMember() {
    }

    /**
     * Arguments follow the table's column order. Nothing here derives uniqueId from convId and
     * ucid, so callers must keep the three consistent.
     */
    public ConvMember(String uniqueId, long convId, String ucid, int role, long joinTime) {
        this.uniqueId = uniqueId;
        this.convId = convId;
        this.ucid = ucid;
        this.role = role;
        this.joinTime = joinTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

}
