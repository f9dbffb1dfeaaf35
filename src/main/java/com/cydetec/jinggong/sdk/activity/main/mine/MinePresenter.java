/*
 * Runs the personal ("mine") page list. It fetches a MineBean from the server through
 * getMineDetail and flattens it with MineItemHelper.parseData into the list items held by the base
 * RefreshStatePresenter. Once the disk load finishes with neither a cached nor a served response,
 * it reads the bundled menus_config.json off the caller's thread and shows that instead. The first
 * first-page extraction arms a draw-finished listener that stops and reports the launch tracker.
 * Scroll offsets from the list are passed on to the top view that attachView supplies.
 */
package com.cydetec.jinggong.sdk.activity.main.mine;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;

import com.ke.libcore.base.launch.AppExecutors;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.main.mine.view.MineTopView;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MineBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class MinePresenter extends RefreshStatePresenter<MineBean, BaseItemDto> {
    /**
     * Launch tracker stopped on the first finished draw; while it is null, nothing is reported.
     */
    private ActivityLaunchTracker mCostUploadHelper;
    /**
     * Bound to the looper of the thread that builds the presenter, so the parsed asset is applied
     * there rather than on the executor thread.
     */
    private Handler mHandler = new Handler();
    private MineTopView mTopView;

    /**
     * Counts first-page extractions; the listener is attached only when this reaches 1, so later
     * refreshes report nothing.
     */
    private int requestDataCount = 0;


    public void setCostUploadHelper(ActivityLaunchTracker helper) {
        this.mCostUploadHelper = helper;
    }

    public MinePresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    /**
     * Also removes any click listener already set on the top view.
     */
    public void attachView(MineTopView topView) {
        mTopView = topView;
        mTopView.setOnClickListener(null);
    }

    @Override
    public void extractData(MineBean mineBean, List<BaseItemDto> list) {
        // A null bean adds nothing, so the list keeps whatever the caller passed in.
        if (mineBean == null) {
            return;
        }
        list.addAll(MineItemHelper.parseData(mineBean));
        // refreshView also calls this method, so a bundled-config load counts toward
        // requestDataCount whenever isFirstPage() holds at that time.
        if (isFirstPage()) {
            requestDataCount++;
            // Only the first successful load reports the page cost
            if (mRefreshView != null && requestDataCount <= 1) {
                OnNextDrawFinishedListener listener = new OnNextDrawFinishedListener() {
                    @Override
                    public void onNextDrawFinished(Long time) {
                        if (mCostUploadHelper != null) {
                            mCostUploadHelper.stopAndReport();
                        }
                    }
                };
                ((MonitorPullRefreshRecycleView) mRefreshView).setNextDrawFinishTimeListener(listener);
            }
        }
    }

    /**
     * Returns null before a refresh view exists, and getJson then yields an empty string.
     */
    public Context getContext() {
        if (mRefreshView != null) {
            return mRefreshView.getContext();
        }
        return null;
    }

    @Override
    public void refreshData() {
        // Clearing the cache first means a later onLoadDiskComplete finds none and, unless the
        // server has answered, falls back to the bundled config.
        mCacheData = null;
        super.refreshData();
    }

    /**
     * Reads and parses the asset on the db executor, then posts the bean back through mHandler.
     */
    private void loadDefault() {
        AppExecutors.executeDb(new Runnable() {
            @Override
            public void run() {
                String str = getJson("menus_config.json");
                // A missing or unreadable asset leaves the page as it is.
                if (TextUtils.isEmpty(str)) return;
                final MineBean bean = JsonUtils2.getData(str, MineBean.class);
                if (bean != null && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The server may have answered while the asset was read.
                            if (mResponseData == null) {
                                refreshView(bean);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the response and rebuilds the list from it; clearing first keeps items from being
     * added twice.
     */
    private void refreshView(MineBean data) {
        mResponseData = data;
        if (mListItems != null) {
            mListItems.clear();
        }
        extractData(mResponseData, mListItems);
        refreshStateView(false);
    }

    /**
     * Joins the asset's lines with no separator, which leaves JSON intact. On an IOException it
     * logs and returns whatever was read before the failure, possibly "".
     */
    private String getJson(String fileName) {
        StringBuilder sb = new StringBuilder();
        Context context = getContext();
        if (context == null) {
            return "";
        }
        AssetManager am = context.getAssets();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));

            String next = "";
            // readLine strips line terminators and returns null at end of stream.
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onLoadDiskComplete() {
        // The base handling runs first, and the fallback check comes after it.
        super.onLoadDiskComplete();
        // Without a cached or a served response, fall back to the bundled menu config
        if (mCacheData == null && mResponseData == null) {
            loadDefault();
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<MineBean>> callback) {
        // Enqueues the detail request asynchronously with the base class's callback and hands the
        // call back to it.
        LinkCall<BaseResultDataInfo<MineBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getMineDetail();
        call.enqueue(callback);
        return call;
    }

    /**
     * Does nothing until attachView has supplied a top view.
     */
    public void dealScroll(int f) {
        if (mTopView != null) {
            mTopView.scrollY(f);
        }
    }
}
