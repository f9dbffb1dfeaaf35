/*
 * Adds a gap of space pixels to the right of every RecyclerView item except the last; left offsets
 * always stay zero.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于设置item项直接的间隔的公共类
 */
public class EZItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gap in pixels, written to outRect.right.
     */
    private int space;
    private Context mContext;

    public EZItemDecoration(int space, Context context) {
        this.space = space;
        mContext = context;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When PatchProxy reports the call as supported, the method returns at once and skips its
        // own body.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 14065, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        final int itemPosition = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() == null)
            return;
        final int size = parent.getAdapter().getItemCount();
        // A single-item list hits this branch first, so it still gets the right gap. With three
        // items and space 10, positions 0 and 1 get right = 10 and position 2 gets 0.
        if (itemPosition == 0) {
            outRect.left = 0;
            outRect.right = space;
        } else if (itemPosition == size - 1) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            outRect.left = 0;
            outRect.right = space;
        }
    }
}
