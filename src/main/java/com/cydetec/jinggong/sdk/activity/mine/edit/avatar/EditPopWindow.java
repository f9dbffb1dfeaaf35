/*
 * Full-screen popup offering camera, album or cancel for choosing an avatar. The constructor
 * inflates the layout and builds the single PopupWindow, which show and dismissPopWindow then
 * reuse. Camera and album taps close the popup and then call the SelectListener, so
 * setSelectListener must be called before those taps. Cancel, or a tap on the background outside
 * the options, only closes it.
 */
package com.cydetec.jinggong.sdk.activity.mine.edit.avatar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in init and reused by every show and dismiss.
     */
    private PopupWindow mPopupWindow;

    private TextView mCameraView;
    private TextView mAlbumView;
    private TextView mCancelView;
    /**
     * Null until setSelectListener is called; the camera and album handlers call it without a null
     * check.
     */
    private SelectListener mListener;

    public EditPopWindow() {
        init();
    }

    public void setSelectListener(SelectListener listener) {
        this.mListener = listener;
    }

    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17132, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Anchored to the given view with no offset; any exception from showing is printed and
            // swallowed, so the caller gets no signal.
            mPopupWindow.showAsDropDown(view, 0, 0, Gravity.TOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application instance and no parent, so the popup can be built before
        // any activity context is at hand.
        View view = View.inflate(MyApplication.getInstance(), R.layout.edit_user_avatar_pop, null);
        // The root fills the screen; taps on it that no option view handles close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17135, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismissPopWindow();
            }
        });
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A transparent drawable keeps the screen behind visible through the full-screen area
        // around the options.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        mCameraView = (TextView) view.findViewById(R.id.camera);
        mCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17136, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Closes first, then notifies, so the listener runs after the popup has been asked
                // to go away.
                dismissPopWindow();
                mListener.onCamera();
            }
        });
        mAlbumView = (TextView) view.findViewById(R.id.album);
        mAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17137, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismissPopWindow();
                mListener.onAlbum();
            }
        });
        mCancelView = (TextView) view.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17138, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Cancel only closes the popup and never calls the listener.
                dismissPopWindow();
            }
        });
    }

    public interface SelectListener {
        void onCamera();

        void onAlbum();
    }
}
