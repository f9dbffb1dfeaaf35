/*
 * Runs the main price search for a keyword and routes the result. sendRequest starts the list
 * request for the current keyword and attaches the base presenter's callback. A response counts as
 * ready only when it carries a non-empty tab list, which showContentView then passes to the
 * callback. When the empty view is shown, it is created once, reused, and asked to load
 * recommendations for the search type.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.PriceSearchEmptyView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceSearchResultPresenter extends NetStatePresenter<PriceSearchResultBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mType;
    private String mKeyWord;
    private ArrayList<SearchHotTagBean> mSearchHotList;
    private PriceSearchEmptyView mEmptyView;
    /**
     * showContentView calls this without a null check, so it must be non-null.
     */
    private Callback mCallback;
    public PriceSearchResultPresenter(View contentView, ViewGroup parentView, String keyWord, ArrayList<SearchHotTagBean> searchHotTagBeans, String type, Callback callback) {
        super(contentView, parentView);
        mKeyWord = keyWord;
        mSearchHotList = searchHotTagBeans;
        mType = type;
        mCallback = callback;
        if(mEmptyView!=null){
            mEmptyView.init(mCallback);
        }
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    public LinkCall<BaseResultDataInfo<PriceSearchResultBean>> sendRequest(int invokingId, LinkCallbackAdapter<BaseResultDataInfo<PriceSearchResultBean>> callbackSupport) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{invokingId, callbackSupport}, this, changeQuickRedirect, false, 18555, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall<BaseResultDataInfo<PriceSearchResultBean>>) result.result;
        }
        // The request uses mKeyWord as it stands when sendRequest runs, so a keyword set through
        // setKeyWord takes effect on the next request.
        LinkCall<BaseResultDataInfo<PriceSearchResultBean>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getPriceSearchList(mKeyWord);
        // Enqueues with the callback supplied by the base presenter, then returns the call.
        linkCall.enqueue(callbackSupport);
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18556, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        // Ready only when the response holds at least one tab. A null response, a null tabList or
        // an empty tabList all count as not ready.
        if (mResponseData == null) {
            return false;
        }
        return mResponseData.tabList != null && !mResponseData.tabList.isEmpty();
    }

    @Override
    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showContentView();
        // The base content view is shown first. The callback receives the tabs only when
        // isDataReady holds, so it never gets a null or empty list from here.
        if (isDataReady()) {
            mCallback.showContentView(mResponseData.tabList);
        }
    }

    /**
     * Nothing to do here; showContentView hands the tabs to the callback instead.
     */
    @Override
    public void refreshContentView() {
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18558, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Created on the first call with the parent view's context, then reused on later calls.
        if(mEmptyView==null) {
            mEmptyView = new PriceSearchEmptyView(mParentView.getContext());
        }
        return mEmptyView;
    }

    @Override
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showEmptyView();
        // Each time the empty view is shown it requests recommendations for mType, so repeated
        // empty results repeat that request.
        mEmptyView.requestPriceSearchRecommend(mType);
    }

    public interface Callback{
        /**
         * Receives only a non-empty tab list from this presenter.
         */
        void showContentView(List<PriceSearchResultBean.PriceSearchResultTab> tabList);
        void reSearch(String keyword);
    }
}
