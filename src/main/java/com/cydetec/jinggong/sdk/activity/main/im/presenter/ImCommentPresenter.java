/*
 * Feeds the comment list through RefreshStatePresenter: sendRequest fetches a page of 20 comments,
 * extractData turns the response into adapter items via ImItemHelper, canLoadMore reads the isMore
 * flag, and createEmptyView supplies the view shown when there is nothing to list. Cached
 * responses are keyed per user by appending the login ucid to the base key.
 */
package com.cydetec.jinggong.sdk.activity.main.im.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.im.ImCommentBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * des: list请求接口，生成对应的item
 */
public class ImCommentPresenter extends RefreshStatePresenter<ImCommentBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImCommentPresenter(PullRefreshRecycleView recycleView) {
        super(recycleView);
    }

    @Override
    public void extractData(ImCommentBean data, List<BaseItemDto> itemList) {
        if (PatchProxy.proxy(new Object[]{data, itemList}, this, changeQuickRedirect, false, 15645, new Class[]{ImCommentBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response makes extractPageList return null, and a response without entries gives
        // an empty list; both leave itemList unchanged.
        List<BaseItemDto> pageList = ImItemHelper.extractPageList(data);
        if (!CollectionUtil2.isEmpty(pageList)) {
            itemList.addAll(pageList);
        }
    }

    @Override
    public boolean canLoadMore(ImCommentBean data) {
        // Only isMore equal to 1 allows another page; 0, any other value, or a null response ends
        // paging.
        return data != null && data.isMore == 1;
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15646, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The shared empty layout is reused with this screen's title text and no-data image,
        // inflated from the application context with no parent.
        View mEmptyView = View.inflate(MyApplication.getInstance(), R.layout.lib_interactive_empty, null);
        TextView title = (TextView) mEmptyView.findViewById(R.id.title);
        title.setText(R.string.im_no_data);
        ImageView img = (ImageView) mEmptyView.findViewById(R.id.img);
        img.setImageResource(R.drawable.lib_interactive_no_data);
        return mEmptyView;
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<ImCommentBean>> adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 15647, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Page size is fixed at 20; the page number comes from the base presenter. The call is
        // enqueued here and also returned to the caller.
        LinkCall<BaseResultDataInfo<ImCommentBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getImComment(page, 20);
        call.enqueue(adapter);
        return call;
    }

    @Override
    public String buildCacheKey(LinkCall call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 15648, new Class[]{LinkCall.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Appending the ucid keeps one user's cached pages from being read for another; a null
        // ucid is appended as the text null by string concatenation.
        return super.buildCacheKey(call) + LoginManager.getInstance().getUcid();
    }
}
