/*
 * Drives the sliding detail panel on the image detail page: it loads detail info and comments for
 * one album image through DetailInfoManager and CommentHelper, builds author, source and comment
 * rows in a paged RecyclerView, and slides that panel up over the gallery or back down between the
 * top and bottom bars. Data moves as setAlbumImgData → refreshData → manager requests → listener
 * callbacks → isDataReady → refreshStateView → refreshContentView → locCommentHead. mAlbumImageId
 * is the shared key every callback checks before reacting, so results for an image no longer shown
 * are dropped. attatchView must run before refreshData, refreshStateView or either slide method,
 * because those use mTopView and mBottomView without null checks. Every method first hands its
 * arguments to PatchProxy.proxy under its own integer id and returns early, or returns the proxied
 * result, when that result reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.net.bean.picture.img.ImageTitleBean;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.DefaultLoadMoreView;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.author.AuthorWrap;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.source.SourceWrap;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.imgtitle.ImageTitleAdapter;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.DetailInfoManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ImgDetailItemHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ReplyListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.GalleryPagerAdapter;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.top.TopView;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import shell.com.performanceprofiler.core.ActivityInfoManager;

/**
 * 图片详情页详情，控制器
 */

public class ImgDetailPresenter extends StateViewController {
    /**
     * Shared by every method and listener below as the redirect argument to PatchProxy.proxy; each
     * call site passes a different integer id so a replacement body can be routed per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ImgDetailPresenter";

    /**
     * Key for all lookups in both managers; when it is empty, refreshData hides the tool icons and
     * bottom bar, and scrollUp does nothing.
     */
    private String mAlbumImageId;
    /**
     * Together with mTotalCount, used only as arguments to mBottomView.bindData in
     * refreshStateView.
     */
    private int mCurIndex;
    private int mTotalCount;
    /**
     * Bound to the thread that builds the presenter; it carries the repeating swichBottomView
     * task, which onDestroy cancels.
     */
    private Handler mHandler = new Handler();

    private PullRefreshRecycleView mDetailInfoRecycleView;
    private CommentHelper mCommentHelper;
    private RecyCommonAdapterType mDetailInfoAdapter;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    private BaseActivity mActivity;
    private ViewGroup mDetailInfoView;
    private DetailInfoManager mDetailInfoManager;
    private TopView mTopView;
    private BottomView mBottomView;
    /**
     * Passed through to mBottomView.bindData and not read anywhere else.
     */
    private boolean mShowCountLabel;
    private View rootLayout;
    /**
     * Kept as a field so swichBottomView can toggle the author row's designer view along with the
     * bottom bar.
     */
    private AuthorWrap authorWrap;
    public ImgDetailPresenter(View rootLayout, PullRefreshRecycleView contentView, ViewGroup detailInfoView, DetailInfoManager detailInfoManager, BaseActivity activity) {
        super(contentView, detailInfoView);
        this.rootLayout = rootLayout;
        mActivity = activity;
        mDetailInfoManager = detailInfoManager;
        mDetailInfoRecycleView = contentView;
        mDetailInfoView = detailInfoView;
        // Created before initRecycleView because that method registers the comment and reply
        // listeners on this helper and lets it add its own row types to the adapter.
        mCommentHelper = new CommentHelper("album-image");
        initRecycleView();
        // Retry is wired here, but showErrorView replaces it on each error, clearing it for the
        // 7001 case and restoring it otherwise.
        mErrorView.setOnClickListener(mRetryClickListener);
        // The listener ignores updates whose id differs from mAlbumImageId, so one manager can
        // serve several images.
        mDetailInfoManager.setDetailInfoListener(mDetailInfoListener);
    }

    /**
     * Stores the top and bottom bars and the gallery adapter and hooks the expand and collapse
     * gestures; the same fling listener goes to both the bottom bar and the pager adapter, so an
     * upward fling on either one expands the panel.
     */
    public void attatchView(TopView topView, BottomView bottomView, GalleryPagerAdapter galleryPagerAdapter, boolean showCountLabel) {
        // The boolean travels to PatchProxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{topView, bottomView, galleryPagerAdapter, new Byte(showCountLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17688, new Class[]{TopView.class, BottomView.class, GalleryPagerAdapter.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTopView = topView;
        mBottomView = bottomView;
        mBottomView.setArrowUpClickListener(mArrowUpClickListener);
        mBottomView.setOnFlingListener(mOnFlingUpListener);
        mTopView.mArrowDown.setOnClickListener(mArrowDownClickListener);
        mGalleryPagerAdapter = galleryPagerAdapter;
        mGalleryPagerAdapter.setOnFlingUpListener(mOnFlingUpListener);
        this.mShowCountLabel = showCountLabel;
    }

    /**
     * 图片详情页图片标题，如效果图，方案图等
     */
    private ImageTitleAdapter mImageTitleAdapter;
    /**
     * Each bean's number field is how many consecutive gallery images belong to that title group;
     * both click handling and scrollImageTitle use running sums of it.
     */
    private List<ImageTitleBean> mImageTitleBeans;
    private RecyclerView mRecyclerImgTitle;

    public void attatchImageTitleView(RecyclerView recyclerImgTitle, final List<ImageTitleBean> imageTitleBeans, final ImageBrowserExt imgBrowser) {
        if (PatchProxy.proxy(new Object[]{recyclerImgTitle, imageTitleBeans, imgBrowser}, this, changeQuickRedirect, false, 17689, new Class[]{RecyclerView.class, List.class, ImageBrowserExt.class}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerImgTitle = recyclerImgTitle;
        mImageTitleBeans = imageTitleBeans;
        // With no titles the strip stays invisible and no adapter is created, so scrollImageTitle
        // later returns early on the null adapter.
        if (CollectionUtil2.isEmpty(imageTitleBeans)) {
            mRecyclerImgTitle.setVisibility(View.INVISIBLE);
            return;
        } else {
            mRecyclerImgTitle.setVisibility(View.VISIBLE);
        }

        // Horizontal strip, one chip per title group.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerImgTitle.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerImgTitle.setLayoutManager(layoutManager);

        mImageTitleAdapter = new ImageTitleAdapter(R.layout.img_detail_img_title_item, imageTitleBeans);
        mImageTitleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{adapter, view, position}, this, changeQuickRedirect, false, 17707, new Class[]{BaseQuickAdapter.class, View.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CollectionUtil2.isEmpty(imageTitleBeans)) {
                    return;
                }
                // The tapped group's first image index is the sum of the counts of all earlier
                // groups; for numbers 3, 5 and 2, tapping position 2 gives 3 + 5 = 8, the first
                // image of the third group.
                int count = 0;
                for (int i = 0; i < position; i++) {
                    if (i < imageTitleBeans.size()) {
                        count += imageTitleBeans.get(i).number;
                    }
                }
                // The jump is made only when the pager holds at least count pages; setPagerIndex
                // is called with false as its second argument.
                if (mGalleryPagerAdapter.getCount() >= count) {
                    imgBrowser.setPagerIndex(count, false);
                }


            }
        });
        mRecyclerImgTitle.setAdapter(mImageTitleAdapter);
    }

    /**
     * 底部的详细数据是否显示
     *
     * @return true 显示 false 不显示
     */
    public boolean isDetailInfoVisible() {
        // The down arrow stands in for the expanded state: scrollUp shows it only when its slide
        // ends, and scrollDown hides it when its slide begins, so this reads false while an expand
        // is still running.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17690, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mTopView.mArrowDown.getVisibility() == View.VISIBLE;
    }

    private void initRecycleView() {
        // Pull-to-refresh is turned off and load-more is turned on, so the list only grows by
        // comment pages; view types 0 and 1 are author and source rows, and CommentHelper
        // registers the comment types on the same adapter.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCommentHelper.addListener(mCommentListListener, mReplyListListener);

        mDetailInfoRecycleView.setRefreshListener(mRefreshListener);
        mDetailInfoRecycleView.setEnableRefresh(false);
        mDetailInfoRecycleView.setEnableLoadMore(true);
        mDetailInfoAdapter = new RecyCommonAdapterType(new ArrayList());
        authorWrap = new AuthorWrap(mDetailInfoRecycleView.getContext());
        authorWrap.setRootLayout(rootLayout);
        mDetailInfoAdapter.addViewObtains(0, authorWrap);
        mDetailInfoAdapter.addViewObtains(1, new SourceWrap());
        mCommentHelper.addCommentView(mDetailInfoAdapter);
        mDetailInfoRecycleView.setAdapter(mDetailInfoAdapter);
    }

    public void setAlbumImgData(String albumImageId, int curIndex, int totalCount, String mLocCommentHead) {
        // mLocCommentHead equal to "1" asks for the panel to open at the comment header;
        // mAlreadyScrollUp and mAlreadyLocCommentHead are not reset here, so that happens at most
        // once for this presenter.
        if (PatchProxy.proxy(new Object[]{albumImageId, new Integer(curIndex), new Integer(totalCount), mLocCommentHead}, this, changeQuickRedirect, false, 17692, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mCurIndex = curIndex;
        mTotalCount = totalCount;
        mAlbumImageId = albumImageId;
        this.mLocCommentHead = mLocCommentHead;
        refreshData();
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no image id there is nothing to load, so the toolbar icons and the bottom bar are
        // hidden.
        if (TextUtils.isEmpty(mAlbumImageId)) {
            mTopView.showToolIcon(false);
            mBottomView.setVisibility(View.INVISIBLE);
            return;
        }
        mTopView.showToolIcon(true);
        mBottomView.setVisibility(View.VISIBLE);
        // When both parts are cached, the panel renders at once with hasMore false; otherwise only
        // the missing part is requested, and the listeners render once both have arrived.
        if (isDataReady()) {
            refreshStateView(false);
        } else {
            if (!mDetailInfoManager.isDataReady(mAlbumImageId)) {
                mDetailInfoManager.requestData(mAlbumImageId);
                // Counts detail requests; onDetailInfoUpdate attaches the draw-finished monitor
                // only while this is at most 1.
                monitorRequestCount++;
            }
            if (!mCommentHelper.isDataReady(mAlbumImageId)) {
                mCommentHelper.requestData(true, mAlbumImageId);
                // The loading view is shown only when comments are missing, and it is hidden in
                // the comment and detail callbacks.
                showLoading();
            }
        }
    }

    private void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces every row with a fresh list built from both managers, then retries locating the
        // comment header, since its row may only appear once the comments exist.
        mDetailInfoAdapter.replaceData(ImgDetailItemHelper.extractData(mAlbumImageId, mDetailInfoManager, mCommentHelper));
        locCommentHead();
    }

    protected int monitorRequestCount = 0;
    private boolean mAlreadyLocCommentHead;
    private boolean mAlreadyScrollUp;
    private String mLocCommentHead;

    /**
     * 需要定位评论时，展开详细信息并滚动到评论头的位置
     */
    private void locCommentHead() {
        // The panel is expanded at once with duration 0 the first time this runs; the header
        // scroll is marked done only after a header row is actually found, so an early call before
        // the data is ready leaves it to a later refresh.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLocCommentHead == null || !"1".equals(mLocCommentHead)) {
            return;
        }

        if (mAlreadyScrollUp == false) {
            scrollUp(0);
            mAlreadyScrollUp = true;
        }

        if (mAlreadyLocCommentHead) {
            return;
        }

        int pos = getCommentHeadPosition();
        if (pos != -1) {
            mAlreadyLocCommentHead = true;
            ScrollUtils.moveToPosition(mDetailInfoRecycleView.mRecyclerView, pos);
        }
    }

    private int getCommentHeadPosition() {
        // Returns the index of the first row whose type is 2, or -1 when the list is empty, the
        // data is not ready, or no such row exists; for rows of type 0, 1, 2, 3 it returns 2.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17696, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        List<BaseItemDto> sources = mDetailInfoAdapter.getData();
        if (CollectionUtil2.isEmpty(sources)) {
            return -1;
        }

        if (!isDataReady()) {
            return -1;
        }

        for (int i = 0; i < sources.size(); i++) {
            BaseItemDto baseItemDto = sources.get(i);
            int type = baseItemDto.getItemType();
            // 2 为评论头的条目类型
            if (type == 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs on every data arrival: it sets the list footer, rebinds both bars, applies the designer
     * switch, then rebuilds the rows.
     */
    @Override
    public void refreshStateView(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17697, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.refreshStateView(hasMore);
        DefaultLoadMoreView mReloadMoreView = (DefaultLoadMoreView) mDetailInfoRecycleView.getMoreView();
        CommentListBean commentListBean = mCommentHelper.getCommentListBean(mAlbumImageId);
        // A comment list whose total is 0 gets an empty end text, so no end-of-list label sits
        // under zero comments; a null bean still gets the standard end text.
        if (commentListBean != null && commentListBean.total == 0) {
            mReloadMoreView.setEndText("");
        } else {
            mReloadMoreView.setEndText(MyApplication.getInstance().getResources()
                    .getString(R.string.lib_refresh_brvah_load_end));
        }

        mBottomView.bindData(mDetailInfoManager.getImgDetailBean(mAlbumImageId), mCurIndex, mTotalCount, mShowCountLabel);
        swichBottomView();
        mTopView.bindData(mDetailInfoManager.getImgDetailBean(mAlbumImageId));

        refreshContentView();
    }

    /**
     * 切换底部的按钮与在线设计师按钮
     */
    private void swichBottomView() {
        // When the global config enables it, the bottom bar and author row switch to their
        // designer views, and the same switch is scheduled again after getSecondsUntilOpen
        // seconds, so it repeats until onDestroy clears the handler.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //添加切换底部的按钮与在线设计师按钮
        if (mBottomView != null && GlobalConfigManager.getInstance().isImToClueEnabled()) {
            mBottomView.switchAskDesignerView();
            if (authorWrap != null) {
                authorWrap.switchAskDesignerView();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17712, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    swichBottomView();
                }
            }, GlobalConfigManager.getInstance().getSecondsUntilOpen() * 1L * 1000);
        }
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        ImgDetailBean bean = mDetailInfoManager.getImgDetailBean(mAlbumImageId);
        if (bean != null && bean.code == 7001) {
            setErrorText(R.string.img_del);
            setErrorImg(R.drawable.lib_interactive_no_data);
            mErrorView.setOnClickListener(null);
            mTopView.mArrowDown.setVisibility(View.INVISIBLE);
            mTopView.mArrowBack.setVisibility(View.VISIBLE);

        } else {
            setErrorText(R.string.lib_interactive_no_net);
            setErrorImg(R.drawable.lib_interactive_no_net);
            mErrorView.setOnClickListener(mRetryClickListener);
        }
    }

    private void setErrorText(int strId) {
        if (PatchProxy.proxy(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, 17700, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up the title view inside the superclass's error layout by id on each call.
        TextView errorText = mErrorView.findViewById(R.id.title);
        errorText.setText(strId);
    }

    private void setErrorImg(int imgId) {
        if (PatchProxy.proxy(new Object[]{new Integer(imgId)}, this, changeQuickRedirect, false, 17701, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = mErrorView.findViewById(R.id.img);
        imageView.setImageResource(imgId);
    }

    /**
     * The analytics bridge is consulted first, and a return value of 1 consumes the click without
     * reloading; otherwise the whole load starts again.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17713, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            refreshData();
        }
    };

    //向下箭头点击收起详细信息
    private View.OnClickListener mArrowDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17714, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            scrollDown();
        }
    };

    //底部向上箭头点击展开详细信息
    private View.OnClickListener mArrowUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17715, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            scrollUp(DURATION);
        }
    };

    /**
     * Slide time in milliseconds for user-triggered expand and collapse; locCommentHead passes 0
     * to open without animation.
     */
    public static final int DURATION = 600;
    //上滑展开详细信息
    private BottomView.OnFlingUpListener mOnFlingUpListener = new BottomView.OnFlingUpListener() {
        @Override
        public void onFlingUp() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17716, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            scrollUp(DURATION);
        }
    };

    private RefreshLoadMoreListener mRefreshListener = new RefreshLoadMoreListener() {
        @Override
        public void onRefresh() {
            // Refresh is disabled in initRecycleView, so this path runs only if refresh is enabled
            // again elsewhere.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17717, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            refreshData();
        }

        @Override
        public void onLoadMore() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17718, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Asks for the next comment page, passing false where refreshData passes true.
            mCommentHelper.requestData(false, mAlbumImageId);
        }
    };

    private DetailInfoManager.DetailInfoListener mDetailInfoListener = new DetailInfoManager.DetailInfoListener() {
        @Override
        public void onDetailInfoUpdate(String albumImageId) {
            if (PatchProxy.proxy(new Object[]{albumImageId}, this, changeQuickRedirect, false, 17719, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!(mAlbumImageId != null && mAlbumImageId.equals(albumImageId))) {
                return;
            }

            // The draw-finished hook is attached only while at most one detail request has been
            // made, and the cast assumes the list view is a MonitorPullRefreshRecycleView.
            if (mDetailInfoRecycleView != null && monitorRequestCount <= 1 && mActivity != null) {
                MonitorPullRefreshRecycleView pRecycleView = (MonitorPullRefreshRecycleView) mDetailInfoRecycleView;
                pRecycleView.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                    @Override
                    public void onNextDrawFinished(Long drawEndTime) {
                        if (PatchProxy.proxy(new Object[]{drawEndTime}, this, changeQuickRedirect, false, 17720, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
                    }
                });
            }
            mGalleryPagerAdapter.notifyDataSetChanged();
            if (isDataReady()) {
                hideLoading();
                refreshStateView(false);
            }
        }
    };

    private CommentListManager.CommentListListener mCommentListListener = new CommentListManager.CommentListListener() {
        @Override
        public void onRequestComplete(String albumImageId, boolean success) {
            if (PatchProxy.proxy(new Object[]{albumImageId, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17708, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (!(mAlbumImageId != null && mAlbumImageId.equals(albumImageId))) {
                return;
            }

            hideLoading();
            refreshStateView(success);
            // The pull-refresh state is ended only when the completed page is the first.
            if (mCommentHelper.isFirstPage()) {
                mDetailInfoRecycleView.refreshComplete();
            }

            // Load-more success and whether another page exists are reported together so the
            // footer shows loading, retry or end.
            mDetailInfoRecycleView.loadMoreComplete2(success, mCommentHelper.canLoadMore(mAlbumImageId));
        }

        @Override
        public void onLoadDiskComplete(String albumImageId) {
            if (PatchProxy.proxy(new Object[]{albumImageId}, this, changeQuickRedirect, false, 17709, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!(mAlbumImageId != null && mAlbumImageId.equals(albumImageId))) {
                return;
            }

            if (isDataReady()) {
                hideLoading();
                refreshStateView(false);
            }
        }
    };

    private ReplyListManager.ReplyListListener mReplyListListener = new ReplyListManager.ReplyListListener() {
        @Override
        public void onRequestComplete(String albumImageId, boolean success) {
            if (PatchProxy.proxy(new Object[]{albumImageId, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17721, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (isDataReady()) {
                refreshContentView();
            }
        }
    };

    /**
     * Collapses the panel: the title strip returns when there are titles, gallery images show
     * again, and the arrows swap at once, then the panel slides down and is hidden with the bottom
     * bar shown when the slide ends.
     */
    public void scrollDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerImgTitle.setVisibility(CollectionUtil2.isEmpty(mImageTitleBeans) ? View.INVISIBLE : View.VISIBLE);
        mGalleryPagerAdapter.setHideImg(false);
        mTopView.mArrowDown.setVisibility(View.INVISIBLE);
        mTopView.mArrowBack.setVisibility(View.VISIBLE);
        // Slide distance is the gap between the top bar's bottom and the bottom bar's top; with a
        // top bar ending at 200 px and a bottom bar starting at 1700 px, the panel moves from 0 to
        // 1500 px over 600 ms.
        int distance = mBottomView.getTop() - mTopView.getBottom();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDetailInfoView, "translationY", 0, distance);
        objectAnimator.setDuration(DURATION);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 17710, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                mDetailInfoView.setVisibility(View.INVISIBLE);
                mBottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Expands the panel for the current image: it logs, posts a page-view event with uicode
     * picture/detail/more, hides the title strip, shows the panel and hides the bottom bar, then
     * slides the panel from the gap distance back to 0.
     */
    public void scrollUp(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 17704, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mAlbumImageId)) {
            return;
        }
        Logger.e(TAG, "图片详情页浮层上传曝光埋点");
        mRecyclerImgTitle.setVisibility(View.INVISIBLE);
        new PageViewEvent().uicode("picture/detail/more").post();

        mDetailInfoView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.INVISIBLE);
        int distance = mBottomView.getTop() - mTopView.getBottom();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDetailInfoView, "translationY", distance, 0);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 17711, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For a bean with code 7001, the arrows stay as showErrorView set them and gallery
                // images stay visible; otherwise the down arrow appears and the gallery images are
                // hidden behind the panel.
                ImgDetailBean bean = mDetailInfoManager.getImgDetailBean(mAlbumImageId);
                if (bean != null && bean.code == 7001) {
                    return;
                }

                mTopView.mArrowDown.setVisibility(View.VISIBLE);
                mTopView.mArrowBack.setVisibility(View.INVISIBLE);
                mGalleryPagerAdapter.setHideImg(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 滚动图片标题
     *
     * @param pos 当前图片的位置
     */
    public void scrollImageTitle(int pos) {
        // Maps a gallery index to the title group containing it and highlights that chip; for
        // counts 3, 5 and 2, index 4 passes 3, stops at a running total of 8, and gives group 1.
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 17705, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRecyclerImgTitle == null || mRecyclerImgTitle.getVisibility() != View.VISIBLE ||
                mImageTitleAdapter == null ||
                CollectionUtil2.isEmpty(mImageTitleBeans)) {
            return;
        }
        int count = 0;
        int scrollPosition = 0;
        for (ImageTitleBean bean : mImageTitleBeans) {
            count += bean.number;
            if (pos < count) {
                break;
            }
            scrollPosition++;
        }

        // An index at or past the total of all counts, such as 10 with counts 3, 5 and 2, leaves
        // scrollPosition at 3, so it is clamped to the last group, 2.
        if (scrollPosition >= mImageTitleBeans.size()) {
            scrollPosition = mImageTitleBeans.size() - 1;
        }


        mRecyclerImgTitle.scrollToPosition(scrollPosition);
        // Marks the chip as selected and redraws the whole strip so the old highlight clears.
        mImageTitleAdapter.setClickPosition(scrollPosition);
        mImageTitleAdapter.notifyDataSetChanged();

    }


    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHandler != null) {
            // Passing null removes every pending callback and message, which stops the repeating
            // swichBottomView task.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17702, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mDetailInfoManager.isDataReady(mAlbumImageId) && mCommentHelper.isDataReady(mAlbumImageId);
    }

}
