/*
 * Drives autoplay in a scrolling RecyclerView. findVideoItemToPlay reads the visible and
 * completely visible ranges from the LinearLayoutManager and starts the first Jzvd player whose
 * item is completely visible. It records that item's adapter position in the static
 * positionInList. onScrollReleaseAllVideos later reads that position to decide whether the current
 * player has scrolled far enough out to release every video. All state is static, so every caller
 * shares one tracked position.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : 列表滑动时自动播放与释放视频的控制器
 */

public class NewHouseWrokingAutoPalayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter position of the item last chosen to play, or -1 before any choice; nothing in this
     * class resets it, so it keeps its last value after a release.
     */
    public static int positionInList = -1;

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private NewHouseWrokingAutoPalayUtils(){

    }

    /**
     * 找到列表中最适合的一个视频播放
     */

    public static void findVideoItemToPlay(RecyclerView listView, LinearLayoutManager layoutManager, int videoViewId) {
        if (PatchProxy.proxy(new Object[]{listView, layoutManager, new Integer(videoViewId)}, null, changeQuickRedirect, true, 16333, new Class[]{RecyclerView.class, LinearLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listView == null || layoutManager == null) {
            return;
        }
        //可见的第一个和最后一个位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        //完全可见的第一个和最后一个位置
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // The player is looked up by R.id.videoplayer, and firstVisibleItemPosition is passed
        // along so that child indices can be mapped back to adapter positions.
        onScrollPlayVideo(listView, R.id.videoplayer, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition, videoViewId, firstVisibleItemPosition, lastVisibleItemPosition);
    }

    private static void onScrollPlayVideo(RecyclerView listView, int videoViewId, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition, int videoViewId2, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if (PatchProxy.proxy(new Object[]{listView, new Integer(videoViewId), new Integer(firstCompletelyVisibleItemPosition), new Integer(lastCompletelyVisibleItemPosition), new Integer(videoViewId2), new Integer(firstVisibleItemPosition), new Integer(lastVisibleItemPosition)}, null, changeQuickRedirect, true, 16334, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int adjustPosition = -1;
        // Child i is taken to be adapter position firstVisibleItemPosition + i. Example: with
        // visible 3..6 and completely visible 4..5, the loop runs i = 0..3; child 0 is position 3,
        // outside 4..5, while child 1 is position 4, inside, so adjustPosition becomes 1 and the
        // loop stops.
        for (int i = 0; i <= (lastVisibleItemPosition - firstVisibleItemPosition); i++) {
            View childAt = listView.getChildAt(i);
            if (childAt == null) {
                continue;
            }
            final View playerView = childAt.findViewById(videoViewId);
            if (null == playerView) {
                continue;
            }
            // Only a Jzvd counts; a child holding some other view under the id is skipped.
            if (playerView instanceof Jzvd) {
                Jzvd jzvd = (Jzvd) playerView;
                int position = firstVisibleItemPosition + i;
                if (position <= lastCompletelyVisibleItemPosition &&
                        position >= firstCompletelyVisibleItemPosition) {
                    adjustPosition = i;
                    break;
                }
            }
        }

        if (adjustPosition >= 0) {
            View childAt = listView.getChildAt(adjustPosition);
            if (childAt == null) {
                return;
            }
            View playerView = childAt.findViewById(videoViewId);
            if (playerView == null) {
                return;
            }

            // The cast holds because the loop only chose an index whose view was a Jzvd.
            Jzvd jzvd = (Jzvd) playerView;
            // A playing or preparing player is not restarted, and neither is one without a data source
            // whose W() is non-null. Volume and the loading view are forced off before startVideo.
            if (jzvd.state != Jzvd.STATE_PLAYING && jzvd.state != Jzvd.STATE_PREPARING &&
                    jzvd.jzDataSource != null && jzvd.jzDataSource.W() != null) {
                jzvd.setForceCloseVolum(true);
                jzvd.setForceCloseLoading(true);
                Jzvd.setVideoImageDisplayType(2);
                jzvd.startVideo();
            }
            // The position is recorded even when the player was already playing and so not
            // restarted; in the example above it becomes 1 + 3 = 4.
            positionInList = adjustPosition + firstVisibleItemPosition;
        }
    }

    /**
     * 当前播放的Item滑出可见范围且可见比例低于 percent 时,释放视频播放 {@code firstPositionVisible,lastPositionVisivle} 第一个和最后一个可见点的位置
     */
    public static void onScrollReleaseAllVideos(int firstPositionVisible, int lastVisivlePosition, float percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(firstPositionVisible), new Integer(lastVisivlePosition), new Float(percent)}, null, changeQuickRedirect, true, 16335, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Jzvd.CURRENT_JZVD == null) {
            return;
        }
        // A value of -1 means no item has been chosen yet, so nothing is released.
        if (positionInList >= 0) {
            //如果列表滑动 不是当前播放的列表中的item,释放视频的资源
            if (positionInList <= firstPositionVisible || positionInList >= lastVisivlePosition - 1) {
                // The visible share is measured on Jzvd.CURRENT_JZVD, not on the view at
                // positionInList; with percent 0.5, the release happens when less than half of
                // that player is on screen.
                if (getViewVisiblePercent(Jzvd.CURRENT_JZVD) < percent) {
                    Jzvd.releaseAllVideos();
                }
            }
        }
    }

    /**
     * 释放视频播放资源
     */
    public static void releaseAllVideos() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Jzvd.releaseAllVideos();
    }

    /**
     * 获取View 可见部分的百分比
     */

    private static float getViewVisiblePercent(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16337, new Class[]{View.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (view == null) {
            return 0f;
        }
        // The share is the visible rect height divided by the view height; for example, a view 400
        // px tall with 100 px in the rect gives 0.25.
        float viewHeight = view.getHeight();
        Rect rect = new Rect();
        boolean localVisibleRect = view.getLocalVisibleRect(rect);
        if (!localVisibleRect) {
            // 完全不可见
            return 0;
        }
        int showHeight = rect.bottom - rect.top;
        //可见百分比
        float percent = showHeight / viewHeight;
        return percent;
    }

}
