/*
 * Plain holder for one group-membership row, mapped by ContractGroupMemberDao, whose readEntity
 * builds instances through the three-argument constructor in column order. uniqueId, groupId and
 * ucid must therefore keep that order. Nothing here builds or checks uniqueId.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A member of a contact group; uniqueId is groupId_ucid.
 * Entity of table "CONTRACT_GROUP_MEMBER" (greenDAO).
 */
public class ContractGroupMember {
    private String uniqueId;
    private String groupId;
    private String ucid;

    public ContractGroupMember() {
    }

    public ContractGroupMember(String uniqueId, String groupId, String ucid) {
        this.uniqueId = uniqueId;
        this.groupId = groupId;
        this.ucid = ucid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

}
