package com.cydetec.sdk.chatui.component.contacts.db.helper;

import com.cydetec.sdk.chatui.component.contacts.db.ContactsDBManager;
import com.cydetec.sdk.chatui.component.contacts.db.dao.ContractGroupDao;

/** The stored contact groups of the account whose contacts database is open. */
public class ContractGroupDaoHelper {
    private static final ContractGroupDaoHelper INSTANCE = new ContractGroupDaoHelper();

    public static ContractGroupDaoHelper getInstance() {
        return INSTANCE;
    }

    public ContractGroupDao getContractGroupDao() {
        return ContactsDBManager.getInstance().getContractDBHelper().getContractGroupDao();
    }
}
