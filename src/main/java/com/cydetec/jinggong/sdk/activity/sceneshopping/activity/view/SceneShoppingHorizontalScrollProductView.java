/*
 * Shows a horizontally scrolling row of product cards inside a RelativeLayout. Construction
 * inflates the layout and gives its RecyclerView a horizontal LinearLayoutManager, so init must
 * run before any other method touches recyclerView. bindData then builds a fresh adapter whose
 * items of view type 2 are drawn by SceneShoppingHorizontalProductWrap, feeds it the list, and
 * hides the whole view when the list is null or empty. Callers can then steer the row through
 * smoothScrollToPosition and addOnScrollListener.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SceneShoppingHorizontalScrollProductView extends RelativeLayout {
    /**
     * Modes passed to bindData. Only TYPE_DETAIL changes behaviour, by adding one-card paging;
     * TYPE_FEED or any other value keeps free scrolling.
     */
    public static final int TYPE_FEED = 1;
    public static final int TYPE_DETAIL = 2;
    /**
     * Static hook read by every PatchProxy guard below. When a patch installed here reports that
     * it supports a method, that method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private RecyCommonAdapterType adapter;
    private SceneShoppingHorizontalProductWrap mProductWrap;
    private LinearLayoutManager manager;
    private int lastPosition = 0;
    private int lastOffset = 0;
    private int mLeftPaddingOffset;
    private int type = TYPE_FEED;

    public SceneShoppingHorizontalScrollProductView(Context context) {
        super(context);
        init();
    }

    public SceneShoppingHorizontalScrollProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors. It inflates the layout with this view as parent and attaches
     * the horizontal layout manager.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.sceneshopping_horizontal_product_view, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The manager is built with the application context rather than the view's own context.
        manager = new LinearLayoutManager(MyApplication.getInstance());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * A negative index is ignored, and so is a call made before the RecyclerView exists. For
     * example, index -1 does nothing, while index 3 animates until card 3 is on screen.
     */
    public void smoothScrollToPosition(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null && index >= 0) {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        if (PatchProxy.proxy(new Object[]{onScrollListener}, this, changeQuickRedirect, false, 18934, new Class[]{RecyclerView.OnScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.addOnScrollListener(onScrollListener);
    }

    private String mContentId;
    private String mPageId;

    /**
     * Each call replaces both the adapter and the product wrap, so earlier items are dropped.
     * contentId and pageId are stored first and handed to the new wrap before any card binds.
     */
    public void bindData(int type, List<SceneShopListBean.ProducItemBean> dataList, String contentId, String pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), dataList, contentId, pageId}, this, changeQuickRedirect, false, 18935, new Class[]{Integer.TYPE, List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mContentId = contentId;
        mPageId = pageId;

        // In detail mode the fling listener is cleared first, because attaching a SnapHelper
        // throws if one is already set, as it will be after an earlier bindData. The
        // PagerSnapHelper then makes each fling stop on a single card.
        if (type == TYPE_DETAIL) {
            if (recyclerView != null) {
                //将原项目RecyclerView推动效果消除
                recyclerView.setOnFlingListener(null);
                //之后设置自己的效果
                SnapHelper snapHelper = new PagerSnapHelper();
                //关联到 RecyclerView 中
                snapHelper.attachToRecyclerView(recyclerView);
            }
        }

        //第一次创建
        adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        mProductWrap = new SceneShoppingHorizontalProductWrap(type, mContentId,mPageId);
        // Registers the wrap under view type 2, so items of that type are drawn by it with the
        // stored type and ids.
        adapter.addViewObtains(2, mProductWrap);
        recyclerView.setAdapter(adapter);
        // A null or empty list sets the view to GONE, so the row takes no space. For example, 4
        // items make it VISIBLE and set the wrap's card count to 4.
        if (dataList != null && dataList.size() > 0) {
            setVisibility(View.VISIBLE);
            //非第一次则刷新即可
            if (adapter == null) {
                adapter = new RecyCommonAdapterType<>(new ArrayList<>());
                adapter.addViewObtains(2, mProductWrap);
            }
            //记录推荐商品卡片的数量
            mProductWrap.mProductCardCount = dataList.size();
            adapter.setNewData(dataList);
        } else {
            setVisibility(View.GONE);
        }
    }
}
