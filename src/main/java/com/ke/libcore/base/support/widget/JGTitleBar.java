/*
 * Builds a vertical title bar: a status-bar spacer view above an inflated title strip that holds
 * back, share, star and zan icons, a title and a right-hand text. Construction inflates the layout
 * and wires the icon clicks in initView, then reads XML attributes for the title, its size and
 * which icons show. setupStatusBarAndTint must run with a non-null activity before setStyle or any
 * status-bar font method, because it sizes the spacer and creates the StatusBarHelper those
 * methods use. The current style and the star and zan booleans are shared state: applyStyle
 * recolors text and redraws both icons from the stored statuses. Most methods first ask PatchProxy
 * and, when it reports the call as supported, return its result instead of running their body.
 */
package com.ke.libcore.base.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ke.libcore.base.R;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 标题栏
 * header：  status(状态栏) + 标题条
 * <p>
 * 目前有三种赞的使用方式
 * <p>
 * 1、是长度较短的象形的赞
 * 这个直接使用 setStarStatus，setStarText 提供星数显示
 * <p>
 * 2、长度稍长的象形的赞
 * 这个直接使用 setZanStatus 提供赞的状态，使用setZanText 提供赞的个数显示
 * <p>
 * 3、长度很长的赞
 * 这个的赞状态以及点击都交给上层自己实现
 */
public class JGTitleBar extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous click
     * handlers; when the returned result is supported the method stops there, and returns
     * result.result where it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The title strip below the status spacer; the overridden setAlpha and setTitleBarColor act
     * only on it, not on the whole LinearLayout.
     */
    private View titleBarLayout;
    private ImageView backIcon;
    private ImageView shareIcon;
    private ImageView starIcon;
    private ImageView zanIcon;

    private TextView tvTitle;
    private TextView starText;
    private TextView zanText;
    private TextView rightText;

    /**
     * Spacer at the top of the bar whose height is set to mStatusBarHeight and whose background is
     * the status bar color.
     */
    private View statusView;

    /**
     * Height in pixels; 0 when hasStatusBarHeight is false or the SDK is below KitKat.
     */
    private int mStatusBarHeight;

    //背景样式
    public enum Style {
        STYLE_WHITE,
        STYLE_TRANSPARENT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Null until setStyle or setStyleWithBackTint runs; setStarStatus and setZanStatus treat null
     * like STYLE_TRANSPARENT because they only test for STYLE_WHITE.
     */
    private Style currentStyle;

    /**
     * Kept so applyStyle can redraw the star and zan icons with drawables that match a new style.
     */
    private boolean starStatus;
    private boolean zanStatus;

    //记录状态是否被设置过
    private boolean starStatusChanged = false;
    /**
     * Set to true by every setStarStatus or setZanStatus call, including the calls applyStyle
     * makes, so any style change marks both as set even if the caller never set them.
     */
    private boolean zanStatusChanged = false;

    private String title;

    /**
     * Optional callbacks; each is called from its icon's click handler after the analytics check,
     * and a null value just skips the callback.
     */
    private BackClickListener backListener;
    private ShareClickListener shareListener;
    private ZanClickListener zanListener;
    private StarClickListener starListener;

    /**
     * Created only in setupStatusBarAndTint when the activity is non-null; applyStyle,
     * setStatusBarStyle, setStatusBarTransparent and setStatusBarWhite all call it without a null
     * check.
     */
    private StatusBarHelper statusBarHelper;

    public interface ShareClickListener {
        void onShareClick();
    }

    public interface BackClickListener {
        void onBackClick();
    }

    public interface ZanClickListener {
        void onZanClick();
    }

    public interface StarClickListener {
        void onStarClick();
    }

    /**
     * Skips applyAttributes, so the title, text size and icon visibility stay as the inflated
     * layout defines them.
     */
    public JGTitleBar(Context context) {
        super(context);
        initView();
    }

    public JGTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because applyAttributes writes to the views that initView looks
        // up.
        initView();
        applyAttributes(context, attrs);
    }

    public JGTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        applyAttributes(context, attrs);
    }

    /**
     * Reads the JGTitleBar styleable attributes and applies them to the child views; each
     * attribute overrides the layout's own setting.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2150, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The TypedArray is recycled at the end of the method, so every read must happen before
        // that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JGTitleBar);
        // attribute title
        title = typedArray.getString(R.styleable.JGTitleBar_title);
        // A missing or empty title leaves the title view's visibility as the layout set it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }
        // attribute title_text_size
        float titleTextSize = typedArray.getDimension(R.styleable.JGTitleBar_title_text_size, PackageUtil.dp2px(context, 18.0F));
        // getDimension already returns pixels (the default is 18dp converted by
        // PackageUtil.dp2px), so the size is applied in PX units to avoid scaling it a second
        // time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // attribute show_back_icon
        boolean showBackIcon = typedArray.getBoolean(R.styleable.JGTitleBar_show_back_icon, true);
        // Only the back icon defaults to visible; share, star, star text, zan and zan text stay
        // gone unless their attribute is true.
        backIcon.setVisibility(showBackIcon ? VISIBLE : GONE);
        // attribute show_share_icon
        boolean showShareIcon = typedArray.getBoolean(R.styleable.JGTitleBar_show_share_icon, false);
        shareIcon.setVisibility(showShareIcon ? VISIBLE : GONE);
        // attribute show_star_icon
        boolean showStarIcon = typedArray.getBoolean(R.styleable.JGTitleBar_show_star_icon, false);
        starIcon.setVisibility(showStarIcon ? VISIBLE : GONE);
        // attribute show_star_text
        boolean showStarText = typedArray.getBoolean(R.styleable.JGTitleBar_show_star_text, false);
        starText.setVisibility(showStarText ? VISIBLE : GONE);
        // attribute show_zan_icon
        boolean showZanIcon = typedArray.getBoolean(R.styleable.JGTitleBar_show_zan_icon, false);
        zanIcon.setVisibility(showZanIcon ? VISIBLE : GONE);
        // attribute show_zan_text
        boolean showZanText = typedArray.getBoolean(R.styleable.JGTitleBar_show_zan_text, false);
        zanText.setVisibility(showZanText ? VISIBLE : GONE);
        typedArray.recycle();
    }

    private void initView() {
        // Inflates the bar and wires the icon clicks; every later method relies on the view fields
        // found here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout,
        // stacked vertically with the status view above the strip.
        LayoutInflater.from(getContext()).inflate(R.layout.titlebar_layout, this, true);

        titleBarLayout = findViewById(R.id.cl_title_bar);

        statusView = findViewById(R.id.status_view);
        // bar back icon
        backIcon = (ImageView) findViewById(R.id.img_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2204, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the click is consumed, and neither finish
                // nor the listener runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                Context context = getContext();
                // Finishes the host only when it is a FragmentActivity; the back listener still
                // runs afterwards, so it is told about the back press rather than replacing the
                // default finish.
                if (context instanceof FragmentActivity) {
                    ((Activity) context).finish();
                }
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
        // bar share icon
        shareIcon = (ImageView) findViewById(R.id.img_share);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2205, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (shareListener != null) {
                    shareListener.onShareClick();
                }
            }
        });
        // bar star icon
        starIcon = (ImageView) findViewById(R.id.img_star);
        starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2206, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Plays the press animation and notifies the listener, but does not change
                // starStatus; the caller must call setStarStatus to change the icon.
                startAnimation(v);
                if (starListener != null) {
                    starListener.onStarClick();
                }
            }
        });
        // bar zan icon
        zanIcon = (ImageView) findViewById(R.id.img_zan);
        zanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2207, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Same flow as the star icon: animation, then listener, with zanStatus left for
                // the caller to update through setZanStatus.
                startAnimation(v);
                if (zanListener != null) {
                    zanListener.onZanClick();
                }
            }
        });
        // bar title
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // bar tv_star
        starText = (TextView) findViewById(R.id.tv_star);
        // bar tv_zan
        zanText = (TextView) findViewById(R.id.tv_zan);
        // bar right text
        rightText = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * Listener setters return this so calls can be chained; passing null removes the callback.
     */
    public JGTitleBar setBackClickListener(BackClickListener backListener) {
        this.backListener = backListener;
        return this;
    }

    public JGTitleBar setShareClickListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public JGTitleBar setZanClickListener(ZanClickListener zanListener) {
        this.zanListener = zanListener;
        return this;
    }

    public JGTitleBar setStarClickListener(StarClickListener starListener) {
        this.starListener = starListener;
        return this;
    }

    @Override
    public void setAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 2152, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the title strip fades; the status spacer and the bar background keep their own
        // alpha, so a color set through setTitleBarAlpha stays as it is.
        titleBarLayout.setAlpha(alpha);
    }

    public void setOverallAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 2153, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bypasses the overridden setAlpha, so the whole bar fades, including the status view and
        // background.
        super.setAlpha(alpha);
    }

    public void setStyle(Style style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 2154, new Class[]{Style.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs statusBarHelper, because applyStyle changes the status bar through it.
        currentStyle = style;
        applyStyle(currentStyle);
    }

    /**
     * 设定整个TitleBar的样式，除返回键外
     * 返回键可单独设置不同的颜色
     *
     * @param style some styles: transparent, white and so on
     * @param backTint 返回键是否是白的
     */
    public void setStyleWithBackTint(Style style, Boolean backTint) {
        if (PatchProxy.proxy(new Object[]{style, backTint}, this, changeQuickRedirect, false, 2155, new Class[]{Style.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // backTint is unboxed in the if below, so a null value throws; the back drawable is set
        // after applyStyle, so it replaces the one applyStyle picked.
        currentStyle = style;
        applyStyle(currentStyle);
        if (backTint) {
            backIcon.setImageResource(R.drawable.lib_webview_back_white);
        } else {
            backIcon.setImageResource(R.drawable.lib_webview_back_black);
        }
    }

    /**
     * 设置back图标
     */
    public void setBackImage(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2156, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A later setStyle or setStyleWithBackTint call replaces this image with the style's own
        // back drawable.
        backIcon.setImageResource(resId);
    }

    /**
     * Sets icons and text colors for the style, updates the system status bar, then redraws star
     * and zan from their stored statuses.
     */
    private void applyStyle(Style style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 2157, new Class[]{Style.class}, Void.TYPE).isSupported) {
            return;
        }
        if (style == Style.STYLE_TRANSPARENT) {
            //背景透明时，返回图标为白色
            backIcon.setImageResource(R.drawable.lib_webview_back_white);
            shareIcon.setImageResource(R.drawable.img_detail_share);
            //背景透明时文字颜色为白色
            tvTitle.setTextColor(Color.WHITE);
            rightText.setTextColor(Color.WHITE);
            starText.setTextColor(Color.WHITE);
            zanText.setTextColor(Color.WHITE);

            //状态栏透明，白色字体
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            statusBarHelper.setStatusFontWhite();
        } else {
            backIcon.setImageResource(R.drawable.lib_webview_back_black);
            shareIcon.setImageResource(R.drawable.case_detail_share_black);
            //文字颜色为深灰色
            tvTitle.setTextColor(0xFF222222);
            rightText.setTextColor(0xFF222222);
            starText.setTextColor(0xFF222222);
            zanText.setTextColor(0xFF222222);

            statusBarHelper.setStatusBarWhite();
        }
        // Re-applying the stored statuses picks drawables that match the new style, and also sets
        // both changed flags to true.
        setStarStatus(starStatus);
        setZanStatus(zanStatus);
    }

    /**
     * 设置状态栏，计入状态栏高度
     *
     * @return JGTitleBar
     */
    public JGTitleBar setupStatusBar(Activity activity, boolean fullScreen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2158, new Class[]{Activity.class, Boolean.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        return setupStatusBarWithBack(activity, fullScreen, true);
    }

    /**
     * Delegates with hasStatusBarHeight true, so the spacer takes the system status bar height.
     */
    public JGTitleBar setupStatusBarWithBack(Activity activity, boolean fullScreen, boolean whiteBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(fullScreen ? (byte) 1 : (byte) 0), new Byte(whiteBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2159, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        return setupStatusBarAndTint(activity, fullScreen, whiteBack, true);
    }

    /**
     * 设置状态栏高度以及状态栏背景透明度
     */
    public JGTitleBar setupStatusBarAndTint(Activity activity, boolean fullScreen, boolean whiteBack, boolean hasStatusBarHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(fullScreen ? (byte) 1 : (byte) 0), new Byte(whiteBack ? (byte) 1 : (byte) 0), new Byte(hasStatusBarHeight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2160, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // KITKAT is API 19; below that, and when the caller opts out, the spacer height is 0.
        if (!hasStatusBarHeight || currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = 0;
        } else {
            mStatusBarHeight = getStatusBarHeight();
        }

        // The height field is updated even for a null activity, but the spacer is not resized and
        // statusBarHelper stays unset.
        if (activity == null) {
            return this;
        }
        // 高度
        statusView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mStatusBarHeight));
        statusBarHelper = new StatusBarHelper(activity);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        // fullScreen with whiteBack gives 0 (transparent); fullScreen without whiteBack gives 102,
        // a 40% black; otherwise 255, opaque black. For example, fullScreen true and whiteBack
        // false gives setTitleBarAlpha(102) and color 0x66000000.
        int alpha = fullScreen ? (whiteBack ? 0 : 102) : 255;
        setTitleBarAlpha(alpha);
        return this;
    }

    /**
     * Clamps alpha to 0..255 and paints the status spacer black at that alpha; for example 300
     * becomes 255 (0xFF000000) and -5 becomes 0, a fully transparent spacer.
     */
    public JGTitleBar setTitleBarAlpha(int alpha) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 2161, new Class[]{Integer.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        int color = Color.argb(alpha, 0, 0, 0);
        return setStatusBarColor(color);
    }

    /**
     * 状态栏背景透明，字体深色或白色
     */
    public JGTitleBar setStatusBarStyle(boolean darkStatusBarText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(darkStatusBarText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2162, new Class[]{Boolean.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // The system status bar is made transparent so the spacer color shows; only the font color
        // depends on the argument.
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        if (darkStatusBarText) {
            statusBarHelper.setStatusFontBlack();
        } else {
            statusBarHelper.setStatusFontWhite();
        }
        // 0x00FFFFFF has alpha 0, so the spacer is fully transparent and the view behind it shows
        // through.
        return setStatusBarColor(0x00FFFFFF);
    }

    /**
     * 透明状态栏 白色字体
     */
    public JGTitleBar setStatusBarTransparent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
        return setStatusBarColor(0x00FFFFFF);
    }

    /**
     * 白色状态栏
     */
    public JGTitleBar setStatusBarWhite() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2164, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // Both the system bar, through the helper, and the spacer are made white.
        statusBarHelper.setStatusBarWhite();
        return setStatusBarColor(Color.WHITE);
    }

    /**
     * 设置状态栏颜色
     */
    public JGTitleBar setStatusBarColor(int statusBarColor) {
        // Paints only the status spacer; any exception from setBackgroundColor is ignored and the
        // bar is still returned for chaining.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(statusBarColor)}, this, changeQuickRedirect, false, 2165, new Class[]{Integer.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        try {
            statusView.setBackgroundColor(statusBarColor);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 设置表单区颜色
     */
    public JGTitleBar setTitleBarColor(int color) {
        // Colors the title strip only; the spacer and the LinearLayout background keep their
        // colors.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2167, new Class[]{Integer.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        titleBarLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置表单区透明
     */
    public JGTitleBar setTitleBarTransparent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2169, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // Alpha 0, so the strip shows the bar background behind it.
        return setTitleBarColor(0x00FFFFFF);
    }

    /**
     * 设置表单区白色
     */
    public JGTitleBar setTitleBarWhite() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2170, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        return setTitleBarColor(Color.WHITE);
    }

    /**
     * 设置标题栏的背景色
     */
    public JGTitleBar setBarBackgroundColor(int mTitleBarColor) {
        // Colors the whole LinearLayout, which shows through wherever the spacer or strip is
        // transparent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mTitleBarColor)}, this, changeQuickRedirect, false, 2171, new Class[]{Integer.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        setBackgroundColor(mTitleBarColor);
        return this;
    }

    /**
     * 设置标题栏的背景图
     */
    public JGTitleBar setBarBackgroundResource(int resid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 2172, new Class[]{Integer.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // Replaces the bar's background drawable; a later setBarBackgroundColor replaces it again.
        setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置标题栏透明
     */
    public JGTitleBar setBarBackgroundTransparent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2173, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        return setBarBackgroundColor(0x00FFFFFF);
    }

    /**
     * 设置标题栏白色
     */
    public JGTitleBar setBarBackgroundWhite() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2174, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        return setBarBackgroundColor(Color.WHITE);
    }

    /**
     * 设置标题栏的标题文字
     */
    public JGTitleBar setTitle(String title) {
        // A null title is ignored and the old text stays; the title's visibility is unchanged, so
        // a hidden title needs showTitle.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2175, new Class[]{String.class}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        if (null != title) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * 设置标题栏的标题文字
     */
    public JGTitleBar setTitleRes(int resid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 2176, new Class[]{Integer.TYPE}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // getString throws Resources.NotFoundException for an unknown id.
        return this.setTitle(getResources().getString(resid));
    }

    /**
     * 显示标题栏的标题文字
     */
    public void showTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题栏的标题文字
     */
    public void hideTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvTitle.setVisibility(View.GONE);
    }

    /**
     * Returns the value last stored by setStarStatus; false if it was never called.
     */
    public boolean getStarStatus() {

        return starStatus;
    }

    /**
     * 设置赞的状态，表单区赞
     *
     * @param starSelect true：选中(击)状态；false：未选中状态
     */

    public void setStarStatus(boolean starSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(starSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2179, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        starStatus = starSelect;
        // Set even when the new value equals the old one; isStarStatusChanged only reports that a
        // call happened.
        starStatusChanged = true;
        if (starStatus) {
            if (currentStyle == Style.STYLE_WHITE) {
                starIcon.setImageResource(R.drawable.case_detail_star_black_s);
            } else {
                starIcon.setImageResource(R.drawable.img_detail_star_s);
            }
        } else {
            if (currentStyle == Style.STYLE_WHITE) {
                starIcon.setImageResource(R.drawable.case_detail_star_black_n);
            } else {
                starIcon.setImageResource(R.drawable.img_detail_star_n);
            }
        }
    }

    /**
     * 显示赞的图标，表单区赞
     */
    public JGTitleBar showStarIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2180, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        starIcon.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置赞的数目,表单区赞
     */
    public void setStarText(String starText) {
        if (PatchProxy.proxy(new Object[]{starText}, this, changeQuickRedirect, false, 2182, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != starText) {
            this.starText.setText(starText);
        }
        showStarText();
    }

    /**
     * 设置赞的数目,表单区赞
     */
    public void setStarText(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 2183, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string and goes through the String overload, so the text is also made
        // visible.
        setStarText(getResources().getString(resid));
    }

    /**
     * 显示赞的数目，表单区赞
     */
    public JGTitleBar showStarText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2184, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        starText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Returns the value last stored by setZanStatus; false if it was never called.
     */
    public boolean getZanStatus() {
        return zanStatus;
    }

    /**
     * 设置点赞数值，表单区赞
     */
    public void setZanText(String zanText) {
        if (PatchProxy.proxy(new Object[]{zanText}, this, changeQuickRedirect, false, 2186, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != zanText) {
            this.zanText.setText(zanText);
        }
    }

    /**
     * 设置点赞数值，表单区赞
     */
    public void setZanText(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 2187, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setZanText(getResources().getString(resid));
    }

    /**
     * 设置点赞图标状态，表单区赞
     *
     * @param zanSelect true：选中(击)状态；false：未选中(击)状态
     */
    public void setZanStatus(boolean zanSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(zanSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2188, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        zanStatus = zanSelect;
        zanStatusChanged = true;

        if (zanStatus) {
            if (currentStyle == Style.STYLE_WHITE) {
                zanIcon.setImageResource(R.drawable.case_detail_zan_black_s);
            } else {
                zanIcon.setImageResource(R.drawable.img_detail_zan_s);
            }
        } else {
            if (currentStyle == Style.STYLE_WHITE) {
                zanIcon.setImageResource(R.drawable.case_detail_zan_black_n);
            } else {
                zanIcon.setImageResource(R.drawable.img_detail_zan_n);
            }
        }
    }

    /**
     * 显示点赞图标，表单区赞
     */
    public JGTitleBar showZanIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2189, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // Visibility only; the drawable comes from setZanStatus or the layout.
        zanIcon.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 显示点赞数值
     */
    public JGTitleBar showZanText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2191, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        zanText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 隐藏返回图标
     */
    public JGTitleBar hideBackIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2194, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // No method in this class shows the back icon again; only the show_back_icon attribute
        // sets it visible.
        backIcon.setVisibility(GONE);
        return this;
    }

    /**
     * 显示分享图标
     */
    public JGTitleBar showShareIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2195, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        shareIcon.setVisibility(VISIBLE);
        // The share icon's click goes to shareListener, set through setShareClickListener.
        return this;
    }

    /**
     * 隐藏分享图标
     */
    public JGTitleBar hideShareIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2196, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        shareIcon.setVisibility(GONE);
        return this;
    }

    /**
     * 设置Right文本
     */
    public JGTitleBar setRightText(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 2197, new Class[]{String.class}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // A null text is ignored; the right text stays as the layout sets its visibility until
        // showRightText is called.
        if (null != string) {
            rightText.setText(string);
        }
        return this;
    }

    /**
     * 显示Right文本
     */
    public JGTitleBar showRightText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2198, new Class[0], JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        rightText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * @param listener 点击监听
     */
    public JGTitleBar setRightClickListener(View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2201, new Class[]{View.OnClickListener.class}, JGTitleBar.class);
        if (result.isSupported) {
            return (JGTitleBar) result.result;
        }
        // The listener goes straight onto the text view, so unlike the icons these clicks do not
        // pass through the analytics check in initView; null removes the listener.
        if (null != rightText) {
            rightText.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Press feedback for the star and zan icons: a short shrink followed by a grow, centered on
     * the view.
     */
    private void startAnimation(View image) {
        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 2202, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == image) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        // First step scales from 100% to 95% over 75 ms, pivoting at the view's center (0.5 of its
        // own size on each axis).
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(75);
        animationSet.addAnimation(scaleAnimation1);

        // Second step starts at 75 ms and scales by 1/0.95, about 1.053; since 0.95 × 1/0.95 = 1,
        // it is meant to undo the shrink, ending at 150 ms.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.0f / 0.95f, 1.0f, 1.0f / 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(75);
        scaleAnimation2.setStartOffset(75);
        animationSet.addAnimation(scaleAnimation2);
        image.startAnimation(animationSet);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2203, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        final int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the method then returns 0 and
        // the spacer gets no height.
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * True once setStarStatus has run, including through setStyle, whatever value it was given.
     */
    public boolean isStarStatusChanged() {
        return starStatusChanged;
    }
}
