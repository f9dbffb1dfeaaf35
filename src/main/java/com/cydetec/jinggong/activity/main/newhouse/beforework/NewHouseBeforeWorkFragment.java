/*
 * Hosts the before-work reminder list. onCreateView inflates the layout, creates a
 * NewHouseBeforeWorkPresenter on the PullRefreshRecycleView, wires an adapter with header and node
 * views, and then starts the first load. The title bar is shown or hidden by asking the presenter
 * whether the header's function group is still near the top, and this check runs again on every
 * scroll and after any node open/close click. The share button hands off to the presenter, and
 * each resume posts an exposure event.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.ExposureEvent;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.newhouse.beforework.viewstyle.NewHouseBeforeWorkHeaderWrap;
import com.cydetec.jinggong.activity.main.newhouse.beforework.viewstyle.NewHouseBeforeWorkNodeWrap;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class NewHouseBeforeWorkFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "NewHouseBeforeWorkFragment";

    private NewHouseBeforeWorkPresenter mPresenter;

    private View mTitleGroup;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10191, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.main_new_house_before_work_fragment, container, false);
        PullRefreshRecycleView recyclerView = (PullRefreshRecycleView) view.findViewById(R.id.recycleview);
        // The presenter is created before initRecyclview because the share, scroll and title
        // listeners set up there all read mPresenter.
        mPresenter = new NewHouseBeforeWorkPresenter(recyclerView);

        initRecyclview(view, recyclerView);

        // Loading starts only after initRecyclview has set the adapter and listeners on the list.
        mPresenter.refreshData();
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Runs on every resume, so returning to this page posts another exposure event for the
        // same path.
        Logger.e(TAG, "新家装中上传页面曝光事件");
        new ExposureEvent()
                .setPath("home/newhome/sale").post();
    }

    /**
     * init recycleview.
     *
     * @param view         root view of fragment.
     * @param recyclerView PullRefreshRecycleView.
     */
    private void initRecyclview(View view, PullRefreshRecycleView recyclerView) {
        if (PatchProxy.proxy(new Object[]{view, recyclerView}, this, changeQuickRedirect, false, 10193, new Class[]{View.class, PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must be found before any listener fires, since setTitleShowAndHide calls setVisibility
        // on it without a null check.
        mTitleGroup = view.findViewById(R.id.rl_title_group);

        RecyCommonAdapterType viewAdapter = new RecyCommonAdapterType(new ArrayList<>());
        // NewHouseBeforeWorkItemHelper only produces a header item and TYPE_NODE items, so these
        // two registrations cover every item it builds.
        viewAdapter.addViewObtains(NewHouseBeforeWorkItemHelper.TYPE_HEADER, new NewHouseBeforeWorkHeaderWrap());
        // mOpenCloseListener is a field initialised when the fragment is constructed, so it is
        // already non-null when passed here.
        viewAdapter.addViewObtains(NewHouseBeforeWorkItemHelper.TYPE_NODE, new NewHouseBeforeWorkNodeWrap(mOpenCloseListener));

        recyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10195, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);

                setTitleShowAndHide();
            }
        });

        view.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is not handled any further.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10196, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPresenter.share(getContext());
            }
        });

        recyclerView.setAdapter(viewAdapter);
    }

    /**
     * 设置标题是否显示的逻辑。
     */
    private void setTitleShowAndHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title is hidden while the presenter is missing or reports that the header's function
        // group is still within 100 px of the top, and it is shown otherwise.
        mTitleGroup.setVisibility((mPresenter == null || !mPresenter.needShowTitle()) ? View.GONE : View.VISIBLE);
    }

    private View.OnClickListener mOpenCloseListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10197, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            //延时判断
            v.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10198, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setTitleShowAndHide();
                }
            });
        }
    };
}
