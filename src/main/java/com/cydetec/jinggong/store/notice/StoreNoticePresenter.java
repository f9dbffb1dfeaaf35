/*
 * Loads a product's notice and writes it into a TextView. sendRequest builds the notice-detail
 * call for the stored product id, enqueues it with the listener it is given and returns it.
 * refreshContentView copies the notice text from the inherited mResponseData into the attached
 * view. attachView must run before data arrives, because refreshContentView does nothing while the
 * view or the data is null.
 */
package com.cydetec.jinggong.store.notice;

import android.app.Activity;
import android.widget.TextView;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.notice.StoreNoticeBean;

public class StoreNoticePresenter extends NetStatePresenter<StoreNoticeBean> {

    /**
     * May be null when the activity received no intent; it is sent to the request as is.
     */
    private String mProductId;

    private TextView mTvContent;

    public StoreNoticePresenter(Activity activity, String productId) {
        super(activity);
        mProductId = productId;
    }

    @Override
    public void refreshContentView() {
        // The view is null until attachView runs, and the data is null until a response has been
        // stored.
        if (mTvContent == null || mResponseData == null) {
            return;
        }
        mTvContent.setText(mResponseData.notice);
    }

    @Override
    public LinkCall sendRequest(final int requestCode, LinkCallbackAdapter<BaseResultDataInfo<StoreNoticeBean>> listener) {
        LinkCall<BaseResultDataInfo<StoreNoticeBean>> noticeDetail = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getNoticeDetail(mProductId);
        noticeDetail.enqueue(listener);
        return noticeDetail;
    }

    public void attachView(TextView tvContent) {
        mTvContent = tvContent;
    }
}
