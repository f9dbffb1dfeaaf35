/*
 * Gives the chat UI the signed-in user's profile and the debug flag. getMyInfo combines display
 * name and avatar from LoginManager's user detail with the IM user id from the stored IM token.
 * Missing user detail leaves name and avatar null, and a missing token gives an empty user id. The
 * two remaining strings and the org bean are always filled with empty values.
 */
package com.ke.libcore.base.support.im.dependency;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.cydetec.common.utils.CommonSdk;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.bean.UserOrgBean;
import com.cydetec.sdk.chatui.init.dependency.IChatUiSdkDependency;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImUserInfoDependency implements IChatUiSdkDependency {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Debug mode follows CommonSdk's dependency, not the app's Logger flag.
        return CommonSdk.getDependency().isDebug();
    }

    @Override
    public MyInfoBean getMyInfo() {
        String displayName;
        String avatar;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1572, new Class[0], MyInfoBean.class);
        if (result.isSupported) {
            return (MyInfoBean) result.result;
        }
        UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
        if (userDetailBean != null) {
            avatar = userDetailBean.avatar;
            displayName = userDetailBean.displayName;
        } else {
            avatar = null;
            displayName = null;
        }
        // The IM token comes from AppConfigStore here, whereas ImInitializer reads it from
        // LoginManager.getImToken2.
        ImTokenBean token = AppConfigStore.getImTokenInfo();
        String userId = token != null ? token.userId : "";
        return new MyInfoBean(userId, displayName, avatar, "", "", new UserOrgBean("", ""));
    }
}
