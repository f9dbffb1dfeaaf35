/*
 * Gathers app, device, system and user details and packages them into a DigNetBean for upload.
 * Each generate method builds one section from helper singletons for the given Context.
 * generateUploadInfo puts all four into one Infos, wraps it in a one-element list and adds the
 * platform, sid, udid and current time.
 */
package com.ke.crashly.globalinfo;

import android.content.Context;

import com.ke.crashly.globalinfo.bean.App;
import com.ke.crashly.globalinfo.bean.Device;
import com.ke.crashly.globalinfo.bean.DigNetBean;
import com.ke.crashly.globalinfo.bean.Infos;
import com.ke.crashly.globalinfo.bean.SystemInfo;
import com.ke.crashly.globalinfo.bean.User;
import com.ke.httpserver.LJQDigDependencyManager;
import com.ke.httpserver.LJQSysUtil;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.ke.httpserver.utils.LJQAppInfoManager;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {

    /**
     * Build version comes from the package version code and release version from the version name.
     * The channel comes from the common data helper.
     */
    public App generateAppInfo(Context context) {
        LJQAppInfoManager infoManager = LJQAppInfoManager.getInstance(context);
        LJQCommonDataHelper dataHelper = LJQCommonDataHelper.init(context);
        App app = new App();
        app.setIdentifier(infoManager.getPackageName());
        app.setBuild_version(infoManager.getPkgVerCode());
        app.setChannel(dataHelper.getChannel());
        app.setRelease_version(infoManager.getPkgVerName());
        return app;
    }

    public Device generateDeviceInfo(Context context) {
        LJQAppInfoManager infoManager = LJQAppInfoManager.getInstance(context);
        LJQCommonDataHelper dataHelper = LJQCommonDataHelper.init(context);

        Device device = new Device();
        device.setAndroid_id(infoManager.getAndroidId());
        device.setIdfi(LJQDigDependencyManager.getIdfi());
        device.setIdfp(dataHelper.getIdfp());
        device.setImei(infoManager.getIMEI());
        device.setMac_id(DeviceUtil.getMacAddress(context));
        device.setOaid("");
        // cydetec_device_id and udid both take getUdid(); uuid and idfi both take getIdfi().
        device.setCydetec_device_id(LJQDigDependencyManager.getUdid());
        device.setSsid(dataHelper.getSsid());
        device.setUdid(LJQDigDependencyManager.getUdid());
        device.setUuid(LJQDigDependencyManager.getIdfi());
        return device;
    }

    /**
     * Model comes from the app info manager, while name is looked up separately through LJQSysUtil
     * using the context.
     */
    public SystemInfo generateSystemInfo(Context context) {
        LJQAppInfoManager infoManager = LJQAppInfoManager.getInstance(context);

        SystemInfo systemInfo = new SystemInfo();
        systemInfo.setModel(infoManager.getDeviceModel());
        systemInfo.setName(LJQSysUtil.getMarketName(context));
        systemInfo.setRelease_version(infoManager.getOsVersion());
        systemInfo.setRom_version(infoManager.getRomId());
        return systemInfo;
    }

    public User generateUserInfo(String phoneNumber, String ucId, String userName) {
        User user = new User();
        user.setPhone_number(phoneNumber);
        user.setUcid(ucId);
        user.setUsername(userName);
        return user;
    }

    public DigNetBean generateUploadInfo(String userName, String ucId, String phoneNumber) {
        Infos infos = new Infos();
        // All three sections use the application context from LJQUploadUtils, not one supplied by
        // the caller.
        infos.setApp(generateAppInfo(LJQUploadUtils.getAppContext()));
        infos.setDevice(generateDeviceInfo(LJQUploadUtils.getAppContext()));
        infos.setSystem(generateSystemInfo(LJQUploadUtils.getAppContext()));
        // generateUserInfo takes the phone number first and the user name last, the reverse of
        // this method's parameters, so the argument order here must stay matched.
        infos.setUser(generateUserInfo(phoneNumber, ucId, userName));
        List<Infos> infoList = new ArrayList<>();
        // The list always holds exactly one entry, the snapshot just built.
        infoList.add(infos);
        DigNetBean digNetBean = new DigNetBean();
        digNetBean.setCydetec_base_framework("LJBaseEquipment");
        digNetBean.setList(infoList);
        digNetBean.setPlatform("android");
        // This runs after the section builders above, which call LJQCommonDataHelper.init(context)
        // before getInstance is used here.
        digNetBean.setSid(LJQCommonDataHelper.getInstance().getSid());
        digNetBean.setUdid(LJQCommonDataHelper.getInstance().getUdid());
        // The time is taken in milliseconds when the bean is built, not when it is sent.
        digNetBean.setTimestamp(System.currentTimeMillis());
        return digNetBean;
    }
}
