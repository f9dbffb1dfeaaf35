/*
 * Builds caption rows from received chat messages, placing the cached notice bullet first when one
 * exists. A separate helper realigns a countdown with the device clock when the remaining time and
 * the expiry time agree to within two seconds.
 */
package com.cydetec.jglive.utils;

import com.cydetec.jglive.R;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.net.api.bean.live.ReceivedMessageBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NetBeanUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<CaptionItemBean> dealList(List<ReceivedMessageBean> infoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infoList}, null, changeQuickRedirect, true, 13458, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CaptionItemBean> list = new ArrayList<>();
        //从缓存中拿出公告
        LiveBusinessBean cache = DataManager.getInstance().getBusinessBean();
        // The notice row depends only on the cached business config, so it is added even when
        // there are no messages; the result can then be that one row or empty.
        if (cache != null && cache.config != null) {
            list.add(new CaptionItemBean(UIUtils.getString(R.string.notice), cache.config.noticeBullet));
        }
        if (infoList == null || infoList == null || infoList.size() == 0) {
            return list;
        }
        for (ReceivedMessageBean iMMessageBean : infoList) {
            // A message is kept only if its sender info, a non-empty payload, the first payload
            // item and that item's content are all present; only the first payload item's text is
            // used, and message order is preserved.
            if (iMMessageBean != null && iMMessageBean.fromUserInfo != null && iMMessageBean.payload != null && iMMessageBean.payload.size() != 0 && iMMessageBean.payload.get(0) != null && iMMessageBean.payload.get(0).content != null) {
                list.add(new CaptionItemBean(iMMessageBean.fromUserInfo.nickname, iMMessageBean.payload.get(0).content.text, iMMessageBean.fromUserId, iMMessageBean.msgId));
            }
        }
        return list;
    }

    /**
     * 倒计时校正：由过期时间推算的开始时间与当前时间相差小于2秒时，按当前时间重新计算剩余时间
     *
     * @param timeRemainedOld 原剩余时间（秒）
     * @param timeExpired     过期时间（秒）
     */
    public static int getTimeCurrentRemained(int timeRemainedOld, long timeExpired) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeRemainedOld), new Long(timeExpired)}, null, changeQuickRedirect, true, 13459, new Class[]{Integer.TYPE, Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Both sides are whole seconds. e.g. now 1000, expiry 1060, old 59: the implied start 1001
        // differs by 1, so 60 is returned; with old 30 the implied start 1030 differs by 30, so 30
        // comes back unchanged.
        if (Math.abs(System.currentTimeMillis() / 1000 - (timeExpired - timeRemainedOld)) < 2) {//小于2s就认为同步了
            int time = (int) (timeExpired - System.currentTimeMillis() / 1000);
            return time;
        }
        return timeRemainedOld;

    }
}
