package com.ke.libcore.base.support.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.appconfig.AppConfigManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.net.bean.login.SmsCodeBean;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.router2.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The login state of the app (app登录支持中心): the stored login (user id and token), the user's
 * detail and IM token, and the listeners that wait for a login or a logout.
 * <p>
 * A login is stored when {@link #handleLoginResult} gets a login answer with a token; the user is
 * logged in while that token is stored. {@link #clearLoginData} and {@link #logout2} drop it.
 */
public class LoginManager implements LoginService {
    public static final String LOGIN_SCHEME = "beikejinggong://decorate/login";

    private static final LoginManager INSTANCE = new LoginManager();

    /** Callbacks waiting for the login screen's outcome (success or cancel). */
    private final List<LoginCallback> mLoginCallbacks = new CopyOnWriteArrayList<>();
    /** The one callback set with {@link #setLoginCallback}; replaced by the next set. */
    private LoginCallback mLoginCallback;
    /** Listeners of every login and logout answer. */
    private final List<LoginStateListener> mStateListeners = new CopyOnWriteArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private LoginManager() {
    }

    // ------------------------------------------------------------------ state

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean hasUserId() {
        return !TextUtils.isEmpty(getUcid());
    }

    public String getUcid() {
        LoginBean loginBean = AppConfigStore.getLoginBean();
        return loginBean != null ? loginBean.userId : null;
    }

    @Override
    public String getToken() {
        LoginBean loginBean = AppConfigStore.getLoginBean();
        return loginBean != null ? loginBean.token : null;
    }

    public UserDetailBean getUserDetail() {
        return AppConfigStore.getUserDetailBean();
    }

    public String getPhone() {
        UserDetailBean userDetail = getUserDetail();
        return userDetail != null ? userDetail.phone : null;
    }

    public ImTokenBean getImToken2() {
        return AppConfigStore.getImTokenInfo();
    }

    /** The user agent the app's requests and IM carry: the web mark, the version and the device. */
    public String getUserAgent() {
        Context context = EngineApplication.getInstance();
        return AppConfig.getUaFe() + "/" + PackageUtil.getAppVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Drops the stored login, user detail and IM token. */
    public void clearLoginData() {
        AppConfigStore.removeLoginBean();
        AppConfigStore.removeUserDetailBean();
        AppConfigStore.removeImTokenBean();
    }

    // ------------------------------------------------------------------ login screen

    /**
     * Opens the login screen by its route. A page's link to the login scheme goes through
     * RouteNavigator, which tries one-click login first and comes back here when that fails.
     */
    @Override
    public void startLogin(Context context) {
        Router.create(LOGIN_SCHEME).navigate(context);
    }

    public void addLoginCallback(LoginCallback callback) {
        if (callback != null && !mLoginCallbacks.contains(callback)) {
            mLoginCallbacks.add(callback);
        }
    }

    public void removeLoginCallback(LoginCallback callback) {
        mLoginCallbacks.remove(callback);
        if (mLoginCallback == callback) {
            mLoginCallback = null;
        }
    }

    public void setLoginCallback(LoginCallback callback) {
        mLoginCallback = callback;
    }

    public void clearLoginCallback() {
        mLoginCallbacks.clear();
        mLoginCallback = null;
    }

    public void notifyLoginSuccess() {
        for (LoginCallback callback : snapshotCallbacks()) {
            callback.onLoginSuccess();
        }
    }

    public void notifyLoginCancel() {
        for (LoginCallback callback : snapshotCallbacks()) {
            callback.onLoginCancel();
        }
    }

    private List<LoginCallback> snapshotCallbacks() {
        List<LoginCallback> callbacks = new ArrayList<>(mLoginCallbacks);
        if (mLoginCallback != null && !callbacks.contains(mLoginCallback)) {
            callbacks.add(mLoginCallback);
        }
        return callbacks;
    }

    public void addLoginStateListener(LoginStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    public void removeLoginStateListener(LoginStateListener listener) {
        mStateListeners.remove(listener);
    }

    // ------------------------------------------------------------------ requests

    public void sendSmsCode(String phone, final SmsCodeCallback callback) {
        api().sendSmsCode(phone).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SmsCodeBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<SmsCodeBean> response, Throwable throwable, LinkCall linkCall) {
                super.onResponse(response, throwable, linkCall);
                if (callback != null) {
                    callback.onGetSmsCodeonResponse(response);
                }
            }
        });
    }

    /** Signs in with the phone number and the SMS code. */
    public void login2(String phone, String code, final LoginResponseCallback callback) {
        api().login(phone, code).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<LoginBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<LoginBean> response, Throwable throwable, LinkCall linkCall) {
                super.onResponse(response, throwable, linkCall);
                if (callback != null) {
                    callback.onLoginResponse(response);
                }
            }
        });
    }

    /**
     * Stores a successful login answer and loads what belongs to the user (index config, user
     * detail, IM token); once those three have answered, the state listeners hear of the login and
     * the result comes (true when a token was stored): the login screen keeps its loading until
     * then, and the screens they refresh read them (the mine header the user's detail,
     * navigateAfterAuth the index config's agreement houses).
     */
    public void handleLoginResult(final BaseResultDataInfo<LoginBean> response, final LoginResultCallback callback) {
        boolean success = response != null && response.isSuccess() && response.data != null
                && !TextUtils.isEmpty(response.data.token);
        if (success) {
            AppConfigStore.setLoginBean(response.data);
            AppConfigManager.getInstance().refresh(true, loaded -> {
                for (LoginStateListener listener : mStateListeners) {
                    listener.onLoginResponse(response);
                }
                if (callback != null) {
                    callback.onResult2(true);
                }
            });
        } else if (callback != null) {
            callback.onResult2(false);
        }
    }

    /** Logs out on the server; the local login is dropped whatever the server answers. */
    public void logout2(final LogoutCallback callback) {
        api().logout().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable throwable, LinkCall linkCall) {
                super.onResponse(response, throwable, linkCall);
                for (LoginStateListener listener : mStateListeners) {
                    listener.onLogoutResponse(response);
                }
                if (callback != null) {
                    callback.onLogoutResponse(response);
                }
            }
        });
        clearLoginData();
    }

    public void loadUserDetail(final UserDetailCallback callback) {
        api().userDetail().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<UserDetailBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<UserDetailBean> response, Throwable throwable, LinkCall linkCall) {
                super.onResponse(response, throwable, linkCall);
                if (response != null && response.isSuccess() && response.data != null) {
                    AppConfigStore.setUserDetailBean(response.data);
                }
                if (callback != null) {
                    callback.onUserDetailResponse(response);
                }
            }
        });
    }

    public void loadImToken(final ImTokenCallback callback) {
        api().getImToken().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImTokenBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ImTokenBean> response, Throwable throwable, LinkCall linkCall) {
                super.onResponse(response, throwable, linkCall);
                if (response != null && response.isSuccess() && response.data != null) {
                    AppConfigStore.setImTokenInfo(response.data);
                }
                if (callback != null) {
                    callback.onImTokenResponse(response);
                }
            }
        });
    }

    // ------------------------------------------------------------------ one-click login

    /**
     * One-click login asks the carrier's SDK for the SIM's number, which this build has no SDK
     * for (stand-in): there is nothing to set up.
     */
    public void init() {
    }

    /** Stand-in: no carrier SDK, so no token to fetch ahead. */
    public void preGetToken2() {
    }

    /** Stand-in: without a carrier SDK one-click login always fails, and the SMS login remains. */
    public void startOneLogin(OneLoginListener listener) {
        if (listener != null) {
            listener.onOneLoginFailure();
        }
    }

    private static ApiService api() {
        return RetrofitFactory.createRetrofitService(ApiService.class);
    }

    // ------------------------------------------------------------------ callbacks

    /** The outcome of the login screen. */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginCancel();
    }

    /** Every login and logout answer. */
    public interface LoginStateListener {
        void onLoginResponse(BaseResultDataInfo<LoginBean> response);

        void onLogoutResponse(BaseResultDataInfo<Void> response);
    }

    public interface SmsCodeCallback {
        void onGetSmsCodeonResponse(BaseResultDataInfo<SmsCodeBean> response);
    }

    public interface LoginResponseCallback {
        void onLoginResponse(BaseResultDataInfo<LoginBean> response);
    }

    public interface LoginResultCallback {
        void onResult2(boolean success);
    }

    public interface LogoutCallback {
        void onLogoutResponse(BaseResultDataInfo<Void> response);
    }

    public interface UserDetailCallback {
        void onUserDetailResponse(BaseResultDataInfo<UserDetailBean> response);
    }

    public interface ImTokenCallback {
        void onImTokenResponse(BaseResultDataInfo<ImTokenBean> response);
    }

    public interface OneLoginListener {
        void onOneLoginSuccess();

        void onOneLoginFailure();
    }
}
