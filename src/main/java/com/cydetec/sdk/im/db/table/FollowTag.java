/*
 * Holds one FOLLOW_TAG row. id is a boxed Long, so it can stay null until FollowTagDao inserts the
 * row and writes the generated key back through setId.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A follow tag of the user.
 * Entity of table "FOLLOW_TAG" (greenDAO).
 */
public class FollowTag {
    private Long id;
    private int tagId;
    private String tag;

    public FollowTag() {
    }

    /**
     * Pass null as id to let the database assign one.
     */
    public FollowTag(Long id, int tagId, String tag) {
        this.id = id;
        this.tagId = tagId;
        this.tag = tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
