/*
 * Drives the two linked lists of a quotation tab: a left list of tabs and a right list of content
 * entries, plus a floating header showing the name and price of the first visible right entry.
 * After bindView and bindRecycleWrap supply views and wraps, setData fills both adapters. It links
 * each tab to the right adapter position of its entry, and each entry back to its tab index. It
 * then installs a scroll listener on the right list and a click listener on the left wrap.
 * Scrolling moves the left selection to the tab of the first visible entry; clicking a tab scrolls
 * the right list to its entry. isLeftRecycleViewClick keeps scrolling from overriding the clicked
 * tab until the right list goes idle.
 */
package com.cydetec.jinggong.sdk.activity.quotation.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.quotation.view.QuotationLeftWrap;
import com.cydetec.jinggong.sdk.activity.quotation.view.QuotationRightWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class QuotationFragmentPresenter extends StateViewController {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView mLeftRecycleView;//左边列表
    private RecyclerView mRightRecycleView;//右边列表

    /**
     * Last minus first visible left position, so one less than the rows on screen; half of it is
     * used to place the selected tab near the middle.
     */
    private int mLeftRecycleViewVisiableItemCountPerPage;
    /**
     * Set on a tab click and cleared when the right list's scroll state becomes idle; while set,
     * onScrolled leaves the left selection alone.
     */
    private boolean isLeftRecycleViewClick = false;//左边列表是否刚点击过
    private QuotationLeftWrap mQuotationLeftWrap;
    private QuotationRightWrap mQuotationRightWrap;
    /**
     * Tab index of the first visible right entry, as last computed in onScrolled; it keeps its
     * previous value when no right item is visible.
     */
    private int leftRecycleViewSelectedIndex;
    private LinearLayoutManager leftRecyManager;
    private LinearLayoutManager rightRecyManager;
    private RecyCommonAdapterType adapterRight;
    private RecyCommonAdapterType adapterLeft;
    private View mContentView;
    private View mEmptyView;
    private View mFloatView;
    private TextView tvFloatTitle;//浮层模块文本
    private TextView tvFloatPrice;//浮层模块价格
    private QuotationDetailBean.TopTabBean data;
    /**
     * Kept so a later setData can remove this listener before adding a new one, instead of
     * stacking listeners on the right list.
     */
    private RecyclerView.OnScrollListener mRightScrollListener;


    public QuotationFragmentPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Must run after bindView and bindRecycleWrap: execData reads the bound lists, float views and
     * left wrap.
     */
    public void setData(QuotationDetailBean.TopTabBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18649, new Class[]{QuotationDetailBean.TopTabBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.data = data;
        // Called once per setData. Each call replaces the previous right-list scroll listener.
        execData(data);
    }

    public void bindView(RecyclerView leftRecyclerView, RecyclerView rightRecyclerView, View floatView, View emptyView, View contentView) {
        if (PatchProxy.proxy(new Object[]{leftRecyclerView, rightRecyclerView, floatView, emptyView, contentView}, this, changeQuickRedirect,
                false, 18650, new Class[]{RecyclerView.class, RecyclerView.class, View.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLeftRecycleView = leftRecyclerView;
        this.mRightRecycleView = rightRecyclerView;
        this.mFloatView = floatView;
        this.mEmptyView = emptyView;
        this.mContentView = contentView;
        // mFloatView must be non-null here, since both float text views are looked up inside it.
        tvFloatTitle = mFloatView.findViewById(R.id.tv_float_title);
        tvFloatPrice = mFloatView.findViewById(R.id.tv_float_price);
    }

    public void bindRecycleWrap(QuotationLeftWrap quotationLeftWrap, QuotationRightWrap quotationRightWrap) {
        this.mQuotationLeftWrap = quotationLeftWrap;
        this.mQuotationRightWrap = quotationRightWrap;
    }

    private void execData(QuotationDetailBean.TopTabBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18651, new Class[]{QuotationDetailBean.TopTabBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null data changes nothing: visibility, adapters and listeners stay as they were.
        if (data == null) return;
        // When both lists are empty the empty view is shown and the method returns before
        // replaceData, so the adapters keep any earlier items and no listeners are installed.
        if (data.leftTab.isEmpty() && data.content.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
        if (data.leftTab != null && data.leftTab.size() > 0) {
            // The first tab is selected by default. rightStartIndex is set to i here and replaced
            // below by the adapter position of content entry i, pairing tab i with that entry.
            data.leftTab.get(0).selected = true;//默认第一个选中
            for (int i = 0; i < data.leftTab.size(); i++) {
                QuotationDetailBean.LeftTabBean leftTabBean = data.leftTab.get(i);
                leftTabBean.rightStartIndex = i;
            }
        }
        adapterLeft = (RecyCommonAdapterType) mLeftRecycleView.getAdapter();
        if (adapterLeft != null) {
            adapterLeft.replaceData(data.leftTab);
        }
        List<QuotationDetailBean.ContentListBean> contentList = new ArrayList<>();
        if (data.content != null && data.content.size() > 0) {
            // Tab k pairs with content k and gets that entry's future adapter position; null
            // entries are skipped. Example: tabs A, B, C with content [x, null, y] give A→0, B→1
            // and C→1, with y placed at position 1 and leftIndex 2. Tabs beyond the content count
            // keep their own index from the loop above.
            for (int k = 0; k < data.content.size(); k++) {
                QuotationDetailBean.ContentListBean newBean = data.content.get(k);
                if (data.leftTab != null && k < data.leftTab.size()) {
                    data.leftTab.get(k).rightStartIndex = contentList.size();
                }
                if (newBean != null) {
                    newBean.leftIndex = k;
                    contentList.add(newBean);
                }
                // The float header starts on the first entry; a blank name or price leaves the
                // previous text in place.
                if (k == 0 && newBean != null) {
                    QuotationDetailBean.ContentListBean newItem = data.content.get(k);
                    if (!TextUtils.isEmpty(newItem.name) && tvFloatTitle != null) {
                        tvFloatTitle.setText(newItem.name);
                    }
                    if (!TextUtils.isEmpty(newItem.price) && tvFloatPrice != null) {
                        tvFloatPrice.setText(newItem.price);
                    }
                }
            }
        }

        // The casts require both lists to use LinearLayoutManager or a subclass; the managers are
        // cached for the scroll and click handlers.
        leftRecyManager = (LinearLayoutManager) mLeftRecycleView.getLayoutManager();
        rightRecyManager = (LinearLayoutManager) mRightRecycleView.getLayoutManager();
        adapterRight = (RecyCommonAdapterType) mRightRecycleView.getAdapter();
        adapterRight.replaceData(contentList);
        // The listeners are installed only after both adapters hold the new data, because both
        // handlers index into adapter data.
        addRightRcycleViewScroll();
        addLeftRecycleClick();
    }

    private void addRightRcycleViewScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without this removal, each setData would add another listener, and every scroll would
        // run the selection logic once per listener.
        if (mRightScrollListener != null) {
            mRightRecycleView.removeOnScrollListener(mRightScrollListener);
        }
        mRightRecycleView.addOnScrollListener(mRightScrollListener = new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 18654, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Clearing on idle lets the next user-driven scroll update the left selection
                // again, which is the case a click-triggered smooth scroll ends in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    isLeftRecycleViewClick = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 18655, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                if (rightRecyManager != null) {
                    int firstVisibleItem = rightRecyManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no item is
                    // visible, which hides the float header.
                    if (firstVisibleItem >= 0) {
                        mFloatView.setVisibility(View.VISIBLE);
                    } else {
                        mFloatView.setVisibility(View.GONE);
                    }
                    if (firstVisibleItem < adapterRight.getData().size() && firstVisibleItem >= 0) {
                        QuotationDetailBean.ContentListBean newItem = (QuotationDetailBean.ContentListBean) adapterRight.getData().get(firstVisibleItem);
                        if (!TextUtils.isEmpty(newItem.name) && tvFloatTitle != null) {
                            tvFloatTitle.setText(newItem.name);
                        }
                        if (!TextUtils.isEmpty(newItem.price) && tvFloatPrice != null) {
                            tvFloatPrice.setText(newItem.price);
                        }
                    }

                    if (firstVisibleItem < adapterRight.getData().size() && firstVisibleItem >= 0) {
                        leftRecycleViewSelectedIndex = ((QuotationDetailBean.ContentListBean) adapterRight.getData().get(firstVisibleItem)).leftIndex;
                    }
                    // The left list is refreshed only when the tab changes, so most scroll steps
                    // within one entry skip notifyDataSetChanged.
                    if (mQuotationLeftWrap != null && mQuotationLeftWrap.selectedIndex != leftRecycleViewSelectedIndex && !isLeftRecycleViewClick) {
                        mQuotationLeftWrap.selectedIndex = leftRecycleViewSelectedIndex;
                        if (adapterLeft != null) {
                            adapterLeft.notifyDataSetChanged();
                        }
                        // Example: left positions 3 to 9 visible gives 6; selecting tab 10 scrolls
                        // to max(10 - 3, 0) = 7, and tab 2 scrolls to 0.
                        mLeftRecycleViewVisiableItemCountPerPage = leftRecyManager.findLastVisibleItemPosition() - leftRecyManager.findFirstVisibleItemPosition();
                        mLeftRecycleView.smoothScrollToPosition(Math.max(leftRecycleViewSelectedIndex - mLeftRecycleViewVisiableItemCountPerPage / 2, 0));
                    }
                }
            }
        });
    }

    private void addLeftRecycleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQuotationLeftWrap.itemClickListener = new QuotationLeftWrap.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int selectedIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, 18656, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is set before the right list starts its smooth scroll, so the
                // onScrolled calls that scroll produces keep the clicked tab selected.
                isLeftRecycleViewClick = true;
                mQuotationLeftWrap.selectedIndex = selectedIndex;
                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
                // selectedIndex is used directly as an index into the left adapter data.
                if (adapterLeft.getData() != null && adapterLeft.getData().size() > 0
                        && adapterLeft.getData().get(selectedIndex) != null) {
                    // rightStartIndex was assigned as the matching right adapter position in execData.
                    int move = ((QuotationDetailBean.LeftTabBean) adapterLeft.getData().get(selectedIndex)).rightStartIndex;
                    mRightRecycleView.smoothScrollToPosition(move);
                }
            }
        };
    }

    @Override
    public boolean isDataReady() {
        // True once setData has received non-null data.
        boolean isReady = data != null;
        return isReady;
    }
}
