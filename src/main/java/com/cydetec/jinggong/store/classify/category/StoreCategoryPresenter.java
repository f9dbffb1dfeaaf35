/*
 * Loads the category tree and fills both panes of the category screen. On a successful response it
 * marks the first top category as selected and gives the left list every top category. The right
 * list gets only the categories that have children, and each one records its row in the right list
 * and its index in the left list. Registered observers are then notified. Two links are installed:
 * scrolling the right list moves the left selection and scrolls the left list toward it, and
 * tapping a left row smooth-scrolls the right list to that section. The isLeftRecycleViewClick
 * flag stops scroll events from changing the left selection during a tap-driven scroll. The flag
 * is cleared when the right list goes idle. Callers must call bindView and bindRecycleWrap before
 * the response arrives.
 */
package com.cydetec.jinggong.store.classify.category;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.classify.StoreClassifyManager;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryPresenter extends NetStatePresenter<StoreClassifyBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView mLeftRecycleView;

    private RecyclerView mRightRecycleView;

    private StoreCategoryLeftWrap mStoreCategoryLeftWrap;

    private StoreCategoryRightWrap mStoreCategoryRightWrap;

    private RecyCommonAdapterType adapterLeft;

    private RecyCommonAdapterType adapterRight;

    /**
     * The last successful response, also passed to StoreClassifyManager observers.
     */
    private StoreClassifyBean mStoreClassifyBean;

    /**
     * This is computed as last visible position minus first visible position, so it is one less
     * than the visible count. For example, rows 4 through 12 visible give 8.
     */
    private int mLeftRecycleViewVisiableItemCountPerPage;//左边recycleView 当前显示区域item个数

    /**
     * Carried between scroll callbacks. When no right row is fully visible, the previous value is
     * reused.
     */
    private int leftRecycleViewSelectedIndex;//左边recycleView 当前应选中item的index

    private LinearLayoutManager rightRecyManager;

    private LinearLayoutManager leftRecyManager;

    /**
     * Set by a left tap and cleared when the right list goes idle, when the tapped category has no
     * section, or when the target section is already at the top.
     */
    private boolean isLeftRecycleViewClick = false;

    public StoreCategoryPresenter(Activity activity) {
        super(activity);
    }

    public void bindView(RecyclerView leftView, RecyclerView rightView) {
        this.mLeftRecycleView = leftView;
        this.mRightRecycleView = rightView;
    }

    public void bindRecycleWrap(StoreCategoryLeftWrap leftWrap, StoreCategoryRightWrap rightWrap) {
        this.mStoreCategoryLeftWrap = leftWrap;
        this.mStoreCategoryRightWrap = rightWrap;
    }

    @Override
    public void refreshContentView() {
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<StoreClassifyBean>> callbackAdapter) {
        // The page argument is not used. The whole tree is fetched in one call, enqueued
        // asynchronously with the given callback, and the call is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), callbackAdapter}, this, changeQuickRedirect, false, 19854, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        LinkCall<BaseResultDataInfo<StoreClassifyBean>> storeCategoryTree = RetrofitFactory
                .createRetrofitService(StoreApiService.class)
                .getStoreCategoryTree("category");
        storeCategoryTree.enqueue(callbackAdapter);
        return storeCategoryTree;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<StoreClassifyBean> response, Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 19855, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestComplete(response, t, call);
        // Only a successful response with data updates the lists. A failure leaves both panes as
        // they were.
        if (response != null && response.isSuccess()) {
            mStoreClassifyBean = response.data;
            if (mStoreClassifyBean != null) {
                // 顶层分类数据
                execData(mStoreClassifyBean);
                // Observers are notified after both lists are filled, and they receive the same
                // bean object, which now carries the selected flag and the indices written below.
                StoreClassifyManager.getInstance().notifyObserver(mStoreClassifyBean);
            }
        }
    }

    /**
     * 处理recyleView数据
     */
    private void execData(StoreClassifyBean storeClassifyBean) {
        if (PatchProxy.proxy(new Object[]{storeClassifyBean}, this, changeQuickRedirect, false, 19856, new Class[]{StoreClassifyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (storeClassifyBean == null) {
            return;
        }
        //默认选择的状态
        if (storeClassifyBean.list != null && storeClassifyBean.list.size() > 0) {
            // This flag matches the left wrap's default selectedIndex of 0. The row highlight
            // itself is driven by selectedIndex.
            storeClassifyBean.list.get(0).selected = true;
        }
        // This adapter is stored in a field because the scroll and click listeners read its data
        // and refresh it.
        adapterLeft = (RecyCommonAdapterType) mLeftRecycleView.getAdapter();
        if (adapterLeft != null) {
            adapterLeft.replaceData(storeClassifyBean.list);
        }
        List<StoreClassifyBean.ListBean> rightDatas = new ArrayList<>();
        if (storeClassifyBean.list != null && storeClassifyBean.list.size() > 0) {
            for (int i = 0; i < storeClassifyBean.list.size(); i++) {
                StoreClassifyBean.ListBean listBean = storeClassifyBean.list.get(i);
                // The right list holds the same bean objects, minus childless categories. For
                // example, the left list [A with 2 children, B with 0, C with 5] gives the right
                // list [A, C], with A.rightStartIndex 0 and leftIndex 0, and C.rightStartIndex 1
                // and leftIndex 2. B's indices are left untouched.
                if (listBean != null && listBean.list != null && listBean.list.size() > 0) {
                    // 设置右边第一个itemIndex
                    listBean.rightStartIndex = rightDatas.size();
                    listBean.leftIndex = i;
                    rightDatas.add(listBean);
                }
            }
        }

        leftRecyManager = (LinearLayoutManager) mLeftRecycleView.getLayoutManager();
        rightRecyManager = (LinearLayoutManager) mRightRecycleView.getLayoutManager();
        // 设置右边recycleView
        adapterRight = (RecyCommonAdapterType) mRightRecycleView.getAdapter();
        // Unlike the left adapter, this one is used without a null check.
        adapterRight.replaceData(rightDatas);

        //添加左右联动
        addRightRcycleViewScroll();
        //左边点击
        addLeftRecycleClick();
    }

    /**
     * 添加右边RecycleView滚动联动左边RecycleView
     */
    private void addRightRcycleViewScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRightRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 19860, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                if (rightRecyManager != null) {
                    // This returns -1 when no row is fully visible, and the range check below
                    // skips that case.
                    int position = rightRecyManager.findFirstCompletelyVisibleItemPosition();
                    if (position < adapterRight.getData().size() && position >= 0) {
                        StoreClassifyBean.ListBean listBean = (StoreClassifyBean.ListBean) adapterRight.getData().get(position);
                        leftRecycleViewSelectedIndex = listBean.leftIndex;
                    }

                    //当左边选中的和右边的不是同一个item
                    if (mStoreCategoryLeftWrap == null || (mStoreCategoryLeftWrap.selectedIndex == leftRecycleViewSelectedIndex)) {
                        return;
                    }
                    //设置左边的为选中状态
                    if (!isLeftRecycleViewClick) {
                        mStoreCategoryLeftWrap.selectedIndex = leftRecycleViewSelectedIndex;
                        if (adapterLeft != null) {
                            adapterLeft.notifyDataSetChanged();
                        }
                        //非自己点击事件触发的才需要跳转到指定的位置
                        //左边列表滚动到对应的位置
                        mLeftRecycleViewVisiableItemCountPerPage = leftRecyManager.findLastVisibleItemPosition() - leftRecyManager.findFirstVisibleItemPosition();
                        // The target is the selected index minus half the visible span, clamped at
                        // 0. For example, selected 10 with span 8 gives 6, and selected 2 gives
                        // -2, which becomes 0.
                        mLeftRecycleView.smoothScrollToPosition((leftRecycleViewSelectedIndex - mLeftRecycleViewVisiableItemCountPerPage / 2) >= 0 ? (leftRecycleViewSelectedIndex - mLeftRecycleViewVisiableItemCountPerPage / 2) : 0);

                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 19859, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching idle ends the tap-driven scroll, so later user scrolls drive the left
                // selection again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isLeftRecycleViewClick = false;
                }
            }
        });

    }

    /**
     * 左边点击后右边滑动到对应位置
     */
    private void addLeftRecycleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStoreCategoryLeftWrap.itemClickListener = new StoreCategoryLeftWrap.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19861, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is raised before any scroll starts so that the scroll listener ignores
                // the resulting movement.
                isLeftRecycleViewClick = true;
                // The highlight moves at once, even in the cases below that return without
                // scrolling the right list.
                mStoreCategoryLeftWrap.selectedIndex = position;
                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
                if (adapterLeft.getData() == null || adapterLeft.getData().size() <= 0) {
                    return;
                }
                // Left positions index the left adapter's data directly, since the left list holds
                // every top category.
                StoreClassifyBean.ListBean listBean = (StoreClassifyBean.ListBean) adapterLeft.getData().get(position);
                if (listBean == null) {
                    return;
                }
                //右边列表滚动到对应的位置
                if (listBean.list == null || listBean.list.size() <= 0) {
                    isLeftRecycleViewClick = false;
                    return;
                }
                int firstItemIndex = listBean.rightStartIndex;
                // When the section is already the first fully visible row, the scroll may not move
                // the list, so no idle state would arrive to clear the flag.
                if (rightRecyManager != null && rightRecyManager.findFirstCompletelyVisibleItemPosition() == firstItemIndex) {
                    isLeftRecycleViewClick = false;
                }
                // rightStartIndex is this section's own row in the right list, set in execData.
                mRightRecycleView.smoothScrollToPosition(firstItemIndex);
            }
        };
    }
}
