/*
 * Fetches whether the user has already taken the style test and steers the guide screen by the
 * answer. sendRequest enqueues the styleTestStartUp call and records it. onRequestComplete either
 * routes a tested user straight to the returned schema and finishes the activity, or stores the
 * schema and shows the test-now button, hiding it when there is no usable data. cancel stops every
 * recorded call and is driven by the activity's onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.styletest.guide;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.guide.IsTestResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StyleTestGuidePresenter extends NetStatePresenter<IsTestResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StyleTestGuideActivity activity;
    /**
     * Grows by one per sendRequest and is emptied only by cancel.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private String schema;

    public StyleTestGuidePresenter(StyleTestGuideActivity context) {
        super(context);
        activity = context;
    }

    @Override
    public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<IsTestResponse>> linkCallbackAdapter) {
        // When the patch handles the call, its LinkCall is returned instead of a new request.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageNo), linkCallbackAdapter}, this, changeQuickRedirect, false, 19311, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        LinkCall<BaseResultDataInfo<IsTestResponse>> call =
                RetrofitFactory.createRetrofitService(JingGongApiService.class).styleTestStartUp();
        call.enqueue(linkCallbackAdapter);
        callList.add(call);
        return call;
    }

    @Override
    public void refreshContentView() {

    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<IsTestResponse> data, Throwable throwable, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{data, throwable, call}, this, changeQuickRedirect, false, 19310, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestComplete(data, throwable, call);
        // A missing body or payload hides the button and leaves any earlier schema untouched.
        if (data == null || data.data == null) {
            activity.hideTestNowBtn();
            return;
        }
        // Tested users skip the guide: with a non-empty schema the page is replaced by that route;
        // with an empty one neither button method runs.
        if (data.data.isTested) {
            if (!TextUtils.isEmpty(mResponseData.schema)) {
                RouteNavigator.openScheme(activity, mResponseData.schema);
                activity.finish();
            }
        } else {
            if (!TextUtils.isEmpty(mResponseData.schema)) {
                // The schema is only stored on this path, and that is what lets the activity's
                // click handler do anything.
                schema = mResponseData.schema;
                activity.showTestNowBtn();
            } else {
                activity.hideTestNowBtn();
            }
        }
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (LinkCall call : callList) {
            call.cancel();
        }
        // Clearing makes a repeated cancel a no-op over an empty list.
        callList.clear();
    }

    public String getSchema() {
        return schema;
    }
}
