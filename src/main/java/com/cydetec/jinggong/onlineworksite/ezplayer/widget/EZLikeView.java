/*
 * Shows a banner with an avatar, an optional tip icon and a scrolling message. The setters return
 * this for chaining, and setType should come before setText because the text wording depends on
 * the current type. show() widens the view from 0 to the screen width over 300 ms after a 100 ms
 * delay, then starts the marquee. Once the marquee reports its end through callOnEnd, or at once
 * if it does not scroll, hide() fades the alpha to 0 over 300 ms and shutdown() sets the view to
 * GONE. The owner calls onDestory to cancel both animators.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ke.libcore.base.MyApplication;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.onlineworksite.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Receives callOnEnd from its MarqueeTextView, which is used as the trigger to fade the banner
 * out.
 */
public class EZLikeView extends RelativeLayout implements MarqueeTextView.ScrollerEndCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 显示的宽度
    private int width = 0;
    // 最大的宽度
    private int maxWidth = 0;

    /**
     * Any type other than LIKE_TYPE is treated as the tip type by setType, setText and show.
     */
    public static final int LIKE_TYPE = 0;
    public static final int TIP_TYPE = 1;

    private int mType = LIKE_TYPE;

    private Context mContext;
    private ImageView avater;
    private ImageView tipView;
    private MarqueeTextView info;
    /**
     * Width animator. It is created on the first show and reused afterwards, and only onDestory
     * sets it back to null.
     */
    private ValueAnimator animator;
    /**
     * Fade-out animator. It is built lazily by hide() and dropped by clearHideAnimator once the
     * fade ends or is interrupted.
     */
    private ObjectAnimator hideAnimator;
    private View mainView;

    public EZLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = inflate(getContext(), R.layout.ez_like_view, this);
        mainView = view.findViewById(R.id.ez_like_view);
        avater = (ImageView) view.findViewById(R.id.avatar);
        tipView = (ImageView) view.findViewById(R.id.tip_icon);
        // The tip icon stays hidden until setType or show picks a visibility for it.
        tipView.setVisibility(GONE);
        info = (MarqueeTextView) view.findViewById(R.id.textview);
        info.setScrollerEndCallback(this);
        // Target width for the expand animation, so the banner always grows to the full screen
        // width.
        maxWidth = DeviceUtil.getScreenWidth(getContext());
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 14080, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                width = right - left;
                // The listener removes itself, so width records only the size from the first
                // layout.
                removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14067, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public EZLikeView setType(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 14068, new Class[]{Integer.TYPE}, EZLikeView.class);
        if (proxyResult.isSupported) {
            return (EZLikeView) proxyResult.result;
        }
        mType = type;
        // The tip type reserves the icon's space with INVISIBLE so the layout does not jump when
        // the icon appears later; the like type removes it with GONE.
        if (mType != LIKE_TYPE) {
            tipView.setVisibility(INVISIBLE);
            mainView.setBackgroundResource(R.drawable.ez_like_view_bg_red);
        } else {
            tipView.setVisibility(GONE);
            mainView.setBackgroundResource(R.drawable.ez_like_view_bg_blue);
        }
        return this;
    }

    // 设置显示的文本
    public EZLikeView setText(String desc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 14069, new Class[]{String.class}, EZLikeView.class);
        if (proxyResult.isSupported) {
            return (EZLikeView) proxyResult.result;
        }
        // The wording is built from mType at call time. Calling setType afterwards does not
        // rewrite text that is already set.
        String content = mType == LIKE_TYPE ? "你对工人师傅说：“" + desc + "”  " : "你赠送了工人师傅一个“" + desc + "”  ";
        info.setText(content);
        return this;
    }

    // 设置 avater
    public EZLikeView setAvater(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14070, new Class[]{String.class}, EZLikeView.class);
        if (proxyResult.isSupported) {
            return (EZLikeView) proxyResult.result;
        }
        // A null or empty url falls back to the bundled default avatar instead of loading
        // anything.
        if (!TextUtils.isEmpty(url)) {
            LJImageLoader.with(MyApplication.getInstance()).url(url).asPhotoCircle().into(avater);
        } else {
            avater.setImageResource(R.drawable.ez_like_default_image);
        }
        return this;
    }

    public EZLikeView setTipIcon(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14071, new Class[]{String.class}, EZLikeView.class);
        if (proxyResult.isSupported) {
            return (EZLikeView) proxyResult.result;
        }
        // Unlike setAvater, there is no empty-url check here.
        LJImageLoader.with(MyApplication.getInstance()).url(url).asPhotoCircle().into(tipView);
        return this;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collapses the view first, so each show starts from zero width even if the previous run
        // was cut off.
        setWidth(0);
        setVisibility(VISIBLE);
        if (mType == LIKE_TYPE) {
            tipView.setVisibility(GONE);
        } else {
            tipView.setVisibility(INVISIBLE);
        }

        // Cancels any running expand or fade, which lets a repeated show restart cleanly. It also
        // restores alpha to 1 and removes old listeners before new ones are added below.
        clearAnimator();
        clearHideAnimator();
        info.reset();
        // The same animator instance is reused, so the listeners are added again on every show;
        // clearAnimator strips the old ones so they do not fire twice.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, maxWidth);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.setRepeatCount(0);
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 14081, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tip icon becomes visible only after the expand finishes, so it appears at
                // full width.
                if (info != null) {
                    if (mType != LIKE_TYPE) {
                        tipView.setVisibility(VISIBLE);
                    }
                    // When startScroll returns false, the banner hides itself 300 ms later.
                    // Otherwise hiding waits for the marquee's callOnEnd.
                    if (!info.startScroll()) {
                        postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14082, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                hide();
                                info.reset();
                            }
                        }, 300);
                    }
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 14083, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animation == null) {
                    return;
                }
                // Writes the animated value into the layout width. For example, on a 1080 px
                // screen with the linear interpolator, the width is about 540 px after 150 ms.
                int value = (Integer) animation.getAnimatedValue();
                getLayoutParams().width = value;
                requestLayout();
            }
        });
        // The start is delayed by 100 ms. The null check inside matters because onDestory may
        // clear animator before this runs.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14084, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (animator != null) {
                    animator.start();
                }
            }
        }, 100);
    }

    // 用来动态设置界面控件的宽度，
    public void setWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 14073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getLayoutParams() must be non-null, so the view has to have been laid out inside a
        // parent before show or setWidth is called.
        getLayoutParams().width = width;
        requestLayout();
    }

    private void clearHideAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restoring alpha to 1 keeps an interrupted fade from leaving the next show half
        // transparent. Setting the field to null makes hide() build a fresh animator.
        if (hideAnimator != null) {
            hideAnimator.cancel();
            setAlpha(1.0f);
            hideAnimator.removeAllListeners();
            hideAnimator.removeAllUpdateListeners();
            hideAnimator = null;
        }
    }

    private void clearAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animator is kept for reuse, and only its listeners are dropped. The view also snaps
        // back to zero width.
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            setWidth(0);
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling hide() while a fade is already running restarts that same animator from alpha 1.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0f);
            hideAnimator.setDuration(300);
            hideAnimator.setRepeatCount(0);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 14085, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    // Order on fade end: hide the view, restore alpha through clearHideAnimator,
                    // then remove the tip icon. The next show then starts visible-ready and
                    // opaque.
                    shutdown();
                    clearHideAnimator();
                    tipView.setVisibility(GONE);
                }
            });
        }
        hideAnimator.start();
    }


    public void shutdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the view at once with no animation and rewinds the marquee.
        setVisibility(GONE);
        info.reset();
    }

    @Override
    public void callOnEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The marquee has finished scrolling, so the fade-out starts.
        hide();
    }

    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting animator to null after clearing it lets a pending delayed start from show() find
        // nothing to run.
        clearAnimation();
        clearAnimator();
        clearHideAnimator();
        animator = null;

    }
}
