/*
 * Loads the question-and-answer entries for one product and turns them into list rows for
 * RefreshStatePresenter. sendRequest asks StoreApiService.getQADetail for the stored product id
 * and enqueues the call with the callback it is given. extractData then copies each non-null bean
 * into the row list and tags it with TYPE_QUESTION_ANSWER_ITEM, so the adapter picks
 * QuestionAnswerItemWrap.
 */
package com.cydetec.jinggong.store.question;

import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.qa.QuestionAnswerBean;

import java.util.List;

public class QuestionAndAnswerPresenter extends RefreshStatePresenter<List<QuestionAnswerBean>, BaseItemDto> {

    /**
     * View type shared with the activity's adapter registration.
     */
    public static final int TYPE_QUESTION_ANSWER_ITEM = 0;
    private String mProductId = "";

    public QuestionAndAnswerPresenter(PullRefreshRecycleView pullRefreshRecycleView , String productId) {
        super(pullRefreshRecycleView);
        // Replaces the empty-string default, so a null id from the caller is kept as null.
        mProductId = productId;
    }

    @Override
    public void extractData(List<QuestionAnswerBean> bean, List<BaseItemDto> data) {
        // A null or empty response adds no rows, and null entries are skipped, so three beans with
        // one null give two rows.
        if (CollectionUtil2.isNotEmpty(bean)) {
            for (QuestionAnswerBean questionAndAnswerBean : bean) {
                if (questionAndAnswerBean == null) {
                    continue;
                }
                questionAndAnswerBean.setItemType(TYPE_QUESTION_ANSWER_ITEM);
                data.add(questionAndAnswerBean);
            }
        }
    }

    @Override
    public void setEmptyView(View view) {
        super.setEmptyView(view);
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<List<QuestionAnswerBean>>> callBack) {
        LinkCall<BaseResultDataInfo<List<QuestionAnswerBean>>>linkCall;
        StoreApiService storeApiService;

        storeApiService = RetrofitFactory.createRetrofitService(StoreApiService.class);
        linkCall = storeApiService.getQADetail(mProductId);
        linkCall.enqueue(callBack);
        return linkCall;
    }
}
