/*
 * Renders the feedback, share and like actions under one feed item and sends the like or unlike
 * request. bindData caches the item's interact beans and bindDataImpl draws them, while onClick
 * routes taps to feedback, share or submitLike. submitLike blocks repeat taps with mIsSendingLike,
 * posts an InteractLikeEvent when liking so a subscriber can call showLikeAnimation, and updates
 * the tapped LikeBean from the server reply. The reply's message waits in mLikeResultMsg until
 * both the request and the animation have finished, then appears as a toast. Child views are
 * looked up in onFinishInflate, so the view must come from a layout before bindData runs.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.interact;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewHouseWorkingInteractView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Event posted on the event bus when a like starts; it holds the view only weakly, so a
     * pending event does not keep a detached view alive.
     */
    public static class InteractLikeEvent {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<NewHouseWorkingInteractView> mInteractViewRef;

        public InteractLikeEvent(NewHouseWorkingInteractView interactView) {
            mInteractViewRef = new WeakReference<>(interactView);
        }

        public NewHouseWorkingInteractView getInteractView() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16326, new Class[0], NewHouseWorkingInteractView.class);
            if (proxyResult.isSupported) {
                return (NewHouseWorkingInteractView) proxyResult.result;
            }
            // Returns null once the view has been collected, and callers check for that.
            return mInteractViewRef.get();
        }
    }

    /**
     * Values sent as operateType in the like request.
     */
    private static final String OPERATE_TYPE_LIKE = "1";

    private static final String OPERATE_TYPE_UNLIKE = "2";

    /**
     * Values of LikeBean's isLike flag; LIKED is also compared with the reply's res to decide
     * whether the change took effect.
     */
    private static final String LIKED = "1";

    private static final String UNLIKE = "0";

    private TextView mLikeView;

    private TextView mLikeListView;

    private TextView mFeedbackView;

    private TextView mShareView;

    private NewHouseWorkingFeedBean.NewHouseShareBean mShareData;


    private NewHouseWorkingFeedBean.InteractBean mInteractData;

    private NewHouseWorkingFeedBean.LikeBean mLikeData;

    private NewHouseWorkingFeedBean.FeedbackBean mFeedbackData;

    private String mContentId;

    private String mBroadcastType;

    /**
     * Message from the last like reply that is waiting to be shown; it is cleared when shown and
     * when a new request starts.
     */
    private String mLikeResultMsg;

    /**
     * True while a like request for the bound LikeBean is in flight; it blocks further taps.
     */
    private boolean mIsSendingLike;

    /**
     * Set only by showLikeAnimation; lets this view tell whether the like animation is still
     * running.
     */
    private LottieAnimationView mLikeLottieView;

    public NewHouseWorkingInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHouseWorkingInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initView must follow super.onFinishInflate so the children exist for findViewById.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFeedbackView = findViewById(R.id.tv_feedback);
        mShareView = findViewById(R.id.tv_share);
        mLikeView = findViewById(R.id.tv_like);
        mLikeListView = findViewById(R.id.tv_like_list);
        mFeedbackView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mLikeView.setOnClickListener(this);

    }

    public void bindData(NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, String broadcastType) {
        if (PatchProxy.proxy(new Object[]{data, broadcastType}, this, changeQuickRedirect, false, 16313, new Class[]{NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item without interact data hides the whole bar and leaves the earlier cached fields
        // as they were.
        if (data.interact == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mBroadcastType = broadcastType;
        mContentId = data.contentId;
        mInteractData = data.interact;
        mFeedbackData = mInteractData.getFeedback();
        mShareData = mInteractData.getShare();
        NewHouseWorkingFeedBean.LikeBean likeData = mInteractData.getLike();
        // Compared by reference: a different LikeBean means a different item or a fresh copy, so
        // an in-flight flag from the earlier item no longer blocks taps.
        if (likeData != mLikeData) {
            mIsSendingLike = false;
        }
        mLikeData = likeData;
        bindDataImpl();
    }

    private void bindDataImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFeedbackData != null) {
            mFeedbackView.setText(mFeedbackData.getContent());
        }

        if (mShareData != null) {
            mShareView.setText(mShareData.getContent());
        }

        if (mLikeData != null) {
            mLikeView.setText(mLikeData.getContent());
            // The like button is selected only when isLike is exactly "1".
            mLikeView.setSelected(LIKED.equals(mLikeData.getIsLike()));
        }
        List<NewHouseWorkingFeedBean.LikeItemBean> likelist = mLikeData != null ? mLikeData.getLikelist() : null;
        if (likelist != null && likelist.size() > 0) {
            mLikeListView.setVisibility(VISIBLE);
            // 点赞人昵称以顿号分隔
            StringBuilder builder = new StringBuilder();
            // For nicknames A, B and C the loop appends "A、B、", and the last name is added after
            // it, giving "A、B、C", which fills the newhouse_working_like_list string.
            for (int i = 0, size = likelist.size(); i < size - 1; i++) {
                builder.append(likelist.get(i).getNickname()).append('、');
            }
            builder.append(likelist.get(likelist.size() - 1).getNickname());
            mLikeListView.setText(getResources().getString(R.string.newhouse_working_like_list, builder.toString()));
        } else {
            mLikeListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16315, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the analytics bridge returns 1, the tap stops here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;

        if (v.getId() == R.id.tv_feedback) {
            feedback();
        } else if (v.getId() == R.id.tv_share) {
            share();
        } else if (v.getId() == R.id.tv_like) {
            submitLike();
        }
    }

    private void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mShareData != null) {
            // The share bean is passed on as returned, even if it is null.
            ShareBean shareBean = mShareData.getShareinfo();
            ShareHelper.share(getContext(), shareBean);
            reportClickEvent("44563");
        }
    }

    private void feedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFeedbackData != null) {
            String schema = mFeedbackData.getSchema();
            // 网页链接追加页面来源
            if (schema.contains("http")) {
                String webUrl = RouteUrlUtil.appendPageReferrer(schema, "home/newhome/process");
                RouteNavigator.openScheme(getContext(), webUrl);
            } else {
                // Schemes without "http" skip the referrer and open as they are.
                RouteNavigator.openScheme(getContext(), schema);
            }
            reportClickEvent("44565");
        }
    }

    private void submitLike() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Taps are ignored when there is no like data, while a request is in flight, or while the
        // like animation plays.
        if (mLikeData == null || mIsSendingLike) {
            return;
        }
        if (isShowingLikeAnim()) return;
        mIsSendingLike = true;
        // Keeps the LikeBean being changed, so the reply updates this object even if bindData
        // swaps mLikeData in the meantime.
        final NewHouseWorkingFeedBean.LikeBean requestLikeData = mLikeData;
        mLikeResultMsg = null;
        reportClickEvent("44564");
        final String orderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        // isLike "0" means a like request; any other value, "1" included, sends an unlike.
        final boolean isUnLise = UNLIKE.equals(mLikeData.getIsLike());

        if (isUnLise) {
            // Only liking posts the event, so only a like can start the animation that
            // showLikeResultTips waits for.
            EventBusTool.post(new InteractLikeEvent(this));
        }

        // For example, isLike "0" sends "1" and, if res is "1", flips to "1" with the liked text;
        // isLike "1" sends "2" and flips to "0" with the unlike text.
        final String operateType = isUnLise ? OPERATE_TYPE_LIKE : OPERATE_TYPE_UNLIKE;
        LinkCall<BaseResultDataInfo<NewHouseWorkingFeedBean.LikeOperateBean>> likeCall = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .likeNewHouseFeed(orderId, mContentId, operateType);
        likeCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseWorkingFeedBean.LikeOperateBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<NewHouseWorkingFeedBean.LikeOperateBean> responseData, Throwable exception, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{responseData, exception, call}, this, changeQuickRedirect, false, 16323, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(responseData, exception, call);
                // Cleared on every response for the bound item, including failures, so a failed
                // request does not block later taps. Nothing is shown on failure. The result goes
                // to the item that was tapped, even if the view now shows another item.
                if (requestLikeData == mLikeData) {
                    mIsSendingLike = false;
                }
                // Only a successful reply with data changes anything; otherwise the like state
                // stays as it was.
                if (responseData != null && responseData.data != null && responseData.isSuccess()) {
                    NewHouseWorkingFeedBean.LikeOperateBean bean = responseData.data;
                    if (requestLikeData != null) {
                        // A res of "1" means the change took effect: the flag, text and like list
                        // are written into requestLikeData and the bar is redrawn.
                        if (LIKED.equals(bean.getRes())) {
                            boolean isLike = OPERATE_TYPE_LIKE.equals(operateType);
                            requestLikeData.setIsLike(isLike ? LIKED : UNLIKE);
                            final String likeContent = getResources().getString(isLike ? R.string.newhouse_working_liked : R.string.newhouse_working_unlike);
                            requestLikeData.setContent(likeContent);
                            requestLikeData.setLikeList(bean.getLikeList());
                            bindDataImpl();
                        }

                        // The message is stored whatever res is, and it is shown now only if the
                        // request flag and the animation allow it; otherwise the end of the
                        // animation shows it.
                        mLikeResultMsg = bean.getMsg();
                        showLikeResultTips();
                    }
                }
            }
        });
    }

    private boolean isShowingLikeAnim() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16319, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns false until showLikeAnimation has handed this view a Lottie view.
        return mLikeLottieView != null && mLikeLottieView.isAnimating();
    }

    private void showLikeResultTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each guard defers the toast instead of dropping it: the reply and the end of the
        // animation both call this method, and whichever comes last finds the guards clear and
        // shows the message once.
        if (mIsSendingLike) return;
        if (isShowingLikeAnim()) return;
        if (TextUtils.isEmpty(mLikeResultMsg)) return;
        ToastUtil2.showToast(mLikeResultMsg);
        mLikeResultMsg = null;
    }

    public void reportClickEvent(String moduleId) {
        if (PatchProxy.proxy(new Object[]{moduleId}, this, changeQuickRedirect, false, 16321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports a tap on feedback, share or like under the given module id, with the bound
        // broadcast type and the project fields from NewHouseWorkingDigDataManager.
        new ModuleClickEvent(moduleId).uicode("home/newhome/process")
                .action(5)
                .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                .put("role_type", NewHouseWorkingDigDataManager.getInstance().getRoleType())
                .put("broadcast_type", mBroadcastType)
                .put("project_brand", NewHouseWorkingDigDataManager.getInstance().getProjectBrand())
                .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                .post();

    }

    /**
     * Static so an event subscriber holding a Lottie view can run it; the method links that view
     * to the event's interact view, plays the like animation from assets, and hides the view when
     * it ends.
     */
    public static void showLikeAnimation(final LottieAnimationView lottieView, final InteractLikeEvent event) {
        if (PatchProxy.proxy(new Object[]{lottieView, event}, null, changeQuickRedirect, true, 16322, new Class[]{LottieAnimationView.class, InteractLikeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieView == null) return;

        NewHouseWorkingInteractView interactView = event.getInteractView();
        if (interactView != null) {
            // Gives the interact view a handle on the animation, so taps and the result toast wait
            // while it plays.
            interactView.mLikeLottieView = lottieView;
        }

        lottieView.setAnimation("newhouse_working_like.json");
        lottieView.setImageAssetsFolder("images/");
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
        // Each call adds a new listener; both the end and cancel paths remove all listeners, so
        // they do not pile up on a reused Lottie view.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16324, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                lottieView.setVisibility(GONE);
                lottieView.removeAllAnimatorListeners();
                NewHouseWorkingInteractView interactView = event.getInteractView();
                if (interactView != null) {
                    // The animation has ended, so a reply that arrived while it played can now
                    // show its message.
                    interactView.showLikeResultTips();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16325, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                lottieView.removeAllAnimatorListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }
}
