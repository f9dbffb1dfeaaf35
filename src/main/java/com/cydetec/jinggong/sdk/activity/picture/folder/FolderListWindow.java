/*
 * Shows a full-screen popup listing star folders and lets the user pick one or open a window for
 * adding a folder, keeping the list in step with FolderListManager. The constructor inflates the
 * layout and builds the popup, adapter and vertical list once. show fills the adapter from the
 * manager's current list, displays the popup at the top of the anchor's window, and asks the
 * manager for a refresh, replacing the adapter data again when the update callback fires. The add
 * button closes this popup and opens an AddFolderWindow on the same anchor, handing it this
 * window; onAddFolderSuccess then reloads the list and forwards the new folder to the folder click
 * listener.
 */
package com.cydetec.jinggong.sdk.activity.picture.folder;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.StartEndListener;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FolderListWindow {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the inner listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private FolderListAdapter mAdapter;
    private StartEndListener mStartEndListener;

    private PopupWindow mPopupWindow;
    private View mAddView;
    /**
     * Saved by show so the add button can open AddFolderWindow over the same view; it stays null
     * until show has run.
     */
    private View mAnchor;

    private AddFolderWindow mAddFolderWindow;

    /**
     * Only the add view uses this listener. It closes the folder list before the add window
     * appears, and it builds a fresh AddFolderWindow on each tap, discarding any earlier one.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When PatchProxy reports isSupported, the original body is skipped; the same guard
            // opens most methods in both classes.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17653, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A return value of 1 from the analytics bridge ends handling of the click here.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
            if (v == mAddView) {
                dismissPopupWindow();
                if (null != mAddFolderWindow) {
                    mAddFolderWindow = null;
                }
                mAddFolderWindow = new AddFolderWindow();
                mAddFolderWindow.show(mAnchor, FolderListWindow.this);
            }
        }
    };

    /**
     * All views, the popup and the adapter are created here, so mAdapter exists before
     * setOnFolderClickListener, show or onAddFolderSuccess use it.
     */
    public FolderListWindow() {
        init();
    }

    public void setOnFolderClickListener(FolderListAdapter.OnFolderClickListener onFolderClickListener) {
        if (PatchProxy.proxy(new Object[]{onFolderClickListener}, this, changeQuickRedirect, false, 17645, new Class[]{FolderListAdapter.OnFolderClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mAdapter.setOnFolderClickListener(onFolderClickListener);
    }

    /**
     * The listener is called only when a click reaches the content view itself, not when cancel or
     * add close the popup.
     */
    public void setStartEndListener(StartEndListener startEndListener) {
        mStartEndListener = startEndListener;
    }

    public void show(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 17646, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mAnchor = anchor;
        // Whatever list the manager already holds is shown right away; the requestFolderList
        // callback below replaces it when the manager reports an update.
        mAdapter.replaceData(FolderListManager.getInstance().getFolderList());
        try {
            // Any exception from showing is printed and swallowed, and the refresh request below
            // still runs.
            mPopupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FolderListManager.getInstance().requestFolderList(new FolderListManager.FolderListListener() {
            @Override
            public void onFolderListUpdate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17650, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mAdapter.replaceData(FolderListManager.getInstance().getFolderList());
            }
        });
    }

    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from dismiss are printed and swallowed, so callers can call this whether
            // or not the popup is showing.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a newly added folder as if the user had tapped it: the list is reloaded from the
     * manager, then the adapter's click listener receives the folder. A null folder changes
     * nothing.
     */
    public void onAddFolderSuccess(StarFolderListBean.StarFolder starFolder) {
        if (PatchProxy.proxy(new Object[]{starFolder}, this, changeQuickRedirect, false, 17648, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == starFolder) {
            return;
        }
        mAdapter.replaceData(FolderListManager.getInstance().getFolderList());
        if (null != mAdapter.mOnFolderClickListener) {
            mAdapter.mOnFolderClickListener.onFolderClick(starFolder);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context rather than an activity context.
        final View contentView = View.inflate(MyApplication.getInstance(), R.layout.img_folder_list_pop, null);
        // Clicks that land on the content view outside its clickable children close the popup and
        // notify mStartEndListener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17651, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismissPopupWindow();
                if (mStartEndListener != null) {
                    mStartEndListener.startEnd();
                }
            }
        });

        View mCancel = contentView.findViewById(R.id.cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17652, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismissPopupWindow();
            }
        });

        // -1 is MATCH_PARENT for both sizes, so the popup fills the window; the transparent
        // ColorDrawable(0) leaves the layout's own background visible, and focusable lets the
        // popup take key input.
        mPopupWindow = new PopupWindow(contentView, -1, -1);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        mAddView = contentView.findViewById(R.id.add);
        mAddView.setOnClickListener(mOnClickListener);

        AutoLayoutRecycleView recyclerView = contentView.findViewById(R.id.recyclerview);
        // The limit handed to setMaxHeight is 330dp converted to pixels for the current screen
        // density.
        recyclerView.setMaxHeight(DensityUtil.dip2px(MyApplication.getInstance(), 330f));
        mAdapter = new FolderListAdapter();
        recyclerView.setAdapter(mAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contentView.getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }
}
