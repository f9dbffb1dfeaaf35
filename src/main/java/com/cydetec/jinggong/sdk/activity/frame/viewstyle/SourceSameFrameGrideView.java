/*
 * A grid view of image URLs whose column count follows the number of images. Both constructors run
 * init, which attaches a SourceSameFrameAdapter, a three-column grid and one spacing decoration.
 * bindData picks one, two or three columns from the count, swaps that decoration for one with the
 * matching span, and passes the images to the adapter. Spacing is 3 dp in both directions in every
 * case.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SourceSameFrameGrideView extends AutoLayoutRecycleView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in init and kept for the view's life; bindData is the only place that feeds it.
     */
    private SourceSameFrameAdapter mAdapter;

    public SourceSameFrameGrideView(Context context) {
        super(context);
        init();
    }

    public SourceSameFrameGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15161, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A copy of the input becomes the display list while the original goes to the adapter as
        // the preview list; the adapter then copies both again.
        List<String> newdata = new ArrayList<>();
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                newdata.add(data.get(i));
            }
        }

        // Null or empty data leaves the layout manager unchanged and clears the adapter. Counts
        // such as 3 or 5 get three columns again, as init sets them.
        if (CollectionUtil2.isNotEmpty(data)) {
            // One image fills a single column; two or four make a one-row or two-by-two grid of
            // two columns; six make two rows of three.
            if (data.size() == 1) {
                setLayoutManager(new GridLayoutManager(getContext(), 1));
                int itemSpaceHorizontal = DensityUtil.dip2px(getContext(), 3.0f);
                int itemSpaceVertical = DensityUtil.dip2px(getContext(), 3.0f);
                GrideItemDecorateion itemDecoration = new GrideItemDecorateion(1, itemSpaceHorizontal, itemSpaceVertical);
                // Replaces the one decoration the view holds (from init or an earlier bind).
                removeItemDecorationAt(0);
                addItemDecoration(itemDecoration);
            } else if (data.size() == 2 || data.size() == 4) {
                setLayoutManager(new GridLayoutManager(getContext(), 2));
                int itemSpaceHorizontal = DensityUtil.dip2px(getContext(), 3.0f);
                int itemSpaceVertical = DensityUtil.dip2px(getContext(), 3.0f);
                GrideItemDecorateion itemDecoration = new GrideItemDecorateion(2, itemSpaceHorizontal, itemSpaceVertical);
                // Replaces the one decoration the view holds (from init or an earlier bind).
                removeItemDecorationAt(0);
                addItemDecoration(itemDecoration);
            } else {
                setLayoutManager(new GridLayoutManager(getContext(), 3));
                int itemSpace = DensityUtil.dip2px(getContext(), 3.0f);
                removeItemDecorationAt(0);
                addItemDecoration(new GrideItemDecorateion(3, itemSpace, itemSpace));
            }
        }
        // Called after the layout manager is set, so the refresh lays the items out in the new
        // column count.
        mAdapter.replaceData(newdata, data);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is set before the layout manager, and the single decoration added last is
        // the one bindData removes at index 0, so bindData relies on init having run.
        mAdapter = new SourceSameFrameAdapter();
        setAdapter(mAdapter);
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        int itemSpaceHorizontal = DensityUtil.dip2px(getContext(), 3.0f);
        int itemSpaceVertical = DensityUtil.dip2px(getContext(), 3.0f);
        GrideItemDecorateion itemDecoration = new GrideItemDecorateion(3, itemSpaceHorizontal, itemSpaceVertical);
        addItemDecoration(itemDecoration);
    }
}
