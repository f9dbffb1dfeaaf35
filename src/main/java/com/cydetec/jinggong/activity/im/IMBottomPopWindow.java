/*
 * Shows a bottom popup over the host Activity's content view with an avatar, title and
 * description, plus a connect button that fetches an IM user id and then opens a chat. The
 * constructor runs init once to build the PopupWindow and its views, and each show call fills
 * them, rearms a three-second auto-dismiss posted on the connect view, and wires the click
 * handler. dismissPopWindow cancels any pending auto-dismiss before it closes the window. A
 * downward swipe on the drag handle also calls dismissPopWindow, with mX and mY holding the
 * touch-down point from the down event until the move events.
 */
package com.cydetec.jinggong.activity.im;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.support.im.helper.ImHelper;
import com.ke.libcore.support.im.engine.lib.send.SendOptions;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.trace.event.TraceEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class IMBottomPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be an Activity, because show casts it to find the content view that anchors the popup.
     */
    private Context mContext;
    private TextView mTitle, mDes, mTvConnect;
    private PopupWindow mPopupWindow;
    private ImageView mImgHeader;
    private float mX;
    private float mY;
    /**
     * The one pending auto-dismiss task, kept so that a later show or dismiss can cancel it before
     * it fires.
     */
    private Runnable mDismissRunnable;

    public IMBottomPopWindow(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * port goes into the SendOptions of the started chat and msgContent is passed to startChat;
     * with null params, a tap on connect only logs the trace event.
     */
    public void show(final String avatarUrl, final String title, final String desc, final String port, final String msgContent, final Map params) {
        if (PatchProxy.proxy(new Object[]{avatarUrl, title, desc, port, msgContent, params}, this, changeQuickRedirect, false, 9712, new Class[]{String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        View contentView = ((Activity) mContext).findViewById(android.R.id.content);
        mPopupWindow.setAnimationStyle(R.style.PopwindowAnim);
        mTitle.setText(title);
        // Dismiss automatically after three seconds
        if (mDismissRunnable != null) {
            // Dropping the previous timer means a second show restarts the countdown: show at 0s
            // and again at 2s closes the popup at 5s, not 3s.
            mTvConnect.removeCallbacks(mDismissRunnable);
        }
        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        };
        mTvConnect.postDelayed(mDismissRunnable, 3 * 1000);
        mDes.setText(desc);
        LJImageLoader.with(mContext).url(avatarUrl).asCircle().into(mImgHeader);
        mTvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9717, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logged on every tap, before the params check, so it is recorded even when no
                // chat can start.
                new TraceEvent("30655")
                        .prepare()
                        .put("leads_source", "case/detail/imcard")
                        .post();
                if (params == null) {
                    return;
                }
                ImHelper.requestImUserId(params, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable error, LinkCall link) {
                        if (PatchProxy.proxy(new Object[]{response, error, link}, this, changeQuickRedirect, false, 9718, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, error, link);
                        // super.onResponse runs first; after that, a null response, missing data
                        // or a failed result ends the flow without opening a chat.
                        if (response == null || response.data == null || !response.isSuccess()) {
                            return;
                        }
                        // Uses the tapped view's context to start the chat with the returned IM
                        // user id, and wraps port in SendOptions.
                        ImHelper.startChat(v.getContext(), response.data.imUserId, msgContent, new SendOptions().withPort(port));
                    }
                });
            }
        });
        // Exceptions from showing are printed and swallowed, so show does not throw from here; the
        // auto-dismiss timer is already posted by this point.
        try {
            mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9713, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reports false when no window exists as well as when one exists but is hidden.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the pending timer so that it cannot fire again after a manual or swipe dismiss.
        if (mDismissRunnable != null) {
            mTvConnect.removeCallbacks(mDismissRunnable);
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(mContext, R.layout.popwindow_im_bottom, null);
        mTitle = contentView.findViewById(R.id.tv_title);
        mDes = contentView.findViewById(R.id.tv_dec);
        mTvConnect = contentView.findViewById(R.id.tv_im);
        mImgHeader = contentView.findViewById(R.id.img_header);
        // Full screen width, with height wrapping the inflated layout.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        contentView.findViewById(R.id.view_move).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 9719, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mX = event.getX();
                        mY = event.getY();
                        break;
                    // The swipe must go down more than 15 px and more vertically than sideways: a
                    // down at (100,50) and a move to (110,80) gives dy 30 and dx 10, which
                    // dismisses; a move to (140,70) gives dy 20 and dx 40, which does not.
                    case MotionEvent.ACTION_MOVE:
                        // Dismiss on a mostly vertical downward swipe
                        if (event.getY() - mY > 15 && Math.abs(event.getX() - mX) < Math.abs(event.getY() - mY)) {
                            dismissPopWindow();
                        }
                        break;
                }
                // Every event is consumed, which keeps the handle receiving the move events that
                // follow the down event.
                return true;
            }
        });
    }
}
