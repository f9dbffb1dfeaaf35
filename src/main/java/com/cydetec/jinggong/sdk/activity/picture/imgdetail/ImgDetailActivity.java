package com.cydetec.jinggong.sdk.activity.picture.imgdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.ImgDetailPresenter;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.DetailInfoManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.GalleryPagerAdapter;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.top.TopView;
import com.cydetec.jinggong.sdk.activity.picture.piclist.PicListFragmentLoadDataListener;
import com.cydetec.jinggong.sdk.activity.styletest.element.ElementFragmentLoadDataListener;
import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.event.ViewPagerPageSelectEvent;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.picture.img.ImageTitleBean;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The image detail page: the images of a list paged side by side (with their tags), the top bar
 * (back, like, collect), the bottom bar (author, text, comment entry), the title strip of the
 * image groups and the detail panel (author, comments, sources) that slides up over them. Opened
 * from a list with its images (as JSON, the index to start at), or by one photo's id.
 * A list that loads further pages hands in its load listener: paging near the end asks the list
 * for its next page, and the page's images (posted as "nextPageData") join the pager.
 */
public class ImgDetailActivity extends BaseActivity implements LoginManager.LoginCallback {
    public static final String KEY_DATA = "data";
    public static final String KEY_INDEX = "index";
    public static final String KEY_PHOTO_ID = "photoId";
    public static final String KEY_PHOTO_URL = "photoUrl";
    public static final String KEY_LOC_COMMENT_HEAD = "locCommentHead";
    public static final String KEY_SHOW_COUNT_LABEL = "showCountLabel";
    public static final String KEY_SOURCE_PAGE = "sourcePage";
    /** The event key under which a list posts its next page's images (a JSON list). */
    public static final String KEY_NEXT_PAGE_DATA = "nextPageData";
    /** Paging to one of the last this-many images asks the list for its next page. */
    public static final int LOAD_MORE_THRESHOLD = 3;
    private static final int NEXT_PAGE_LOADING = 1;

    private static boolean mParentsPageScroll;
    /** The load listener of the list that opened the page (it holds the list itself, so it does not travel in the intent). */
    private static Serializable sPendingLoadDataListener;

    private ImgDetailPresenter mDetailInfoPresenter;
    private final List<String> mImgUrls = new ArrayList<>();
    private final List<ImgPagerBean> mImgPagerBeans = new ArrayList<>();
    private final List<ImageTitleBean> mImageTitleBeans = new ArrayList<>();
    private int mCurIndex = 0;
    private String mLocCommentHead;
    private boolean mShowCountLabel;
    private String mSourcePage;
    private final DetailInfoManager mDetailInfoManager = new DetailInfoManager();
    private IPhotoViewGalleryImpl mPhotoViewGalleryImpl;
    private GalleryPagerAdapter mGalleryAdapter;
    private ImageBrowserExt mImgBrowser;
    private View rootView;
    private Serializable mLoadDataListener;

    private boolean isViewPagerDraging = false;
    private boolean isViewPagerToasted = false;
    private boolean isViewPagerScrollHead = false;
    private boolean isViewPagerScrollTail = false;

    /** As below; parentsPageScroll: the opening page scrolls its parent too when this page closes. */
    public static void actionStart(Context context, List<ImgPagerBean> dataList, int index, boolean showCountLabel, String sourcePage, boolean parentsPageScroll) {
        mParentsPageScroll = parentsPageScroll;
        actionStart(context, dataList, index, showCountLabel, sourcePage);
    }

    /** As below, with the opening list's load listener, so paging to the end loads its next page. */
    public static void actionStart(Context context, List<ImgPagerBean> dataList, int index, boolean showCountLabel, String sourcePage, Serializable loadDataListener) {
        sPendingLoadDataListener = loadDataListener;
        startWith(context, dataList, index, showCountLabel, sourcePage);
    }

    /** Opens the images of dataList at index; sourcePage names the list in the page-select event on close. */
    public static void actionStart(Context context, List<ImgPagerBean> dataList, int index, boolean showCountLabel, String sourcePage) {
        sPendingLoadDataListener = null;
        startWith(context, dataList, index, showCountLabel, sourcePage);
    }

    /** Opens one photo by its id (and its image URL). */
    public static void actionStart(Context context, String photoId, String imgUrl) {
        sPendingLoadDataListener = null;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_ID, photoId);
        bundle.putString(KEY_PHOTO_URL, imgUrl);
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void startWith(Context context, List<ImgPagerBean> dataList, int index, boolean showCountLabel, String sourcePage) {
        Bundle bundle = new Bundle();
        // the index travels as a string, the list as JSON
        bundle.putString(KEY_INDEX, index + "");
        bundle.putBoolean(KEY_SHOW_COUNT_LABEL, showCountLabel);
        bundle.putString(KEY_DATA, JsonUtils2.toJsonStr(dataList));
        bundle.putString(KEY_SOURCE_PAGE, sourcePage);
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_detail_activity);
        if (savedInstanceState == null) {
            mLoadDataListener = sPendingLoadDataListener;
            sPendingLoadDataListener = null;
        } else {
            // recreated (a turn of the device): the listener the first instance took
            mLoadDataListener = (Serializable) getLastCustomNonConfigurationInstance();
        }
        initIntentData(getIntent() == null ? null : getIntent().getExtras());
        initStatusBar();
        initView();
        setListEntrance(true);
        EventBusTool.register(this);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return mLoadDataListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the folder list is loaded ahead for the collect button
        FolderListManager.getInstance().requestFolderList(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusTool.unregister(this);
        setListEntrance(false);
        if (mDetailInfoPresenter != null) {
            mDetailInfoPresenter.onDestroy();
        }
    }

    private void initIntentData(Bundle bundle) {
        mImgPagerBeans.clear();
        if (bundle == null) {
            return;
        }
        mLocCommentHead = bundle.getString(KEY_LOC_COMMENT_HEAD);
        mShowCountLabel = bundle.getBoolean(KEY_SHOW_COUNT_LABEL);
        String pid = bundle.getString(KEY_PHOTO_ID);
        if (!TextUtils.isEmpty(pid)) {
            // one photo by its id
            mCurIndex = 0;
            ImgPagerBean data = new ImgPagerBean();
            data.albumImageId = pid;
            data.imageUrl = bundle.getString(KEY_PHOTO_URL);
            mImgPagerBeans.add(data);
        } else {
            mCurIndex = SafeParseUtil.parseInt(bundle.getString(KEY_INDEX));
            List<ImgPagerBean> tmpData = parseBeans(bundle.getString(KEY_DATA));
            if (tmpData != null) {
                mImgPagerBeans.addAll(tmpData);
            }
            mSourcePage = bundle.getString(KEY_SOURCE_PAGE);
        }
        if (mCurIndex < 0 || mCurIndex >= mImgPagerBeans.size()) {
            mCurIndex = 0;
        }
        dealImageTitle();
    }

    @SuppressWarnings("unchecked")
    private static List<ImgPagerBean> parseBeans(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return (List<ImgPagerBean>) JsonUtils2.fromJson(json, new TypeToken<List<ImgPagerBean>>() {
        }.getType());
    }

    /** Groups runs of images with the same name: A, A, B, A gives [A:2, B:1, A:1]; nameless images are skipped. */
    private void dealImageTitle() {
        mImageTitleBeans.clear();
        if (CollectionUtil2.isEmpty(mImgPagerBeans)) {
            return;
        }
        ImageTitleBean imageTitleItem = null;
        for (ImgPagerBean item : mImgPagerBeans) {
            if (item == null || TextUtils.isEmpty(item.name)) {
                continue;
            }
            if (imageTitleItem != null && TextUtils.equals(imageTitleItem.name, item.name)) {
                imageTitleItem.number += 1;
            } else {
                if (imageTitleItem != null) {
                    mImageTitleBeans.add(imageTitleItem);
                }
                imageTitleItem = new ImageTitleBean();
                imageTitleItem.name = item.name;
                imageTitleItem.number = 1;
            }
        }
        if (imageTitleItem != null) {
            mImageTitleBeans.add(imageTitleItem);
        }
    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    private void initView() {
        rootView = findViewById(R.id.root_view);
        mImgBrowser = findViewById(R.id.imageBrowser);
        mImgUrls.clear();
        for (ImgPagerBean data : mImgPagerBeans) {
            mImgUrls.add(data.imageUrl);
        }
        mPhotoViewGalleryImpl = new IPhotoViewGalleryImpl(new ArrayList<>(mImgUrls), mCurIndex, mImgBrowser);
        mPhotoViewGalleryImpl.setup();
        mGalleryAdapter = new GalleryPagerAdapter();
        mGalleryAdapter.replaceData(mImgPagerBeans, mDetailInfoManager);
        mPhotoViewGalleryImpl.setAdapter(mGalleryAdapter);
        mPhotoViewGalleryImpl.setOnPageChangeListener(mOnPageChangeListener);
        mPhotoViewGalleryImpl.setOnPhotoTapListener(mOnPhotoTapListener);
        mImgBrowser.setPagerIndex(mCurIndex);

        RecyclerView recyclerViewImgTitle = findViewById(R.id.recyclerView_img_title);
        TopView topView = findViewById(R.id.top_view);
        topView.mArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topView.setOnOneLoginListener(this);
        BottomView bottomView = findViewById(R.id.bottom_view);
        ViewGroup detailInfoView = findViewById(R.id.detail_info_view);
        PullRefreshRecycleView detailInfoRecycleView = findViewById(R.id.detail_info_recycleview);
        mDetailInfoPresenter = new ImgDetailPresenter(rootView, detailInfoRecycleView, detailInfoView, mDetailInfoManager, this);
        mDetailInfoPresenter.attatchView(topView, bottomView, mGalleryAdapter, mShowCountLabel);
        mDetailInfoPresenter.attatchImageTitleView(recyclerViewImgTitle, mImageTitleBeans, mImgBrowser);
        mDetailInfoPresenter.scrollImageTitle(mCurIndex);
        bottomView.setRootLayout(rootView);
        refreshCurAlbumImgId();
    }

    /** A tap on the image folds all its tags, or unfolds them when all are folded. */
    private final PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (mGalleryAdapter.isAllPackUp(mCurIndex)) {
                mGalleryAdapter.expandAll(mCurIndex);
            } else {
                mGalleryAdapter.packUpAll(mCurIndex);
            }
        }
    };

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position == 0 && positionOffset == 0) {
                // dragging on past the first image tells so once a drag
                if (isViewPagerScrollHead && !isViewPagerToasted && isViewPagerDraging && mImgUrls.size() > 1) {
                    ToastUtil2.toast("这是第一张");
                    isViewPagerToasted = true;
                } else if (!isViewPagerScrollHead) {
                    isViewPagerScrollHead = true;
                }
            } else {
                isViewPagerScrollHead = false;
            }
            if (isViewPagerScrollTail && isViewPagerDraging && !isViewPagerToasted && positionOffsetPixels == 0) {
                ToastUtil2.toast("已经到底了");
                isViewPagerToasted = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurIndex = position;
            mDetailInfoPresenter.scrollImageTitle(position);
            refreshCurAlbumImgId();
            isViewPagerScrollTail = !mImgUrls.isEmpty() && position == mImgUrls.size() - 1;
            loadNextPageIfNear(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            isViewPagerDraging = state == ViewPager.SCROLL_STATE_DRAGGING;
            isViewPagerToasted = false;
        }
    };

    private void refreshCurAlbumImgId() {
        if (mCurIndex < mImgPagerBeans.size()) {
            ImgPagerBean imgPagerBean = mImgPagerBeans.get(mCurIndex);
            mDetailInfoPresenter.setAlbumImgData(imgPagerBean.albumImageId, mCurIndex, mImgPagerBeans.size(), mLocCommentHead);
        }
    }

    /** Near the end of the images, asks the opening list for its next page unless one is loading. */
    private void loadNextPageIfNear(int position) {
        if (mLoadDataListener == null || position < mImgPagerBeans.size() - LOAD_MORE_THRESHOLD) {
            return;
        }
        if (mLoadDataListener instanceof PicListFragmentLoadDataListener) {
            PicListFragmentLoadDataListener listener = (PicListFragmentLoadDataListener) mLoadDataListener;
            if (listener.getNextPageLoadStatus() != NEXT_PAGE_LOADING) {
                listener.loadNextPage();
            }
        } else if (mLoadDataListener instanceof ElementFragmentLoadDataListener) {
            ElementFragmentLoadDataListener listener = (ElementFragmentLoadDataListener) mLoadDataListener;
            if (listener.getNextPageLoadStatus() != NEXT_PAGE_LOADING) {
                listener.loadNextPage();
            }
        }
    }

    private void setListEntrance(boolean entrance) {
        if (mLoadDataListener instanceof PicListFragmentLoadDataListener) {
            ((PicListFragmentLoadDataListener) mLoadDataListener).setImgDetailEntrance(entrance);
        } else if (mLoadDataListener instanceof ElementFragmentLoadDataListener) {
            ((ElementFragmentLoadDataListener) mLoadDataListener).setImgDetailEntrance(entrance);
        }
    }

    /** The opening list's next page: its images join the end of the pager. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        Map<String, String> params = event == null ? null : event.getParams();
        if (params == null || mLoadDataListener == null || !params.containsKey(KEY_NEXT_PAGE_DATA)) {
            return;
        }
        List<ImgPagerBean> more = parseBeans(params.get(KEY_NEXT_PAGE_DATA));
        if (CollectionUtil2.isEmpty(more)) {
            return;
        }
        appendImages(more);
    }

    /** Adds images after the last one; the page shown stays where it is. */
    public void appendImages(List<ImgPagerBean> more) {
        mImgPagerBeans.addAll(more);
        for (ImgPagerBean bean : more) {
            mImgUrls.add(bean.imageUrl);
        }
        dealImageTitle();
        mPhotoViewGalleryImpl.setCurrentIndex(mCurIndex);
        mGalleryAdapter.replaceData(mImgPagerBeans, mDetailInfoManager);
        mPhotoViewGalleryImpl.setImgUrls(mImgUrls);
        mPhotoViewGalleryImpl.setAdapter(mGalleryAdapter);
        isViewPagerScrollTail = mCurIndex == mImgUrls.size() - 1;
        refreshCurAlbumImgId();
    }

    public int getCurrentIndex() {
        return mCurIndex;
    }

    public int getImageCount() {
        return mImgPagerBeans.size();
    }

    @Override
    public void onBackPressed() {
        if (mDetailInfoPresenter != null && mDetailInfoPresenter.isDetailInfoVisible()) {
            // back first closes the detail panel
            mDetailInfoPresenter.scrollDown();
            return;
        }
        // the opening list scrolls to the image shown last
        EventBusTool.post(new ViewPagerPageSelectEvent(mSourcePage, mCurIndex));
        if (mLoadDataListener instanceof PicListFragmentLoadDataListener) {
            ((PicListFragmentLoadDataListener) mLoadDataListener).scrollPicListToPostion(mCurIndex);
        } else if (mLoadDataListener instanceof ElementFragmentLoadDataListener) {
            ((ElementFragmentLoadDataListener) mLoadDataListener).scrollPicListToPostion(mCurIndex);
        }
        super.onBackPressed();
    }

    /** Logged in from the like/collect button: the cached details are dropped and the current one reloads. */
    @Override
    public void onLoginSuccess() {
        mDetailInfoManager.clearMap();
        mDetailInfoPresenter.refreshData();
    }

    @Override
    public void onLoginCancel() {
    }
}
