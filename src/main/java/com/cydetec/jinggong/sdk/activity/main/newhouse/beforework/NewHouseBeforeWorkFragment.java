/*
 * Drives the new-house before-work page: onCreateView inflates the layout, builds a
 * NewHouseBeforeWorkPresenter around the pull-refresh list, attaches an adapter with header and
 * node views, requests data, registers for event-bus posts and starts an NPS evaluation lookup for
 * the current project order. The title bar's visibility is recomputed from presenter.needShowTitle
 * on every scroll and after node clicks. Web notification events are dispatched by their name
 * parameter to presenter updates, an index-config reload or a credential-card refresh. Status-bar
 * styling is reapplied whenever the fragment becomes visible again.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.viewstyle.NewHouseBeforeWorkHeaderWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.viewstyle.NewHouseBeforeWorkNodeWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate.NpsEvaluationTipManager;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseBeforeWorkFragment extends BaseFragment {
    private final static String TAG = "NewHouseBeforeWorkFragment";

    /**
     * Robust hotfix hook; when a patch sets it, each PatchProxy.proxy call below can report
     * isSupported, and the method then returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreateView; setTitleShowAndHide and the credential-card event branch check it for
     * null before use.
     */
    private NewHouseBeforeWorkPresenter mPresenter;
    /**
     * Title bar container, padded by the status-bar height and shown or hidden from the
     * presenter's needShowTitle.
     */
    private View mTitleGroup;
    /**
     * Built in initData; onHiddenChanged only calls it once it is non-null.
     */
    private NpsEvaluationTipManager mNpsEvaluationTipManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15846, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.main_new_house_before_work_fragment, container, false);
        initStatusBar();
        PullRefreshRecycleView recycleview = view.findViewById(R.id.recycleview);
        // The presenter is created before initRecyclview because the share click uses it, and
        // refreshData runs only after the adapter has been attached to the list.
        mPresenter = new NewHouseBeforeWorkPresenter(recycleview);
        initRecyclview(view, recycleview);
        mPresenter.refreshData();

        // Registered here and unregistered in onDestroy; onWebNotificationEvent receives posts on
        // the main thread.
        EventBusTool.register(this);
        initData();

        return view;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Object ret = Router.create("beikejinggong://method/getcurrentprojectorderid").call();
        // The router call returns an Object: null stays null and anything else becomes its string
        // form; an empty id below skips the evaluation request.
        String projectOrderId = ret == null ? null : String.valueOf(ret);
        //获取项目下是否展示评价tips
        mNpsEvaluationTipManager = new NpsEvaluationTipManager(this);
        if (!TextUtils.isEmpty(projectOrderId)) {
            mNpsEvaluationTipManager.getEvaluateData(projectOrderId);
        }
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper mStatusBarHelper = new StatusBarHelper(getActivity());
        // Tint 0 is fully transparent ARGB, so content draws under the status bar; initRecyclview
        // pads the title group by the status-bar height to keep it clear.
        mStatusBarHelper.setStatusBarTintColor(0);
        mStatusBarHelper.apply();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15849, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // isAdded ensures the getActivity call inside initStatusBar has an attached activity.
        if (!hidden && isAdded()) {
            //重新显示时刷新状态栏
            initStatusBar();
        }
        // Runs on every hidden change, hiding as well as showing, once initData has created the
        // manager.
        if (mNpsEvaluationTipManager != null) {
            mNpsEvaluationTipManager.showNpsEvaluationTipDialog();
        }
    }

    private void initRecyclview(View view, PullRefreshRecycleView recycleview) {
        if (PatchProxy.proxy(new Object[]{view, recycleview}, this, changeQuickRedirect, false, 15850, new Class[]{View.class, PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleGroup = view.findViewById(R.id.rl_title_group);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        mTitleGroup.setPadding(0, statusBarHeight, 0, 0);
        // The adapter starts with an empty list and picks views by item type: header wraps under
        // TYPE_HEADER and node wraps under TYPE_NODE from NewHouseBeforeWorkItemHelper.
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        recyCommonAdapterType.addViewObtains(NewHouseBeforeWorkItemHelper.TYPE_HEADER, new NewHouseBeforeWorkHeaderWrap());
        // mOpenCloseListener is a field initializer, so it is already set when passed here.
        recyCommonAdapterType.addViewObtains(NewHouseBeforeWorkItemHelper.TYPE_NODE, new NewHouseBeforeWorkNodeWrap(mOpenCloseListener));
        // Each scroll re-evaluates title visibility from the presenter.
        recycleview.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 15854, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                setTitleShowAndHide();
            }
        });
        view.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15855, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click here, so share is not
                // started.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                mPresenter.share(getContext());
            }
        });
        recycleview.setAdapter(recyCommonAdapterType);
    }

    private void setTitleShowAndHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visible only when a presenter exists and needShowTitle is true; otherwise GONE, which
        // also removes its space from the layout.
        mTitleGroup.setVisibility(mPresenter == null || !mPresenter.needShowTitle() ? View.GONE : View.VISIBLE);
    }

    /**
     * Given to the node wrap; its clicks recompute title visibility one message later rather than
     * immediately.
     */
    private View.OnClickListener mOpenCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15856, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            //延后到下一次消息循环再更新标题栏
            v.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15857, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setTitleShowAndHide();
                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15852, new Class[]{WebNotificationEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Params are read as a String under "name" and a JSON string under "message"; a null event
        // or empty params is ignored.
        if (event == null) {
            return;
        }
        if (CollectionUtil2.isEmpty(event.getParams())) {
            return;
        }

        String message = (String) event.getParams().get("message");
        String name = (String) event.getParams().get("name");

        // For this name and the evaluate-state names, message is parsed into a String-to-String
        // map, and an empty map returns without touching the presenter.
        if ("JGRenovatePlanReportComfirm".equals(name)) {
            HashMap<String, String> map = JsonUtils2.getData(message, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (CollectionUtil2.isEmpty(map)) {
                return;
            }
            mPresenter.upDataChange(map);
        } else if ("JGNewHouseRefreshEvaluateState".equals(name)) {
            //更新评价状态
            HashMap<String, String> map = JsonUtils2.getData(message, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (CollectionUtil2.isEmpty(map)) {
                return;
            }
            mPresenter.updateEvaluateState(map);
        } else if ("JGNewHouseRefreshProjectOrderStatus".equals(name)) {
            // Reloads the index config with no callback, so nothing here reacts to the result.
            IndexConfigLoader.getInstance().loadIndexConfig((IndexConfigLoader.IndexConfigCallback) null);
        } else if ("JGNewHouseRefreshSatisfactionState".equals(name) || "JGNewHouseRefreshNewEvaluateState".equals(name)) {
            //更新节点列表中的NPS评价状态
            HashMap<String, String> map = JsonUtils2.getData(message, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (CollectionUtil2.isEmpty(map)) {
                return;
            }
            // Only satisfyId comes from the message; the node and detail positions are the ones
            // stored in the NewHouseBeforeWorkRefreshManager singleton.
            String satisfyId = map.get("satisfyId");
            mPresenter.updateNpsEvaluateState(NewHouseBeforeWorkRefreshManager.getInstance().getKeyNodePosition(), NewHouseBeforeWorkRefreshManager.getInstance().getKeyNodeDetailPosition(), satisfyId);
        } else if ("JGRenovatePlanCardStatusChange".equals(name)) {
            //刷新凭证卡片状态
            if (mPresenter != null) {
                mPresenter.refreshCredentialCard();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs the register in onCreateView, so event posts stop reaching this fragment after it
        // is destroyed.
        EventBusTool.unregister(this);
    }
}
