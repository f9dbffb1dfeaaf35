/*
 * Builds a full-screen popup that lists folders from the FolderListManager singleton and lets the
 * user pick one, cancel, or add a new one. The constructor runs init, which creates the popup, the
 * adapter and the click handlers, so every other method can use them. show first fills the list
 * from the manager's current data, displays the popup, then asks the manager for a fresh list and
 * reloads when it arrives. The add button closes this popup and opens an AddFolderWindow over the
 * same anchor. That window receives this object so it can call onAddFolderSuccess, which reloads
 * the list and passes the new folder to the folder click listener.
 */
package com.cydetec.jinggong.activity.picture.folder;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.star.StartEndListener;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FolderListWindow {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each call passes its own
     * numeric id so the method being checked can be told apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private FolderListAdapter mAdapter;
    private View mAddView;
    private StartEndListener mStartEndListener;
    private AddFolderWindow mAddFolderWindow;
    /**
     * Set by show and read by the add button, so the add window opens over the same view as the
     * list.
     */
    private View mAnchor;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1, the click counts as handled and nothing else
            // runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                return;
            // When PatchProxy reports the call as supported, the method returns without running
            // its own body; the same pattern opens every method here.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                    10995, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the add view is given this listener, but the check keeps other views from
            // opening the add window.
            if (v == mAddView) {
                // The list popup is dismissed first, so it is not left open beneath the add
                // window.
                dismissPopupWindow();
                if (mAddFolderWindow != null) {
                    mAddFolderWindow = null;
                }
                // Each tap creates a new add window, which receives this object so a successful
                // add can come back through onAddFolderSuccess.
                mAddFolderWindow = new AddFolderWindow();
                mAddFolderWindow.show(mAnchor, FolderListWindow.this);
            }
        }
    };

    public FolderListWindow() {
        init();
    }

    public void setOnFolderClickListener(FolderListAdapter.OnFolderClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                10987, new Class[]{FolderListAdapter.OnFolderClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored on the adapter, and onAddFolderSuccess later reads it from there.
        mAdapter.setOnFolderClickListener(listener);
    }

    /**
     * This is a plain assignment that may be null; the root click handler checks for null before
     * use.
     */
    public void setStartEndListener(StartEndListener listener) {
        mStartEndListener = listener;
    }

    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false,
                10988, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mAnchor = anchor;
        // Showing the cached list right away means the popup is filled before the refresh request
        // finishes.
        mAdapter.replaceData(FolderListManager.getInstance().getFolderList());
        try {
            // Because the popup is MATCH_PARENT, TOP with zero offsets covers the window; any
            // exception is printed and swallowed, so show still goes on to request the list.
            mPopupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call to show registers a new listener; each update reloads the adapter, whether or
        // not the popup is still open.
        FolderListManager.getInstance().requestFolderList(new FolderListManager.FolderListListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFolderListUpdate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        10992, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mAdapter.replaceData(FolderListManager.getInstance().getFolderList());
            }
        });
    }

    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                10989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions are printed and swallowed, so callers can dismiss without first checking
            // whether the popup is showing.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAddFolderSuccess(StarFolderListBean.StarFolder folder) {
        if (PatchProxy.proxy(new Object[]{folder}, this, changeQuickRedirect, false,
                10990, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null folder is ignored, with no reload and no click callback.
        if (folder == null) {
            return;
        }
        mAdapter.replaceData(FolderListManager.getInstance().getFolderList());
        // The new folder is passed on as if the user had tapped it in the list.
        if (mAdapter.mOnFolderClickListener != null) {
            mAdapter.mOnFolderClickListener.onFolderClick(folder);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                10991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(MyApplication.getInstance(), R.layout.img_folder_list_pop, null);
        // A click on the root view closes the popup and then tells mStartEndListener, while cancel
        // below only closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        10993, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopupWindow();
                if (mStartEndListener != null) {
                    mStartEndListener.startEnd();
                }
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        10994, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopupWindow();
            }
        });

        mPopupWindow = new android.widget.PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background together with focusable lets the popup take key events such as
        // back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        mAddView = contentView.findViewById(R.id.add);
        mAddView.setOnClickListener(mOnClickListener);

        AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) contentView.findViewById(R.id.recyclerview);
        // The list is capped at 330 dp converted to pixels, which is about 660 px at a density of
        // 2.0.
        recyclerView.setMaxHeight(DensityUtil.dip2px(MyApplication.getInstance(), 330.0F));
        mAdapter = new FolderListAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(contentView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
