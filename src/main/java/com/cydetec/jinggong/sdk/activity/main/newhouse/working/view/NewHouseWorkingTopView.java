/*
 * Provides a top bar that overlays the page, with back, title and share controls. It is pushed
 * below the status bar and either shown in white or hidden. init inflates the layout and caches
 * the three controls. bindData wires the share button to the presenter's header bean, which is
 * read when the button is clicked. updateStyle switches the bar's appearance and skips repeated
 * calls with the same style. setIsSiteLog must be called before updateStyle for the white status
 * bar to be applied.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.presenter.NewHouseWorkingFeedPresenter;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingTopView extends FrameLayout {
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;
    public ImageView mBackView;
    public TextView mTitle;
    public ImageView mShareView;
    /**
     * Starting at -1 means the first updateStyle call is never skipped by the same-style check,
     * even when it is passed 0.
     */
    public int mCurrentStyle = -1; //初始化当前值为-1，默认的style值为0，会影响首次方法调用
    private boolean mIsSiteLog;

    public NewHouseWorkingTopView(Context context) {
        super(context);
        init();
    }

    public NewHouseWorkingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View layout = View.inflate(getContext(), R.layout.newhouse_working_topview, this);
        RelativeLayout topLayout = layout.findViewById(R.id.top_layout);
        topLayout.setOnClickListener(v -> {
            //消费点击事件，不向下层传递
        });
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
        LayoutParams layoutParams = (LayoutParams) topLayout.getLayoutParams();
        // The top margin equals the status bar height, so the bar's controls sit just below the
        // status bar instead of under it.
        layoutParams.topMargin = statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
        mBackView = layout.findViewById(R.id.back);
        mShareView = layout.findViewById(R.id.share);
        mTitle = layout.findViewById(R.id.title);
    }

    public void bindData(final NewHouseWorkingFeedPresenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 16294, new Class[]{NewHouseWorkingFeedPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        //接受分享数据
        if (mShareView != null) {
            // The presenter's header bean is read at click time, not at bind time. Until its share
            // data arrives, clicks do nothing.
            mShareView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{presenter, v}, this, changeQuickRedirect, false, 16297, new Class[]{NewHouseWorkingFeedPresenter.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != presenter && presenter.getNewHouseWorkingHeaderBean() != null &&
                        presenter.getNewHouseWorkingHeaderBean().share != null) {
                    NewHouseWorkingHeaderBean.HomeDetailBenShare mShare = presenter.getNewHouseWorkingHeaderBean().share;
                    //做share类型转换
                    ShareBean shareBean = new ShareBean();
                    // The header's share data is copied field by field into a ShareBean with
                    // shareType "3". The mini-program fields go into a newly created
                    // MiniProgramBean, and miniProgramType is parsed from text to an int.
                    shareBean.miniProgram = new ShareBean.MiniProgramBean();
                    shareBean.miniProgram.appId = mShare.miniProgram.appId;
                    shareBean.miniProgram.pagePath = mShare.miniProgram.pagePath;
                    shareBean.shareType = "3";
                    shareBean.title = mShare.title;
                    shareBean.description = mShare.description;
                    shareBean.imageUrl = mShare.imageUrl;
                    shareBean.miniProgram.miniProgramType = Integer.parseInt(mShare.miniProgram.miniProgramType);
                    shareBean.miniProgram.defaultUrl = mShare.miniProgram.defaultUrl;
                    shareBean.shareChannel = mShare.shareChannel;
                    ShareHelper.share(getContext(), shareBean);
                }
            });
        }
    }

    /**
     * 切换顶部栏样式
     *
     * @param style 样式，STYLE_WHITE 显示白色顶部栏，其余隐藏
     */
    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 16295, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeating the current style returns before any view work, so repeated scroll callbacks
        // cost nothing.
        if (mCurrentStyle == style) {
            return;
        }
        mCurrentStyle = style;
        // Only STYLE_WHITE shows the bar, with a white background, black back and share icons, and
        // dark title text. STYLE_TRANSPARENT and any other value hide the whole view.
        if (style == STYLE_WHITE) {
            setVisibility(View.VISIBLE);
            setBackgroundColor(Color.WHITE);
            mBackView.setImageResource(R.drawable.lib_webview_back_black);
            mShareView.setImageResource(R.drawable.case_detail_share_black);
            mShareView.setVisibility(VISIBLE);
            mTitle.setTextColor(0xff222222);
            mTitle.setVisibility(VISIBLE);
            setStatusBarWhite();
        } else {// 默认
            setVisibility(View.GONE);
            // Both branches request the white status bar, but setStatusBarWhite acts only when
            // mIsSiteLog is true.
            setStatusBarWhite();
        }
    }

    public void setIsSiteLog(boolean isSiteLog) {
        mIsSiteLog = isSiteLog;
    }

    // 工地日志页面时设置白色状态栏
    private void setStatusBarWhite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIsSiteLog) {
            // The cast requires the view to be hosted by a BaseActivity context. Any other context
            // throws a ClassCastException here when mIsSiteLog is true.
            new StatusBarHelper((BaseActivity) getContext()).setStatusBarWhite();
        }
    }

}
