/*
 * Loads the design plan of one project order and flattens it into row items for a pull-to-refresh
 * list. sendRequest fetches the whole plan by order id alone. extractData wires the title-bar
 * share icon and the bottom button from the plan, then adds rows in a fixed order: an optional
 * update-time row, the VR block, the effect pictures, and each construction file.
 * onRequestComplete runs the base handling first and then posts a page-view event carrying the
 * order id and order status.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.designplan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.designplan.DesignPlan;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.List;

 /**
 * @description: 设计方案
 */
public class DesignPlanPresenter extends RefreshStatePresenter<DesignPlan, BaseItemDto> {

    /**
     * Used both to start sharing and to open the drawing scheme from click listeners.
     */
    private Context mContext;
    private JGTitleBar titleBar;
    private TextView bottomButton;
    /**
     * Sole request parameter, also reported in the page-view event.
     */
    private String mProjectOrderId;


    /**
     * titleBar may be null because initListener checks it; bottomButton is used without a check,
     * so it must not be null.
     */
    public DesignPlanPresenter(PullRefreshRecycleView recycleView, String projectOrderId, JGTitleBar titleBar, Context context, TextView bottomButton) {
        super(recycleView);
        this.mProjectOrderId = projectOrderId;
        this.titleBar = titleBar;
        this.mContext = context;
        this.bottomButton = bottomButton;
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<DesignPlan>> callBack) {
        // pageIndex is ignored, so every page request fetches the same full plan for
        // mProjectOrderId.
        LinkCall<BaseResultDataInfo<DesignPlan>> linkCall = RetrofitFactory.createRetrofitService
                (JingGongApiService.class).getDesignPlan(mProjectOrderId);
        linkCall.enqueue(callBack);
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        // Ready once mResponseData, held by the base class, is non-null.
        return mResponseData != null;
    }

    @Override
    public String buildCacheKey(LinkCall linkCall) {
        // Returns no cache key for any call.
        return null;
    }

    @Override
    public void extractData(DesignPlan data, List<BaseItemDto> list) {
        // A null plan adds no rows and leaves the title bar and bottom button unchanged.
        if (data != null) {
            initListener(data);
            // The update-time row is built here from mtime on every extraction, replacing any
            // earlier refreshTime object; it is skipped when mtime is null or empty.
            if (!TextUtils.isEmpty(data.mtime)) {
                data.refreshTime = new DesignPlan.RefreshTime();
                data.refreshTime.title = data.mtime;
                list.add(data.refreshTime);
            }
            if (data.vrScheme != null) {
                list.add(data.vrScheme);
            }
            if (data.effectPics != null) {
                list.add(data.effectPics);
            }
            // Construction files add rows only when the group exists and its list is non-empty.
            if (data.constructionFiles != null && !CollectionUtil2.isEmpty(data.constructionFiles.list)) {
                // With a single file, that row shows the group title and hides the second title.
                if (data.constructionFiles.list.size() == 1) {
                    data.constructionFiles.list.get(0).showPrimaryTitle = true;
                    data.constructionFiles.list.get(0).showSecondTitle = false;
                    data.constructionFiles.list.get(0).primaryTitle = data.constructionFiles.title;
                    list.add(data.constructionFiles.list.get(0));
                } else if (data.constructionFiles.list.size() > 1) {
                    for (int i = 0; i < data.constructionFiles.list.size(); i++) {
                        if (i == 0) {
                            data.constructionFiles.list.get(i).showPrimaryTitle = true;
                        } else {
                            data.constructionFiles.list.get(i).showPrimaryTitle = false;
                        }
                        data.constructionFiles.list.get(i).showSecondTitle = true;
                        data.constructionFiles.list.get(i).primaryTitle = data.constructionFiles.title;
                        list.add(data.constructionFiles.list.get(i));
                    }
                }

            }

        }

    }

    /**
     * The listeners capture the plan passed in, so a later refresh rebinds them to the newest
     * data.
     */
    private void initListener(final DesignPlan data) {
        //初始化分享信息
        if (data.shareInfo != null && titleBar != null) {
            titleBar.showShareIcon();
            titleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
                @Override
                public void onShareClick() {
                    ShareHelper.share(mContext, data.shareInfo);
                }
            });
        }

        //设置底部按钮
        if (data.constructionFiles != null && !TextUtils.isEmpty(data.constructionFiles.pdfFileSchema)) {
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 施工图纸跳转埋点
                    new ModuleClickEvent("46913").uicode("utopia/saasc/drawing_sheet").action().post();
                    RouteNavigator.openScheme(mContext, data.constructionFiles.pdfFileSchema);
                }
            });
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<DesignPlan> data, Throwable throwable,LinkCall linkCall) {
        // Base handling runs first; the analytics below are posted after every completion,
        // including failed ones.
        super.onRequestComplete(data, throwable, linkCall);
        // 工单状态
        String state = "";
        if(data != null && data.data != null && data.data.projectOrder != null){
            state += data.data.projectOrder.status;
        }
        // 施工图纸曝光
        new PageViewEvent()
                .uicode("utopia/saasc/drawing_sheet")
                .action(2)
                .put("project_order_id",mProjectOrderId)
                .put("project_order_state",state)
                .post();
    }
}
