/*
 * Holds one FOLLOW_MEMBER row as a plain mutable bean. FollowMemberDao fills it through the
 * three-argument constructor or the setters and reads it through the getters.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A user under a follow tag; uniqueId is tagId_ucid.
 * Entity of table "FOLLOW_MEMBER" (greenDAO).
 */
public class FollowMember {
    private String uniqueId;
    private int tagId;
    private String ucId;

    public FollowMember() {
    }

    /**
     * Nothing here builds uniqueId from tagId and ucId, so callers must keep them in step.
     */
    public FollowMember(String uniqueId, int tagId, String ucId) {
        this.uniqueId = uniqueId;
        this.tagId = tagId;
        this.ucId = ucId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

}
