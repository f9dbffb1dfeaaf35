/*
 * Pull-refresh list shown when a price search finds nothing: an empty-state row followed by a
 * block of recommended hot tags. init must be called first, because it creates the two-column
 * staggered grid and the adapter. That adapter maps item type 3 to the empty-state wrap and type 2
 * to the hot-tag wrap carrying the caller's callback. requestPriceSearchRecommend then fetches
 * tags for the search type, drops blank ones, and replaces the adapter's data.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter.PriceSearchResultPresenter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap.PriceSearchHotItemWrap;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchHotResultBean;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.StoreSearchEmptyWrap;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceSearchEmptyView extends PullRefreshRecycleView {

    private RecyCommonAdapterType mAdapter;

    public PriceSearchEmptyView(Context context) {
        super(context);
    }

    public void init(final PriceSearchResultPresenter.Callback cb) {
        // 设置 staggerlayout
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from shifting items between spans to fill gaps, and
        // the null animator makes data replacement redraw without animation.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // recycleview 瀑布流
        int spacing = DensityUtil.dip2px(getContext(), 24f);
        int verticalSpacing = DensityUtil.dip2px(getContext(), 12f);
        mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, spacing, verticalSpacing));

        // The adapter starts empty; rows arrive later through bindData.
        mAdapter = new RecyCommonAdapterType(new ArrayList());
        mAdapter.addViewObtains(3, new StoreSearchEmptyWrap());
        mAdapter.addViewObtains(2, new PriceSearchHotItemWrap(cb));
        mRecyclerView.setAdapter(mAdapter);
        int padding = DensityUtil.dip2px(getContext(), 20f);
        // Padding of 20 dp goes on the left, top and right, with none at the bottom.
        this.setPadding(padding, padding, padding, 0);
    }

    /**
     * Always puts the empty-state row first and adds a hot-tag bean only when the list has
     * entries. For three tags the result is two items: the empty row and one bean with itemSize 3.
     */
    private List<BaseItemDto> createRecommendData(ArrayList<SearchHotTagBean> list) {
        List<BaseItemDto> datas = new ArrayList<>();
        BaseItemDto emptyItem = new BaseItemDto();
        emptyItem.setItemType(3);
        datas.add(emptyItem);
        if (CollectionUtil2.isNotEmpty(list)) {
            SearchHotResultBean searchHotTagBean = new SearchHotResultBean();
            searchHotTagBean.list = list;
            searchHotTagBean.itemSize = list.size();
            datas.add(searchHotTagBean);
        }
        return datas;
    }
    public void requestPriceSearchRecommend(String type) {
        // The type string is mapped to an int through PriceDictionarySearchType before the request
        // is sent.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getPriceSearchRecommend(PriceDictionarySearchType.getValueInt(type))
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ArrayList<SearchHotTagBean>>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<ArrayList<SearchHotTagBean>> response, Throwable throwable, LinkCall linkCall) {
                        super.onResponse(response, throwable, linkCall);
                        // A failed or null response binds nothing, leaving the adapter's current
                        // rows in place.
                        if (response != null && response.isSuccess() && response.data != null) {
                            Iterator<SearchHotTagBean> iterator = response.data.iterator();
                            while (iterator.hasNext()) {
                                SearchHotTagBean datum = iterator.next();
                                // A tag is removed when its query is null, empty or only
                                // whitespace, while null entries are left in the list.
                                if (datum != null && (TextUtils.isEmpty(datum.query) || TextUtils.isEmpty(datum.query.trim()))) {
                                    iterator.remove();
                                }
                            }
                            // When every tag was removed, the empty-state row is bound alone.
                            List<BaseItemDto> list = createRecommendData(response.data);
                            bindData(list);
                        }
                    }
                });
    }


    @SuppressWarnings("unchecked")
    private void bindData(List<BaseItemDto> data) {
        // createRecommendData always returns at least the empty-state row, so this guard does not
        // stop its output.
        if (CollectionUtil2.isEmpty(data)) {
            return;
        }
        // Any exception from replaceData is printed and swallowed, so the list keeps its earlier
        // rows.
        try {
            mAdapter.replaceData(data);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
