package com.ke.libcore.support.share.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.route.RouteNavigator;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Takes what WeChat sends the app's WeChat entry screen: the answer to a share or a mini program
 * launch (logged), or a request to show a message from WeChat, whose extra info is an app scheme
 * that is opened.
 */
public class WXEntryHandler implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryHandler";
    private static volatile WXEntryHandler sInstance;
    private IWXAPI mApi;

    public static WXEntryHandler getInstance() {
        if (sInstance == null) {
            synchronized (WXEntryHandler.class) {
                if (sInstance == null) {
                    sInstance = new WXEntryHandler();
                }
            }
        }
        return sInstance;
    }

    public boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(EngineApplication.getInstance(), AppConfig.getWeiXinId(), true);
        }
        return mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            String scheme = showReq.message != null ? showReq.message.messageExt : null;
            if (!TextUtils.isEmpty(scheme)) {
                RouteNavigator.openScheme(EngineApplication.getInstance(), scheme);
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            Logger.d(TAG, "wx resp type=" + resp.getType() + " errCode=" + resp.errCode + " errStr=" + resp.errStr);
        }
    }
}
