/*
 * Plays back a recorded live session for the audience, adding a like burst, a windmill promotion
 * and seek handling on top of BaseVideoView. Each like sends a few floating images up from the
 * centre of the like button and restarts a short scale animator. When the bean's windmill config
 * is on, one main-thread handler drives a loop: the animation plays after one second, a listener
 * queues its cancel five seconds after each start, and each cancel queues a replay a minute later.
 * onDestroy stops the likes, clears that handler and cancels the windmill and bubble animations.
 */
package com.cydetec.jglive.activity.audience.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.live.utils.UIUtils;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.base.view.childview.BaseVideoView;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.utils.Utils;
import com.cydetec.jglive.view.Fabulous;
import com.cydetec.jglive.view.FabulousView;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.Random;

public class AudienceVideoView extends BaseVideoView implements View.OnClickListener {

    /**
     * Five like images, decoded on the first like and reused for every later one.
     */
    private Bitmap[] mLikeBitmaps;
    private FabulousView mFabulousView;
    /**
     * Screen point the likes rise from, worked out once by ensureFabulousLoc.
     */
    private int[] mFabulousLoc;
    /**
     * True once the like animator has reached its end; startLikeAnim reads it before restarting.
     */
    private boolean mLikeAnimFinished;
    private ValueAnimator mLikeAnim;
    private ImageView mImageLike;
    private LottieAnimationView lottieWindmill;
    private TextView tvBubble;
    /**
     * Route opened when the windmill is tapped; set in showVideo.
     */
    private String windmillSchema;
    /**
     * Shared by all windmill timers, so removeCallbacksAndMessages(null) on it drops every pending
     * play and cancel at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AudienceVideoView(Context context) {
        super(context);
    }

    public AudienceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudienceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_audience_video_view;
    }

    @Override
    public void initView() {
        mSeekBar = findViewById(R.id.seek_bar);
        mTvPlayTime = findViewById(R.id.tv_play_time);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        mTvBooth = findViewById(R.id.tv_booth_name);
        mTvLiveInfo = findViewById(R.id.tv_live_info);
        mTvName = findViewById(R.id.tv_live_name);
        mTvTel = findViewById(R.id.tv_tel);
        mImageBusiness = findViewById(R.id.img_business);
        mImageHeader = findViewById(R.id.img_header);
        mImageIcon = findViewById(R.id.img_live_header);
        mImageShare = findViewById(R.id.img_share);
        mLlBoothGroup = findViewById(R.id.rl_booth);
        mLlStatistics = findViewById(R.id.ll_statistics);
        mImgLike = findViewById(R.id.img_like_icon);
        mImgPerson = findViewById(R.id.img_person_number);
        mTvPerson = findViewById(R.id.tv_person_num);
        mTvLike = findViewById(R.id.tv_like);
        mImgPlay = findViewById(R.id.img_play);
        // A TextView only scrolls a marquee while selected, so the info text is selected up front.
        mTvLiveInfo.setSelected(true);
        mImageLike = findViewById(R.id.img_like);
        mFabulousView = findViewById(R.id.fabulous_view);
        lottieWindmill = findViewById(R.id.lottie_windmill);
        tvBubble = findViewById(R.id.tv_bubble);
        initClick();
    }

    @Override
    public void showVideo() {
        super.showVideo();

        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        // The windmill shows only when every level of the config exists, isShow is 1 and a schema
        // is given; otherwise it is hidden.
        if (bean != null
                && bean.permissions != null
                && bean.permissions.appWindmillConfig != null
                && bean.permissions.appWindmillConfig.isShow == 1
                && !TextUtils.isEmpty(bean.permissions.appWindmillConfig.schema)) {
            windmillSchema = bean.permissions.appWindmillConfig.schema;
            lottieWindmill.setVisibility(VISIBLE);
            initWindmillLottie(bean.permissions.appWindmillConfig);

            // First play comes after one second; from then on cancelWindmill keeps the cycle
            // going.
            startWindmillDelayed(1 * 1000);
        } else {
            lottieWindmill.setVisibility(GONE);
        }
    }

    private void initWindmillLottie(LiveBusinessBean.PermissionsBean.AppWindmillConfigBean bean) {
        // Text and colour change only when a title is set, so a bgColor without a title is
        // ignored.
        if (!TextUtils.isEmpty(bean.title)) {
            if (!TextUtils.isEmpty(bean.title)) {
                tvBubble.setText(bean.title);
            }
            if (!TextUtils.isEmpty(bean.bgColor)) {
                // The bubble's background must be a GradientDrawable or this cast throws, and
                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // parse.
                GradientDrawable drawable = (GradientDrawable) tvBubble.getBackground();
                drawable.setColor(Color.parseColor(bean.bgColor));
            }
        }

        lottieWindmill.setAnimation("living_windmill.json");
        lottieWindmill.setImageAssetsFolder("windmill_images/");
        lottieWindmill.setVisibility(VISIBLE);
        // The listener is set only when a schema exists, which showVideo has already required.
        if (!TextUtils.isEmpty(bean.schema)) {
            lottieWindmill.setOnClickListener(this);
        }
        lottieWindmill.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Every start, replays included, queues the cancel five seconds later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelWindmill();
                    }
                }, 5000);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void startWindmillDelayed(long ms) {
        // Clearing first makes a new call replace any pending play or cancel rather than run
        // beside it.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieWindmill.playAnimation();
                startBubblePop();
            }
        }, ms);

    }

    /**
     * Runs five seconds after each start, so the windmill plays for about five seconds in every
     * 65: five running plus sixty waiting.
     */
    private void cancelWindmill() {
        lottieWindmill.cancelAnimation();
        // play the windmill again after one minute
        startWindmillDelayed(60 * 1000);
    }

    private void startBubblePop() {
        BubbleAnimationUtil.getInstance().startAnimate(tvBubble);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mFabulousView != null) {
            mFabulousView.stop();
            mFabulousView.clear();
        }
        if (handler != null) {
            // Dropping the handler's pending work ends the windmill loop so it cannot restart.
            handler.removeCallbacksAndMessages(null);
        }
        if (lottieWindmill != null) {
            if (lottieWindmill.isAnimating()) {
                lottieWindmill.cancelAnimation();
            }
        }
        BubbleAnimationUtil.getInstance().cancel();
    }

    public void addFabulous() {
        // Decoding happens once; the bitmaps are kept for the life of the view.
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
        // The bound is drawn afresh on each check but always lies in 3..5, so checks with i below
        // 3 always pass and i of 5 never does: each like adds 3 to 5 images.
        for (int i = 0; i < random.nextInt(3) + 3; i++) {
            // Each image is picked at random from the five and starts at the cached point, with
            // UIUtils' pixel value for 180 and the screen height passed to Fabulous.
            Fabulous fabulous = new Fabulous(mLikeBitmaps[random.nextInt(mLikeBitmaps.length)],
                    mFabulousLoc[0], mFabulousLoc[1], UIUtils.getPixel(180), UIUtils.getScreenHeight());
            mFabulousView.addFabulous(fabulous);
        }
    }

    private void ensureFabulousLoc() {
        // Worked out only on the first like, so it keeps the button's position and width from that
        // moment; x is moved from the left edge to the horizontal centre.
        if (mFabulousLoc == null) {
            mFabulousLoc = new int[2];
            mImageLike.getLocationOnScreen(mFabulousLoc);
            mFabulousLoc[0] += mImageLike.getWidth() / 2;
        }
    }

    @Override
    public void onClick(View v) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        // After the analytics check, BaseVideoView.onClick sees every click before the like,
        // anchor icon and windmill cases below.
        super.onClick(v);
        if (v == mImageLike) {
            addFabulous();
            startLikeAnim();
        } else if (v == mImageIcon) {
            // Routes to the anchor's schema only when both the bean and its anchor exist.
            if (DataManager.getInstance().getBusinessBean() != null && DataManager.getInstance().getBusinessBean().anchor != null) {
                mPresenter.routeMehod(v, DataManager.getInstance().getBusinessBean().anchor.schema, getContext(), null);
            }
        } else if (v == lottieWindmill) {
            clickWindmill(windmillSchema);
        }
    }

    public void clickWindmill(String schema) {
        // Reports the tap with the current bean status, then opens the schema through the router
        // using this view's context.
        DecorateCallBackManager.getInstance().getEventCallback()
                .clickWindmillEvent(true, DataManager.getInstance().getBusinessBean().status);
        Router.create("jg_live_router_schema").with("context", getContext()).with("schema", schema).call();
    }

    private void startLikeAnim() {
        // Created and started on the first like: values run 1 to 1.5 and back to 1 over 200 ms.
        if (mLikeAnim == null) {
            mLikeAnim = ValueAnimator.ofFloat(1f, 1.5f, 1f);
            mLikeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The only per-frame work is updating the finished flag.
                    mLikeAnimFinished = animation.getAnimatedFraction() >= 1f;
                }
            });
            mLikeAnim.setDuration(200);
            mLikeAnim.start();
        } else if (mLikeAnimFinished) {
            mLikeAnim.start();
        }
    }

    private void initClick() {
        // Any of these views may be missing from the layout, so each is null-checked before its
        // listener is set.
        if (mImageHeader != null) {
            mImageHeader.setOnClickListener(this);
        }
        if (mImgPlay != null) {
            mImgPlay.setOnClickListener(this);
        }
        if (mImageShare != null) {
            mImageShare.setOnClickListener(this);
        }
        if (mImageBusiness != null) {
            mImageBusiness.setOnClickListener(this);
        }
        if (mTvTel != null) {
            mTvTel.setOnClickListener(this);
        }
        if (mImageLike != null) {
            mImageLike.setOnClickListener(this);
        }
        if (findViewById(R.id.img_exit) != null) {
            findViewById(R.id.img_exit).setOnClickListener(this);
        }
        if (mImageIcon != null) {
            mImageIcon.setOnClickListener(this);
        }
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is taken as milliseconds and shown in whole seconds: 65,800 gives
                    // 65.
                    int time = progress / 1000;
                    if (mTvPlayTime != null)
                        mTvPlayTime.setText(Utils.getTimeFormat(time));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mPresenter != null) {
                        // On release the position goes to the presenter as fractional seconds,
                        // e.g. 65,800 becomes 65.8f.
                        mPresenter.seek(seekBar.getProgress() / 1000.0f);
                    }
                }
            });
        }
    }
}
