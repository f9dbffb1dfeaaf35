/*
 * Serves the IM server's message and user APIs from LocalImServer through one shared instance.
 * Each call returns an Observable built with fromCallable, so the work runs only on subscription,
 * on the subscriber's thread, and reads fresh data every time. Read lists are ranked and paged in
 * memory, and user lookups map each stored user to a ShortUserInfo. Other APIs are found by
 * interface in a registry that registerApi fills and createApi reads.
 */
package com.cydetec.sdk.im.net;

import com.cydetec.sdk.im.bean.UniversalCardBean;
import com.cydetec.sdk.im.net.api.MsgApi;
import com.cydetec.sdk.im.net.api.UserApi;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.MsgReadList;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.net.response.UserDetailResult;
import com.cydetec.sdk.im.net.response.UserReadStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import imserver.standin.LocalImServer;
import rx.Observable;

/**
 * The IM server's APIs (messages, users). Their server is LocalImServer (a stand-in, see stubs);
 * each call is an Observable that asks it when subscribed.
 */
public class IMNetManager {
    private static final IMNetManager INSTANCE = new IMNetManager();

    private final MsgApi mMsgApi = new MsgApi() {
        @Override
        public Observable<BaseResponse<MsgReadList>> getMsgUnReadList(final long convId, final long msgId, final int pageNo,
                                                                       final int pageSize) {
            return Observable.fromCallable(new Callable<BaseResponse<MsgReadList>>() {
                @Override
                public BaseResponse<MsgReadList> call() {
                    List<UserReadStatus> all = new ArrayList<>();
                    int readRank = 0;
                    int unreadRank = 0;
                    for (Map.Entry<String, Boolean> entry : LocalImServer.get().readStatus(convId, msgId).entrySet()) {
                        UserReadStatus status = new UserReadStatus();
                        status.ucid = entry.getKey();
                        // Read members get 1, 2, 3 and unread ones -1, -2, in the map's iteration
                        // order; e.g. read, unread, read gives 1, -1, 2, which
                        // UserReadStatus.compareTo orders as 1, 2, -1.
                        status.rank = entry.getValue() ? ++readRank : -(++unreadRank);
                        all.add(status);
                    }
                    MsgReadList list = new MsgReadList();
                    // pageNo counts from 0 and both ends are clamped to the list size: with 5
                    // members and pageSize 2, page 2 holds index 4 only and page 3 is empty
                    // instead of throwing. The sublist is copied so the response holds no view of
                    // the local list.
                    int from = Math.min(pageNo * pageSize, all.size());
                    list.list = new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
                    return new BaseResponse<>(0, null, list);
                }
            });
        }

        @Override
        public Observable<BaseResponse<UniversalCardBean>> fetchUniversalCard(long convId, long msgId, String scheme) {
            // Answers errno 404 with no data at once, without asking the server.
            return Observable.just(new BaseResponse<UniversalCardBean>(404, "no card service", null));
        }
    };

    private final UserApi mUserApi = new UserApi() {
        @Override
        /** The profiles of ucid (one id, or several joined by commas). */
        public Observable<BaseResponse<UserDetailResult>> fetchUserDetail(final String ucid) {
            return Observable.fromCallable(new Callable<BaseResponse<UserDetailResult>>() {
                @Override
                public BaseResponse<UserDetailResult> call() {
                    UserDetailResult result = new UserDetailResult();
                    result.list = new ArrayList<>();
                    // Blank pieces, such as the middle of "a,,b", are skipped and the rest
                    // trimmed; each id is looked up on its own.
                    for (String one : ucid.split(",")) {
                        if (!one.trim().isEmpty()) {
                            result.list.add(toShortUserInfo(LocalImServer.get().user(one.trim())));
                        }
                    }
                    return new BaseResponse<>(0, null, result);
                }
            });
        }
    };

    /**
     * Registry of API implementations by interface; concurrent, so registration and lookup may
     * happen on different threads.
     */
    private final Map<Class<?>, Object> mApis = new java.util.concurrent.ConcurrentHashMap<>();

    /** Gives the implementation of an API of the server (the chat UI's own APIs register theirs). */
    public <T> void registerApi(Class<T> api, T implementation) {
        // A later registration for the same interface replaces the earlier one.
        mApis.put(api, implementation);
    }

    /** The implementation of an API of the server. */
    public <T> T createApi(Class<T> api) {
        Object implementation = mApis.get(api);
        // An unregistered interface fails here at once instead of later with a null.
        if (implementation == null) {
            throw new IllegalArgumentException("no implementation of " + api.getName());
        }
        return api.cast(implementation);
    }

    public static IMNetManager getInstance() {
        return INSTANCE;
    }

    public MsgApi getMsgApi() {
        return mMsgApi;
    }

    public UserApi getUserApi() {
        return mUserApi;
    }

    /**
     * Copies only ucid, name and avatar; every other profile field stays null or 0.
     */
    static ShortUserInfo toShortUserInfo(LocalImServer.StoredUser user) {
        ShortUserInfo info = new ShortUserInfo();
        info.ucid = user.ucid;
        // the stand-in server gives an account its id as its user code
        info.userCode = user.ucid;
        info.name = user.name;
        info.avatar = user.avatar;
        return info;
    }

}
