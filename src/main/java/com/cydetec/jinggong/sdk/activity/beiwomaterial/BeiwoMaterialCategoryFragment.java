/*
 * Shows a space's material selection as two linked vertical lists: a left list of quotation groups
 * and a right list that holds every SKU of all groups, flattened in order. bindData must run
 * before the view is created, because initView hands mSpaceItem.quotationGroupList and the
 * flattened rightCategoryList to the two adapters. Scrolling the right list moves the left
 * selection to the group of the first visible SKU. Clicking a left group smooth-scrolls the right
 * list to that group's rightStartIndex, and isLeftRecycleViewClick keeps the two lists from
 * competing during that scroll. When the last row first comes into view, a footer pads the right
 * list by the space the last group leaves empty.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.beiwoknow.layoutmanager.BeiwoKnowSubCatetoryLinearlayoutManager;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.view.BeiwoMaterialLeftCategoryWrap;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.view.BeiwoMaterialRightCategoryWrap;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterial;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：贝窝选材右侧分类效果图
 */
public class BeiwoMaterialCategoryFragment extends BaseFragment {
    /**
     * Redirect slot checked by PatchProxy.proxy at the top of each method; when a redirect claims
     * the call, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BeiwoMaterial.SpaceListItem mSpaceItem;
    private RecyclerView leftCategoryListView;
    private RecyclerView rightCategoryListView;
    private RecyCommonAdapterType adapterLeft;
    private RecyCommonAdapterType adapterRight;
    private LinearLayoutManager leftRecyManager;//左侧listview manager
    private LinearLayoutManager rightRecyManager;//右侧列表的 manager
    /**
     * Group index taken from the leftIndex of the first visible right row.
     */
    private int leftRecycleViewSelectedIndex;
    private BeiwoMaterialLeftCategoryWrap mBeiwoMaterialLeftCategoryWrap;
    private BeiwoMaterialRightCategoryWrap mBeiwoMaterialRightCategoryWrap;
    private boolean isLeftRecycleViewClick = false;
    /**
     * Difference between the last and first visible left positions; it is halved to centre the
     * selected group.
     */
    private int mLeftRecycleViewVisiableItemCountPerPage;
    /**
     * Maps a right adapter position to the last measured height of its row. Only rows that were
     * visible during a scroll are filled in, and rows never seen count as zero when the footer is
     * sized.
     */
    private HashMap<Integer, Integer> rightListItemHeight = new HashMap<>();
    /**
     * Size of the flattened right list, placeholders included, so the last position is
     * totalSkuCount - 1.
     */
    private int totalSkuCount;
    /**
     * Row count of the last group in the flat list, or 1 when that group has only a placeholder.
     */
    private int rightListLastSkuSize;
    private View rightListFootView;
    /**
     * Set once the footer has been sized, so the footer is measured and added only once per view
     * build.
     */
    private boolean hasLastSkuItemVisualRend = false;
    private List<BeiwoMaterial.SkuItem> rightCategoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the redirect handles the call, its View is returned and no layout is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 14220, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = inflater.inflate(R.layout.beiwo_material_category, null);
        leftCategoryListView = contentView.findViewById(R.id.left_category_list);
        rightCategoryListView = contentView.findViewById(R.id.right_category_list);
        // initView needs both RecyclerViews found above before it can attach managers and
        // adapters.
        initView();
        return contentView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14221, new Class[0], void.class).isSupported) {
            return;
        }
        BeiwoKnowSubCatetoryLinearlayoutManager llm = new BeiwoKnowSubCatetoryLinearlayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        leftCategoryListView.setLayoutManager(llm);
        RecyCommonAdapterType leftAdapter = new RecyCommonAdapterType(new ArrayList());
        mBeiwoMaterialLeftCategoryWrap = new BeiwoMaterialLeftCategoryWrap();
        // Left rows use view type 1 and are drawn by the left wrap, which is kept as a field
        // because its selectedIndex and itemClickListener drive the selection.
        leftAdapter.addViewObtains(1, mBeiwoMaterialLeftCategoryWrap);
        leftCategoryListView.setAdapter(leftAdapter);

        BeiwoKnowSubCatetoryLinearlayoutManager rightLayoutManager = new BeiwoKnowSubCatetoryLinearlayoutManager(getContext());
        rightLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rightCategoryListView.setLayoutManager(rightLayoutManager);
        RecyCommonAdapterType rightAdapter = new RecyCommonAdapterType(new ArrayList());
        mBeiwoMaterialRightCategoryWrap = new BeiwoMaterialRightCategoryWrap();
        // Right rows use view type 2, and this one adapter serves both SKU rows and placeholder
        // rows.
        rightAdapter.addViewObtains(2, mBeiwoMaterialRightCategoryWrap);
        rightCategoryListView.setAdapter(rightAdapter);

        // Managers and adapters are read back into fields so the scroll listener and the click
        // listener can query positions and data later.
        leftRecyManager = (LinearLayoutManager) leftCategoryListView.getLayoutManager();
        adapterLeft = (RecyCommonAdapterType) leftCategoryListView.getAdapter();
        if (adapterLeft != null) {
            // bindData must have run first, since mSpaceItem is read here.
            adapterLeft.replaceData(mSpaceItem.quotationGroupList);
        }

        adapterRight = (RecyCommonAdapterType) rightCategoryListView.getAdapter();
        rightRecyManager = (LinearLayoutManager) rightCategoryListView.getLayoutManager();
        adapterRight.replaceData(rightCategoryList);
        // Listeners are attached only after both adapters and managers are stored, because they
        // use those fields.
        addRightRcycleViewScroll();
        addLeftRecycleClick();
        // A new footer view and a cleared flag on each view build let the footer be sized again
        // for the new lists.
        rightListFootView = new View(getContext());
        hasLastSkuItemVisualRend = false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14222, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * 树形结构拍平
     */
    public void bindData(BeiwoMaterial.SpaceListItem spaceItem) {
        if (PatchProxy.proxy(new Object[]{spaceItem}, this, changeQuickRedirect, false, 14223,
                new Class[]{BeiwoMaterial.SpaceListItem.class}, void.class).isSupported) {
            return;
        }
        // Every row records leftIndex, its group's position, and each group records
        // rightStartIndex, the flat position of its first row. A group with no SKUs gets one
        // placeholder row carrying the group title and a no-selection message. Example: groups
        // with 2, 0 and 3 SKUs give rightStartIndex 0, 2 and 3, a flat size of 6, totalSkuCount 6
        // and rightListLastSkuSize 3.
        mSpaceItem = spaceItem;
        if ((mSpaceItem.quotationGroupList != null) && mSpaceItem.quotationGroupList.size() > 0) {
            // The first group starts out selected, matching a right list that is scrolled to the
            // top.
            mSpaceItem.quotationGroupList.get(0).selected = true;
        }
        // A null or empty group list leaves this list empty and totalSkuCount at 0.
        rightCategoryList = new ArrayList();
        if (mSpaceItem.quotationGroupList != null && mSpaceItem.quotationGroupList.size() > 0) {
            for (int e1 = 0; e1 < mSpaceItem.quotationGroupList.size(); e1++) {
                BeiwoMaterial.SpaceQutationGroup e1_item = mSpaceItem.quotationGroupList.get(e1);
                if (e1_item.skuList != null && e1_item.skuList.size() > 0) {
                    if (e1_item != null) {
                        if (e1_item.skuList != null && e1_item.skuList.size() > 0) {
                            // Taken before the group's rows are added, so it equals the flat index
                            // of the group's first row.
                            e1_item.rightStartIndex = rightCategoryList.size();
                            if (e1 == mSpaceItem.quotationGroupList.size() - 1) {//最后一组
                                rightListLastSkuSize = e1_item.skuList.size();
                            }
                            for (int sku = 0; sku < e1_item.skuList.size(); sku++) {
                                BeiwoMaterial.SkuItem skuItem = e1_item.skuList.get(sku);
                                if (sku == 0) {
                                    // Only the first row of a group gets the group name as its
                                    // header title.
                                    skuItem.parentsCategoryTitle = e1_item.groupName;
                                }
                                skuItem.noSkuString = "";
                                skuItem.leftIndex = e1;
                                rightCategoryList.add(skuItem);
                            }
                        }
                    }
                } else {
                    // The placeholder row still takes one flat slot, so the rightStartIndex of
                    // later groups counts it.
                    e1_item.rightStartIndex = rightCategoryList.size();
                    BeiwoMaterial.SkuItem noSkuItem = new BeiwoMaterial.SkuItem();
                    noSkuItem.parentsCategoryTitle = e1_item.groupName;
                    noSkuItem.noSkuString = "还没有进行选材哦～";
                    noSkuItem.leftIndex = e1;
                    rightCategoryList.add(noSkuItem);
                    if (e1 == mSpaceItem.quotationGroupList.size() - 1) {//最后一组
                        rightListLastSkuSize = 1;
                    }
                }
            }
        }
        totalSkuCount = rightCategoryList.size();
    }


    /**
     * 右侧列表的滚动监听
     */
    private void addRightRcycleViewScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14224, new Class[0], void.class).isSupported) {
            return;
        }
        rightCategoryListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Going idle ends a click-driven scroll, so later user scrolls sync the left
                // selection again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isLeftRecycleViewClick = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (rightRecyManager != null) {
                    int firstVisiblePosition = rightRecyManager.findFirstVisibleItemPosition();//拿到主集合里第一个可见的position
                    // The position is -1 (RecyclerView.NO_POSITION) when nothing is visible, hence
                    // the bounds check.
                    if (firstVisiblePosition < adapterRight.getData().size() && firstVisiblePosition >= 0) {
                        leftRecycleViewSelectedIndex = ((BeiwoMaterial.SkuItem) adapterRight.getData().get(firstVisiblePosition)).leftIndex;//然后去到这个主集合里的这个position对应的数据bean， 拿这个bean里的 leftIndex
                    }
                    if (mBeiwoMaterialLeftCategoryWrap != null && mBeiwoMaterialLeftCategoryWrap.selectedIndex != leftRecycleViewSelectedIndex && !isLeftRecycleViewClick) {//如果isLeftRecycleViewClick为true, 说明是从主动点击左集合 引起 主集合滚动的，这个只用响应一次就好，所以要设置isLeftRecycleViewClick进行拦截
                        mBeiwoMaterialLeftCategoryWrap.selectedIndex = leftRecycleViewSelectedIndex;
                        if (adapterLeft != null) {
                            adapterLeft.notifyDataSetChanged();
                        }
                        //先粗略的居中显示当前左集合对应的child(组) item
                        mLeftRecycleViewVisiableItemCountPerPage = leftRecyManager.findLastVisibleItemPosition() - leftRecyManager.findFirstVisibleItemPosition();
                        // Example: with group 7 selected and a visible span of 6, the list scrolls
                        // to 4; with group 2 selected the result would be -1, so 0 is used.
                        leftCategoryListView.smoothScrollToPosition(leftRecycleViewSelectedIndex - (mLeftRecycleViewVisiableItemCountPerPage / 2) >= 0 ? leftRecycleViewSelectedIndex - (mLeftRecycleViewVisiableItemCountPerPage / 2) : 0);
                    }

                    int scrollFirstVisibleItemPostion = rightRecyManager.findFirstVisibleItemPosition();
                    int scrollLastVisibleItemPostion = rightRecyManager.findLastVisibleItemPosition();
                    // Child i of the RecyclerView is taken as the row at position first + i, and a
                    // height is recorded for every visible row.
                    for (int i = 0; i <= scrollLastVisibleItemPostion - scrollFirstVisibleItemPostion; i++) {//i是 index的位移量
                        View itemView = rightCategoryListView.getChildAt(i);
                        if (itemView != null) {
                            rightListItemHeight.put(scrollFirstVisibleItemPostion + i, itemView.getHeight());
                        }
                    }

                    // Runs at most once per adapter, because the flag is reset only when the view is built.
                    if (scrollLastVisibleItemPostion == totalSkuCount - 1 && !hasLastSkuItemVisualRend) {//如果拿到右集合的最后一个可见index的position等于整个备窝整个sku的数量(针对最后一组，就是最后总个数小于等于1屏)
                        hasLastSkuItemVisualRend = true;//只处理一次
                        int lastSkuTotalHeight = 0;
                        // Sums the cached heights of the last group's rows, counting back from the
                        // last position. Example: with 10 rows and a last group of 3, positions 9,
                        // 8 and 7 are summed.
                        for (int i = scrollLastVisibleItemPostion; i > scrollLastVisibleItemPostion - rightListLastSkuSize; i--) {//取多少个item高度加起来
                            lastSkuTotalHeight += rightListItemHeight.get(i) == null ? 0 : rightListItemHeight.get(i);
                        }
                        // Example: a 1200 px list whose last-group rows total 900 px gets a 300 px
                        // footer, which leaves room to scroll the last group's first row to the
                        // top.
                        int footHeight = rightCategoryListView.getHeight() - lastSkuTotalHeight;//计算 footView的高度应该是多少
                        if (footHeight > 0) {//如果不大于0 就不加了
                            adapterRight.addFooterView(rightListFootView);
                            rightListFootView.getLayoutParams().height = footHeight;
                            // The height is set on the footer view and on the adapter's footer
                            // container alike.
                            adapterRight.getFooterLayout().getLayoutParams().height = footHeight;
                        }
                    }
                }
            }
        });
    }


    /**
     * 点击左侧的listView
     * 拿到其对应的标签第一个Item的位置，滚动主集合到对应位置
     */
    private void addLeftRecycleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14225, new Class[0], void.class).isSupported) {
            return;
        }
        mBeiwoMaterialLeftCategoryWrap.itemClickListener = new BeiwoMaterialLeftCategoryWrap.ItemClick() {
            @Override
            public void onItemClick(int selectedPosition) {
                // Set before scrolling so onScrolled leaves the clicked selection alone until the
                // scroll goes idle.
                isLeftRecycleViewClick = true;
                mBeiwoMaterialLeftCategoryWrap.selectedIndex = selectedPosition;
                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
                if (adapterLeft.getData() != null && adapterLeft.getData().size() > 0 && adapterLeft.getData().get(selectedPosition) != null) {
                    // rightStartIndex comes from bindData, so a group without SKUs scrolls to its
                    // placeholder row.
                    int targetScrollPosition = ((BeiwoMaterial.SpaceQutationGroup) adapterLeft.getData().get(selectedPosition)).rightStartIndex;
                    rightCategoryListView.smoothScrollToPosition(targetScrollPosition);
                }
            }
        };
    }

}
