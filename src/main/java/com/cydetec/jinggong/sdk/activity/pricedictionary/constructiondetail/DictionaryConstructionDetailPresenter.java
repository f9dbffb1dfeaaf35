/*
 * Loads the construction detail and an optional evaluation card for the detail page and turns them
 * into list rows. sendRequest fetches the detail for the inherited refresh flow, and extractData
 * rebuilds the rows from the inherited mResponseData. loadEvaluateData fetches the evaluation
 * separately and keeps it in mCommonEvaluateBean for the next rebuild. The card leaves the list
 * when the server sends no evaluation or the user submits one. Each enqueued request is kept in
 * callList so that cancel can stop them when the page closes.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.sdk.activity.frame.bean.CommonEvaluateBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap.DictionaryConstructionDetailEvaluateWrap;
import com.ke.libcore.base.support.net.bean.frame.EvaluateBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DictionaryConstructionDetailPresenter extends CostRefreshStatePresenter<DictionaryConstructionDetailResponse, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PullRefreshRecycleView recycleView;
    /**
     * Every request this presenter enqueues, held until cancel.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private String mConstructionCode;
    private Activity mActivity;
    /**
     * Evaluation held between rebuilds; while it is null, no card is added.
     */
    private CommonEvaluateBean mCommonEvaluateBean;
    private DictionaryConstructionDetailEvaluateWrap mEvaluateWrap;
    private JGTitleBar mTitleBar;
    private boolean hasEvaluateCard = false;

    public DictionaryConstructionDetailPresenter(PullRefreshRecycleView recycleView, String constructionCode, Activity mActivity, JGTitleBar mTitleBar) {
        super(mActivity, recycleView);
        this.recycleView = recycleView;
        this.mConstructionCode = constructionCode;
        this.mActivity = mActivity;
        this.mTitleBar = mTitleBar;
    }

    @Override
    public void extractData(DictionaryConstructionDetailResponse response, List<BaseItemDto> list) {
        if (PatchProxy.proxy(new Object[]{response, list}, this, changeQuickRedirect, false, 18160, new Class[]{DictionaryConstructionDetailResponse.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows come from the inherited mResponseData, not from the response argument. The header
        // row is the whole response object, followed by craft, notice and acceptance standard when
        // each is present, in that order.
        if (mResponseData != null) {
            list.clear();

            //施工头
            list.add(mResponseData);

            //施工工艺
            if (mResponseData.constructionCraft != null) {
                list.add(mResponseData.constructionCraft);
            }

            //施工须知
            if (mResponseData.constructionNotice != null) {
                list.add(mResponseData.constructionNotice);
            }

            //验收标准
            if (mResponseData.acceptanceStandard != null) {
                list.add(mResponseData.acceptanceStandard);
            }

            // The link gets a title only when both a code and a non-empty name exist. Uri.encode
            // escapes the name so it cannot break the query; for example, the name A&B becomes
            // A%26B.
            if (mEvaluateWrap != null && !TextUtils.isEmpty(mConstructionCode) && mResponseData.constructionBaseInfo != null && !TextUtils.isEmpty(mResponseData.constructionBaseInfo.name)) {
                mEvaluateWrap.setSchema(DictionaryConstructionDetailActivity.SCHEMA + "?constructionCode=" + mConstructionCode + "&title=" + Uri.encode(mResponseData.constructionBaseInfo.name));
            }
        }

        // Every rebuild clears the list, so the card is appended on each while an evaluation is
        // held (a response is extracted twice, and the evaluation may arrive before it); once it is
        // submitted or the server has none, removeEvaluateCard drops it for good.
        if (mCommonEvaluateBean != null) {
            if (mCommonEvaluateBean != null && mCommonEvaluateBean.evaluateBean != null) {
                list.add(mCommonEvaluateBean);
            }
            hasEvaluateCard = true;
        }

        // An empty list leaves the adapter's current rows untouched.
        if (CollectionUtil.isNotEmpty(list)) {
            recycleView.getAdapter().replaceData(list);
        }

        if (mTitleBar != null) {
            // The listener is replaced on each rebuild and set nowhere else, so sharing works only
            // after the first extraction.
            mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
                @Override
                public void onShareClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18167, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    shareClick();
                }
            });
        }
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<DictionaryConstructionDetailResponse>> callbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex), callbackAdapter}, this, changeQuickRedirect, false, 18161, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // pageIndex is ignored, because the detail is a single page keyed only by the construction
        // code.
        LinkCall<BaseResultDataInfo<DictionaryConstructionDetailResponse>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getPriceConstructonDetail(mConstructionCode);
        linkCall.enqueue(callbackAdapter);
        // Tracked so that cancel can stop it. The inherited monitorRequestCount rises once per
        // request.
        callList.add(linkCall);
        monitorRequestCount += 1;
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        // Ready as soon as a detail response is stored, whether or not an evaluation has arrived.
        return mResponseData != null;
    }

    public void setEvaluateView(DictionaryConstructionDetailEvaluateWrap evaluateWrap) {
        if (PatchProxy.proxy(new Object[]{evaluateWrap}, this, changeQuickRedirect, false, 18162, new Class[]{DictionaryConstructionDetailEvaluateWrap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null renderer is ignored, leaving any earlier one and its listener in place.
        if (evaluateWrap == null) {
            return;
        }
        mEvaluateWrap = evaluateWrap;
        // After a successful submit, the card is removed at once and mCommonEvaluateBean is
        // cleared, so later rebuilds do not bring it back.
        mEvaluateWrap.setOnSubmitListener(new DictionaryConstructionDetailEvaluateWrap.OnSubmitListener() {
            @Override
            public void onSubmitSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18168, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                removeEvaluateCard();
            }
        });
    }

    public void loadEvaluateData(String uiCode) {
        if (PatchProxy.proxy(new Object[]{uiCode}, this, changeQuickRedirect, false, 18163, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // uiCode is the page route passed by the activity, and it is sent together with TYPE.
        LinkCall<BaseResultDataInfo<EvaluateBean>> evaluateCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getEvaluateData(DictionaryConstructionDetailActivity.TYPE, uiCode);
        evaluateCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EvaluateBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<EvaluateBean> rst, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{rst, error, call}, this, changeQuickRedirect, false, 18169, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed or unsuccessful reply changes nothing, so a card from an earlier reply
                // stays.
                if (rst != null && rst.isSuccess()) {
                    if (rst.data != null) {
                        mCommonEvaluateBean = new CommonEvaluateBean();
                        mCommonEvaluateBean.evaluateBean = rst.data;
                        // Hands the new evaluation to the inherited dependency-update hook. The
                        // card itself is appended by extractData.
                        onDependencyDataUpdate();
                    } else {
                        // The server has no evaluation, so the held one is cleared and any card
                        // already shown is dropped.
                        mCommonEvaluateBean = null;
                        removeEvaluateCard();//不展示评价列表
                    }
                }
            }
        });
        // Added right after enqueue so that cancel covers it even before it answers.
        callList.add(evaluateCall);
    }

    private void removeEvaluateCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finds the first CommonEvaluateBean row; if there is none, only the held bean is cleared.
        // For example, the rows [header, craft, card] give position 2.
        int removePosition = -1;
        for (int i = 0; i < mListItems.size(); i++) {
            if (mListItems.get(i) instanceof CommonEvaluateBean) {
                removePosition = i;
                break;
            }
        }
        if (removePosition > -1) {
            mListItems.remove(removePosition);
            //此处需要传adapter中的数据总量作为比较条件
            if (mRefreshView.getAdapter().getData().size() > removePosition) {
                mRefreshView.getAdapter().remove(removePosition);
            }
        }
        // Cleared in every case, so extractData stops appending the card.
        mCommonEvaluateBean = null;
    }


    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every tracked call gets cancel, finished or not. Emptying the list afterwards makes a
        // second cancel a no-op.
        for (LinkCall linkCall : callList) {
            linkCall.cancel();
        }
        callList.clear();
    }

    private void shareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without detail data, a toast reports that the share info is empty. Otherwise the
        // response's share bean goes to ShareHelper with this activity.
        if (getData() == null) {
            ToastUtil2.toast("分享信息为空");
            return;
        }
        ShareBean shareBean = getData().share;
        //分享到三方

        ShareHelper.share(mActivity, shareBean);
    }
}
