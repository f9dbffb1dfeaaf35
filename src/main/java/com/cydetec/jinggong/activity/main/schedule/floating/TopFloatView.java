/*
 * Floating bar above the schedule list that shows the current stage name, plus a button that
 * switches the ViewStylePresenter to calendar style. Scroll updates set the bar's visibility by
 * comparing a header row's position with the bar's own height, which is measured once after
 * construction. The force methods set the text directly. In calendar style, each scroll update
 * keeps the bar invisible.
 */
package com.cydetec.jinggong.activity.main.schedule.floating;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.activity.main.schedule.presenter.ViewStylePresenter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopFloatView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Main-looper handler, used once to read the measured height on a later main-thread turn.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewStylePresenter mViewStylePresenter;

    private View mListWrap;
    private TextView mListTv;
    private View mListBtn;

    /**
     * Bar height in pixels. It is 0 until the posted runnable runs, and until then header rows are
     * compared against 0.
     */
    private int mHeight;

    private OnClickListener mOnClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10303, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the list button reacts, and only once a presenter has been set through
            // setViewStylePresenter.
            if (v == mListBtn && mViewStylePresenter != null) {
                mViewStylePresenter.setViewStyle(ViewStylePresenter.ViewStyle.CALENDAR_STYLE);
            }
        }
    };

    public TopFloatView(Context context) {
        this(context, null);
    }

    public TopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);

        View view = View.inflate(getContext(), R.layout.schedule_top_float, this);
        mListWrap = view.findViewById(R.id.list_wrap);
        mListTv = view.findViewById(R.id.list_tv);
        mListBtn = view.findViewById(R.id.list_btn);
        mListBtn.setOnClickListener(mOnClickListener);

        // Deferred with a post because the view has not been measured during construction, so
        // getMeasuredHeight would return 0 here.
        mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10302, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mHeight = getMeasuredHeight();
            }
        });
    }

    public void setViewStylePresenter(ViewStylePresenter viewStylePresenter) {
        this.mViewStylePresenter = viewStylePresenter;
    }

    // 强制显示悬浮条数据
    public void forceShowFloatView(ViewStyleListHeaderBean listHeaderBean) {
        if (PatchProxy.proxy(new Object[]{listHeaderBean}, this, changeQuickRedirect, false, 10298, new Class[]{ViewStyleListHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null header or null stage leaves the bar as it was.
        if (listHeaderBean == null || listHeaderBean.stageListBean == null) {
            return;
        }

        // Unlike forceUpdateListTv, this also makes the bar visible.
        mListWrap.setVisibility(VISIBLE);
        mListTv.setText(listHeaderBean.stageListBean.stageName);
    }

    // 强制更新文本
    public void forceUpdateListTv(ViewStyleListHeaderBean listHeaderBean) {
        if (PatchProxy.proxy(new Object[]{listHeaderBean}, this, changeQuickRedirect, false, 10299, new Class[]{ViewStyleListHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listHeaderBean == null || listHeaderBean.stageListBean == null) {
            return;
        }

        // Only the text changes; visibility is left to the scroll updates.
        mListTv.setText(listHeaderBean.stageListBean.stageName);
    }

    // 滚动更新
    public void scrollUpdateFloatView(Object curItemDto, int curItemTop, int curItemHeight) {
        if (PatchProxy.proxy(new Object[]{curItemDto, new Integer(curItemTop), new Integer(curItemHeight)}, this, changeQuickRedirect, false, 10300, new Class[]{Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        scrollUpdateListWrap(curItemDto, curItemTop, curItemHeight);
    }

    private void scrollUpdateListWrap(Object curItemDto, int curItemTop, int curItemHeight) {
        if (PatchProxy.proxy(new Object[]{curItemDto, new Integer(curItemTop), new Integer(curItemHeight)}, this, changeQuickRedirect, false, 10301, new Class[]{Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calendar style hides the bar with INVISIBLE, which keeps its space, and skips the header
        // logic.
        if (mViewStylePresenter != null && mViewStylePresenter.isCalendarStyle()) {
            mListWrap.setVisibility(INVISIBLE);
            return;
        }

        // Non-header rows leave the bar unchanged, so it keeps the state set by the last header
        // seen.
        if (!(curItemDto instanceof ViewStyleListHeaderBean)) {
            return;
        }
        ViewStyleListHeaderBean listHeaderBean = (ViewStyleListHeaderBean) curItemDto;

        if (listHeaderBean.stageListBean != null) {
            mListTv.setText(listHeaderBean.stageListBean.stageName);
        }
        // The bar shows once the header's bottom edge (top plus height) is at or above the bar's
        // bottom edge. With mHeight 120 and a header height of 80, it shows when the top is 40 or
        // less. Otherwise the bar is hidden only for a header whose na_position is 0; other
        // headers leave it as it is.
        if (curItemTop <= mHeight - curItemHeight) {
            mListWrap.setVisibility(VISIBLE);
        } else if (listHeaderBean.na_position == 0) {
            mListWrap.setVisibility(INVISIBLE);
        }
    }
}
