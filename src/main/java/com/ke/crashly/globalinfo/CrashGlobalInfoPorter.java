/*
 * Builds an app, device, system and user snapshot for the given user, turns it into JSON with Gson
 * and hands it to the shared upload client.
 */
package com.ke.crashly.globalinfo;

import com.google.gson.Gson;
import com.ke.crashly.globalinfo.bean.DigNetBean;

/**
 * 全局信息接入类
 */
public class CrashGlobalInfoPorter {

    public static void upload(String userName, String ucid, String phoneNumber) {
        DataHelper helper = new DataHelper();
        DigNetBean bean = helper.generateUploadInfo(userName, ucid, phoneNumber);
        Gson gson = new Gson();
        UploadClient.getInstance().uploadGlobalInfo(gson.toJson(bean));
    }
}
