/*
 * Loads a pull-to-refresh list of comment notifications by overriding the hooks of
 * RefreshStatePresenter. sendRequest starts the network call for a page, extractData appends the
 * items that ImItemHelper builds from a response, and canLoadMore reports from the same response
 * whether more can be fetched. createEmptyView builds the view for an empty result, and
 * buildCacheKey extends the base cache key with the current user's ucid. The presenter keeps no
 * state of its own beyond what the base class holds.
 */
package com.cydetec.jinggong.activity.main.im.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.user.UserInfoManager;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.jinggong.ImCommentBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ImCommentPresenter extends RefreshStatePresenter<ImCommentBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ImCommentPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    @Override
    public void extractData(ImCommentBean imCommentBean, List<BaseItemDto> items) {
        // When PatchProxy reports the call as supported, the body is skipped; the other methods
        // use the same guard and return its result instead.
        if (PatchProxy.proxy(new Object[]{imCommentBean,items}, this, changeQuickRedirect, false, 10061, new Class[]{ImCommentBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // extractPageList returns null for a null response and an empty list for a response
        // without entries; the check keeps both out of addAll.
        List<BaseItemDto> itemList = ImItemHelper.extractPageList(imCommentBean);
        if (!CollectionUtil2.isEmpty(itemList)) {
            items.addAll(itemList);
        }
    }

    @Override
    public boolean canLoadMore(ImCommentBean imCommentBean) {
        // True only when the response exists and isMore is exactly 1; a null response, 0 or 2 all
        // give false.
        return imCommentBean != null && imCommentBean.isMore == 1;
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10062, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Builds the empty state from the shared interactive layout with the application context
        // and no parent, then swaps in the comment-specific title and picture.
        View view = View.inflate(MyApplication.getAppContext(), R.layout.lib_interactive_empty, null);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(R.string.im_no_data);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        img.setImageResource(R.drawable.lib_interactive_no_data);
        return view;
    }

    @Override
    public LinkCall sendRequest(int statusCode, LinkCallbackAdapter<BaseResultDataInfo<ImCommentBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statusCode, callback}, this, changeQuickRedirect, false, 10063, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        // statusCode is passed through unchanged with a fixed second argument of 20; the call is
        // enqueued with the caller's callback and also returned so the caller can hold the
        // in-flight call.
        LinkCall<BaseResultDataInfo<ImCommentBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).getImComment(statusCode, 20);
        call.enqueue(callback);
        return call;
    }

    @Override
    public String buildCacheKey(LinkCall linkCall) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{linkCall}, this, changeQuickRedirect, false, 10064, new Class[]{LinkCall.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Appending the ucid makes the key differ per logged-in user, so a response cached for one
        // account is not looked up under another.
        return super.buildCacheKey(linkCall) + UserInfoManager.getInstance().getUcid();
    }
}
