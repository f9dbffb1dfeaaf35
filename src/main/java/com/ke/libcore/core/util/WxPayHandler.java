package com.ke.libcore.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.ke.libcore.core.config.AppConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a page's "wxsdk://pay?..." link to WeChat Pay: the query carries the order
 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign). Without WeChat installed the
 * user is told so and nothing is paid. Returns whether the link was taken.
 */
public class WxPayHandler {

    public boolean handlePayUrl(String url) {
        Context context = AppContextUtils.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Map<String, String> params = StringUtil2.parseParams(url);
        String appId = params.get("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = AppConfig.getWeiXinId();
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil2.toast("未安装微信， 请安装微信！ ");
            return true;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = StringUtil2.decode(params.get("partnerid"));
        req.prepayId = StringUtil2.decode(params.get("prepayid"));
        req.packageValue = StringUtil2.decode(params.get("package"));
        req.nonceStr = StringUtil2.decode(params.get("noncestr"));
        req.timeStamp = StringUtil2.decode(params.get("timestamp"));
        req.sign = StringUtil2.decode(params.get("sign"));
        return api.sendReq(req);
    }
}
