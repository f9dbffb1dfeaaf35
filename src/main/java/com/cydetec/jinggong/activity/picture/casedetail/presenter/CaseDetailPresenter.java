/*
 * Loads one album case's detail through the refresh-state base presenter, flattens it with comment
 * items from a CommentHelper into the list, and binds the top, bottom and category views to the
 * loaded data. Pull-to-refresh re-requests the case, while load-more pages only comments; after
 * each case response the comments reload from the first page, and the comment listeners rebuild
 * the item list from getData() plus the helper's current comment state. A handler loop cycles the
 * bottom view while the config switch is on, and onDestroy stops it. Response code 7001 gets a
 * non-retryable error view and drops the cached response.
 */
package com.cydetec.jinggong.activity.picture.casedetail.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.config.AppConfigManager;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailFrameBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailSpaceBean;
import com.cydetec.jinggong.activity.picture.casedetail.bottom.BottomView;
import com.cydetec.jinggong.activity.picture.casedetail.category.CaseDetailCategoryItemBean;
import com.cydetec.jinggong.activity.picture.casedetail.category.CaseDetailCategoryPopWindow;
import com.cydetec.jinggong.activity.picture.casedetail.top.TopView;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ReplyListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例详情页请求与列表展示处理
 */
public class CaseDetailPresenter extends RefreshStatePresenter<CaseDetailBean, BaseItemDto> {

    private RecyCommonAdapterType mDetailInfoAdapter;
    private CommentHelper mCommentHelper;
    private String mAlbumCaseId;
    private TopView mTopView;
    private BottomView mBottomView;
    private View mCaseDetailCategoryView;
    private CaseDetailCategoryPopWindow mCaseDetailCategoryPopWindow;
    private PullRefreshRecycleView mDetailInfoRecycleView;
    private BaseResultDataInfo<CaseDetailBean> mEntity;
    /**
     * Built on the constructing thread's looper; its only work is the bottom-view switch loop, so
     * removeCallbacksAndMessages(null) is enough to stop that loop.
     */
    private Handler mHandler = new Handler();

    public CaseDetailPresenter(PullRefreshRecycleView detailInfoRecycleView, String id, TopView topView, BottomView bottomView, View caseDetailCategoryLayout) {
        super(detailInfoRecycleView);
        mAlbumCaseId = id;
        mTopView = topView;
        mBottomView = bottomView;
        mCaseDetailCategoryView = caseDetailCategoryLayout;
        mDetailInfoRecycleView = detailInfoRecycleView;
        mCommentHelper = new CommentHelper("album-case");
        // Must run after mDetailInfoRecycleView is assigned, because it reads that view's adapter
        // and registers listeners on it.
        initRecycleView();
    }

    /**
     * 返回图片项在图片列表中的位置，找不到时返回 0
     */
    public int indexOfImgBean(BaseItemDto itemDto) {
        List<BaseItemDto> imgList = getImgListBean();
        // Matching uses contains/indexOf, so equals decides. A null or missing item returns 0, the
        // same as the first image, so callers cannot tell "not found" from "first".
        if (itemDto != null && imgList.contains(itemDto)) {
            return imgList.indexOf(itemDto);
        }
        return 0;
    }

    /**
     * 获得图片数据 非图片帧
     */
    public List<ImgPagerBean> getImgPagerBean() {
        // Flattens every space's images in order, so a space with 2 images followed by one with 3
        // gives 5 entries, each named after its space. A missing medium URL leaves imageUrl as ""
        // rather than skipping the image.
        List<ImgPagerBean> mListData = new ArrayList<>();

        CaseDetailBean caseDetailBean = getData();
        if (caseDetailBean == null || CollectionUtil2.isEmpty(caseDetailBean.spaces)) {
            return mListData;
        }

        for (CaseDetailBean.SpacesBean spaceBean : caseDetailBean.spaces) {
            if (spaceBean == null || CollectionUtil2.isEmpty(spaceBean.images)) {
                continue;
            }
            for (CaseDetailBean.ImagesBean imagesBean : spaceBean.images) {
                if (imagesBean == null) {
                    continue;
                }
                String imgUrl = "";
                if (imagesBean.displayResources != null && imagesBean.displayResources.medium != null
                        && !TextUtils.isEmpty(imagesBean.displayResources.medium.url)) {
                    imgUrl = imagesBean.displayResources.medium.url;
                }
                ImgPagerBean imgPagerBean = new ImgPagerBean();
                imgPagerBean.imageUrl = imgUrl;
                imgPagerBean.name = spaceBean.name;
                imgPagerBean.albumImageId = imagesBean.albumImageId;
                mListData.add(imgPagerBean);
            }

        }
        return mListData;
    }

    /**
     * Keeps only frame and space items from mListItems, in list order, so comment items are
     * dropped and an index here is not an adapter position.
     */
    private List<BaseItemDto> getImgListBean() {
        List<BaseItemDto> mListData = new ArrayList<>();
        //当前处理list中的图片
        for (BaseItemDto item : mListItems) {
            //帧
            if (item instanceof CaseDetailFrameBean) {
                mListData.add((CaseDetailFrameBean) item);
            }
            //非帧
            if (item instanceof CaseDetailSpaceBean) {
                mListData.add((CaseDetailSpaceBean) item);
            }
        }
        return mListData;
    }

    @Override
    public LinkCall sendRequest(int what, LinkCallbackAdapter<BaseResultDataInfo<CaseDetailBean>> linkCallbackAdapter) {
        // The request is asynchronous; the result reaches the base presenter through the given
        // callback adapter.
        LinkCall<BaseResultDataInfo<CaseDetailBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).getAlbumCaseDetail(mAlbumCaseId);
        //发送请求
        call.enqueue(linkCallbackAdapter);
        return call;
    }

    @Override
    public void extractData(final CaseDetailBean data, List<BaseItemDto> out) {
        // The item list is built from the case data and the comment helper's current state; a null
        // or empty result leaves out untouched.
        List<BaseItemDto> pageList = CaseDetailItemHelper.extractPageList(data, mCommentHelper);
        if (!CollectionUtil2.isEmpty(pageList)) {
            out.addAll(pageList);
        }
    }

    @Override
    public void refreshContentView() {
        super.refreshContentView();
        // mTopView is bound with no null check, so it must be supplied; mBottomView is optional.
        mTopView.bindData(getData());
        if (mBottomView != null) {
            mBottomView.bindData(getData());
            //按配置的间隔循环切换底部视图
            mHandler.removeCallbacksAndMessages(null);
            switchBottomView();
        }
        // The category entry is shown only when case data exists.
        if (getData() != null) {
            mCaseDetailCategoryView.setVisibility(View.VISIBLE);
        } else {
            mCaseDetailCategoryView.setVisibility(View.GONE);
        }
    }

    /**
     * Each run switches once right away, then reposts itself after the configured interval. For
     * example, an interval of 5 gives 5 * 1L * 1000 = 5000 ms. The 1L makes the multiply long, so
     * large intervals cannot overflow int. The chain ends at the first run that finds the switch
     * disabled.
     */
    private void switchBottomView() {
        if (mBottomView != null && AppConfigManager.getInstance().isSwitchEnabled()) {
            mBottomView.switchView();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchBottomView();
                }
            }, AppConfigManager.getInstance().getSwitchInterval() * 1L * 1000);
        }
    }

    @Override
    public boolean canLoadMore(CaseDetailBean data) {
        // Always true, because load-more here pages comments, not the case.
        return true;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<CaseDetailBean> data, Throwable error, LinkCall call) {
        // Stored before the base handling so that refreshStateView and showErrorView read the code
        // of this response rather than the previous one.
        mEntity = data;
        super.onRequestComplete(data, error, call);
        // Comments reload from the first page after a successful response, or without a response
        // when earlier data exists.
        if (data != null ? data.isSuccess() : getData() != null) {
            mCommentHelper.requestData(true, mAlbumCaseId);
        }
    }

    @Override
    public void refreshStateView(boolean haveData) {
        // For code 7001 the cached response for this call is removed, so a later load won't show
        // it again, and the error view is forced whatever haveData says.
        if (mEntity != null && mEntity.code == 7001) {
            CacheStore.getInstance().remove(buildCacheKey(mCall));
            showErrorView();
        } else {
            super.refreshStateView(haveData);
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The cast requires the empty view's parent to be a RelativeLayout; the view is pushed 70
        // dp down.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmptyView.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(MyApplication.getAppContext(), 70);
        mEmptyView.setLayoutParams(params);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // The same error view is reused for both cases, so the click listener is reset each time.
        // The 7001 case clears it, so tapping does not retry.
        if (mEntity != null && mEntity.code == 7001) {
            setErrorText(R.string.case_del);
            setErrorImg(R.drawable.lib_interactive_no_data);
            mErrorView.setOnClickListener(null);
        } else {
            setErrorText(R.string.lib_interactive_no_net);
            setErrorImg(R.drawable.lib_interactive_no_net);
            mErrorView.setOnClickListener(mRetryClickListener);
        }
        // Same RelativeLayout requirement and 70 dp offset as the empty view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mErrorView.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(MyApplication.getAppContext(), 70);
        mErrorView.setLayoutParams(params);
    }

    private void setErrorText(int textId) {
        ((TextView) mErrorView.findViewById(R.id.title)).setText(textId);
    }

    private void setErrorImg(int imgId) {
        ((ImageView) mErrorView.findViewById(R.id.img)).setImageResource(imgId);
    }

    /**
     * 弹出目录
     */
    public void initCateDetailCategoryPop(Context context, View anchor, RecyclerView detailInfoRecycleView) {

        if (getData() == null) {
            ToastUtil2.toast("暂无目录数据");
            return;
        }
        // A second tap while the popup is open does nothing.
        if (mCaseDetailCategoryPopWindow != null && mCaseDetailCategoryPopWindow.isShowing()) {
            return;
        }
        // The popup is created and bound once, so its categories and target list come from the
        // data present at first opening; later refreshes do not rebind it.
        if (mCaseDetailCategoryPopWindow == null) {
            //初始化第一次弹出，菜单初始化后不重复绘制
            mCaseDetailCategoryPopWindow = new CaseDetailCategoryPopWindow(context);
            //绑定列表数据
            if (getData() != null) {
                List<CaseDetailCategoryItemBean> categoryData = CaseDetailItemHelper.extractCaseDetailCategoryList(getData());
                mCaseDetailCategoryPopWindow.bindData(categoryData);
                mCaseDetailCategoryPopWindow.setmCaseCategoryRecycleView(detailInfoRecycleView);
            }
        }
        mCaseDetailCategoryPopWindow.show(anchor);
    }

    /**
     * Reply results rebuild only the adapter's data; mListItems keeps the list from the last
     * comment or case update.
     */
    private ReplyListManager.ReplyListListener mReplyListListener = new ReplyListManager.ReplyListListener() {

        @Override
        public void onRequestComplete(String produceId, boolean hasMore) {
            if (getData() != null) {
                mDetailInfoAdapter.replaceData(CaseDetailItemHelper.extractPageList(getData(), mCommentHelper));
            }
        }
    };

    private CommentListManager.CommentListListener mCommentListListener = new CommentListManager.CommentListListener() {

        @Override
        public void onRequestComplete(String produceId, boolean hasMore) {
            // Results for any other id are ignored.
            if (mAlbumCaseId == null || !mAlbumCaseId.equals(produceId)) {
                return;
            }
            hideLoading();
            if (getData() != null) {
                // Reassigning mListItems keeps getImgListBean and indexOfImgBean in step with what
                // the adapter shows.
                mListItems = CaseDetailItemHelper.extractPageList(getData(), mCommentHelper);
                mDetailInfoAdapter.replaceData(mListItems);
                // The refresh indicator is completed only when the first comment page has loaded.
                if (mCommentHelper.isFirstPage()) {
                    mDetailInfoRecycleView.refreshComplete();
                }
                mDetailInfoRecycleView.loadMoreComplete2(hasMore, mCommentHelper.canLoadMore(mAlbumCaseId));
                // Load-more is turned off when hasMore is true or the helper cannot load more. For
                // example, hasMore false with canLoadMore true leaves it on.
                if (hasMore || !mCommentHelper.canLoadMore(mAlbumCaseId)) {
                    mDetailInfoRecycleView.setEnableLoadMore(false);
                }
            }
        }

        @Override
        public void onLoadDiskComplete(String produceId) {
            // A comment load from disk hides the spinner only once the case data is ready.
            if (mAlbumCaseId != null && mAlbumCaseId.equals(produceId) && isDataReady()) {
                hideLoading();
            }
        }

    };

    private RefreshLoadMoreListener mRefreshListener = new RefreshLoadMoreListener() {
        @Override
        public void onRefresh() {
            // A refresh reloads the case, and onRequestComplete then reloads comments from the
            // first page.
            refreshData();
        }

        @Override
        public void onLoadMore() {
            // Passing false asks for the next comment page instead of restarting from the first.
            mCommentHelper.requestData(false, mAlbumCaseId);
        }
    };

    private void initRecycleView() {
        mCommentHelper.addListener(mCommentListListener, mReplyListListener);
        mDetailInfoAdapter = (RecyCommonAdapterType) mDetailInfoRecycleView.getAdapter();
        mDetailInfoRecycleView.setRefreshListener(mRefreshListener);
        // Pull-to-refresh starts disabled, while load-more starts enabled so comment paging works.
        mDetailInfoRecycleView.setEnableRefresh(false);
        mDetailInfoRecycleView.setEnableLoadMore(true);

        // The helper adds its comment views to the same adapter that shows the case items.
        mCommentHelper.addCommentView(mDetailInfoAdapter);
    }

    /**
     * Clears any pending switch runnable so it no longer runs and no longer holds this presenter
     * after the screen is gone.
     */
    public void onDestroy(){
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
