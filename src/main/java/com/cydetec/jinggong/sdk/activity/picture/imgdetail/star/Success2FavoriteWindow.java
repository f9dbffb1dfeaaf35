/*
 * Shows a full-width popup at the bottom of the anchor's window saying an item was added to a
 * named folder, and closes it after 2000 ms or on a tap. The layout is inflated once in the
 * constructor and reused by each call to showPopupWindow, which fills the text, shows the window
 * and posts the dismiss timer on the anchor. A tap closes the popup and opens the schema from the
 * last StarResultBean. Each dismissal of a shown popup, whether by timer, tap or outside touch,
 * calls startEnd on the listener if one is set.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.star;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一打开就开始计时，一定时间后自动隐藏
 */
public class Success2FavoriteWindow {
    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PopupWindow mPopupWindow;
    private TextView mName;

    private StarFolderListBean.StarFolder mFolder;
    /**
     * Last result passed to showPopupWindow; the tap handler reads its schema, so a tap always
     * opens the most recent one.
     */
    private StarResultBean mStarResult;
    private StartEndListener mStartEndListener;
    /**
     * The view the pending dismiss runnable was posted to, kept so the next showing can remove it
     * from that same view's queue.
     */
    private View mTimerAnchor;
    private Runnable mDismissRunnable;

    public Success2FavoriteWindow() {
        init();
    }

    public void setStartEndListener(StartEndListener startEndListener) {
        mStartEndListener = startEndListener;
    }

    /**
     * If any argument is null the call returns at once, leaving any earlier popup, text and timer
     * as they were.
     */
    public void showPopupWindow(View anchor, StarFolderListBean.StarFolder folder, StarResultBean starResult) {
        if (PatchProxy.proxy(new Object[]{anchor, folder, starResult}, this, changeQuickRedirect, false, 17897, new Class[]{View.class, StarFolderListBean.StarFolder.class, StarResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (anchor == null) {
            return;
        }
        if (folder == null) {
            return;
        }
        if (starResult == null) {
            return;
        }

        mFolder = folder;
        mStarResult = starResult;

        // A folder titled Work becomes 「Work」, which fills the placeholder of the add_to_folder
        // string.
        String name = "「" + folder.favoritesTitle + "」";
        name = String.format(anchor.getContext().getResources().getString(R.string.add_to_folder), name);

        mName.setText(name);

        showAtLocation(anchor);

        // Any earlier 2000 ms timer is cancelled, so each showing gets its full display time.
        if (mTimerAnchor != null) {
            mTimerAnchor.removeCallbacks(mDismissRunnable);
        }
        mTimerAnchor = anchor;
        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17901, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismissPopupWindow();
            }
        };
        anchor.postDelayed(mDismissRunnable, 2000);
    }

    /**
     * Exceptions from dismiss are printed and swallowed; when the window is not showing,
     * PopupWindow.dismiss does nothing, so a late timer has no further effect.
     */
    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAtLocation(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 17899, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (anchor == null) {
            return;
        }
        try {
            // With zero offsets the popup sits at the bottom edge of the window that holds the
            // anchor.
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            // Set after every show, replacing the previous listener, so startEnd reads
            // mStartEndListener at dismissal time.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17902, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mStartEndListener != null) {
                        mStartEndListener.startEnd();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context, so view.getContext in the tap handler is that
        // context, not an activity.
        View view = View.inflate(MyApplication.getInstance(), R.layout.img_detail_star_success_2_favorite_pop, null);
        view.findViewById(R.id.star_success_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17903, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the tap is ignored and the popup stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Dismissal comes first, so startEnd runs before the schema is opened.
                dismissPopupWindow();
                if (mStarResult != null) {
                    RouteNavigator.openScheme(view.getContext(), mStarResult.schema);
                }
            }
        });

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        mName = view.findViewById(R.id.name);
    }
}
