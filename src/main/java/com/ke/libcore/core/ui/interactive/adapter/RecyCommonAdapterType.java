/*
 * Multi-type RecyclerView adapter that routes each item to a handler chosen by the item's own view
 * type. Callers register handlers with addViewObtains, which stores them in an RWrapContainer and
 * gives their layout to the multi-type delegate. At bind time, convert looks the handler up again
 * by type and passes it the holder, the item and the data index. When attached to a grid, it also
 * gives the load-more row the full width.
 */
package com.ke.libcore.core.ui.interactive.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RecyCommonAdapterType<T extends MultiItemEntity, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected RWrapContainer mWrapContainer;

    /**
     * Takes the view type straight from each entity, so the types passed to addViewObtains must
     * match getItemType values.
     */
    private MultiTypeDelegate<T> mTypeDelegate = new MultiTypeDelegate<T>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemType(T t) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2627,
                    new Class[]{MultiItemEntity.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            return t.getItemType();
        }
    };

    public RecyCommonAdapterType(List<T> data) {
        super(data);
        setMultiTypeDelegate(mTypeDelegate);
    }

    /**
     * 添加相应的viewType到obtain的映射
     *
     * @param viewType 显示view的类型对应 MultiItemEntity.getItemType
     * @param obtain   消费具体viewType的对象
     */
    public void addViewObtains(int viewType, RecyBaseViewObtion<T, V> obtain) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType), obtain}, this, changeQuickRedirect, false, 2624,
                new Class[]{int.class, RecyBaseViewObtion.class}, void.class).isSupported) {
            return;
        }
        if (obtain == null) {
            return;
        }
        // The container is created on first registration, so convert expects at least one
        // addViewObtains call before any binding.
        if (mWrapContainer == null) {
            mWrapContainer = new RWrapContainer();
        }
        mWrapContainer.registerItemWrap(viewType, obtain);
        // Shares the adapter's current mData list reference with the handler.
        obtain.mData = mData;
        MultiTypeDelegate<T> multiTypeDelegate = getMultiTypeDelegate();
        if (multiTypeDelegate != null) {
            // The delegate maps this view type to the handler's layout, which the base adapter
            // inflates for holders of that type.
            multiTypeDelegate.registerItemType(viewType, obtain.layout());
        }
    }

    @Override
    public void convert(V helper, T item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 2625,
                new Class[]{BaseViewHolder.class, MultiItemEntity.class}, void.class).isSupported) {
            return;
        }
        int type = item.getItemType();
        RecyBaseViewObtion<T, V> wrapObtain = mWrapContainer.getItemWrap(type);
        if (wrapObtain != null) {
            // Context is refreshed from the holder's view before every bind.
            wrapObtain.context = helper.itemView.getContext();
            // Layout position counts header views, so headers are subtracted to get the data
            // index: with one header, layout position 3 becomes index 2.
            wrapObtain.bindViewHolder(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 2626,
                new Class[]{RecyclerView.class}, void.class).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The previous lookup is kept and consulted for every position except the load-more
            // row, so a span layout set before attaching still applies.
            final GridLayoutManager.SpanSizeLookup oldSizeLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                            changeQuickRedirect, false, 2628, new Class[]{int.class}, int.class);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    // When load more is on, the last adapter position is taken as the load-more
                    // row and spans the whole grid: with span count 3 it returns 3.
                    if (position == getItemCount() - 1 && isLoadMoreEnable()) {
                        return gridManager.getSpanCount();
                    } else if (oldSizeLookup != null) {
                        return oldSizeLookup.getSpanSize(position);
                    }
                    // With no earlier lookup, every other item takes one span.
                    return 1;
                }
            });
        }
    }
}
