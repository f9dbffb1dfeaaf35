/*
 * Maps one contact group to a Room row keyed by groupId, keeping the member ucids as JSON text and
 * converting it on get and set.
 */
package com.cydetec.sdk.chatui.component.contacts.db.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cydetec.sdk.chatui.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** A contact group (label) of the account as stored locally; its members kept as a JSON list. */
@Entity
public class ContractGroup {
    @PrimaryKey
    @NonNull
    private String groupId = "";
    private String groupName;
    private int memberCount;
    private int isSystemGroupCategory;
    /** The members' ucids, a JSON list. */
    public String members;

    @NonNull
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(@NonNull String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getIsSystemGroupCategory() {
        return isSystemGroupCategory;
    }

    public void setIsSystemGroupCategory(int isSystemGroupCategory) {
        this.isSystemGroupCategory = isSystemGroupCategory;
    }

    /**
     * Parses the stored text on every call, so changing the returned list does not change members;
     * write back through setMembers.
     */
    public List<String> getMembers() {
        return JsonUtil.fromJson(members, new TypeToken<List<String>>() {
        }.getType());
    }

    public void setMembers(List<String> memberList) {
        // A null list stores null, which the DAO binds as SQL NULL; memberCount is not changed
        // here and is kept separately.
        this.members = memberList == null ? null : JsonUtil.toJson(memberList);
    }
}
