/*
 * Builds the fixed settings rows for SettingAdapter: about us first, then close account. Each row
 * gets its title string from application resources, a drawable and a type constant. The adapter
 * uses the type to choose both the click action and whether the right-side label shows. Each call
 * returns a new list with new beans.
 */
package com.cydetec.jinggong.activity.mine.setting;

import com.ke.libcore.base.MyApplication;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.mine.bean.MineBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SettingHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SettingAdapter compares bean types against these two values, both when binding and on click.
     */
    public static int TYPE_ABOUT_US = 1;
    public static int TYPE_CLOSE_ACCOUNT = 2;

    public static List<MineBean> buildItems() {
        // The method is static, so PatchProxy gets a null target and true as the static flag.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10747, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<MineBean>) patchProxyResult.result;
        }
        List<MineBean> results = new ArrayList<>();
        MineBean mineBean = new MineBean();
        mineBean.title = MyApplication.getInstance().getResources().getString(R.string.mine_about_us);
        mineBean.imgResid = R.drawable.mine_about_us;
        mineBean.type = TYPE_ABOUT_US;
        results.add(mineBean);
        // A second, separate bean is created, so the two rows share no fields.
        mineBean = new MineBean();
        mineBean.title = MyApplication.getInstance().getResources().getString(R.string.mine_close_account);
        mineBean.imgResid = R.drawable.mine_close_account;
        mineBean.type = TYPE_CLOSE_ACCOUNT;
        results.add(mineBean);
        return results;
    }
}
