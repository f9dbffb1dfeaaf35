package com.cydetec.jinggong.sdk.activity.frame.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameSamePlanDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.List;

/**
 * Loads the plans of one proposal order (the same floor plan's other proposals) into the refresh
 * list: the whole answer is one detail item, and its title goes into the top bar.
 */
public class SameFrameDetailPresenter extends RefreshStatePresenter<FrameSamePlanBean, BaseItemDto> {
    private Activity mActivity;
    private String mProposalOrderId;
    private View mTopView;

    public SameFrameDetailPresenter(Activity activity, PullRefreshRecycleView pullRefreshRecycleView, String proposalOrderId) {
        super(pullRefreshRecycleView);
        mProposalOrderId = proposalOrderId;
        mActivity = activity;
    }

    /** Called before the first answer arrives: extractData writes the title into this bar. */
    public void attachTopView(View topView) {
        this.mTopView = topView;
    }

    /** The bar's titled style: back icon, visible title, white background; back finishes. */
    private void setTopView() {
        ImageView imageView = (ImageView) mTopView.findViewById(R.id.img_back);
        imageView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.lib_login_icon_navi_back));
        mTopView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        mTopView.setBackgroundColor(AppContextUtils.getColor(R.color.white));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void extractData(FrameSamePlanBean frameSamePlanBean, List<BaseItemDto> items) {
        if (frameSamePlanBean == null) {
            return;
        }
        // The whole answer is one row: the item holds the bean itself.
        FrameSamePlanDetailBean detailBean = new FrameSamePlanDetailBean();
        detailBean.frameSamePlanBean = frameSamePlanBean;
        items.add(detailBean);
        if (mTopView != null && !TextUtils.isEmpty(frameSamePlanBean.title)) {
            ((TextView) mTopView.findViewById(R.id.tv_title)).setText(frameSamePlanBean.title);
            setTopView();
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<FrameSamePlanBean>> linkCallbackAdapter) {
        // One page only: every call asks for the same order.
        LinkCall<BaseResultDataInfo<FrameSamePlanBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getFrameProposalList(mProposalOrderId);
        call.enqueue(linkCallbackAdapter);
        return call;
    }
}
