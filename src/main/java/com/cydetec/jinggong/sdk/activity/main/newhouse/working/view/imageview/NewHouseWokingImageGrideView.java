/*
 * Hosts a three-column image grid backed by NewHouseWokingImageGrideAdapter. init, run from both
 * constructors, creates the adapter, the grid layout manager and the spacing decoration. bindData
 * then pushes the URL list and feed item type into that adapter, so it relies on init having run
 * first.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 新房图片网格列表
 */
public class NewHouseWokingImageGrideView extends AutoLayoutRecycleView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String mParentFeedItemType;
    private NewHouseWokingImageGrideAdapter mAdapter;

    public NewHouseWokingImageGrideView(Context context) {
        super(context);

        init();
    }

    public NewHouseWokingImageGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void bindData(List<String> imgList, String parentFeedItemType) {
        if (PatchProxy.proxy(new Object[]{imgList, parentFeedItemType}, this, changeQuickRedirect, false, 16309, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-empty list replaces the adapter's items; a null or empty list keeps the
        // current ones.
        if (null != imgList && imgList.size() > 0) mAdapter.replaceData(imgList);

        // The type is copied onto the adapter on every bind because the adapter reads it when a
        // cell is tapped.
        mParentFeedItemType = parentFeedItemType;
        if (null != mAdapter) {
            mAdapter.mParentFeedItemType = mParentFeedItemType;
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAdapter = new NewHouseWokingImageGrideAdapter();
        setAdapter(mAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        setLayoutManager(gridLayoutManager);

        // The same 4dp spacing, converted to pixels, is passed for both spacing arguments, and 3
        // matches the layout manager's span count.
        int space = DensityUtil.dip2px(getContext(), 4.0f);
        GrideItemDecorateion decoration = new GrideItemDecorateion(3, space, space);
        addItemDecoration(decoration);

    }


}
