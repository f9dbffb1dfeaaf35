/*
 * One row per pair of tag and user, the two fields together forming the primary key.
 */
package com.cydetec.sdk.chatui.component.contacts.db.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** A user under a follow tag. */
@Entity(primaryKeys = {"tagId", "ucId"})
public class FollowMember {
    private int tagId;
    @NonNull
    private String ucId = "";

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @NonNull
    public String getUcId() {
        return ucId;
    }

    public void setUcId(@NonNull String ucId) {
        this.ucId = ucId;
    }
}
