/*
 * Looks up and stores users by ucid in the greenDAO user table reached through DaoSessionHelper;
 * null or empty input is answered without a query.
 */
package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.db.table.UserDao;

import java.util.List;

/** Queries of the stored users. */
public class UserDaoHelper {

    private UserDao getDao() {
        return DaoSessionHelper.getInstance().getDaoSession().getUserDao();
    }

    public User getUserById(String ucid) {
        if (ucid == null) {
            return null;
        }
        // Loads by primary key; an unknown ucid gives null.
        return getDao().load(ucid);
    }

    /** The stored users among ucids. */
    public List<User> queryUsers(List<String> ucids) {
        if (ucids == null || ucids.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        // Ids with no stored user are simply missing from the result, and the order is the
        // database's, not necessarily that of ucids.
        return getDao().queryBuilder().where(UserDao.Properties.Ucid.in(ucids)).list();
    }

    public void insertUser(User user) {
        getDao().insertOrReplace(user);
    }

    public void insertUserList(List<User> users) {
        // One transaction for the whole list; stored rows with the same key are replaced.
        getDao().insertOrReplaceInTx(users);
    }
}
