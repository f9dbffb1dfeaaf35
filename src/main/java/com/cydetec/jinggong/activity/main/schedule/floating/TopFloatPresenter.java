/*
 * Keeps a floating stage header in step with the list-style schedule RecyclerView. bind stores the
 * list and the float view, gives the float view the ViewStylePresenter and attaches a scroll
 * listener. bind must run before any scroll or forceShowFloatView call. On each scroll, the first
 * visible item and the one after it are passed, with their top and height, to the float view. On
 * upward scrolls, the nearest header at or above the first visible position also sets the title
 * directly.
 */
package com.cydetec.jinggong.activity.main.schedule.floating;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.activity.main.schedule.presenter.ViewStylePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

// 顶部悬浮类，列表样式下悬浮显示列表阶段信息
public class TopFloatPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TopFloatView mTopFloatView;
    private PullRefreshRecycleView mPullRefreshRecycleView;
    private ViewStylePresenter mViewStylePresenter;

    /**
     * Only becomes active when bind adds it to the inner RecyclerView.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10296, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Assumes a LinearLayoutManager; any other manager type makes this cast throw.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.findFirstVisibleItemPosition();
            // A value of -1 means no item is visible, as with an empty list, so nothing is
            // updated.
            if (pos == -1) {
                return;
            }

            // 当前显示项目
            Object curItemDto = mPullRefreshRecycleView.getAdapter().getItem(pos);
            View curItemView = layoutManager.findViewByPosition(pos);
            // The current item is applied first and the next item second. When both are headers,
            // the next one's text and visibility are applied last.
            mTopFloatView.scrollUpdateFloatView(curItemDto, curItemView.getTop(), curItemView.getMeasuredHeight());

            // 监听下一个列表项
            BaseQuickAdapter adapter = mPullRefreshRecycleView.getAdapter();
            Object nextItemDto = adapter.getItem(pos + 1);
            // At the last position no view exists for pos + 1, so the lookup gives null and that
            // update is skipped.
            View nextItemView = layoutManager.findViewByPosition(pos + 1);
            if (nextItemView != null) {
                mTopFloatView.scrollUpdateFloatView(nextItemDto, nextItemView.getTop(), nextItemView.getMeasuredHeight());
            }

            // On an upward scroll the text is reset from the data, because the checks above look
            // only at pos and pos + 1.
            if (dy < 0) { // 如果上滑
                ViewStyleListHeaderBean listHeaderBean = getCurListHeaderBean(pos);
                mTopFloatView.forceUpdateListTv(listHeaderBean);
            }
        }
    };

    public TopFloatPresenter(ViewStylePresenter viewStylePresenter) {
        this.mViewStylePresenter = viewStylePresenter;
    }

    public void bind(PullRefreshRecycleView pullRefreshRecycleView, TopFloatView topFloatView) {
        if (PatchProxy.proxy(new Object[]{pullRefreshRecycleView, topFloatView}, this, changeQuickRedirect, false, 10293, new Class[]{PullRefreshRecycleView.class, TopFloatView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPullRefreshRecycleView = pullRefreshRecycleView;
        this.mTopFloatView = topFloatView;
        mTopFloatView.setViewStylePresenter(mViewStylePresenter);
        this.mPullRefreshRecycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    // 强制显示悬浮条数据
    public void forceShowFloatView(ViewStyleListHeaderBean listHeaderBean) {
        if (PatchProxy.proxy(new Object[]{listHeaderBean}, this, changeQuickRedirect, false, 10294, new Class[]{ViewStyleListHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs bind to have run first, since mTopFloatView is only set there.
        mTopFloatView.forceShowFloatView(listHeaderBean);
    }

    // 获取当前ListHeader信息
    private ViewStyleListHeaderBean getCurListHeaderBean(int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 10295, new Class[]{Integer.TYPE}, ViewStyleListHeaderBean.class);
        if (proxyResult.isSupported) {
            return (ViewStyleListHeaderBean) proxyResult.result;
        }
        List<?> listList = mPullRefreshRecycleView.getAdapter().getData();
        // Walks backward from pos to index 0 and returns the first header found. With a header at
        // index 2 and pos 5, indices 5, 4 and 3 are passed over and index 2 is returned. Returns
        // null when pos is beyond the data or no header precedes it. Every item visited must be a
        // BaseItemDto, or the cast fails.
        if (listList != null && listList.size() > pos) {
            for (int i = pos; i >= 0; i--) {
                BaseItemDto itemDto = (BaseItemDto) listList.get(i);
                if (itemDto instanceof ViewStyleListHeaderBean) {
                    return (ViewStyleListHeaderBean) itemDto;
                }
            }
        }
        return null;
    }
}
