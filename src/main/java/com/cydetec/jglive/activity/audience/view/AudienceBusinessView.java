/*
 * Shows the audience's overlay on a live stream: chat captions, like and viewer counts, anchor and
 * booth details, coupons, share, contact, exit and an animated windmill entry. It sends all button
 * clicks to an AudienceBuinessPresenter. The presenter in turn drives the view through its update
 * methods. netDataReturn reads the LiveBusinessBean from DataManager and sets up the anchor, the
 * permission-driven controls, the coupons and a blurred cover background. It then shows the view,
 * or hides it when status is 3. The windmill and its bubble loop on delayed runnables posted to
 * one main-thread Handler, and onDestroy clears these runnables, the like animations and the
 * bubble animation.
 */
package com.cydetec.jglive.activity.audience.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.live.controller.im.entity.RevokeMsg;
import com.ke.live.utils.UIUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.audience.presenter.AudienceBuinessPresenter;
import com.cydetec.jglive.activity.base.CaptionAdapter;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.net.api.bean.CouponListBean;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.view.CouponView;
import com.cydetec.jglive.view.Fabulous;
import com.cydetec.jglive.view.FabulousView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;
import java.util.Random;

public class AudienceBusinessView extends BaseChildView<AudienceBuinessPresenter> implements View.OnClickListener, IAudienceBusinessView {
    private ImageView mImgBg;
    private TextView mTvLikeNumber;
    private TextView mTvPersonNumber;
    private RecyclerView mRecyclview;
    private ImageView mImageLike;
    private ImageView mImageHeader;
    private ImageView mImageIcon;
    private TextView mTvName;
    private TextView mTvLiveInfo;
    private TextView mTvBooth;
    private TextView mTvTel;
    private ImageView mImgBusiness;
    private ImageView mImgShare;
    private FrameLayout mFlBg;
    private LinearLayout mLlCoupon;
    /**
     * Made visible only when appWindmillConfig has isShow == 1 and a non-empty schema; otherwise
     * initPermissions sets it GONE.
     */
    private LottieAnimationView lottieWindmill;  //风车

    /**
     * Set by initPermissions and handed unchanged to the presenter when the windmill is clicked.
     */
    private String windmillSchema;
    private TextView tvBubble; //心动泡泡
    /**
     * Holds every pending windmill step, so onDestroy can drop the whole cycle with one
     * removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(Looper.getMainLooper());//用于执行延迟操作，比如风车左右摇晃


    private FabulousView mFabulousView;
    /**
     * Screen point where each like animation starts: x is the horizontal centre of the like button
     * and y is its top. It is computed once and then reused.
     */
    private int[] mFabulousLoc;
    /**
     * Decoded on the first addFabulous call and kept, so later likes only pick from the five
     * cached bitmaps.
     */
    private Bitmap[] mLikeBitmaps;//点赞素材
    private CaptionAdapter mAdapter;

    public AudienceBusinessView(Context context) {
        super(context);
    }

    public AudienceBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudienceBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_audience_business;
    }

    @Override
    public void initView() {
        mImgBg = findViewById(R.id.img_bg);
        mTvLikeNumber = findViewById(R.id.tv_like_num);
        mTvPersonNumber = findViewById(R.id.tv_person_num);
        mRecyclview = findViewById(R.id.recycle_list);
        mImageLike = findViewById(R.id.img_like);
        mFabulousView = findViewById(R.id.fabulous_view);
        mImageHeader = findViewById(R.id.img_header);
        mImageIcon = findViewById(R.id.img_live_icon);
        mTvName = findViewById(R.id.tv_live_name);
        mTvLiveInfo = findViewById(R.id.tv_live_info);
        mTvBooth = findViewById(R.id.tv_booth_name);
        mTvTel = findViewById(R.id.tv_tel);
        mImgBusiness = findViewById(R.id.img_business_list);
        mImgShare = findViewById(R.id.img_share);
        // Selecting the view lets marquee ellipsizing, if the layout sets it, scroll the anchor
        // subtitle without focus.
        mTvLiveInfo.setSelected(true);
        mFlBg = findViewById(R.id.fl_bg);
        mLlCoupon = findViewById(R.id.ll_coupon_group);
        lottieWindmill = findViewById(R.id.lottie_windmill);
        tvBubble = findViewById(R.id.tv_bubble);
        initRecycle();
        initClick();
    }

    /**
     * Sets the bubble's text and colour only when the title is non-empty. It assumes the bubble
     * background is a GradientDrawable. Color.parseColor throws IllegalArgumentException for a
     * colour string it cannot parse.
     */
    private void initWindmillView(LiveBusinessBean.PermissionsBean.AppWindmillConfigBean windmillConfigBean) {

        //初始化气泡
        if (!TextUtils.isEmpty(windmillConfigBean.title)) {
            if (!TextUtils.isEmpty(windmillConfigBean.title)) {
                tvBubble.setText(windmillConfigBean.title);
            }
            if (!TextUtils.isEmpty(windmillConfigBean.bgColor)) {
                ((GradientDrawable) tvBubble.getBackground()).setColor(Color.parseColor(windmillConfigBean.bgColor));
            }
        }

        lottieWindmill.setAnimation("living_windmill.json");
        lottieWindmill.setImageAssetsFolder("windmill_images/");

        lottieWindmill.setVisibility(VISIBLE);

        // The only caller already requires a non-empty schema, so from initPermissions the click
        // listener is always set.
        if (!TextUtils.isEmpty(windmillConfigBean.schema)) {
            lottieWindmill.setOnClickListener(this::onClick);
        }

        // Each start of the animation schedules a cancel 5000 ms later. With
        // startWindmillDelayed(1000) that gives a 1 s wait, then 5 s of play, then 60 s of pause:
        // the next play begins about 66 s after the first scheduling, and the loop repeats until
        // onDestroy clears the handler.
        lottieWindmill.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelWindmill();
                    }
                }, 5000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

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
     * 延迟启动风车动画和气泡动画
     */
    private void startWindmillDelayed(long time) {
        // Posting to the main-looper handler keeps the Lottie and bubble calls on the UI thread,
        // and onDestroy can remove them while they are still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieWindmill.playAnimation();
                startBubblePop();
            }
        }, time);
    }

    /**
     * 还原风车
     */
    private void cancelWindmill() {
        lottieWindmill.cancelAnimation();
        // Ends the current play and re-arms the loop, so after each cancel the windmill stays
        // still for 60000 ms.
        startWindmillDelayed(60000);
    }

    /**
     * 启动气泡动画
     */
    private void startBubblePop() {
        // BubbleAnimationUtil is a shared instance, which is why onDestroy cancels it separately.
        BubbleAnimationUtil.getInstance().startAnimate(tvBubble);
    }

    private void initRecycle() {
        mAdapter = new CaptionAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Anchors the list to the bottom, so a short chat sits next to the input area and new
        // lines push the older ones up.
        layoutManager.setStackFromEnd(true);
        mRecyclview.setLayoutManager(layoutManager);
        mRecyclview.setAdapter(mAdapter);
    }

    private void initClick() {
        findViewById(R.id.tv_im).setOnClickListener(this);
        mImageLike.setOnClickListener(this);
        mImageHeader.setOnClickListener(this);
        mImgBusiness.setOnClickListener(this);
        mTvTel.setOnClickListener(this);
        findViewById(R.id.img_exit).setOnClickListener(this);
        mImgShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A return of 1 from the analytics bridge ends handling here, before the presenter sees
        // the click.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        // Clicks that arrive before the presenter exists are dropped.
        if (null == mPresenter)
            return;
        int id = v.getId();
        if (id == R.id.tv_im) {
            // Casts the context to FragmentActivity, so this view must be hosted in one or the
            // cast throws.
            mPresenter.showEdit(((FragmentActivity) getContext()).getSupportFragmentManager());
        } else if (id == R.id.img_share) {
            mPresenter.share(v, getContext());
        } else if (id == R.id.img_like) {
            mPresenter.clickLike();
        } else if (id == R.id.img_header) {
            mPresenter.showDesignerInfo(getContext(), mImageHeader);
        } else if (id == R.id.img_business_list) {
            // Passes the booth header image rather than the clicked view, the same as the header
            // click.
            mPresenter.showBusiness(getContext(), mImageHeader);
        } else if (id == R.id.tv_tel) {
            mPresenter.routeMehod(v, "showAppoint", getContext());
        } else if (id == R.id.img_exit) {
            mPresenter.finish(getContext());
        } else if (id == R.id.img_live_icon) {
            // This listener is attached only in initAnchor, and only when the bean has an anchor.
            mPresenter.anchorSchema(v);
        } else if (id == R.id.lottie_windmill) {
            // Reached only if initWindmillView attached the listener, which needs a non-empty
            // schema.
            mPresenter.clickWindmill(windmillSchema);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 此处清理点赞资源
        if (mFabulousView != null) {
            mFabulousView.stop();
            mFabulousView.clear();
        }
        if (handler != null) {
            // A null token removes all pending windmill runnables, so none of them runs on this
            // view after it is destroyed.
            handler.removeCallbacksAndMessages(null);

        }
        if (lottieWindmill != null && lottieWindmill.isAnimating()) {
            lottieWindmill.cancelAnimation();
        }
        // The bubble animation runs on the shared utility, so it must be stopped here.
        BubbleAnimationUtil.getInstance().cancel();
    }

    @Override
    public AudienceBuinessPresenter createPresenter() {
        return new AudienceBuinessPresenter(this);
    }

    @Override
    public void upLikeNumber(String num) {
        if (mTvLikeNumber != null) {
            mTvLikeNumber.setText(num);

        }
    }

    @Override
    public void upUserNumber(String num) {
        if (mTvPersonNumber != null) {
            mTvPersonNumber.setText(num);
        }
    }

    @Override
    public void addMsgData(CaptionItemBean bean) {
        if (bean != null && mAdapter != null && mRecyclview != null) {
            mAdapter.addData(bean);
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclview.getLayoutManager();
            // Scrolls so the newest item is the last one shown. With 1 item it scrolls to index 0.
            // The cast relies on the LinearLayoutManager set in initRecycle.
            manager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1,0);
        }
    }

    @Override
    public void addFabulous() {
        if (mLikeBitmaps == null) {
            mLikeBitmaps = new Bitmap[5];
            mLikeBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_like_0);
            mLikeBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_like_1);
            mLikeBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_like_2);
            mLikeBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_like_3);
            mLikeBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_like_4);
        }
        Random random = new Random();
        ensureFabulousLoc();
        // The bound random.nextInt(3)+3 is drawn again on every pass, so i = 0, 1 and 2 always
        // run. i = 3 runs when the fresh draw is 4 or 5, and i = 4 only when it is 5, which gives
        // 3 to 5 animations per call.
        for (int i = 0; i < random.nextInt(3) + 3; i++) {
            // 随机出3-5个点赞动画效果
            Fabulous fabulous = new Fabulous(mLikeBitmaps[random.nextInt(mLikeBitmaps.length)],
                    mFabulousLoc[0], mFabulousLoc[1], UIUtils.getPixel(180), UIUtils.getScreenHeight());
            mFabulousView.addFabulous(fabulous);
        }

    }

    @Override
    public void removeMsgData(List<RevokeMsg.MsgId> msgIds) {
        if (mAdapter != null) {
            mAdapter.removeItem(msgIds);
        }
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        setVisibility(INVISIBLE);

    }


    @Override
    public void hideBg() {
        mFlBg.setVisibility(GONE);

    }

    @Override
    public Activity getActivity() {
        // Returns null when the context is not an Activity, so callers must handle null.
        if (getContext() instanceof Activity)
            return (Activity) getContext();
        return null;
    }

    @Override
    public void replaceChatData(List<CaptionItemBean> messages) {
        // A null or empty list leaves the current captions untouched instead of clearing them.
        if (messages != null && messages.size() != 0 && mAdapter != null && mRecyclview != null) {
            mAdapter.replaceData(messages);
            if (mRecyclview != null) {
                if (mRecyclview.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclview.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, 0);
                }
            }
        }
    }

    /**
     * 每次点击，点赞效果都由该点出发
     */
    private void ensureFabulousLoc() {
        if (mFabulousLoc == null) {
            mFabulousLoc = new int[2];
            // getLocationOnScreen gives the top-left corner. Adding half the width moves x to the
            // centre, for example left 40 and width 60 give 70. The point is cached, so if the
            // button later moves, the start point does not follow.
            mImageLike.getLocationOnScreen(mFabulousLoc);
            mFabulousLoc[0] += mImageLike.getWidth() / 2;
        }
    }

    @Override
    public void netDataReturn() {
        super.netDataReturn();
        // The bean is shared state held by DataManager, not a parameter, so it must be stored
        // there before this method is called.
        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        if (bean != null) {
            // Status 3 hides the whole overlay and skips every setup step below.
            if (bean.status == 3) {
                setVisibility(INVISIBLE);
                return;
            }
            if (bean.config != null) {
                // The notice caption is added before the chat list is requested, so it is the
                // first line of the chat.
                addMsgData(new CaptionItemBean(getContext().getString(R.string.notice), bean.config.noticeBullet));
            }
            // Unlike onClick, this uses the presenter without a null check.
            mPresenter.requestChatList();
            initAnchor(bean);
            initPermissions(bean);
            setVisibility(VISIBLE);

            mFlBg.setVisibility(VISIBLE);
            if (bean.permissions != null && bean.permissions.couponList != null) {
                showCouponView(bean.permissions.couponList);
            }
            // The blurred cover image fills the background once the data is ready.
            LJImageLoader.with(getContext()).blur(100).url(bean.coverImageUrl).into(mImgBg);
        }

    }

    /**
     * 根据权限配置各控件的显示
     */
    private void initPermissions(LiveBusinessBean bean) {
        if (bean.permissions != null) {
            if (bean.permissions.booth != null) {
                // The booth icon and title are loaded even when display is false. In that case
                // only the container is hidden.
                findViewById(R.id.rl_booth).setVisibility(bean.permissions.booth.display ? VISIBLE : GONE);
                LJImageLoader.with(getContext()).url(bean.permissions.booth.icon).asCircle().into(mImageHeader);
                mTvBooth.setText(bean.permissions.booth.title);
            } else {
                findViewById(R.id.rl_booth).setVisibility(GONE);
            }
            if (bean.permissions.statisticsInfo != null) {
                findViewById(R.id.ll_statistics).setVisibility(bean.permissions.statisticsInfo.display ? VISIBLE : GONE);
                LiveBusinessBean.ItemsBean like = null;
                LiveBusinessBean.ItemsBean view = null;
                // Null items are skipped. If several items share the key "like" or "view", the
                // last one wins.
                for (LiveBusinessBean.ItemsBean item : bean.permissions.statisticsInfo.items) {
                    if (item == null)
                        continue;
                    if (TextUtils.equals("like", item.key))
                        like = item;
                    if (TextUtils.equals("view", item.key))
                        view = item;
                }
                if (like != null)
                    LJImageLoader.with(getContext()).url(like.icon).asCircle().into((ImageView) findViewById(R.id.img_like_icon));
                if (view != null)
                    LJImageLoader.with(getContext()).url(view.icon).asCircle().into((ImageView) findViewById(R.id.img_person_number));
            }
            if (bean.permissions.products != null) {
                findViewById(R.id.img_business_list).setVisibility(bean.permissions.products.display ? VISIBLE : GONE);
                // The products icon is loaded whatever the display flag, so it is ready if the
                // view is shown.
                LJImageLoader.with(getContext()).url(bean.permissions.products.icon).asCircle().into((ImageView) findViewById(R.id.img_business_list));
            } else
                findViewById(R.id.img_business_list).setVisibility(GONE);
            if (bean.permissions.share != null) {
                mImgShare.setVisibility(bean.permissions.share.display ? VISIBLE : GONE);
            } else {
                mImgShare.setVisibility(GONE);

            }
            if (bean.permissions.contact != null) {
                mTvTel.setVisibility(bean.permissions.contact.display ? VISIBLE : GONE);
            } else
                mTvTel.setVisibility(GONE);

            // All three conditions must hold. A missing config, an isShow other than 1, or an
            // empty schema all hide the windmill.
            if (bean.permissions.appWindmillConfig != null && bean.permissions.appWindmillConfig.isShow == 1 && !TextUtils.isEmpty(bean.permissions.appWindmillConfig.schema)) {
                windmillSchema = bean.permissions.appWindmillConfig.schema;
                lottieWindmill.setVisibility(VISIBLE);
                initWindmillView(bean.permissions.appWindmillConfig);
                // The first play comes 1000 ms after the data arrives, and the 5 s play and 60 s
                // pause loop takes over from there.
                startWindmillDelayed(1000);
            } else {
                lottieWindmill.setVisibility(GONE);
            }
        }
    }

    @Override
    public void showCouponView(List<CouponListBean> couponList) {
        if (null == couponList)
            return;
        mPresenter.addCouponView(couponList, mLlCoupon, getContext());
    }

    /**
     * Updates or removes only the CouponView whose id matches. A negative time, such as -1,
     * removes the coupon, and a time of 30 is passed to upTime.
     */
    @Override
    public synchronized void upCouponView(int time, int couponId) {
        for (int i = 0; i < mLlCoupon.getChildCount(); i++) {
            // A null child or one that is not a CouponView ends the whole scan, so children after
            // it are not checked.
            if (mLlCoupon.getChildAt(i) == null || !(mLlCoupon.getChildAt(i) instanceof CouponView)) {
                return;
            }
            CouponView view = (CouponView) mLlCoupon.getChildAt(i);
            if (view.checkId(couponId)) {
                if (time < 0) {
                    mLlCoupon.removeView(view);
                } else {
                    view.upTime(time);
                }
            }
        }
    }

    private void initAnchor(LiveBusinessBean bean) {
        if (bean.anchor != null) {
            mTvLiveInfo.setText(bean.anchor.subtitle);
            mTvName.setText(bean.anchor.title);
            LJImageLoader.with(getContext())
                    .url(bean.anchor.avatar)
                    .asCircle().into(mImageIcon);
            // The anchor icon becomes clickable only once anchor data has been applied.
            mImageIcon.setOnClickListener(this::onClick);
        }
    }

    @Override
    public void reloadLive() {
        super.reloadLive();
        // The base class reloads first, then the presenter reloads its own data.
        mPresenter.reload();
    }
}
