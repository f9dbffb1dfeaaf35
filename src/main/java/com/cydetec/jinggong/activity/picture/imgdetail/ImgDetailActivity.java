/*
 * Shows a swipeable full-screen image gallery with a detail panel for the current image, built
 * from either one photo id and URL or a JSON list of ImgPagerBean with a start index taken from
 * the launch Intent. onCreate must run initIntentData before initView, because initView builds the
 * gallery, GalleryPagerAdapter and ImgDetailPresenter from mImgPagerBeans, mCurIndex,
 * mShowCountLabel and mImageTitleBeans. Page changes update mCurIndex and pass the current image's
 * albumImageId to the presenter, and the scroll listener shows one toast per drag when the user
 * pulls past the first or last image. Back first closes the detail panel, otherwise posts the
 * current index to the source page. Login responses make the presenter reload its data.
 */
package com.cydetec.jinggong.activity.picture.imgdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.PhotoViewCallbacks;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.ViewPagerPageSelectEvent;
import com.ke.libcore.support.statusbar.StatusBarManager;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.LoginBean;
import com.ke.libcore.support.net.bean.picture.img.ImageTitleBean;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.ImgDetailPresenter;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.DetailInfoManager;
import com.cydetec.jinggong.activity.picture.imgdetail.pager.GalleryPagerAdapter;
import com.cydetec.jinggong.activity.picture.imgdetail.top.TopView;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@PageId("picture/detail")
public class ImgDetailActivity extends BaseActivity implements LoginManager.OnLoginListener {
    /**
     * Passed into every PatchProxy.proxy call below; when the returned result reports isSupported,
     * the method returns (or returns the proxy's result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 可以传入ImgPagerBean的列表
     */
    public static final String KEY_DATA = "data";
    /**
     * ViewPager 的位置, 表示当前第一个显示的View
     */
    public static final String KEY_INDEX = "index";
    /**
     * 传入的图片Id
     */
    public static final String KEY_PHOTO_ID = "photoId";
    /**
     * Read only together with KEY_PHOTO_ID; when the photo id is empty this URL is ignored.
     */
    public static final String KEY_PHOTO_URL = "photoUrl";
    /**
     * Read in initIntentData and forwarded with every setAlbumImgData call; none of the
     * actionStart overloads here put it into the Bundle.
     */
    public static final String KEY_LOC_COMMENT_HEAD = "locCommentHead";
    /**
     * Stored in mShowCountLabel and handed to the presenter in attatchView; a missing extra reads
     * as false.
     */
    public static final String KEY_SHOW_COUNT_LABEL = "showCountLabel";
    /**
     * Returned to the caller in the ViewPagerPageSelectEvent posted on back; only read on the list
     * path, so it stays null for a photo-id launch.
     */
    public static final String KEY_SOURCE_PAGE = "sourcePage";

    private static final String TAG = "ImgDetailActivity";

    private ImgDetailPresenter mDetailInfoPresenter;

    /**
     * Built once in initView from mImgPagerBeans in the same order, so gallery position i matches
     * mImgPagerBeans.get(i); its size drives the first/last-page checks.
     */
    private List<String> mImgUrls;
    // 图片对应的信息
    private List<ImgPagerBean> mImgPagerBeans = new ArrayList<>();
    // 图片标题
    private List<ImageTitleBean> mImageTitleBeans = new ArrayList<>();
    /**
     * Starts from the intent (0 for the photo-id path) and is replaced in onPageSelected;
     * refreshCurAlbumImgId skips the presenter update when it is not below the list size.
     */
    private int mCurIndex = 0;

    private String mLocCommentHead;
    // 是否显示当前数量的角标
    private boolean mShowCountLabel;
    private String mSourcePage;

    // 详情页 数据的一个管理器
    private DetailInfoManager mDetailInfoManager = new DetailInfoManager();

    // 图片浏览相关
    private IPhotoViewGalleryImpl mPhotoViewGalleryImpl;
    private GalleryPagerAdapter mGalleryAdapter;
    private ImageBrowserExt mImgBrowser;
    private RecyclerView mRecyclerViewImaTitle;
    // 根View
    private View rootView;
    private static boolean mParentsPageScroll;

    // ViewPager 滑动及toast状态
    private boolean isViewPagerDraging = false;
    /**
     * Reset on every scroll state change, so at most one edge toast is shown per drag gesture.
     */
    private boolean isViewPagerToasted = false;
    /**
     * Set by the first scroll event that lands exactly on page 0, so the first-image toast only
     * fires on a later event while still there, i.e. when the user keeps dragging at the head.
     */
    private boolean isViewPagerScrollHead = false;
    /**
     * Set only in onPageSelected, true when the selected page is the last URL.
     */
    private boolean isViewPagerScrollTail = false;

    public static void actionStart(Context context, List<ImgPagerBean> dataList, int index, boolean showCountLabel, String sourcePage, boolean parentsPageScroll) {
        if (PatchProxy.proxy(new Object[]{context, dataList, index, new Byte(showCountLabel ? (byte) 1 : (byte) 0), sourcePage, new Byte(parentsPageScroll ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10996, new Class[]{Context.class, List.class, Integer.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This field is static, so the flag outlives this launch. Any later instance reads it in
        // onBackPressed until an actionStart overload sets it again; the other overloads reset it
        // to false.
        actionStart(context, dataList, index, showCountLabel, sourcePage);
        // Assigned after the delegate call because that overload resets the flag to false;
        // swapping these two lines would always lose the caller's value.
        mParentsPageScroll = parentsPageScroll;
    }

    public static void actionStart(Context context, List<ImgPagerBean> dataList, int index, boolean showCountLabel, String sourcePage) {
        if (PatchProxy.proxy(new Object[]{context, dataList, new Integer(index), new Byte(showCountLabel ? (byte) 1 : (byte) 0), sourcePage}, null, changeQuickRedirect, true, 10997, new Class[]{Context.class, List.class, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        mParentsPageScroll = false;
        Bundle bundle = new Bundle();
        // The index travels as a string and is read back with SafeParseUtil.parseInt; for example
        // 3 is stored as "3".
        bundle.putString(KEY_INDEX, index + "");
        bundle.putBoolean(KEY_SHOW_COUNT_LABEL, showCountLabel);
        // The list is serialized to a JSON string so it fits in the Bundle; initIntentData
        // rebuilds it as List<ImgPagerBean> through a TypeToken.
        bundle.putString(KEY_DATA, JsonUtils2.toJsonStr(dataList));
        bundle.putString(KEY_SOURCE_PAGE, sourcePage);
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Single-image launch: initIntentData sees the non-empty photoId and builds a one-item list at
     * index 0, with no title groups and no source page.
     */
    public static void actionStart(Context context, String photoId, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{context, photoId, imgUrl}, null, changeQuickRedirect, true, 10998, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        mParentsPageScroll = false;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_ID, photoId);
        bundle.putString(KEY_PHOTO_URL, imgUrl);
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10999, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up every child view by id.
        setContentView(R.layout.img_detail_activity);

        // Must run before initView, which reads the beans, index and label flag filled here.
        initIntentData(getIntent());
        initStatusBar();

        initView();

        // Paired with the removal in onDestroy so the listener does not outlive this activity.
        LoginManager.getInstance().addLoginStateListener(mOnLoginfoListener);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11000, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // 启动成功后 预加载文件夹列表
        FolderListManager.getInstance().requestFolderList(null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11001, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();

        LoginManager.getInstance().removeLoginStateListener(mOnLoginfoListener);

        if (mDetailInfoPresenter != null) {
            // Guarded because the presenter is only created inside initView.
            mDetailInfoPresenter.onDestroy();
        }
    }

    private void initIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11002, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Cleared first so the list holds only what this intent supplies; with no intent or no
        // extras it stays empty.
        mImgPagerBeans.clear();

        if (intent == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        mLocCommentHead = bundle.getString(KEY_LOC_COMMENT_HEAD);
        mShowCountLabel = bundle.getBoolean(KEY_SHOW_COUNT_LABEL);

        String pid = bundle.getString(KEY_PHOTO_ID);
        String imgUrl = bundle.getString(KEY_PHOTO_URL);
        // A non-empty photo id takes precedence: the list and index extras are then ignored and
        // dealImageTitle is not called, so mImageTitleBeans stays empty.
        if (!TextUtils.isEmpty(pid)) {
            // 根据id
            mCurIndex = 0;
            ImgPagerBean data = new ImgPagerBean();
            data.albumImageId = pid;
            data.imageUrl = imgUrl;
            mImgPagerBeans.add(data);
        } else {
            // A missing index extra leaves SafeParseUtil to decide the value; the string is parsed
            // before the list is read.
            mCurIndex = SafeParseUtil.parseInt(bundle.getString(KEY_INDEX));
            // 根据index获取的数据
            List<ImgPagerBean> tmpData = (List<ImgPagerBean>) JsonUtils2.fromJson(bundle.getString(KEY_DATA), new TypeToken<List<ImgPagerBean>>() {
            }.getType());
            // A null parse result leaves the gallery with no pages rather than failing.
            if (tmpData != null) {
                mImgPagerBeans.addAll(tmpData);
            }

            //添加标题数据
            dealImageTitle();

            mSourcePage = bundle.getString(KEY_SOURCE_PAGE);
        }
    }

    /**
     * Groups consecutive beans by name into ImageTitleBean runs with a count. For names A, A, B,
     * (empty), B, A the result is A:2, B:2, A:1, since null beans and empty names are skipped
     * without breaking the current run.
     */
    private void dealImageTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11003, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mImageTitleBeans.clear();

        if (CollectionUtil2.isEmpty(mImgPagerBeans)) {
            return;
        }

        ImageTitleBean imageTitleItem = null;
        for (ImgPagerBean item : mImgPagerBeans) {
            if (item == null || TextUtils.isEmpty(item.name)) {
                continue;
            }


            // Same name as the open run only extends its count; a different name closes the run by
            // adding it and starts a new one at 1.
            if (imageTitleItem != null && TextUtils.equals(imageTitleItem.name, item.name)) {
                imageTitleItem.number += 1;
                continue;
            } else {
                if (imageTitleItem != null) {
                    mImageTitleBeans.add(imageTitleItem);
                }
                imageTitleItem = new ImageTitleBean();
                imageTitleItem.name = item.name;
                imageTitleItem.number = 1;
            }
        }

        // The last open run is never added inside the loop, so it is flushed here; if every name
        // was empty nothing is added.
        if (imageTitleItem != null) {
            mImageTitleBeans.add(imageTitleItem);
        }
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11004, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatusBarManager statusBarVisibilityManager = new StatusBarManager(this);
        // Makes the status bar transparent and switches its text to white.
        statusBarVisibilityManager.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarVisibilityManager.setStatusFontWhite();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11005, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        rootView = findViewById(R.id.root_view);
        mImgBrowser = findViewById(R.id.imageBrowser);
        mImgUrls = getPicUrls();
        // The gallery receives the URL list and start index; the pages themselves come from the
        // adapter set just below.
        mPhotoViewGalleryImpl = new IPhotoViewGalleryImpl(mImgUrls, mCurIndex, mImgBrowser);
        mPhotoViewGalleryImpl.init();

        mGalleryAdapter = new GalleryPagerAdapter();
        // The adapter and the presenter share the same DetailInfoManager, so cached detail data
        // and the clearMap in onLoginSuccess affect both.
        mGalleryAdapter.replaceData(mImgPagerBeans, mDetailInfoManager);
        mPhotoViewGalleryImpl.setPagerAdapter(mGalleryAdapter);
        mPhotoViewGalleryImpl.addOnPageChangeListener(mOnPageChangeListener);
        mPhotoViewGalleryImpl.setOnPhotoTapListener(mOnPhotoTapListener);
        // Moves the browser to the intent's start page after the page listener is attached.
        mImgBrowser.setPagerIndex(mCurIndex);

        mRecyclerViewImaTitle = findViewById(R.id.recyclerView_img_title);
        // 顶部显示层
        TopView topView = findViewById(R.id.top_view);
        topView.mArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11010, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                finish();
            }
        });
        // The top view's login result calls this activity's onLoginSuccess or onLoginFailure.
        topView.setOnOneLoginListener(this);

        // 底部显示层
        BottomView bottomView = findViewById(R.id.bottom_view);

        // 详情页相关
        ViewGroup detailInfoView = findViewById(R.id.detail_info_view);
        PullRefreshRecycleView detailInfoRecycleView = findViewById(R.id.detail_info_recycleview);
        // The presenter owns the detail panel and receives the root view, the panel and its list
        // view.
        mDetailInfoPresenter = new ImgDetailPresenter(rootView, detailInfoRecycleView, detailInfoView, mDetailInfoManager);
        // 所有View加入Presenter 控制
        mDetailInfoPresenter.attatchView(topView, bottomView, mGalleryAdapter, mShowCountLabel);
        //attach 图片标题View
        mDetailInfoPresenter.attatchImageTitleView(mRecyclerViewImaTitle, mImageTitleBeans, mImgBrowser);
        //scroll 到当前位置
        mDetailInfoPresenter.scrollImageTitle(mCurIndex);

        bottomView.setRootLayout(rootView);

        // Pushes the starting image's id to the presenter, so it has data even if no page
        // selection is reported for the first page.
        refreshCurAlbumImgId();
    }

    private List<String> getPicUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11006, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // One entry per bean in order, so positions match mImgPagerBeans; a null imageUrl is kept
        // as a null entry.
        List<String> urls = new ArrayList<>();

        for (ImgPagerBean data : mImgPagerBeans) {
            urls.add(data.imageUrl);
        }

        return urls;
    }

    /**
     * 点击图片 切换展开/收起
     */
    private PhotoViewCallbacks.OnPhotoTapListener mOnPhotoTapListener = new PhotoViewCallbacks.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 11011, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Toggles on each tap at the current page: if everything is packed up it expands all,
            // otherwise it packs up all.
            boolean isAllPackUp = mGalleryAdapter.isAllPackUp(mCurIndex);
            if (isAllPackUp) {
                mGalleryAdapter.expandAll(mCurIndex);
            } else {
                mGalleryAdapter.packUpAll(mCurIndex);
            }
        }
    };
    /**
     * 响应ViewPager滑动及切换事件
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 11012, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Offset 0 on page 0 means resting on the first image. The first such event only marks
            // the head; a later one while dragging, with more than one image and no toast yet in
            // this gesture, shows the first-image toast.
            if (position == 0 && positionOffset == 0) {
                // 停在第一张
                if (isViewPagerScrollHead && !isViewPagerToasted && isViewPagerDraging && mImgUrls != null && mImgUrls.size() > 1) {
                    // 已在第一张继续拖动，且没有toast过 这时需要展示toast
                    ToastUtil2.toast("这是第一张");
                    isViewPagerToasted = true;
                } else if (!isViewPagerScrollHead) {
                    // 第一次滚到第一张
                    isViewPagerScrollHead = true;
                }
            } else {
                // 离开第一张
                isViewPagerScrollHead = false;
            }

            // 在最后一张继续拖动
            if (isViewPagerScrollTail && isViewPagerDraging) {
                // The tail flag comes from onPageSelected; a zero pixel offset means the pager has
                // not moved off the last page, so the drag is pushing past the end.
                if (!isViewPagerToasted && positionOffsetPixels == 0) {
                    // 已在最后一张，且没有toast过 这时需要展示toast
                    ToastUtil2.toast("已经到底了");
                    isViewPagerToasted = true;
                }
            }

        }

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11013, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Updated before refreshCurAlbumImgId, which reads mCurIndex to choose the bean.
            mCurIndex = position;
            mDetailInfoPresenter.scrollImageTitle(position);
            refreshCurAlbumImgId();

            // 判断是否滑到了最后一个
            if (mImgUrls != null && mImgUrls.size() > 0) {
                // For 5 images only position 4 sets the tail flag; any other page clears it. An
                // empty URL list leaves the flag unchanged.
                isViewPagerScrollTail = position == mImgUrls.size() - 1;
            }
        }

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 11014, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Any state change, including idle and settling, clears the toast guard so the next
            // drag can toast again.
            isViewPagerDraging = state == ViewPager.SCROLL_STATE_DRAGGING;
            // 重置toast状态
            isViewPagerToasted = false;
        }
    };

    private void refreshCurAlbumImgId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11007, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 把当前图片的 id 交给详情页
        if (mCurIndex < mImgPagerBeans.size()) {
            ImgPagerBean imgPagerBean = mImgPagerBeans.get(mCurIndex);
            mDetailInfoPresenter.setAlbumImgData(imgPagerBean.albumImageId, mCurIndex, mImgPagerBeans.size(), mLocCommentHead);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11008, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Back is handled in two stages: while the detail panel is visible it only scrolls the
        // panel down and the activity stays open.
        if (mDetailInfoPresenter.isDetailInfoVisible()) {
            mDetailInfoPresenter.scrollDown();
        } else {
            // Tells the source page which index was last shown; on the photo-id path mSourcePage
            // is null.
            EventBusTool.post(new ViewPagerPageSelectEvent(mSourcePage, mCurIndex));

            // Reads the static flag, which reflects the most recent actionStart call.
            if (mParentsPageScroll) {
                // 如果带上了ParentsPageScroll 那么就通知上级页面滚动
                EventBusTool.post(new com.ke.libcore.base.support.bus.event.ParentsPageScrollEvent());
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11009, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 登录成功 清除详情数据缓存
        mDetailInfoManager.clearMap();
        // 刷新数据
        mDetailInfoPresenter.refreshData();
    }

    public void onLoginFailure() {
    }

    /**
     * 响应登录状态变化事件
     */
    private LoginManager.LoginStateListener mOnLoginfoListener = new LoginManager.LoginStateListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11015, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            mDetailInfoPresenter.refreshData();
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> result) {
        }
    };
}
