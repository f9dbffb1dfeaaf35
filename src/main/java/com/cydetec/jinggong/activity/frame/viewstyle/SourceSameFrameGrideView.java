/*
 * RecyclerView that shows a set of image URLs as a grid whose column count depends on how many
 * images there are. Both constructors call init, which attaches a SourceSameFrameAdapter, a
 * three-column GridLayoutManager and one 3dp spacing decoration. bindData later swaps the layout
 * manager and decoration and passes the images to the adapter.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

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
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9694, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // fullList is a separate copy used as the shown list, while data itself goes to the
        // adapter as the gallery list. Null data gives an empty copy.
        List<String> fullList = new ArrayList<>();
        int size = 0;
        if(data != null){
            size = data.size();
        }
        for (int i = 0; i < size; i++) {
            fullList.add(data.get(i));
        }
        // One image gives one column, and two or four images give two columns (2x2 for four). Any
        // other count gives three columns, as init does.
        if (CollectionUtil2.isNotEmpty(data)) {
            if (data.size() == 1) {
                setLayoutManager(new GridLayoutManager(getContext(), 1));
                int space = DensityUtil.dip2px(getContext(), 3);
                // Replaces the one decoration the view holds (from init or an earlier bind).
                removeItemDecorationAt(0);
                addItemDecoration(new GrideItemDecorateion(1, space, space));
            } else if (data.size() == 2 || data.size() == 4) {
                setLayoutManager(new GridLayoutManager(getContext(), 2));
                int space = DensityUtil.dip2px(getContext(), 3);
                // Replaces the one decoration the view holds (from init or an earlier bind).
                removeItemDecorationAt(0);
                addItemDecoration(new GrideItemDecorateion(2, space, space));
            } else {
                // For example, five images give three columns: one row of three and a second row
                // of two.
                setLayoutManager(new GridLayoutManager(getContext(), 3));
                int space = DensityUtil.dip2px(getContext(), 3);
                removeItemDecorationAt(0);
                addItemDecoration(new GrideItemDecorateion(3, space, space));
            }
        }
        // Called even for null or empty data, which empties the grid but keeps the last layout
        // manager and decoration.
        mAdapter.replaceData(fullList, data);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is created once here and reused by every bindData call.
        mAdapter = new SourceSameFrameAdapter();
        setAdapter(mAdapter);
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        int space = DensityUtil.dip2px(getContext(), 3);
        // This is the decoration that bindData removes at index 0.
        addItemDecoration(new GrideItemDecorateion(3, space, space));
    }
}
