/*
 * Plain holder for one contact-group row, written and read field by field by ContractGroupDao.
 * ContractGroupDao.readEntity builds instances through the all-argument constructor, passing
 * columns in table order, so the constructor's parameter order must change with any new column.
 * groupId is the text primary key. The two int fields map to NOT NULL columns and are 0 on an
 * instance made with the empty constructor. The strings may be null and are then stored as NULL.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A contact group (label) of the user.
 * Entity of table "CONTRACT_GROUP" (greenDAO).
 */
public class ContractGroup {
    private String groupId;
    private String groupName;
    private int memberCount;
    private int isSystemGroupCategory;
    private String members;

    public ContractGroup() {
    }

    public ContractGroup(String groupId, String groupName, int memberCount, int isSystemGroupCategory, String members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.memberCount = memberCount;
        this.isSystemGroupCategory = isSystemGroupCategory;
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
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

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

}
