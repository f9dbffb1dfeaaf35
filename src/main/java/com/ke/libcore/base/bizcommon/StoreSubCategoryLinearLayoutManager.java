/*
 * A LinearLayoutManager with two changes. Its smooth scrolls run at a fixed, slower speed, and the
 * target item snaps to the start edge, or to the end edge when the layout stacks from the end.
 * Children given default params fill the parent's width. smoothScrollToPosition builds a
 * StickyLinearSmoothScroller, copies the stack-from-end flag into it and starts it; the inner
 * scroller reads mCustomScrollSpeed from the enclosing manager. Each overridden method first
 * offers the call to PatchProxy and skips its body when the proxy reports it handled.
 */
package com.ke.libcore.base.bizcommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StoreSubCategoryLinearLayoutManager extends LinearLayoutManager {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Milliseconds per inch of scrolling, read by calculateSpeedPerPixel; a larger value makes
	 * smooth scrolls slower.
	 */
	private float mCustomScrollSpeed = 45f;

	public StoreSubCategoryLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

		if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 1195, new Class[]{RecyclerView.class, RecyclerView.State.class, int.class}, Void.TYPE).isSupported) {
			return;
		}

		// Built as an inner class because it needs the enclosing manager, both for the speed field
		// and for its direction lookup.
		StickyLinearSmoothScroller smoothScroller = new StickyLinearSmoothScroller(recyclerView.getContext()) {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {

				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, 1198, new Class[]{int.class}, PointF.class);
				if (proxyResult.isSupported) {
					return (PointF) proxyResult.result;
				}

				return StoreSubCategoryLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
			}
		};

		// Must be set before the scroll starts, because getVerticalSnapPreference reads it once
		// the target view is found.
		smoothScroller.setFromEnd(getStackFromEnd());
		smoothScroller.setTargetPosition(position);
		StoreSubCategoryLinearLayoutManager.this.startSmoothScroll(smoothScroller);
	}

	@Override
	public void setSmoothScrollbarEnabled(boolean enabled) {
		if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1196, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}

		super.setSmoothScrollbarEnabled(enabled);
	}

	public class StickyLinearSmoothScroller extends LinearSmoothScroller {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * False by default, so a scroller that never gets setFromEnd snaps its target to the start
		 * edge.
		 */
		private boolean isFromEnd;

		public StickyLinearSmoothScroller(Context context) {
			super(context);
		}

		@Override
		public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, 1199, new Class[]{DisplayMetrics.class}, Float.TYPE);
			if (proxyResult.isSupported) {
				return (float) proxyResult.result;
			}

			// Gives milliseconds per pixel. At 440 dpi, 45 / 440 ≈ 0.102 ms, so a 1000 px scroll
			// takes about 102 ms; the library default of 25 would take about 57 ms.
			return mCustomScrollSpeed / (float) displayMetrics.densityDpi;
		}

		@Override
		public int getVerticalSnapPreference() {
			return isFromEnd ? SNAP_TO_END : SNAP_TO_START;
		}

		public void setFromEnd(boolean fromEnd) {
			isFromEnd = fromEnd;
		}
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1197, new Class[]{}, RecyclerView.LayoutParams.class);
		if (proxyResult.isSupported) {
			return (RecyclerView.LayoutParams) proxyResult.result;
		}

		// The base LinearLayoutManager wraps both dimensions; here a child without explicit params
		// spans the full width and wraps only its height.
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
	}
}
