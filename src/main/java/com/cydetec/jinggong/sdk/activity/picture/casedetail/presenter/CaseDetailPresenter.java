/*
 * Runs the case detail screen. It loads one album case by id through the refresh-state base class,
 * turns the returned bean into items for a multi-type list, and asks for comments only once that
 * main data is in hand. The title bar's share, like and star buttons send requests and, when they
 * succeed, change the held CaseDetailBean's flags and counts in place instead of reloading. A
 * Handler keeps switching the bottom view at a configured interval, and onDestroy stops that loop
 * and removes the login callback. The banner and space images are also flattened into ImgPagerBean
 * lists for an image pager.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.im.IMBottomPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailHeaderBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.category.CaseDetailCategoryItemBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.category.CaseDetailCategoryLayoutManager;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.category.CaseDetailCategoryPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ReplyListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.StartEndListener;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FavoriteWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FolderWindow;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 案例详情页的Presenter,多布局的展示在这里
 */
public class CaseDetailPresenter extends CostRefreshStatePresenter<CaseDetailBean, BaseItemDto> {

    /**
     * Optional: initListener and refreshContentView skip it when null, but the network callbacks
     * write to it directly.
     */
    private JGTitleBar mTitleBar;
    private BottomView mBottomView;
    private View mCaseDetailCategoryView;
    /**
     * Used for the detail request and the comment requests, and to ignore comment callbacks that
     * carry another id; the like and star calls use the bean's own albumCaseId instead.
     */
    private String mAlbumCaseId;
    /**
     * Read from the recycle view in initRecycleView, so the view needs a RecyCommonAdapterType
     * adapter before the constructor runs, or the cast throws.
     */
    private RecyCommonAdapterType mDetailInfoAdapter;
    private PullRefreshRecycleView mDetailInfoRecycleView;
    private CommentHelper mCommentHelper;

    private Success2FolderWindow mSuccess2FolderWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;
    private FolderListWindow mFolderListWindow;

    private IMBottomPopWindow mImBottomPopWindow;
    private CaseDetailCategoryPopWindow mCaseDetailCategoryPopWindow;

    /**
     * Holds the last raw detail response, even a failed one, so refreshStateView and showErrorView
     * can check its code.
     */
    private BaseResultDataInfo<CaseDetailBean> mEntity;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter; it only
     * carries the bottom-view rotation, which refreshContentView and onDestroy cancel.
     */
    private Handler mHandler = new Handler();

    /**
     * Builds the presenter and wires it up at once, so the recycle view, its adapter and the title
     * bar must exist when it is called.
     */
    public CaseDetailPresenter(Activity activity,
                               PullRefreshRecycleView mDetailInfoRecycleView,
                               String albumCaseId,
                               JGTitleBar titleBar,
                               BottomView bottomView,
                               View caseDetailCategoryView) {
        super(activity, mDetailInfoRecycleView);
        this.mActivity = activity;
        this.mAlbumCaseId = albumCaseId;
        this.mTitleBar = titleBar;
        this.mBottomView = bottomView;
        this.mCaseDetailCategoryView = caseDetailCategoryView;
        this.mDetailInfoRecycleView = mDetailInfoRecycleView;
        // Created before initRecycleView, which registers the comment and reply listeners on this
        // helper and attaches its comment view to the adapter.
        mCommentHelper = new CommentHelper("album-case");
        initRecycleView();
        initListener();
    }

    /**
     * Registers the login callback so that a later successful login reloads the page; onDestroy
     * removes it again.
     */
    private void initListener() {
        LoginManager.getInstance().addLoginCallback(onLoginCallbackListener);

        // Without a title bar none of the share, like or star buttons are wired, and the other
        // title bar updates are the only link to it.
        if (mTitleBar != null) {
            mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
                @Override
                public void onShareClick() {
                    shareClick();
                }
            });
            mTitleBar.setZanClickListener(new JGTitleBar.ZanClickListener() {
                @Override
                public void onZanClick() {
                    zanClick();
                }
            });
            mTitleBar.setStarClickListener(new JGTitleBar.StarClickListener() {
                @Override
                public void onStarClick() {
                    starClick();
                }
            });
        }
    }


    /**
     * Posts the click event first, so taps are tracked even before data loads. A user who is not
     * logged in is sent to login in both branches, and after a successful login refreshData
     * reloads the page; the star action is not retried.
     */
    private void starClick() {
        new ModuleClickEvent("37784").uicode("case/detail").action(0).post();

        if (getData() == null) {
            return;
        }

        if (getData().isCollected) {//取消收藏
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().startLogin(mActivity);
            } else {
                execUnstar();
            }
        } else {//收藏
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().startLogin(mActivity);
            } else {
                execStar();
            }
        }
    }

    /**
     * Stays registered with the LoginManager singleton from initListener until onDestroy; a
     * cancelled login changes nothing.
     */
    private LoginManager.LoginCallback onLoginCallbackListener = new LoginManager.LoginCallback() {
        @Override
        public void onLoginSuccess() {// 登录成功
            refreshData();
        }

        @Override
        public void onLoginCancel() {
        }
    };

    /**
     * 执行收藏
     * 先判断文件夹是否为空：
     * <p/>
     * true为空
     * 1.执行收藏，图标改变
     * 2.弹窗成功收藏tip，不创建文件夹
     * false不为空
     * 1.弹出文件夹列表
     */
    private void execStar() {

        // Decides by the folder state held in FolderListManager: with no folders the case is
        // starred at once with an empty folder argument, and otherwise the user picks a folder
        // first.
        if (getData() == null) {
            return;
        }
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty();
        } else {
            execStarNotEmpty();
        }
    }

    /**
     * On success it flips isCollected and lowers collectAmount on the held bean, then redraws the
     * title bar from those fields without reloading. For example, 12 becomes 11 and the text is
     * count2Str(11). A failed response shows the server message, and a null response (such as
     * after an exception) shows the generic error string.
     */
    private void execUnstar() {
        if (getData() == null) {
            return;
        }
        RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .caseUnstar(getData().albumCaseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable exception, LinkCall originalCall) {
                        super.onResponse(response, exception, originalCall);
                        if (response != null && response.isSuccess()) {
                            getData().isCollected = false;
                            getData().collectAmount--;
                            mTitleBar.setStarStatus(getData().isCollected);
                            mTitleBar.setStarText(CountHelper.count2Str(getData().collectAmount));
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * 执行空值的收藏
     */
    private void execStarEmpty() {

        // Sends the star request with an empty folder argument. On success it shows the
        // folder-success window anchored to the title bar, with a null folder and the case bean,
        // then sets isCollected and raises collectAmount by one.
        if (getData() == null) {
            return;
        }
        RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .caseStar(getData().albumCaseId, "")
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable exception, LinkCall originalCall) {
                        super.onResponse(response, exception, originalCall);
                        if (response != null && response.isSuccess()) {
                            if (mSuccess2FolderWindow == null) {
                                // Created once and reused on later stars; the end listener is set
                                // again on each use, which opens the IM card when the window
                                // reports it has finished.
                                mSuccess2FolderWindow = new Success2FolderWindow();
                            }
                            mSuccess2FolderWindow.setStartEndListener(mStartEndListener);
                            mSuccess2FolderWindow.showPopupWindow(mTitleBar, null, getData());
                            getData().isCollected = true;
                            getData().collectAmount++;
                            mTitleBar.setStarStatus(true);
                            mTitleBar.setStarText(CountHelper.count2Str(getData().collectAmount));
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * 执行非空值的收藏
     */
    private void execStarNotEmpty() {

        // Shows the folder list first; no request is sent until a folder is tapped, and then that
        // folder's favoritesId goes with it. On success the list is closed and the
        // favorite-success window shows the folder and the returned StarResultBean. On failure a
        // toast appears and the list stays open so another folder can be picked.
        if (getData() == null) {
            return;
        }
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        // The same window instance is reused, and its listeners are replaced on every open, so
        // only the latest click handler is active.
        mFolderListWindow.show(mTitleBar);
        mFolderListWindow.setStartEndListener(mStartEndListener);
        mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(final StarFolderListBean.StarFolder folder) {
                // getData() is read when the folder is tapped, not when the list opened, so the
                // bean from the latest refresh is the one starred and updated.
                RetrofitFactory
                        .createRetrofitService(JingGongApiService.class)
                        .caseStar(getData().albumCaseId, folder.favoritesId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable exception, LinkCall originalCall) {
                                super.onResponse(response, exception, originalCall);
                                if (response != null && response.isSuccess()) {
                                    mFolderListWindow.dismissPopupWindow();
                                    if (mSuccess2FavoriteWindow == null) {
                                        mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                                    }
                                    mSuccess2FavoriteWindow.setStartEndListener(mStartEndListener);
                                    mSuccess2FavoriteWindow.showPopupWindow(mTitleBar, folder, response.data);
                                    getData().isCollected = true;
                                    getData().collectAmount++;
                                    mTitleBar.setStarStatus(true);
                                    mTitleBar.setStarText(CountHelper.count2Str(getData().collectAmount));
                                } else if (response != null) {
                                    ToastUtil2.show(response.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Follows starClick: the event is posted first, data must be loaded, and a logged-out user is
     * sent to login without the like being retried.
     */
    private void zanClick() {

        new ModuleClickEvent("37785").uicode("case/detail").action(0).post();

        if (getData() == null) {
            return;
        }

        if (getData().isPraise) {//取消赞
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().startLogin(mActivity);
            } else {
                onCancelZan();
            }
        } else {//赞
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().startLogin(mActivity);
            } else {
                onZan();
            }
        }
    }

    /**
     * On success it sets isPraise, raises praiseAmount and shows a confirmation toast. For
     * example, 99 becomes 100 and the text is count2Str(100). Errors follow the same two-toast
     * pattern as the star calls.
     */
    private void onZan() {
        if (getData() == null) {
            return;
        }
        RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .caseLike(getData().albumCaseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable exception, LinkCall originalCall) {
                        super.onResponse(response, exception, originalCall);
                        if (response != null && response.isSuccess()) {
                            getData().isPraise = true;
                            getData().praiseAmount++;
                            mTitleBar.setZanStatus(true);
                            mTitleBar.setZanText(CountHelper.count2Str(getData().praiseAmount));
                            ToastUtil2.show(R.string.praise_success);
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * The reverse of onZan: it clears isPraise and lowers praiseAmount, with no success toast.
     */
    private void onCancelZan() {
        if (getData() == null) {
            return;
        }
        RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .caseUnlike(getData().albumCaseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable exception, LinkCall originalCall) {
                        super.onResponse(response, exception, originalCall);
                        if (response != null && response.isSuccess()) {
                            getData().isPraise = false;
                            getData().praiseAmount--;
                            mTitleBar.setZanStatus(false);
                            mTitleBar.setZanText(CountHelper.count2Str(getData().praiseAmount));
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * Passes the bean's shareInfo to ShareHelper as it is, with no check of its own.
     */
    private void shareClick() {
        new ModuleClickEvent("37786").uicode("case/detail").action(0).post();
        if (getData() == null) {
            return;
        }
        ShareBean shareInfo = getData().shareInfo;
        ShareHelper.share(mActivity, shareInfo);
    }


    /**
     * 根据所点击的bean,在所有界面列表中查找索引
     *
     * @param selectBean
     * @param imgPagerBeans
     */
    public int indexOfImgBean(CaseDetailBean.ImagesBean selectBean, List<ImgPagerBean> imgPagerBeans) {
        // Returns 0 when the selected image has no medium url, when nothing matches, or when the
        // match is first, so a caller cannot tell those cases apart. A match needs albumImageId,
        // the medium url and imageType all equal; Objects.equals counts two nulls as equal.
        // Example: with [banner A, banner B, space image C], selecting C returns 2.
        if (selectBean == null
                || imgPagerBeans == null
                || selectBean.displayResources == null
                || selectBean.displayResources.medium == null
                || TextUtils.isEmpty(selectBean.displayResources.medium.url)) {
            return 0;
        }

        // 从全部图片中查找选中项的位置，找不到时返回0
        for (int position = 0; position < imgPagerBeans.size(); position++) {
            final ImgPagerBean imgPagerBean = imgPagerBeans.get(position);
            if (Objects.equals(imgPagerBean.albumImageId, selectBean.albumImageId)
                    && Objects.equals(imgPagerBean.imageUrl, selectBean.displayResources.medium.url)
                    && Objects.equals(imgPagerBean.imageType, selectBean.imageType)) {
                return position;
            }
        }
        return 0;
    }


    /**
     * 获取轮播图数据
     *
     * @return
     */
    private List<CaseDetailBean.HeadImageItemBean> getHeaderImageList() {
        // Returns null when the list is empty or its first item is not a CaseDetailHeaderBean,
        // because the banner is expected to be item 0 of the list CaseDetailItemHelper builds.
        if (CollectionUtil2.isEmpty(mListItems)) {
            return null;
        }
        BaseItemDto baseItemDto = mListItems.get(0);
        if (!(baseItemDto instanceof CaseDetailHeaderBean)) {
            return null;
        }
        return ((CaseDetailHeaderBean) baseItemDto).imageList;
    }

    /**
     * 获取所有轮播图的url
     *
     * @return
     */
    public List<ImgPagerBean> getBannerImgPagerBean() {
        // Never returns null. Null banner entries are dropped, but an entry without a medium url
        // is still added with an empty imageUrl, so each non-null banner item keeps one slot.
        // Banner entries also carry name, type and schema, which space images do not.
        List<ImgPagerBean> imgPagerBeans = new ArrayList<>();
        // 轮播图数据
        List<CaseDetailBean.HeadImageItemBean> headerImageList = getHeaderImageList();
        if (CollectionUtil2.isEmpty(headerImageList)) {
            return imgPagerBeans;
        }

        for (CaseDetailBean.HeadImageItemBean headerImageBean : headerImageList) {
            if (headerImageBean == null) {
                continue;
            }
            String imgUrl = headerImageBean.displayResources != null
                    && headerImageBean.displayResources.medium != null
                    && !TextUtils.isEmpty(headerImageBean.displayResources.medium.url) ? headerImageBean.displayResources.medium.url : "";

            ImgPagerBean imgPagerBean = new ImgPagerBean();
            imgPagerBean.imageUrl = imgUrl;
            imgPagerBean.name = headerImageBean.name;
            imgPagerBean.albumImageId = headerImageBean.albumImageId;
            imgPagerBean.type = headerImageBean.type;
            imgPagerBean.schema = headerImageBean.schema;
            imgPagerBean.imageType = headerImageBean.imageType;
            imgPagerBeans.add(imgPagerBean);
        }

        return imgPagerBeans;
    }


    /**
     * 获取所有图片的url
     *
     * @return
     */
    public List<ImgPagerBean> getImgPagerBean() {

        // Banner images come first, then each space's images in order. A space image takes its
        // space's name rather than its own and leaves type and schema unset. Example: 2 banners
        // plus a space of 3 images, one equal to a banner, gives 4 entries.
        List<ImgPagerBean> imgPagerBeans = new ArrayList<>();
        // 轮播图数据
        List<ImgPagerBean> bannerImgPagerBeans = getBannerImgPagerBean();
        imgPagerBeans.addAll(bannerImgPagerBeans);

        CaseDetailBean detailBean = getData();
        // 大部分img数据
        if (detailBean == null || CollectionUtil2.isEmpty(detailBean.spaces)) {
            return imgPagerBeans;
        }
        for (CaseDetailBean.SpacesBean spacesBean : detailBean.spaces) {
            if (spacesBean == null || CollectionUtil2.isEmpty(spacesBean.images)) {
                continue;
            }
            for (CaseDetailBean.ImagesBean imagesBean : spacesBean.images) {
                if (imagesBean == null) {
                    continue;
                }
                String imgUrl = imagesBean.displayResources != null
                        && imagesBean.displayResources.medium != null
                        && !TextUtils.isEmpty(imagesBean.displayResources.medium.url) ? imagesBean.displayResources.medium.url : "";
                ImgPagerBean imgPagerBean = new ImgPagerBean();
                imgPagerBean.imageUrl = imgUrl;
                imgPagerBean.name = spacesBean.name;
                imgPagerBean.albumImageId = imagesBean.albumImageId;
                imgPagerBean.imageType = imagesBean.imageType;
                // List.contains relies on ImgPagerBean.equals, so what counts as a duplicate of a
                // banner image depends on that equals.
                if (!bannerImgPagerBeans.contains(imgPagerBean)) {
                    imgPagerBeans.add(imgPagerBean);
                }
            }
        }

        return imgPagerBeans;

    }

    /**
     * The page argument is ignored: every call fetches the whole case detail by mAlbumCaseId, and
     * paging happens only through the comment helper. The call is counted in monitorRequestCount
     * and returned to the caller.
     */
    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<CaseDetailBean>> callBack) {

        LinkCall<BaseResultDataInfo<CaseDetailBean>> call = RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .getAlbumCaseDetail(mAlbumCaseId);
        call.enqueue(callBack);
        monitorRequestCount++;
        return call;
    }

    /**
     * Builds the items through CaseDetailItemHelper with the comment helper, so any comments
     * already loaded show up beside the detail blocks; a null or empty result adds nothing.
     */
    @Override
    public void extractData(CaseDetailBean caseDetailBean, List<BaseItemDto> data) {
        List<BaseItemDto> list = CaseDetailItemHelper.extractPageList(caseDetailBean, mCommentHelper);
        if (!CollectionUtil2.isEmpty(list)) {
            data.addAll(list);
        }
    }

    /**
     * After the base refresh it copies the bean's like and star flags and counts into the title
     * bar, and shows the category entry only while data is held.
     */
    @Override
    public void refreshContentView() {
        super.refreshContentView();
        if (mTitleBar != null && getData() != null) {
            mTitleBar.setZanStatus(getData().isPraise);
            mTitleBar.setZanText(CountHelper.count2Str(getData().praiseAmount));
            mTitleBar.setStarStatus(getData().isCollected);
            mTitleBar.setStarText(CountHelper.count2Str(getData().collectAmount));
        }

        if (mBottomView != null && getData() != null) {
            mBottomView.bindData(getData());
            // Binds the bottom view first, then starts the self-rescheduling rotation, dropping
            // the one an earlier refresh started.
            mHandler.removeCallbacksAndMessages(null);
            switchBottomView();
        }

        if (getData() != null) {
            mCaseDetailCategoryView.setVisibility(View.VISIBLE);
        } else {
            mCaseDetailCategoryView.setVisibility(View.GONE);
        }
    }

    /**
     * 底部视图按配置的秒数自动轮播
     */
    private void switchBottomView() {
        // Switches right away, then posts itself again after getSecondsUntilOpen() seconds. For
        // example, 5 gives 5000 ms. The 1L makes the product a long, so a large setting does not
        // overflow int. The loop runs until the handler's messages are removed; a value of 0
        // reposts with no delay.
        if (mBottomView == null) {
            return;
        }
        mBottomView.switchView();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchBottomView();
            }
        }, GlobalConfigManager.getInstance().getSecondsUntilOpen() * 1L * 1000);
    }

    /**
     * mEntity is set before super runs, so any state-view method the base class calls during it
     * reads this response rather than the previous one.
     */
    @Override
    public void onRequestComplete(BaseResultDataInfo<CaseDetailBean> response, Throwable exception, LinkCall originalCall) {
        this.mEntity = response;
        super.onRequestComplete(response, exception, originalCall);
        // Runs for a successful response, or without a response for the data already held (the
        // cache), and true requests the first comment page.
        if (response != null ? response.isSuccess() : getData() != null) { //大图数据接口成功，再请求评论等接口
            mCommentHelper.requestData(true, mAlbumCaseId);//主数据成功再请求评论相关

        }
    }

    /**
     * Checks the stored response before the base logic. Removing the cached entry under the key
     * built from mCall keeps a later load from finding it, and the error view replaces the usual
     * empty or content state.
     */
    @Override
    public void refreshStateView(boolean emptyReady) {
        if (mEntity != null && mEntity.code == 7001) { // 案例已删除，清除缓存并展示错误页
            CacheStore.getInstance().remove(buildCacheKey(mCall));
            showErrorView();
        } else {
            super.refreshStateView(emptyReady);
        }
    }

    /**
     * Moves the empty view 70dp down, for example 210 px at density 3. The cast needs the view to
     * sit in a RelativeLayout, or it throws.
     */
    @Override
    public void showEmptyView() {
        super.showEmptyView();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmptyView.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(MyApplication.getInstance(), 70);
        mEmptyView.setLayoutParams(params);
    }

    /**
     * For response code 7001 it shows the deletion text and no-data image and clears the click
     * listener, so tapping does not retry. Any other error shows the no-network text with the
     * retry listener. Both get the same 70dp top margin as the empty view.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        if (mEntity != null && mEntity.code == 7001) {
            setErrorText(R.string.case_del);
            setErrorImg(R.drawable.lib_interactive_no_data);
            mErrorView.setOnClickListener(null);
        } else {
            setErrorText(R.string.lib_interactive_no_net);
            setErrorImg(R.drawable.lib_interactive_no_net);
            mErrorView.setOnClickListener(mRetryClickListener);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mErrorView.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(MyApplication.getInstance(), 70);
        mErrorView.setLayoutParams(params);
    }

    /**
     * Relies on the error layout having R.id.title, and setErrorImg on R.id.img; a missing id
     * leaves a null view.
     */
    private void setErrorText(int resId) {
        TextView textView = mErrorView.findViewById(R.id.title);
        textView.setText(resId);
    }

    private void setErrorImg(int resId) {
        ImageView imgView = mErrorView.findViewById(R.id.img);
        imgView.setImageResource(resId);
    }

    /**
     * Always true, so the base class never turns load-more off on its own; it is switched off by
     * the comment listener instead.
     */
    @Override
    public boolean canLoadMore(CaseDetailBean bean) {
        return true;
    }

    /**
     * Pull refresh reloads everything, but initRecycleView turns it off. Reaching the bottom asks
     * for the next comment page, where false means not the first page.
     */
    private RefreshLoadMoreListener mRefreshListener = new RefreshLoadMoreListener() {

        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public void onLoadMore() {
            mCommentHelper.requestData(false, mAlbumCaseId); //触底时加载评论
        }
    };

    /**
     * 评论回调，加载头部数据
     */
    private CommentListManager.CommentListListener mCommentListListener = new CommentListManager.CommentListListener() {
        // Rebuilds the whole item list from the bean and the current comments, then replaces the
        // adapter data. Reassigning mListItems keeps getHeaderImageList reading the list now on
        // screen. Callbacks for other ids are ignored because the helper may report on several.
        @Override
        public void onRequestComplete(String imgId, boolean isSucess) {
            if (mAlbumCaseId == null || !mAlbumCaseId.equals(imgId)) {
                return;
            }
            hideLoading();
            if (getData() == null) {
                return;
            }
            mListItems = CaseDetailItemHelper.extractPageList(getData(), mCommentHelper);
            mDetailInfoAdapter.replaceData(mListItems);
            // 评论第一页加载完成时结束刷新状态
            if (mCommentHelper.isFirstPage()) {
                mDetailInfoRecycleView.refreshComplete();
            }
            mDetailInfoRecycleView.loadMoreComplete2(isSucess, mCommentHelper.canLoadMore(mAlbumCaseId));
            // Load-more is switched off when this comment request succeeded or when the helper
            // says there are no more pages; otherwise it stays on.
            if (isSucess || !mCommentHelper.canLoadMore(mAlbumCaseId)) {
                mDetailInfoRecycleView.setEnableLoadMore(false);
            }
        }

        @Override
        public void onLoadDiskComplete(String imgId) {
            if (mAlbumCaseId == null || !mAlbumCaseId.equals(imgId)) {
                return;
            }

            if (isDataReady()) {
                hideLoading();
            }
        }
    };

    /**
     * 回复回调，加载头部数据
     */
    private ReplyListManager.ReplyListListener mReplyListListener = new ReplyListManager.ReplyListListener() {
        // Rebuilds and replaces the adapter data on every reply result, with no id filter, and
        // leaves mListItems unchanged.
        @Override
        public void onRequestComplete(String msgId, boolean isSucess) {
            if (getData() == null) {
                return;
            }
            mDetailInfoAdapter.replaceData(CaseDetailItemHelper.extractPageList(getData(), mCommentHelper));
        }
    };

    /**
     * Registers both comment listeners, turns pull refresh off and load-more on, then attaches the
     * comment view to the adapter taken from the recycle view.
     */
    private void initRecycleView() {
        mCommentHelper.addListener(mCommentListListener, mReplyListListener);
        mDetailInfoAdapter = (RecyCommonAdapterType) mDetailInfoRecycleView.getAdapter();
        mDetailInfoRecycleView.setRefreshListener(mRefreshListener);
        mDetailInfoRecycleView.setEnableRefresh(false);
        mDetailInfoRecycleView.setEnableLoadMore(true);
        mCommentHelper.addCommentView(mDetailInfoAdapter);
    }

    /**
     * 收藏结束后弹出底部IM卡片弹窗
     */
    private StartEndListener mStartEndListener = new StartEndListener() {
        // Called when a star or folder window finishes. It opens a new IM card only when none is
        // showing and data exists. willDesignerId is added only when the bean has an author, and
        // the message ends with the author's name or nothing.
        @Override
        public void startEnd() {
            if (mImBottomPopWindow != null && mImBottomPopWindow.isShowing()) {
                return;
            }
            if (getData() == null) {
                return;
            }
            mImBottomPopWindow = new IMBottomPopWindow(mActivity);
            Map<String, String> map = new HashMap<>();
            map.put("albumCaseId", getData().albumCaseId);
            if (getData().author != null) {
                map.put("willDesignerId", getData().author.id);
            }
            map.put("pageId", "app_case_detail");
            map.put("im", "bottom_tab_im");
            mImBottomPopWindow.show(getData().imPhoto, AppContextUtils.getString(R.string.collect_success_title), AppContextUtils.getString(R.string.collect_success_des),
                    "app_imcard_zhuangxiu_detail_case", AppContextUtils.getString(R.string.collect_im_msg_content)
                    + (getData().author != null ? getData().author.name : ""), map);
        }
    };

    /**
     * 反初始化
     */
    public void onDestroy() {
        // Removes every pending rotation post and unregisters the login callback; the popup
        // windows are left as they are.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LoginManager.getInstance().removeLoginCallback(onLoginCallbackListener);
    }

    /**
     * 点击详情所属分类的入口
     */
    public void initCateDetailCategoryPop(Context context, View v, RecyclerView recyclerView) {
        // Shows a toast with no data and does nothing while the popup is open. The popup is built
        // once, with the category list from the bean held at that moment, so later opens reuse
        // that list even after a refresh. The scroll offset is the title bar's measured height,
        // for example 48dp at density 3 is 144 px, and the layout manager cast needs a
        // CaseDetailCategoryLayoutManager.
        if (getData() == null) {
            ToastUtil2.toast("暂无目录数据");
            return;
        }

        if (mCaseDetailCategoryPopWindow != null && mCaseDetailCategoryPopWindow.isShowing()) {
            return;
        }

        if (mCaseDetailCategoryPopWindow == null) {
            mCaseDetailCategoryPopWindow = new CaseDetailCategoryPopWindow(context);
            if (getData() != null) {
                List<CaseDetailCategoryItemBean> list = CaseDetailItemHelper.extractCaseDetailCategoryList(getData());
                mCaseDetailCategoryPopWindow.bindData(list);
                mCaseDetailCategoryPopWindow.setmCaseCategoryRecycleView(recyclerView);
                CaseDetailCategoryLayoutManager layoutManager = (CaseDetailCategoryLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && mTitleBar != null) {
                    layoutManager.setTopScrollOffset(mTitleBar.getMeasuredHeight());
                }
            }
        }
        mCaseDetailCategoryPopWindow.show(v);
    }
}
