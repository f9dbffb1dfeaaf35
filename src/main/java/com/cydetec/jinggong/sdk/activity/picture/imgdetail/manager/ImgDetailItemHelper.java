/*
 * Turns an image's cached detail and its comments into the ordered item list the detail screen
 * shows, and formats comment timestamps as relative or calendar text. extractData reads the detail
 * bean from a DetailInfoManager and adds an author item and a source item when they are present.
 * It then appends whatever items CommentHelper supplies for the image. time2Str handles recent
 * times with localized "just now", minutes-ago and hours-ago strings, and passes older times to
 * formatTime for month-day text.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.author.ImgAuthorBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ImgDetailItemHelper {
    /**
     * Item-type values set on the author and source items so the list adapter can tell them apart.
     */
    public static final int TYPE_AUTHOR = 0;
    public static final int TYPE_SOURCE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Order of the result: author item, then source item, then comment items; with no detail bean
     * loaded, the list holds only the comment items.
     */
    public static List<BaseItemDto> extractData(String imgId,DetailInfoManager detailInfoManager,
                                                CommentHelper commentHelper) {
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{imgId, detailInfoManager, commentHelper}, null, changeQuickRedirect, true, 17847,
                new Class[]{String.class, DetailInfoManager.class, CommentHelper.class}, List.class);
        if (proxyLikeOrFavoriteResult.isSupported) {
            return  (List<BaseItemDto>) proxyLikeOrFavoriteResult.result;
        }

        List<BaseItemDto> list = new ArrayList<>();
        ImgDetailBean imgDetailBean = detailInfoManager.getImgDetailBean(imgId);
        if (null != imgDetailBean && imgDetailBean.author != null) {
            // The author item is built from the whole detail bean, and the share link is copied in
            // only when shareInfo exists.
            ImgAuthorBean mAuthorBean = new ImgAuthorBean(imgDetailBean);
            if (null != imgDetailBean.shareInfo) {
                mAuthorBean.shareUrl = imgDetailBean.shareInfo.schema;
            }
            mAuthorBean.setItemType(TYPE_AUTHOR);
            list.add(mAuthorBean);
        }
        if (null != imgDetailBean && imgDetailBean.source != null) {
            // The source object from the cached bean is itself retyped and added, not a copy of
            // it.
            imgDetailBean.source.setItemType(TYPE_SOURCE);
            list.add(imgDetailBean.source);
        }
        // Comment items are always appended, even when the detail is missing.
        list.addAll(commentHelper.getCommentData(imgId));
        return list;
    }

    /**
     * Takes seconds since the epoch. Example: a time 150 seconds ago gives 150000 ms, which is
     * over 60000, so minutes = 150000 / 60000 = 2, formatted into the minute_ago string.
     */
    public static String time2Str(long timeSecond) {
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{timeSecond}, null, changeQuickRedirect, true, 17848,
                new Class[]{long.class}, String.class);
        if (proxyLikeOrFavoriteResult.isSupported) {
            return  (String) proxyLikeOrFavoriteResult.result;
        }

        //传入的是秒数
        long timeMill = timeSecond * 1000;
        long cnTimeMill = System.currentTimeMillis() - timeMill;
        // A time in the future gives a negative difference, which also falls into this "just now"
        // branch.
        if (cnTimeMill <= 60000L) {
            return MyApplication.getInstance().getResources().getString(R.string.justnow);
        } else if (cnTimeMill <= 3600000L) {
            long minute = cnTimeMill / 60000L;
            return String.format(MyApplication.getInstance().getResources()
                    .getString(R.string.minute_ago), minute);
        } else if (cnTimeMill <= 86400000L) {
            // Integer division floors, so 7199 seconds ago reports 1 hour.
            long hour = cnTimeMill / 3600000L;
            return String.format(MyApplication.getInstance().getResources()
                    .getString(R.string.hour_ago), hour);
        } else {
            // Anything older than 24 hours is shown as a calendar date instead of a relative time.
            return formatTime(timeMill);
        }
    }

    /**
     * Uses the default time zone; the year is prefixed only when it differs from the current year.
     */
    private static String formatTime(long timeMill) {
        PatchProxyResult proxyLikeOrFavoriteResult
                = PatchProxy.proxy(new Object[]{timeMill}, null, changeQuickRedirect, true, 17849,
                new Class[]{long.class}, String.class);
        if (proxyLikeOrFavoriteResult.isSupported) {
            return  (String) proxyLikeOrFavoriteResult.result;
        }

        long currentSystemTime = System.currentTimeMillis();
        Calendar systemCal = Calendar.getInstance();
        systemCal.setTimeInMillis(currentSystemTime);
        int currentYear = systemCal.get(Calendar.YEAR);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMill);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; month index 2 with day 5 yields "3-5", with
        // no zero padding.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        StringBuffer stringBuffer = new StringBuffer();
        if (currentYear != year) {
            stringBuffer.append(year).append("-");
        }
        stringBuffer.append(month).append("-").append(day);
        return stringBuffer.toString();
    }
}
