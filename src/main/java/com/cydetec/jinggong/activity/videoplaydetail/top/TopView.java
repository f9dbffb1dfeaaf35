/*
 * Renders the like, collect and share controls at the top of a video detail screen, and sends the
 * matching ApiService requests through RetrofitFactory. bindData stores one VideoDetailBean, and
 * refreshView copies its praise and collect flags and counts into the views. A click on an icon
 * animates it and goes to onZanClick, onStarClick or onShareClick. On a successful response, each
 * network callback edits that same bean in place and calls refreshView again. A like or collect
 * click that fails the isLogin check sets needRefresh, and a later call to checkRefreshData
 * reloads the bean once.
 */
package com.cydetec.jinggong.activity.videoplaydetail.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.h.c;
import com.ke.libcore.base.support.h.d;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.bean.picture.star.StarResultBean;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.CountHelper;
import com.cydetec.jinggong.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.star.Success2FavoriteWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.star.Success2FolderWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopView extends FrameLayout {

    /**
     * Checked by every PatchProxy.proxy guard in this class; whenever a guard reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so the host can attach handlers; this class finds these two views in init but never
     * gives them listeners.
     */
    public View mArrowBack;
    public View mArrowDown;

    private LinearLayout mLayoutContent;

    private TextView mZanView;
    private ImageView mIvZan;
    private TextView mStarView;
    private ImageView mIvStar;
    private View mShareView;

    /**
     * The one bean read by refreshView and by every request callback; callbacks change its fields
     * directly instead of fetching a new copy.
     */
    private VideoDetailBean mVideoDetailBean;
    private FolderListWindow mFolderListWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;
    private Success2FolderWindow mSuccess2FolderWindow;
    /**
     * Set by a like or collect click made while isLogin is false; only checkRefreshData reads it
     * and clears it.
     */
    private boolean needRefresh = false;

    /**
     * Both constructors call init, so the child views and listeners exist before bindData can be
     * called.
     */
    public TopView(Context context) {
        super(context);
        init();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null bean is ignored and the previous bean and its display stay as they are.
     */
    public void bindData(VideoDetailBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11541, new Class[]{VideoDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        mVideoDetailBean = bean;
        refreshView();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the parent attaches the layout's children to this FrameLayout, so
        // the findViewById lookups below search inside this view.
        setBackgroundResource(R.drawable.img_detail_top);
        View rootView = View.inflate(getContext(), R.layout.img_detail_top, this);
        mArrowBack = rootView.findViewById(R.id.arrow_back);
        mArrowDown = rootView.findViewById(R.id.arrow_down);

        mZanView = rootView.findViewById(R.id.zan);
        mIvZan = rootView.findViewById(R.id.iv_zan);
        // Only the two icons and the share view get mOnClickListener; mZanView and mStarView just
        // show counts.
        mIvZan.setOnClickListener(mOnClickListener);
        mStarView = rootView.findViewById(R.id.star);
        mIvStar = rootView.findViewById(R.id.iv_star);
        mIvStar.setOnClickListener(mOnClickListener);
        mShareView = rootView.findViewById(R.id.share);
        mShareView.setOnClickListener(mOnClickListener);

        mLayoutContent = rootView.findViewById(R.id.layout_content);
    }

    /**
     * The selected state on each icon reflects whether the user has praised or collected, and
     * CountHelper.count2Str formats the raw counts for the text views.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }
        mIvZan.setSelected(mVideoDetailBean.isPraise);
        mZanView.setText(CountHelper.count2Str(mVideoDetailBean.praiseAmount));

        mIvStar.setSelected(mVideoDetailBean.isCollected);
        mStarView.setText(CountHelper.count2Str(mVideoDetailBean.collectAmount));
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1 the click is treated as handled and no action
            // runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v,this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11560, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Views are matched by reference. Like and collect get the press animation before
            // their handler runs, but share opens without one.
            if (v == mIvZan) {
                startAnimation(v);
                onZanClick();
            } else if (v == mIvStar) {
                startAnimation(v);
                onStarClick();
            } else if (v == mShareView) {
                onShareClick();
            }
        }
    };

    /**
     * Chooses the request from the current isPraise value: true sends videoUnLike, false sends
     * videoLike. The local flag and count change only after a successful response, so a failed
     * request leaves the display untouched.
     */
    private void onZanClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }

        if (mVideoDetailBean.isPraise) {
            // Both branches run the same isLogin check. When it fails, d.al is called with the
            // context and no request is sent.
            if (!c.fp().isLogin()) {
                d.al(getContext());
                // Marks the bean as possibly out of date, so checkRefreshData will fetch it again.
                needRefresh = true;
            } else {
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .videoUnLike(mVideoDetailBean.videoInfo.videoId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<Void> response, Throwable error, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 11554, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(response, error, call);
                                // There are three outcomes: on success the state is updated; a
                                // failed response with a body shows the server's message; a null
                                // response shows the generic error string.
                                if (response != null && response.isSuccess()) {
                                    mVideoDetailBean.isPraise = false;
                                    // The count is adjusted locally, for example praiseAmount 12
                                    // becomes 11, and no new detail request is made.
                                    mVideoDetailBean.praiseAmount--;
                                    refreshView();
                                } else if (response != null) {
                                    ToastUtil2.show(response.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        } else {
            if (!c.fp().isLogin()) {
                d.al(getContext());
                needRefresh = true;
            } else {
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .videoLike(mVideoDetailBean.videoInfo.videoId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<Void> response, Throwable error, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 11555, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(response, error, call);
                                if (response != null && response.isSuccess()) {
                                    mVideoDetailBean.isPraise = true;
                                    mVideoDetailBean.praiseAmount++;
                                    refreshView();
                                    // Only a successful like shows a toast. A successful unlike
                                    // updates the view silently.
                                    ToastUtil2.show(R.string.praise_success);
                                } else if (response != null) {
                                    ToastUtil2.show(response.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Uses the same login gate as onZanClick. When logged in, a collected video goes to execUnstar
     * and an uncollected one to execStar.
     */
    private void onStarClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }

        if (mVideoDetailBean.isCollected) {
            if (!c.fp().isLogin()) {
                d.al(getContext());
                needRefresh = true;
            } else {
                execUnstar();
            }
        } else {
            if (!c.fp().isLogin()) {
                d.al(getContext());
                needRefresh = true;
            } else {
                execStar();
            }
        }
    }

    /**
     * Used when FolderListManager reports no folders. It calls videoStar with an empty folder id
     * and, on success, shows Success2FolderWindow with null folder and result before updating the
     * collect flag and count.
     */
    private void execStarEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class)
                .videoStar(mVideoDetailBean.videoInfo.videoId, "")
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 11556, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, error, call);
                        if (response != null && response.isSuccess()) {
                            // The popup is created once on first success and reused for later
                            // collects from this view.
                            if (mSuccess2FolderWindow == null) {
                                mSuccess2FolderWindow = new Success2FolderWindow();
                            }
                            mSuccess2FolderWindow.showPopupWindow(TopView.this, null, null);
                            mVideoDetailBean.isCollected = true;
                            mVideoDetailBean.collectAmount++;
                            refreshView();
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * Does not send a request by itself. It shows the folder picker, and the request goes out only
     * when a folder is clicked. The listener is set again on every call, so only the most recent
     * listener is active.
     */
    private void execStarNotEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        mFolderListWindow.show(this);
        mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(final StarFolderListBean.StarFolder folder) {
                if (PatchProxy.proxy(new Object[]{folder}, this, changeQuickRedirect, false, 11557, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the chosen folder's favoritesId. The final folder is captured so the
                // success popup can show it along with the response data.
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .videoStar(mVideoDetailBean.videoInfo.videoId, folder.favoritesId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable error, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 11558, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(response, error, call);
                                if (response != null && response.isSuccess()) {
                                    // The picker is dismissed only on success. On failure it stays
                                    // open, so another folder can be chosen.
                                    mFolderListWindow.dismissPopupWindow();
                                    if (mSuccess2FavoriteWindow == null) {
                                        mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                                    }
                                    mSuccess2FavoriteWindow.showPopupWindow(TopView.this, folder, response.data);
                                    mVideoDetailBean.isCollected = true;
                                    mVideoDetailBean.collectAmount++;
                                    refreshView();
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
     * Picks the collect flow from the shared folder state: an empty folder list goes straight to a
     * request, otherwise the folder picker is shown first.
     */
    private void execStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty();
        } else {
            execStarNotEmpty();
        }
    }

    /**
     * Calls vidoeUnstar with an empty folder id. On success it clears isCollected and decrements
     * collectAmount, for example 5 becomes 4, before refreshing.
     */
    private void execUnstar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class)
                .vidoeUnstar(mVideoDetailBean.videoInfo.videoId, "")
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 11559, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, error, call);
                        if (response != null && response.isSuccess()) {
                            mVideoDetailBean.isCollected = false;
                            mVideoDetailBean.collectAmount--;
                            refreshView();
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * Does nothing when there is no bean or no shareInfo. Otherwise it copies title, schema,
     * imageUrl and description into a BaseShareEntity with a trailing 0. It passes the context,
     * ShareType.getDefaultWebShare() and a d wrapping that entity to a new b, then calls show.
     */
    private void onShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null || mVideoDetailBean.shareInfo == null) {
            return;
        }

        ShareBean shareBean = mVideoDetailBean.shareInfo;
        BaseShareEntity shareEntity = new BaseShareEntity(shareBean.title, shareBean.schema, shareBean.imageUrl, shareBean.description, 0);
        com.ke.libcore.support.share.b shareDialog = new com.ke.libcore.support.share.b(getContext(), ShareType.getDefaultWebShare(),new com.ke.libcore.support.share.d(shareEntity));
        shareDialog.show();
    }

    /**
     * A press bounce on the clicked icon, scaling about its centre (pivot 0.5, 0.5 relative to
     * itself).
     */
    private void startAnimation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11551, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }

        // The true argument makes both scales share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f,0.95f,1.0f,0.95f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation1.setDuration(75);
        animationSet.addAnimation(scaleAnimation1);

        // The two scales compose. The first shrinks to 0.95 over 75 ms, and the second starts at
        // 75 ms and scales by 1/0.95 ≈ 1.0526, so 0.95 × 1.0526 = 1.0. The icon ends at its
        // original size after 150 ms.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f,1.0f / 0.95f,1.0f,1.0f / 0.95f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation2.setDuration(75);
        scaleAnimation2.setStartOffset(75);
        animationSet.addAnimation(scaleAnimation2);

        view.startAnimation(animationSet);
    }

    /**
     * INVISIBLE hides the content but keeps its space in the layout, so the header's size does not
     * change. Nothing in this class shows it again.
     */
    public void hideContentLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(INVISIBLE);
        }
    }

    /**
     * Does nothing unless an earlier click was made without login. Otherwise it refetches the
     * detail for videoId so the like and collect state can be shown again.
     */
    public void checkRefreshData(String videoId) {
        if (PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 11553, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!needRefresh) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getVideoDetailInfo(videoId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<VideoDetailBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<VideoDetailBean> response, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 11561, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, error, call);
                        // A failed or empty response leaves the current bean and display
                        // unchanged.
                        if (response != null && response.isSuccess()) {
                            if (response.data != null) {
                                mVideoDetailBean = response.data;
                                // bindData stores the fetched bean, which is already assigned
                                // above, and calls refreshView.
                                bindData(mVideoDetailBean);
                            }
                        }
                    }
                });
        // The flag is cleared as soon as the request is queued, before any response arrives. Each
        // flagged click therefore causes at most one refetch, whether or not that refetch
        // succeeds.
        needRefresh = false;
    }
}
