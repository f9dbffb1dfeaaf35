/*
 * Holds the footer state of a paged list and applies it to a bound row. A subclass supplies the
 * row layout and the ids of its loading, failed and all-loaded views, and convert shows at most
 * one of them for the current status. convert also keeps the holder it last bound, which setHidden
 * later uses to collapse or restore the whole row while the status is STATUS_ALL. Status is set
 * from outside and reaches the views only on the next convert.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseLoadMoreView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 万事大吉
     */
    public static final int STATUS_DEFAULT = 1;
    /**
     * 加载中
     */
    public static final int STATUS_LOADING = 2;
    /**
     * 加载失败
     */
    public static final int STATUS_FAIL = 3;
    /**
     * 全部加载结束
     */
    public static final int STATUS_ALL = 4;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Starts at STATUS_DEFAULT, so a fresh footer shows none of its three views until the status
     * changes and the row is rebound.
     */
    private int status = STATUS_DEFAULT;
    private boolean isHidden;
    private CommonViewHolder vh;

    public abstract int getLayout();

    public abstract int getLoadingViewID();

    public abstract int getLoadFailViewID();

    public abstract int getLoadAllViewID();

    /**
     * The holder is stored before the null check, so a null argument also clears the reference
     * setHidden relies on; a status outside 1 to 4 leaves every view as it was.
     */
    public void convert(CommonViewHolder vh) {
        if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 23292, new Class[]{CommonViewHolder.class}, Void.TYPE).isSupported) return;
        this.vh = vh;
        if (vh == null) return;
        switch (status) {
            case STATUS_DEFAULT:
                vh.setVisible(getLoadingViewID(), false);
                vh.setVisible(getLoadFailViewID(), false);
                vh.setVisible(getLoadAllViewID(), false);
                break;
            case STATUS_LOADING:
                vh.setVisible(getLoadingViewID(), true);
                vh.setVisible(getLoadFailViewID(), false);
                vh.setVisible(getLoadAllViewID(), false);
                break;
            case STATUS_FAIL:
                vh.setVisible(getLoadingViewID(), false);
                vh.setVisible(getLoadFailViewID(), true);
                vh.setVisible(getLoadAllViewID(), false);
                break;
            case STATUS_ALL:
                vh.setVisible(getLoadingViewID(), false);
                vh.setVisible(getLoadFailViewID(), false);
                vh.setVisible(getLoadAllViewID(), true);
                break;
        }
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23293, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        isHidden = hidden;
        // Only the all-loaded state collapses the row; in other states the flag is stored but the
        // row's visibility is left untouched.
        if (vh != null && status == STATUS_ALL) {
            vh.itemView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
