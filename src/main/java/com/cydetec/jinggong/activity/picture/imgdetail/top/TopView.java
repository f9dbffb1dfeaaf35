/*
 * Shows the like and favourite icons with their counts and a share button for one image, and sends
 * the matching like/unlike and star/unstar requests when they are tapped. A caller supplies an
 * ImgDetailBean through bindData. That bean is the only data state: each successful server
 * response changes its flags and counts in place, and refreshView then copies them back into the
 * views. A tap while logged out sends no request; it hands the caller's login listener to the
 * LoginManager singleton and opens the login screen instead. Starring takes one of two paths
 * depending on whether FolderListManager reports any folders: a direct request, or a folder picker
 * whose selection sends the request.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.LoginRouter;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.bean.picture.star.StarResultBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.share.ShareHelper;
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
     * Every PatchProxy.proxy guard in this class receives this field; when the proxy reports the
     * call as supported, the guarded method returns without running its own body. Each anonymous
     * listener declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mArrowBack;
    public View mArrowDown;
    /**
     * Created on the first star that has folders to choose from, then reused for every later one.
     */
    private FolderListWindow mFolderListWindow;
    /**
     * Held by reference, so the like and star callbacks change the caller's bean object itself.
     * There is no copy and no refetch.
     */
    private ImgDetailBean mImgDetailBean;
    private ImageView mIvStar;
    private ImageView mIvZan;
    /**
     * Stays null until setOnOneLoginListener is called. It is passed to LoginManager each time a
     * logged-out tap redirects to login.
     */
    private LoginManager.OnOneLoginListener mOnOneLoginListener;
    private View mShareView;
    private TextView mStarView;
    /**
     * Both success popups are created lazily on the first successful star of their kind and reused
     * afterwards.
     */
    private Success2FavoriteWindow mSuccess2FavoriteWindow;
    private Success2FolderWindow mSuccess2FolderWindow;
    private TextView mZanView;

    public TopView(Context context) {
        super(context);
        // Java runs field initializers after super() returns, so mOnClickListener already exists
        // when init wires it to the icons.
        init();
    }

    public TopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public void bindData(ImgDetailBean imgDetailBean) {
        // A null bean is ignored, and the previously bound bean and views stay as they were.
        if (PatchProxy.proxy(new Object[]{imgDetailBean}, this, changeQuickRedirect, false, 11231, new Class[]{ImgDetailBean.class}, Void.TYPE).isSupported || imgDetailBean == null) {
            return;
        }
        this.mImgDetailBean = imgDetailBean;
        refreshView();
    }

    public void setOnOneLoginListener(LoginManager.OnOneLoginListener listener) {
        // Store the listener only; it takes effect at the next logged-out tap.
        this.mOnOneLoginListener = listener;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.drawable.img_detail_top);
        // Passing this as the root attaches the layout's children to this FrameLayout, so the
        // returned view is this and the lookups below search its children.
        View rootView = View.inflate(getContext(), R.layout.img_detail_top, this);
        this.mArrowBack = rootView.findViewById(R.id.arrow_back);
        this.mArrowDown = rootView.findViewById(R.id.arrow_down);
        this.mZanView = (TextView) rootView.findViewById(R.id.zan);
        this.mIvZan = (ImageView) rootView.findViewById(R.id.iv_zan);
        // The counter text views get no listener, so only the icons and the share view react to
        // taps.
        this.mIvZan.setOnClickListener(this.mOnClickListener);
        this.mStarView = (TextView) rootView.findViewById(R.id.star);
        this.mIvStar = (ImageView) rootView.findViewById(R.id.iv_star);
        this.mIvStar.setOnClickListener(this.mOnClickListener);
        this.mShareView = rootView.findViewById(R.id.share);
        this.mShareView.setOnClickListener(this.mOnClickListener);
    }

    private void refreshView() {
        // Also returns early when nothing is bound. It is called after bindData and after each
        // successful request, never on failure.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11233, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null) {
            return;
        }
        this.mIvZan.setSelected(this.mImgDetailBean.isPraise);
        this.mZanView.setText(CountHelper.count2Str(this.mImgDetailBean.praiseAmount));
        this.mIvStar.setSelected(this.mImgDetailBean.isCollected);
        this.mStarView.setText(CountHelper.count2Str(this.mImgDetailBean.collectAmount));
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            // Click analytics runs first. When it returns 1 the tap is dropped before any other
            // handling.
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11248, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Views are matched by identity. Like and star animate before their request is sent,
            // whatever its result, while share has no animation.
            if (view == TopView.this.mIvZan) {
                TopView.this.startAnimation(view);
                TopView.this.onZanClick();
            } else if (view == TopView.this.mIvStar) {
                TopView.this.startAnimation(view);
                TopView.this.onStarClick();
            } else if (view == TopView.this.mShareView) {
                TopView.this.onShareClick();
            }
        }
    };

    private void onZanClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11234, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null) {
            return;
        }
        // The current flag picks unlike or like. Both branches check login first, and a logged-out
        // tap leaves the bean unchanged.
        if (this.mImgDetailBean.isPraise) {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setOnOneLoginListener(this.mOnOneLoginListener);
                LoginRouter.startLogin(getContext());
                return;
            }
            // The request is asynchronous, so the bean changes only later, inside the callback,
            // and only on success.
            RetrofitFactory.createRetrofitService(ApiService.class).imgUnlike(this.mImgDetailBean.albumImageId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<Void> baseResultDataInfo, Throwable th, LinkCall linkCall) {
                    if (PatchProxy.proxy(new Object[]{baseResultDataInfo, th, linkCall}, this, changeQuickRedirect, false, 11242, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Defer to the adapter's own handling before checking the result.
                    super.onResponse(baseResultDataInfo, th, linkCall);
                    // There are three outcomes: success changes the bean locally; a body that is
                    // not a success shows the server's message; no body at all shows the generic
                    // error string.
                    if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                        TopView.this.mImgDetailBean.isPraise = false;
                        // For example, praiseAmount 12 becomes 11 and the counter is redrawn from
                        // the bean.
                        TopView.this.mImgDetailBean.praiseAmount--;
                        TopView.this.refreshView();
                    } else if (baseResultDataInfo != null) {
                        ToastUtil2.show(baseResultDataInfo.message);
                    } else {
                        ToastUtil2.show(R.string.something_wrong);
                    }
                }
            });
            return;
        }
        if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().setOnOneLoginListener(this.mOnOneLoginListener);
            LoginRouter.startLogin(getContext());
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).imgLike(this.mImgDetailBean.albumImageId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> baseResultDataInfo, Throwable th, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, th, linkCall}, this, changeQuickRedirect, false, 11243, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(baseResultDataInfo, th, linkCall);
                if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                    TopView.this.mImgDetailBean.isPraise = true;
                    TopView.this.mImgDetailBean.praiseAmount++;
                    TopView.this.refreshView();
                    // Only a successful like shows a toast; a successful unlike updates silently.
                    ToastUtil2.show(R.string.praise_success);
                } else if (baseResultDataInfo != null) {
                    ToastUtil2.show(baseResultDataInfo.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    private void onStarClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11235, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null) {
            return;
        }
        // This mirrors onZanClick. The collected flag chooses unstar or star, and only a logged-in
        // tap reaches either request.
        if (this.mImgDetailBean.isCollected) {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setOnOneLoginListener(this.mOnOneLoginListener);
                LoginRouter.startLogin(getContext());
                return;
            }
            execUnstar();
        } else if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().setOnOneLoginListener(this.mOnOneLoginListener);
            LoginRouter.startLogin(getContext());
        } else {
            execStar();
        }
    }

    private void execStarEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11236, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null) {
            return;
        }
        // Passes "" as the folder argument instead of a chosen folder's favoritesId. It is used
        // only when FolderListManager reports no folders.
        RetrofitFactory.createRetrofitService(ApiService.class).imgStar(this.mImgDetailBean.albumImageId, "").enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<StarResultBean> baseResultDataInfo, Throwable th, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, th, linkCall}, this, changeQuickRedirect, false, 11244, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(baseResultDataInfo, th, linkCall);
                if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                    if (TopView.this.mSuccess2FolderWindow == null) {
                        TopView.this.mSuccess2FolderWindow = new Success2FolderWindow();
                    }
                    // The popup receives the bean and a null third argument and is shown before
                    // the flag and count change.
                    TopView.this.mSuccess2FolderWindow.showPopupWindow(TopView.this, TopView.this.mImgDetailBean, null);
                    TopView.this.mImgDetailBean.isCollected = true;
                    TopView.this.mImgDetailBean.collectAmount++;
                    TopView.this.refreshView();
                } else if (baseResultDataInfo != null) {
                    ToastUtil2.show(baseResultDataInfo.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    private void execStarNotEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11237, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null) {
            return;
        }
        if (this.mFolderListWindow == null) {
            this.mFolderListWindow = new FolderListWindow();
        }
        // The window is shown before its listener is set, and each call installs a new listener
        // that captures this view.
        this.mFolderListWindow.show(this);
        this.mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFolderClick(final StarFolderListBean.StarFolder starFolder) {
                if (PatchProxy.proxy(new Object[]{starFolder}, this, changeQuickRedirect, false, 11245, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // starFolder is final so the inner callback can pass the chosen folder to the
                // success popup.
                RetrofitFactory.createRetrofitService(ApiService.class).imgStar(TopView.this.mImgDetailBean.albumImageId, starFolder.favoritesId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<StarResultBean> baseResultDataInfo, Throwable th, LinkCall linkCall) {
                        if (PatchProxy.proxy(new Object[]{baseResultDataInfo, th, linkCall}, this, changeQuickRedirect, false, 11246, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(baseResultDataInfo, th, linkCall);
                        if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                            // The folder list is dismissed only on success; on failure this code
                            // leaves it open and shows the error toast.
                            TopView.this.mFolderListWindow.dismissPopupWindow();
                            if (TopView.this.mSuccess2FavoriteWindow == null) {
                                TopView.this.mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                            }
                            // The server's StarResultBean payload goes to the popup along with the
                            // chosen folder.
                            TopView.this.mSuccess2FavoriteWindow.showPopupWindow(TopView.this, starFolder, baseResultDataInfo.data);
                            // Both star paths set the same flag and add one to the count, so the
                            // shared views look the same whichever path ran.
                            TopView.this.mImgDetailBean.isCollected = true;
                            TopView.this.mImgDetailBean.collectAmount++;
                            TopView.this.refreshView();
                        } else if (baseResultDataInfo != null) {
                            ToastUtil2.show(baseResultDataInfo.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }
        });
    }

    private void execStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11238, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null) {
            return;
        }
        // The branch depends on FolderListManager's state at tap time and not on anything stored
        // in this view.
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty();
        } else {
            execStarNotEmpty();
        }
    }

    private void execUnstar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11239, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null) {
            return;
        }
        // Unstarring shows no popup and no success toast; only the flag and count change.
        RetrofitFactory.createRetrofitService(ApiService.class).imgUnstar(this.mImgDetailBean.albumImageId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> baseResultDataInfo, Throwable th, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, th, linkCall}, this, changeQuickRedirect, false, 11247, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(baseResultDataInfo, th, linkCall);
                if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                    TopView.this.mImgDetailBean.isCollected = false;
                    // For example, collectAmount 5 becomes 4 when the server confirms.
                    TopView.this.mImgDetailBean.collectAmount--;
                    TopView.this.refreshView();
                } else if (baseResultDataInfo != null) {
                    ToastUtil2.show(baseResultDataInfo.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    private void onShareClick() {
        // Share does nothing without a bound bean or when the bean has no shareInfo; it needs no
        // login.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11240, new Class[0], Void.TYPE).isSupported || this.mImgDetailBean == null || this.mImgDetailBean.shareInfo == null) {
            return;
        }
        // Passes the bean's shareInfo object to ShareHelper unchanged.
        ShareHelper.share(getContext(), this.mImgDetailBean.shareInfo);
    }

    // Press feedback: shrink slightly, then scale back to full size.
    private void startAnimation(View view) {
        // This takes a View and so overloads the inherited startAnimation(Animation). The click
        // listener's calls resolve here and animate the tapped icon, not TopView.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11241, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // true makes the two scales share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // 0.5f relative to the view itself places the pivot at the view's
        // centre. This step goes from 100% to 95% over 0 to 75 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(75L);
        animationSet.addAnimation(scaleAnimation);
        // The set multiplies its scales and the shrink holds 95%, so this grows by 1 / 0.95.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.0f / 0.95f, 1.0f, 1.0f / 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(75L);
        // The 75 ms offset starts the grow when the shrink ends, so the whole bounce lasts 150 ms.
        scaleAnimation2.setStartOffset(75L);
        animationSet.addAnimation(scaleAnimation2);
        view.startAnimation(animationSet);
    }
}
