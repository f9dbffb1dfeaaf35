/*
 * Title bar laid over a detail page with two variants: a plain title group, and a tab group
 * holding tabs plus share and back buttons. scrollY switches between the variants and fades this
 * view by scroll distance, but only while the selected type is 0. selectType maps a type number to
 * one of three tab positions and highlights that tab, while showTitleText decides which tabs are
 * visible. Taps on the tabs and on the share and back buttons go to the listener from
 * setChildClickListener unless the analytics bridge consumes them.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PhoneUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuildBusinessDetailTopView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout mRlTitleTab, mRlTitle;
    private LinearLayout mLlTab;
    private TextView mTvDetail, mTvRecommend;
    private View.OnClickListener mClickListener;
    /**
     * Last type accepted by selectType, -1 until then; scrollY reads it to decide whether fading
     * applies.
     */
    private int mSelectType = -1;

    public BuildBusinessDetailTopView(Context context) {
        super(context);
        initView();
    }

    public BuildBusinessDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BuildBusinessDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.build_business_detail_top_view, this, true);
        mRlTitleTab = findViewById(R.id.rl_group_tab);
        // Top padding equal to the status bar height keeps the tab group's content below the
        // status bar.
        mRlTitleTab.setPadding(0, PhoneUtil.getStatusBarHeight(), 0, 0);

        // The next line casts the title group's layout params to FrameLayout.LayoutParams, which
        // needs a FrameLayout parent, and sets the top margin to the status bar height plus 6dp.
        mRlTitle = findViewById(R.id.rl_title_group);
        ((FrameLayout.LayoutParams) mRlTitle.getLayoutParams()).topMargin = PhoneUtil.getStatusBarHeight() + AppContextUtils.dip2px(getContext(), 6);

        mTvDetail = findViewById(R.id.tv_detail);
        mTvRecommend = findViewById(R.id.tv_recommend);
        mLlTab = findViewById(R.id.ll_tab_group);
        // Listeners are attached once, here, after the tab group is found, so
        // setChildClickListener can be called at any later time.
        initListener();
    }

    public void setChildClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only TextView children of the tab group get the listener.
        for (int index = 0; index < mLlTab.getChildCount(); index++) {
            if (mLlTab.getChildAt(index) instanceof TextView) {
                mLlTab.getChildAt(index).setOnClickListener(this);
            }
        }

        // Share and back exist in both variants, and all four buttons forward to the same onClick.
        findViewById(R.id.img_share).setOnClickListener(this);
        findViewById(R.id.img_share_tab).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_back_tab).setOnClickListener(this);
    }

    public void scrollY(int changeY) {
        if (PatchProxy.proxy(new Object[]{new Integer(changeY)}, this, changeQuickRedirect, false, 20087, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The sign of the offset is dropped; only the distance counts.
        changeY = Math.abs(changeY);
        if (mSelectType == 0) {

            // Below 150 the plain title shows; from 150 on the tab variant replaces it.
            if (changeY < 150) {
                mRlTitle.setVisibility(VISIBLE);
                mRlTitleTab.setVisibility(GONE);
            } else {
                mRlTitle.setVisibility(GONE);
                mRlTitleTab.setVisibility(VISIBLE);
            }
            // Alpha follows a V over distance: 0 gives 1, 75 gives 0.5 and 150 gives 0, then 225
            // gives 0.5 and 300 gives 1, so the plain title fades out as the tab variant fades in.
            float alpha = (float) changeY / 150;
            if (alpha > 1) {
                setAlpha(alpha - 1);
            } else {
                setAlpha(1 - alpha);
            }
        } else {
            // With any other selected type the tab variant is shown fully opaque, whatever the
            // scroll.
            mRlTitle.setVisibility(GONE);
            mRlTitleTab.setVisibility(VISIBLE);
            setAlpha(1);
        }
    }

    public void selectType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 20088, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // -1 is ignored, so it never replaces a real selection.
        if (type == -1) {
            return;
        }

        // Repeating the current type does nothing.
        if (mSelectType == type) {
            return;
        }

        // With no tab children the type is not stored either, so a later call with the same type
        // tries again.
        if (mLlTab == null || mLlTab.getChildCount() <= 0) {
            return;
        }
        mSelectType = type;

        // The index is a child position in the tab group, so it counts every child, including
        // hidden or non-TextView ones.
        int index = getIndex(type);

        // The chosen tab gets dark bold text and every other TextView tab grey normal text.
        for (int i = 0; i < mLlTab.getChildCount(); i++) {
            if (mLlTab.getChildAt(i) instanceof TextView) {
                ((TextView) mLlTab.getChildAt(i)).setTextColor(AppContextUtils.getColor(index == i ? R.color.color_222222 : R.color.color_666666));
                ((TextView) mLlTab.getChildAt(i)).setTypeface(index == i ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    public int getSelectType() {
        return mSelectType;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
            return;
        }
        // The tap is dropped when no listener has been set.
        if (mClickListener != null)
            mClickListener.onClick(v);
    }

    public void showTitleText(boolean isRecommend, boolean isDetail) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRecommend ? (byte) 1 : (byte) 0), new Byte(isDetail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20090, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With neither tab wanted, the whole tab row is hidden; otherwise each tab's visibility
        // follows its own flag, and hidden tabs keep their child positions for selectType.
        if (!isRecommend && !isDetail) {
            mLlTab.setVisibility(GONE);
        } else {
            mLlTab.setVisibility(VISIBLE);
            mTvRecommend.setVisibility(isRecommend ? VISIBLE : GONE);
            mTvDetail.setVisibility(isDetail ? VISIBLE : GONE);
        }
    }

    /**
     * Maps type ranges to tab positions: below 5 (negatives included) is 0, 5 to 7 is 1, and 8 and
     * above is 2; type 6, for example, highlights child 1.
     */
    private int getIndex(int type) {
        if (type < 5) {
            return 0;
        } else if (type < 8) {
            return 1;
        } else {
            return 2;
        }
    }
}
