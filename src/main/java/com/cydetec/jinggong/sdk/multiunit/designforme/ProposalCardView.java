/*
 * Shows a proposal card whose title, house line, subtitle, button and optional countdown or tips
 * all come from a ProposalCardBean. init inflates the layout once and caches child views, then
 * bindData fills them on each bind and picks the extra area by status. Only status 3 shows a
 * ticking countdown, which runs as a self-reposting runnable on the main-thread handler. A host
 * that pauses the card can call stopCountDown and later startCountDown; the tick reads mBean on
 * every run, so it always follows the last bound bean.
 */
package com.cydetec.jinggong.sdk.multiunit.designforme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.ke.libcore.support.net.bean.designforme.proposal.ProposalCardBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProposalCardView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    //未登录
    final int PROPOSAL_CARD_STATUS_NOT_LOGIN = 1;
    //已登陆未下单
    final int PROPOSAL_CARD_STATUS_NO_ORDER = 2;
    //派单中
    final int PROPOSAL_CARD_STATUS_DISPATCHING = 3;
    //派单失败
    final int PROPOSAL_CARD_STATUS_DISPATCH_FAIL = 4;
    //方案准备中
    final int PROPOSAL_CARD_STATUS_PREPARE = 5;
    //部分完成
    final int PROPOSAL_CARD_STATUS_PARTLY_FINISH = 6;
    //全部完成
    final int PROPOSAL_CARD_STATUS_ALL_FINISH = 7;

    private TextView mTitle;
    private TextView mDesc;
    private TextView mCountDown;
    private View mHouseWrapper;
    private TextView mHouseText;
    private TextView mBtn;
    private TextView mTips;
    private ImageView mImage;
    private LinearLayout mTipsView;
    //new标识
    private View mIconNew;
    /**
     * Last bound bean; startCountDown and refreshCountDown read it, so bindData assigns it before
     * starting the countdown.
     */
    private ProposalCardBean mBean;
    private String mUICode;

    /**
     * Bound to the main looper so every tick updates the countdown view on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One tick: redraws the remaining time, then schedules itself again one second later, so the
     * countdown keeps running until stopCountDown removes it.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19669, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            refreshCountDown();
            // Removing pending copies before re-posting keeps at most one tick queued, even if
            // startCountDown posted another in between.
            mHandler.removeCallbacks(mCountDownRunnable);
            mHandler.postDelayed(mCountDownRunnable, 1000);
        }
    };

    public ProposalCardView(Context context) {
        super(context);
        init();
    }

    public ProposalCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(ProposalCardBean bean, String uicode) {
        if (PatchProxy.proxy(new Object[]{bean, uicode}, this, changeQuickRedirect, false, 19663, new Class[]
                {ProposalCardBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean hides the whole card and leaves the previous mBean and views as they were.
        if (bean == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        mBean = bean;
        mUICode = uicode;

        mTitle.setText(bean.title);
        // The subtitle's left margin is 4 when the new badge shows and 6 otherwise; setMargins
        // takes raw pixels, so the gap does not scale with screen density.
        if (bean.haveNew) {
            mIconNew.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            layoutParams.setMargins(4, 4, 6, 4);
            mDesc.setLayoutParams(layoutParams);
        } else {
            mIconNew.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            layoutParams.setMargins(6, 4, 6, 4);
            mDesc.setLayoutParams(layoutParams);
        }

        // The house line is shown only for a non-empty name and is prefixed with the string
        // resource.
        if (TextUtils.isEmpty(bean.resblockName)) {
            mHouseWrapper.setVisibility(GONE);
        } else {
            mHouseWrapper.setVisibility(VISIBLE);
            mHouseText.setText(getContext().getResources().getString(R.string.designforme_my_house) + bean
                    .resblockName);
        }

        // Resets the countdown and tips before the status check, so a reused card never keeps a
        // ticking timer or a tip from an earlier bean.
        stopCountDown();
        mCountDown.setVisibility(GONE);
        mTipsView.setVisibility(GONE);

        // 普通文字区
        mDesc.setText(HtmlCompat.fromHtml(bean.subtitle, HtmlCompat.FROM_HTML_MODE_COMPACT));

        // Statuses 1 and 2 show only the subtitle; status 3 adds the countdown and status 4 adds
        // tips when the bean has any.
        if (bean.status != PROPOSAL_CARD_STATUS_NOT_LOGIN && bean.status != PROPOSAL_CARD_STATUS_NO_ORDER) {
            if (bean.status == PROPOSAL_CARD_STATUS_DISPATCHING) {
                mCountDown.setVisibility(VISIBLE);
                startCountDown();
            } else if (bean.status == PROPOSAL_CARD_STATUS_DISPATCH_FAIL) {
                // An empty tips string keeps the tips area hidden even for status 4.
                if (!TextUtils.isEmpty(bean.tips)) {
                    mTipsView.setVisibility(VISIBLE);
                    mTips.setText(bean.tips);
                }
            } else if (bean.status == PROPOSAL_CARD_STATUS_PREPARE || bean.status == PROPOSAL_CARD_STATUS_PARTLY_FINISH ||
                    bean.status == PROPOSAL_CARD_STATUS_ALL_FINISH) {

            }
        }

        mBtn.setText(bean.buttonText);
        // The listener holds the bean passed to this call rather than mBean, so a click always
        // acts on the bean of the latest bind.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19668, new Class[]{View
                        .class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the click is consumed there and neither the
                // event nor the navigation happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Without a schema the button does nothing; otherwise it posts the click event,
                // whose user-type value depends on whether status is 0, then opens the schema.
                if (!TextUtils.isEmpty(bean.schema)) {
                    //dig埋点
                    new ModuleClickEvent("30660").uicode(mUICode).action(1).put("user_type_tian", bean.status == 0 ? "否" : "是").post();

                    RouteNavigator.openScheme(MyApplication.getInstance(), bean.schema);
                }
            }
        });
    }

    /**
     * Starts ticking only for a bound bean in status 3; the first tick runs at once through post,
     * not after one second.
     */
    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19664, new Class[0], Void
                .TYPE).isSupported) {
            return;
        }
        if (mBean != null && PROPOSAL_CARD_STATUS_DISPATCHING == mBean.status) {
            mHandler.removeCallbacks(mCountDownRunnable);
            mHandler.post(mCountDownRunnable);
        }
    }

    /**
     * Safe to call when nothing is scheduled; it only drops pending ticks.
     */
    public void stopCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19665, new Class[0], Void
                .TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacks(mCountDownRunnable);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19666, new Class[0], Void
                .TYPE).isSupported) {
            return;
        }
        // Passing this as root attaches the inflated layout to the card, so the returned view is
        // the card itself.
        View view = inflate(getContext(), R.layout.designforme_proposal_card, this);
        mTitle = view.findViewById(R.id.title);
        mIconNew = view.findViewById(R.id.ic_new);
        mDesc = view.findViewById(R.id.desc);
        mCountDown = view.findViewById(R.id.countdown);
        mHouseWrapper = view.findViewById(R.id.house_wrapper);
        mHouseText = view.findViewById(R.id.house_text);
        mBtn = view.findViewById(R.id.btn);
        mTipsView = view.findViewById(R.id.proposal_tips);
        mTips = view.findViewById(R.id.proposal_tips_text);
        mImage = view.findViewById(R.id.iv_image);
        // The image is loaded once when the view is built and stays the same for every bean bound
        // later.
        LJImageLoader
                .with(MyApplication.getInstance())
                .url("https://images.example/utopia-file/6b163067cd39316674d5611761c1e9c3.png")
                .into(mImage);
    }

    private void refreshCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19667, new Class[0], Void
                .TYPE).isSupported) {
            return;
        }
        if (mBean != null && PROPOSAL_CARD_STATUS_DISPATCHING == mBean.status) {
            // The timeout is in seconds and the clock in milliseconds; for a timeout of 100 and a
            // clock of 40000 ms, 100000 minus 40000 leaves 60000 ms for time2Str.
            long countDown = mBean.dispatchTimeoutTimestamp * 1000L - System.currentTimeMillis();
            mCountDown.setText(CountHelper.time2Str(countDown));
        }
    }
}
