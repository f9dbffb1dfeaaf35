package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.net.response.UserDetailResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The users of the IM: their profiles fetched from the server and stored. */
public class UserImpl {

    /** Fetches the profiles of ucids (blocking: call off the main thread) and stores them. */
    public List<ShortUserInfo> updateUsers(Set<String> ucids) {
        List<ShortUserInfo> result = new ArrayList<>();
        List<User> users = new ArrayList<>();
        for (String ucid : ucids) {
            BaseResponse<UserDetailResult> response = IMNetManager.getInstance().getUserApi().fetchUserDetail(ucid)
                    .toBlocking().single();
            if (response != null && response.errno == 0 && response.data != null && response.data.list != null) {
                for (ShortUserInfo info : response.data.list) {
                    result.add(info);
                    users.add(info.buildUser());
                }
            }
        }
        DBManager.getInstance().getUserDaoHelper().insertUserList(users);
        return result;
    }
}
