/*
 * Drives the paged home recommendation list and puts the received data from a
 * FrameHomeReceivedPresenter at row 0. The list waits on that presenter: isDataReady needs both
 * sides ready, isDependencyRequestComplete needs only the received side, and the first received
 * callback calls onDependencyDataUpdate. Later received callbacks patch row 0 of the shown adapter
 * and mListItems in place instead. extractData builds the rows of each page. cancelDemand posts a
 * cancel and, on success, fetches the received data again through getFrameReceivedData.
 */
package com.cydetec.jinggong.activity.frame.home.presenter;

import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.ke.libcore.support.net.bean.frame.FrameHomeRecommendBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @description : 首页推荐
 */
public class FrameHomeRecommendPresenter extends RefreshStatePresenter<FrameHomeRecommendBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor together with the listener below; getFrameReceivedData creates a
     * new one only if this field has been set to null.
     */
    public FrameHomeReceivedPresenter mFrameHomeReceivedPresenter;

    /**
     * True until the first received callback finishes; getFrameReceivedData uses it to choose
     * between the first-load path and the refresh path.
     */
    public boolean isPageFirstCreate = true;
    private LoadingProgressDialog mProgressDialog;

    @Override
    public String buildCacheKey(LinkCall call) {
        // No cache key is built for any request here.
        return null;
    }

    public FrameHomeRecommendPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
        // The dialog uses the refresh view's context and is shown only while a cancel request
        // runs.
        mProgressDialog = new LoadingProgressDialog(refreshView.getContext());
        mFrameHomeReceivedPresenter = new FrameHomeReceivedPresenter();
        mFrameHomeReceivedPresenter.setFrameReceivedListener(new FrameHomeReceivedPresenter.FrameHomeReceivedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadDataReady(boolean isPageFirstCreate) {
                if (PatchProxy.proxy(new Object[]{new Byte(isPageFirstCreate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9565, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When the data is not ready, no row changes, but the flag below is still cleared.
                if (isDataReady()) {
                    if (!isPageFirstCreate) {
                        if (mRefreshView != null && mRefreshView.getAdapter() != null) {
                            List data = mRefreshView.getAdapter().getData();
                            // On a refresh, only a non-empty list is patched. If row 0 already
                            // holds a received bean, it is replaced and redrawn with
                            // notifyItemChanged. Otherwise the bean is inserted at 0, and
                            // notifyItemInserted shifts the other rows down. An empty list is left
                            // alone.
                            if (data != null && data.size() > 0) {
                                if (data.get(0) instanceof FrameHomeReceivedBean) {
                                    data.set(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                    mListItems.set(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                    mRefreshView.getAdapter().notifyItemChanged(0);
                                } else {
                                    data.add(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                    mListItems.add(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                    mRefreshView.getAdapter().notifyItemInserted(0);
                                }
                            }
                        }
                    } else {
                        // On the first load the list is handed to onDependencyDataUpdate instead
                        // of being patched here.
                        onDependencyDataUpdate();
                    }
                }
                // The parameter shadows the field, so the qualified name is needed to clear the
                // presenter's own flag. Once it is cleared, later getFrameReceivedData calls take
                // the refresh path.
                FrameHomeRecommendPresenter.this.isPageFirstCreate = false;
            }
        });
    }

    @Override
    public void extractData(FrameHomeRecommendBean data, List<BaseItemDto> holderItems) {
        if (PatchProxy.proxy(new Object[]{data, holderItems}, this, changeQuickRedirect, false, 9559, new Class[]{FrameHomeRecommendBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null page or null list adds nothing. On the first page, when a received bean exists,
        // that bean goes to index 0 before the items. Ten items give eleven rows with the bean
        // first, while page two gives just its ten.
        if (data != null && data.list != null) {
            if (isFirstPage() && mFrameHomeReceivedPresenter.getFrameHomeReceivedBean() != null) {
                holderItems.add(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
            }
            for (FrameHomeRecommendBean.FrameHomeRecommendItemBean bean : data.list) {
                holderItems.add(bean);
            }
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<FrameHomeRecommendBean>> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(page), callback}, this, changeQuickRedirect, false, 9560, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        }
        // 首页推荐
        LinkCall<BaseResultDataInfo<FrameHomeRecommendBean>> call =
                RetrofitFactory.createRetrofitService(ApiService.class).getFrameCaseRecommend(page, 10);
        call.enqueue(callback);
        return call;
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9561, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both the list's own readiness and the received presenter's readiness are required, and a
        // null received presenter counts as not ready.
        return super.isDataReady() && mFrameHomeReceivedPresenter != null && mFrameHomeReceivedPresenter.isDataReady();
    }

    @Override
    public boolean isDependencyRequestComplete() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9562, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return mFrameHomeReceivedPresenter != null && mFrameHomeReceivedPresenter.isDataReady();
    }

    @Override
    public boolean canLoadMore(FrameHomeRecommendBean data) {
        // Paging continues only when isMore is exactly 1; any other value, or a null page, stops
        // it.
        return data != null && data.isMore == 1;
    }

    public void getFrameReceivedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFrameHomeReceivedPresenter == null) {
            mFrameHomeReceivedPresenter = new FrameHomeReceivedPresenter();
        }
        // Before the first received callback, the plain load is used, which leaves the received
        // presenter's first-create flag set. After that callback, refreshFrameReceivedData is
        // used, so its callback patches row 0 in place.
        if (isPageFirstCreate) {
            mFrameHomeReceivedPresenter.getFrameReceivedData();
        } else {
            mFrameHomeReceivedPresenter.refreshFrameReceivedData();
        }
    }

    /**
     * Holds only the latest cancel call; each cancelDemand overwrites it.
     */
    private LinkCall receviedCall;
    public void cancelDemand(long productId) {
        if (PatchProxy.proxy(new Object[]{new Long(productId)}, this, changeQuickRedirect, false, 9564, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mProgressDialog != null) {
            // The dialog is shown before the request and dismissed first thing in the callback,
            // whatever the outcome.
            mProgressDialog.show();
        }
        receviedCall = RetrofitFactory.createRetrofitService(ApiService.class).demandCancel(productId);
        receviedCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> data, Throwable throwable, LinkCall rawCall) {
                if (PatchProxy.proxy(new Object[]{data, throwable, rawCall}, this, changeQuickRedirect, false, 9566, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                super.onResponse(data, throwable, rawCall);
                // Success reloads the received data so the top row reflects the cancel. Failure
                // passes the server message to ToastUtil2.show, or something_wrong when there is no body.
                if (data != null && data.isSuccess()) {
                    getFrameReceivedData();
                } else {
                    if (data != null) {
                        ToastUtil2.show(data.message);
                    } else {
                        ToastUtil2.show(R.string.something_wrong);
                    }
                }
            }
        });
    }
}
