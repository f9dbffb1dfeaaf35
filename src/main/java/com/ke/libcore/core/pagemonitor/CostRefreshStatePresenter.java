/*
 * Refresh-list presenter that fills the list from disk cache, the main request and dependency
 * data, and hooks page-load cost reporting into the main request. When the main request succeeds,
 * reportPageCostTime registers a draw listener on the refresh view. When called back, that
 * listener tells ActivityInfoManager that the rerender for mActivity is complete. The refresh view
 * must be a MonitorPullRefreshRecycleView, or the cast in reportPageCostTime throws
 * ClassCastException.
 */
package com.ke.libcore.core.pagemonitor;

import android.app.Activity;

import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;

import java.util.List;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public abstract class CostRefreshStatePresenter<T, I> extends RefreshStatePresenter<T, I> {

	//缓存
	public static final int STATUS_LOCAL_CACHE = 0;
	//请求
	public static final int STATUS_MAIN_REQUEST = 1;
	//辅助
	public static final int STATUS_ASSIST_REQUEST = 2;

	protected Activity mActivity;

	/**
	 * Reporting happens only while this is 0 or 1. This class only reads the value.
	 */
	protected int monitorRequestCount = 0;

	public CostRefreshStatePresenter(Activity activity, PullRefreshRecycleView refreshView) {
		super( refreshView);
		mActivity = activity;
	}



	@Override
	public void onDependencyDataUpdate() {
		// Dependency data is merged only on the first page, once both the main and dependency
		// requests are done. The list is cleared first so that the items are rebuilt rather than
		// appended twice.
		if (isFirstPage() && mIsMainRequestComplete && isDependencyRequestComplete()) {
			mListItems.clear();
			extractDataAndReportCost(getData(), mListItems, STATUS_ASSIST_REQUEST);
			hideLoading();
			refreshStateView(false);
		}
	}

	private void extractDataAndReportCost(T data, List<I> items, int type) {
		//extract data
		extractData(data, items);
		reportPageCostTime(type);
	}

	@Override
	public void onRequestComplete(BaseResultDataInfo<T> result, Throwable error, LinkCall linkCall) {
		// The parent extracts the items (the first page replaces them, later pages append), so
		// they are not extracted here too: twice added each later page twice and ran a first
		// page's side effects (such as a guide dialog) twice.
		if (result != null && result.isSuccess() && mResponseData != null) {
			// The report is registered before super handles the result, so the listener is already
			// in place when the list updates.
			reportPageCostTime(STATUS_MAIN_REQUEST);
		}
		super.onRequestComplete(result, error, linkCall);

		if (isFirstPage()) {
			mRefreshView.refreshComplete();
		}

		// The first argument is true when the result is missing or failed. The second says whether
		// more pages can be loaded.
		mRefreshView.loadMoreComplete2(result == null || !result.isSuccess(), canLoadMore(mResponseData));
	}

	@Override
	public void onLoadDiskComplete() {
		// The cache fills the list only on the first page and only before any network response
		// arrives, so it never overwrites fresh data.
		if (isFirstPage() && mCacheData != null && mResponseData == null) {
			mListItems.clear();
			extractDataAndReportCost(mCacheData, mListItems, STATUS_LOCAL_CACHE);
		}

		if (isDataReady()) {
			mRefreshView.refreshComplete();
			mRefreshView.loadMoreComplete2(false, false);
		}

		super.onLoadDiskComplete();
	}

	/**
	 * 页面加载耗时，主请求结束到下一帧绘制结束的耗时
	 */
	public void reportPageCostTime(int type) {
		// Only STATUS_MAIN_REQUEST registers a listener. Cache and assist reports pass through
		// with no effect.
		if (type == STATUS_MAIN_REQUEST && mRefreshView != null && monitorRequestCount <= 1 && mActivity != null) {
			// 监听发送一次请求的页面
			((MonitorPullRefreshRecycleView) mRefreshView).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
				@Override
				public void onNextDrawFinished(Long drawFinshTime) {
					// The draw time passed in is not used. ActivityInfoManager records completion
					// against the activity.
					ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
				}
			});
		}
	}
}
