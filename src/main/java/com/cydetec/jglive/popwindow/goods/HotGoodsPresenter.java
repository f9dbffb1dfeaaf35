/*
 * Pages the hot-goods list for a live room and scene, 20 items per request, and drives the
 * pop-up's states. fetchData resets to page 1, shows loading, and then shows content, empty or
 * error. loadMore requests the following page and hands the result to refreshPageOnDataReady as an
 * append. mCurrentPage is shared between the two, so loadMore counts on from the page fetchData
 * set.
 */
package com.cydetec.jglive.popwindow.goods;

import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.net.api.response.LinkCallbackAdapter;
import com.cydetec.jglive.net.factory.RetrofitFactory;
import com.cydetec.jglive.popwindow.bean.Goods;
import com.cydetec.jglive.popwindow.bean.GoodsList;

import java.util.List;

public class HotGoodsPresenter {

    private HotGoodsPopWindow mView;
    private String mScene;
    private String mLiveRoomId;
    /**
     * The 1-based number of the page most recently requested.
     */
    private int mCurrentPage;

    public HotGoodsPresenter(HotGoodsPopWindow view, String roomId, String scene) {
        this.mView = view;
        this.mLiveRoomId = roomId;
        this.mScene = scene;
        mCurrentPage = 1;
    }

    public void fetchData() {
        mView.showLoading();
        // Reset so that a retry after an error or empty result asks for page 1 again.
        mCurrentPage = 1;
        RetrofitFactory.createRetrofitService(APIService.class).getGoodsList(mLiveRoomId, mScene, mCurrentPage, 20)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<GoodsList>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<GoodsList> beanBaseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                        // Stays false for a null body or a non-success result, which routes to the
                        // error page below.
                        boolean successfully = false;
                        if (beanBaseResultDataInfo != null && beanBaseResultDataInfo.isSuccess()) {
                        	successfully = true;
                        	// No data or a total of 0 shows the empty view. A nonzero total with a
                        	// null or empty list is treated the same way.
                        	if(beanBaseResultDataInfo.data == null || beanBaseResultDataInfo.data.total == 0) {
                        		//空页面
                        		mView.showEmptyView();
                        	} else {
                        		final List<Goods> listData = beanBaseResultDataInfo.data.list;
                        		if (listData == null || listData.size() == 0){
                        			//空页面
                        			mView.showEmptyView();
                        		} else {
                        			// An isMore of 1 means more pages exist. For example, a first
                        			// page of 20 with isMore 1 keeps load-more on, and the next
                        			// loadMore asks for page 2.
                        			mView.refreshPageOnDataReady(listData, false, false, beanBaseResultDataInfo.data.isMore == 1);
                        			mView.showContentView();
                        		}
                        	}
                        }

                        if (!successfully) {
                        	mView.showErrorPage();
                        }
                    }
                });
    }

    public void loadMore() {
    	// Incremented before the request, so it holds the page being fetched.
    	mCurrentPage += 1;
        RetrofitFactory.createRetrofitService(APIService.class).getGoodsList(mLiveRoomId, mScene, mCurrentPage, 20).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<GoodsList>>() {

            @Override
            public void onResponse(BaseResultDataInfo<GoodsList> beanBaseResultDataInfo, Throwable throwable, LinkCall linkCall) {
				// Failure finishes load-more as failed, and null data finishes it with no more
				// pages. Otherwise the list is appended, with hasMore taken from isMore.
				if(beanBaseResultDataInfo == null || !beanBaseResultDataInfo.isSuccess()) {
					//加载出错
					mView.refreshPageOnDataReady(null, true, true, false);
				} else if(beanBaseResultDataInfo.data == null) {
					//没有数据
					mView.refreshPageOnDataReady(null, true, false, false);
				} else {
					//加载成功,
					mView.refreshPageOnDataReady(beanBaseResultDataInfo.data.list, true, false, beanBaseResultDataInfo.data.isMore == 1);
				}
            }
        });
    }
}
