/*
 * Runs identity verification through a wallet SDK. getAuthUrl fetches a bean holding a token and a
 * URL, using the current user's id and phone. openWalletAuth or openFaceAuth then hands that token
 * to WalletHelper, initialises the wallet and opens the URL. When the wallet reports a recognised
 * result, they route to a follow-up screen, passing the given source along. openFaceAuth also
 * installs a scheme handler: when the wallet asks for it, the handler runs face authentication and
 * passes the result back. Both open methods set the token and initialise the wallet before opening
 * the URL.
 */
package com.cydetec.jinggong.activity.mine.certification;

import android.app.Activity;
import android.text.TextUtils;

import com.renrevio.walletsdk.BKJFWalletService;
import com.renrevio.walletsdk.common.info.BKJFWalletRefreshTokenCallback;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.renrevio.walletsdk.common.listener.BKWalletCompletionHandlerListener;
import com.ke.libcore.base.support.bkjf.FaceAuthHelper;
import com.ke.libcore.base.support.bkjf.WalletHelper;
import com.ke.libcore.base.support.user.UserHelper;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.bkjf.BKJFResultBean;
import com.ke.libcore.support.net.bean.bkjf.BKJFSchemaBean;
import com.ke.libcore.support.net.bean.bkjf.LftResultBean;
import com.ke.libcore.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.router2.Router;

import java.util.Map;

public class AuthUrlManager {
    private static final String TAG = "AuthUrlManager";
    /**
     * Lazily created with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    public static volatile AuthUrlManager mInstance;

    public static AuthUrlManager getInstance() {
        if (mInstance == null) {
            synchronized (AuthUrlManager.class) {
                if (mInstance == null) {
                    mInstance = new AuthUrlManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * The type is sent as given, along with the ucid and phone from UserHelper. The result is
     * forwarded without checks and the throwable is not passed on, so the listener sees only what
     * is in result.
     */
    public void getAuthUrl(String type, final OnGetAuthUrlListener listener) {
        RetrofitFactory.createRetrofitService(ApiService.class).getAuthUrl(type,
                UserHelper.getInstance().getUcid(),
                UserHelper.getInstance().getPhone()).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<AuthUrlBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<AuthUrlBean> result, Throwable throwable, LinkCall call) {
                if (listener != null) {
                    listener.onGetAuthUrl(result);
                }
            }
        });

    }


    /**
     * authUrlBean must be non-null, since its token and url are read directly.
     */
    public void openWalletAuth(AuthUrlBean authUrlBean, String source, final Activity context) {
        WalletHelper.setToken(authUrlBean.token, new WalletHelper.TokenRefreshListener() {
            @Override
            public void onTokenFailure(BKJFWalletRefreshTokenCallback callBack) {
            }
        });

        WalletHelper.initWallet();// 初始化


        BKJFWalletService.getInstance().openWalletWithSchemeUrl(context, authUrlBean.url, new BKCompletionListener() {
            @Override
            public void walletCompletionCallBack(String schemeInfo) {
                // Navigation happens only when schemeInfo is non-empty, parses, has code "1" and a
                // data result of "success". Any other outcome leaves the user wherever the wallet
                // returns them. The query flag is passed as the string "true".
                if (!TextUtils.isEmpty(schemeInfo)) {
                    BKJFResultBean resultBean = JsonUtils2.getData(schemeInfo, BKJFResultBean.class);
                    if (resultBean != null && TextUtils.equals(resultBean.getCode(), "1")) {
                        if (resultBean.getData() != null && TextUtils.equals("success", resultBean.getData().getResult())) {
                            Router.create(RouteUrls.WALLET_AUTH).with("isQuery", "true").with("source", source).navigate(context);
                        }
                    }
                }
            }
        });
    }


    /**
     * contractId and returnUrl are not used by the wallet step; they are only forwarded to the
     * face-auth route.
     */
    public void openFaceAuth(AuthUrlBean authUrlBean, final String source, final String contractId, final String returnUrl, final Activity context) {
        WalletHelper.setToken(authUrlBean.token, new WalletHelper.TokenRefreshListener() {
            @Override
            public void onTokenFailure(BKJFWalletRefreshTokenCallback callBack) {
            }
        });

        WalletHelper.initWallet();// 初始化

        BKJFWalletService.getInstance().openWalletWithSchemeUrl(context, authUrlBean.url, new BKCompletionListener() {
            @Override
            public void walletCompletionCallBack(String schemeInfo) {
                Logger.e(TAG, "ExamplePay" + "result = " + schemeInfo);
                if (!TextUtils.isEmpty(schemeInfo)) {
                    LftResultBean lftResultBean = JsonUtils2.getData(schemeInfo, LftResultBean.class);
                    if (lftResultBean != null) {
                        // Routing requires the status string to equal "30" exactly; missing data
                        // or any other status does nothing.
                        if (lftResultBean.data != null && TextUtils.equals(lftResultBean.data.status, "30")) {
                            Router.create(RouteUrls.FACE_AUTH).with("source", source).with("contractId", contractId).with("returnUrl", returnUrl).navigate(context);
                        }
                    }
                }
            }
        });

        // When the wallet asks the app to handle a scheme, the scheme string from the JSON is
        // parsed into query parameters. Its jsonStr value is then handed to face authentication.
        WalletHelper.setSchemeHandleListener(new WalletHelper.SchemeHandleListener() {
            @Override
            public void onSchemaHandle(String schemeInfo, final BKWalletCompletionHandlerListener bkWalletCompletionHandlerListener) {
                Logger.e(TAG, "ExampleFinance" + "schemeInfo = " + schemeInfo);
                BKJFSchemaBean schemaBean = JsonUtils2.getData(schemeInfo, BKJFSchemaBean.class);
                if (schemaBean != null) {
                    // If parsing yields nothing or jsonStr is empty, the handler returns without
                    // ever calling the wallet's completion listener.
                    Map<String, String> map = StringUtil2.parseParams(schemaBean.getScheme());
                    if (map != null) {
                        String jsonStr = map.get("jsonStr");
                        if (!TextUtils.isEmpty(jsonStr)) {
                            Logger.e(TAG, "ExampleFinance" + "jsonStr = " + jsonStr);
                            FaceAuthHelper.startFaceAuth(context, jsonStr, new FaceAuthHelper.FaceAuthResultListener() {
                                @Override
                                public void onFaceAuthResult(String result) {
                                    Logger.e(TAG, "ExamplePay" + "result = " + result);
                                    // The raw face-auth result string goes back to the wallet to
                                    // complete its scheme request.
                                    bkWalletCompletionHandlerListener.schemeHandlerCallBack(result);
                                }
                            });
                        }
                    }
                }
            }
        });


    }


    /**
     * Receives the unchecked response of getAuthUrl.
     */
    public interface OnGetAuthUrlListener {
        void onGetAuthUrl(BaseResultDataInfo<AuthUrlBean> result);
    }

}
