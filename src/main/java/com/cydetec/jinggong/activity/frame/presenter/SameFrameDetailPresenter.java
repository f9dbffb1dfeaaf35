/*
 * Loads one proposal order's same-plan data for a pull-to-refresh list and fills the page header
 * from it. sendRequest issues the network call for the stored order id with the callback adapter
 * it is given. extractData turns the returned bean into list items through SameFramePlanHelper.
 * When the bean has a title, extractData writes it into the header view and styles that header.
 * The header comes in separately through attachTopView, and extractData and setTopView both use
 * it.
 */
package com.cydetec.jinggong.activity.frame.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.manager.SameFramePlanHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SameFrameDetailPresenter extends RefreshStatePresenter<FrameSamePlanBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    private String mProposalOrderId;
    /**
     * Set by attachTopView; it must be set before extractData receives a bean with a title, since
     * it is dereferenced there without a null check.
     */
    private View mTopView;

    public SameFrameDetailPresenter(Activity activity, PullRefreshRecycleView pullRefreshRecycleView, String proposalOrderId) {
        super(pullRefreshRecycleView);
        mProposalOrderId = proposalOrderId;
        mActivity = activity;
    }

    public void attachTopView(View topView) {
        this.mTopView = topView;
    }

    /**
     * Gives the header its back icon, a visible title and a white background, and makes the back
     * button finish the host activity; it runs only after extractData has written the title.
     */
    private void setTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = (ImageView) mTopView.findViewById(R.id.img_back);
        imageView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.lib_login_icon_navi_back));
        mTopView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        mTopView.setBackgroundColor(AppContextUtils.getColor(R.color.white));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard gets the outer presenter as its target because this listener is an
                // anonymous inner class.
                if (PatchProxy.proxy(new Object[]{v}, SameFrameDetailPresenter.this, changeQuickRedirect, false, 9633, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mActivity.finish();
            }
        });
    }

    @Override
    public void extractData(FrameSamePlanBean frameSamePlanBean, List<BaseItemDto> items) {
        if (PatchProxy.proxy(new Object[]{frameSamePlanBean, items}, this, changeQuickRedirect, false, 9631, new Class[]{FrameSamePlanBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The helper returns null for a null bean, and the emptiness check then skips adding
        // anything.
        List<BaseItemDto> samePlanList = SameFramePlanHelper.extractPageList(frameSamePlanBean);
        if (!CollectionUtil2.isEmpty(samePlanList)) {
            items.addAll(samePlanList);
        }
        // Both a bean and a non-empty title are needed; otherwise the header keeps whatever it
        // showed before.
        if (frameSamePlanBean != null && !TextUtils.isEmpty(frameSamePlanBean.title)) {
            ((TextView) mTopView.findViewById(R.id.tv_title)).setText(frameSamePlanBean.title);
            setTopView();
        }
    }

    @Override
    public LinkCall sendRequest(int i, LinkCallbackAdapter<BaseResultDataInfo<FrameSamePlanBean>> linkCallbackAdapter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), linkCallbackAdapter}, this, changeQuickRedirect, false, 9632, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        }
        // The integer argument is unused, so every call requests the list for the same
        // mProposalOrderId; the adapter is passed to enqueue and the same call object is returned.
        LinkCall<BaseResultDataInfo<FrameSamePlanBean>> frameProposalList = RetrofitFactory.createRetrofitService(ApiService.class).getFrameProposalList(mProposalOrderId);
        frameProposalList.enqueue(linkCallbackAdapter);
        return frameProposalList;
    }
}
