/*
 * One follow tag, stored by its int id with an optional text.
 */
package com.cydetec.sdk.chatui.component.contacts.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A follow tag of the account. */
@Entity
public class FollowTag {
    @PrimaryKey
    private int tagId;
    private String tag;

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
