/*
 * Builds the list of setting rows for the settings screen and defines the integer type codes the
 * adapter branches on. buildItems makes a new list on each call, reading each title from the
 * application's resources, in the order address manager, about us, check update, clear cache,
 * close account. The check-update row is added only when BaseConfig.CAN_UPGRADE is true, so the
 * list holds four or five rows.
 */
package com.cydetec.jinggong.sdk.activity.mine.setting;

import com.ke.libcore.base.MyApplication;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.bean.MineBean;
import com.cydetec.jinggong.sdk.activity.util.BaseConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SettingHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SettingAdapter compares these with == both when handling clicks and when binding, so each
     * value must stay distinct; the values do not follow display order, as close account is 2 but
     * listed last.
     */
    public static int TYPE_ADDRESS_MANAGER = 0;
    public static int TYPE_ABOUT_US = 1;
    public static int TYPE_CLOSE_ACCOUNT = 2;
    public static int TYPE_CHECK_UPDATE = 3;
    public static int TYPE_CLEAR_CACHE = 4;

    /**
     * Needs MyApplication's instance to exist, because every title is a resource lookup through
     * it.
     */
    public static List<MineBean> buildItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17346, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<MineBean> items = new ArrayList<>();

        MineBean managerBean = new MineBean();
        managerBean.title = MyApplication.getInstance().getResources().getString(R.string.address_manager);
        managerBean.imgResid = R.drawable.mine_address_manager;
        managerBean.type = TYPE_ADDRESS_MANAGER;
        items.add(managerBean);

        MineBean aboutUs = new MineBean();
        aboutUs.title = MyApplication.getInstance().getResources().getString(R.string.mine_about_us);
        aboutUs.imgResid = R.drawable.mine_about_us;
        aboutUs.type = TYPE_ABOUT_US;
        items.add(aboutUs);

        // The same flag configures the activity's UpdateChecker; when it is false the row is
        // absent, so checkUpdate cannot be reached from this list.
        if (BaseConfig.CAN_UPGRADE) {
            MineBean updateApp = new MineBean();
            updateApp.title = MyApplication.getInstance().getResources().getString(R.string.mine_check_update);
            updateApp.imgResid = R.drawable.mine_check_update;
            updateApp.type = TYPE_CHECK_UPDATE;
            items.add(updateApp);
        }

        MineBean clearCache = new MineBean();
        clearCache.title = MyApplication.getInstance().getResources().getString(R.string.mine_clear_cache);
        clearCache.imgResid = R.drawable.icon_mine_clear;
        clearCache.type = TYPE_CLEAR_CACHE;
        items.add(clearCache);

        MineBean closeAccount = new MineBean();
        closeAccount.title = MyApplication.getInstance().getResources().getString(R.string.mine_close_account);
        closeAccount.imgResid = R.drawable.mine_close_account;
        closeAccount.type = TYPE_CLOSE_ACCOUNT;
        items.add(closeAccount);

        return items;
    }
}
