package com.ke.libcore.support.browser;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.support.net.bean.browser.BaseRightButtonBean;

/**
 * A web screen with a title bar: back (the page's history first), close, the page's title and the
 * buttons on the right (ids title_bar, btn_back, btn_close, tv_title, ll_right_buttons,
 * title_bar_line in the layout).
 */
public abstract class WithTitleBarWebViewFragment extends BaseWebViewFragment {
    protected View mTitleBar;
    protected TextView mTvTitle;
    protected ImageView mBtnBack;
    protected View mBtnClose;
    protected View mTopView;
    protected LinearLayout mRightButtonContainer;
    private View mTitleBarLine;
    private boolean mShowBottomLine = true;

    @Override
    public void initView(View view) {
        super.initView(view);
        mTitleBar = view.findViewById(R.id.title_bar);
        mTvTitle = view.findViewById(R.id.tv_title);
        mBtnBack = view.findViewById(R.id.btn_back);
        mBtnClose = view.findViewById(R.id.btn_close);
        mRightButtonContainer = view.findViewById(R.id.ll_right_buttons);
        mTitleBarLine = view.findViewById(R.id.title_bar_line);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(v -> goBack());
        }
        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }
        showTitleBarBottomLine(mShowBottomLine);
    }

    /** Shows or hides the line under the title bar; may be called before the view exists. */
    public void showTitleBarBottomLine(boolean show) {
        mShowBottomLine = show;
        if (mTitleBarLine != null) {
            mTitleBarLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextColor(int color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
        }
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        setTitle(title);
    }

    /** Shows the title of the page in front of the page's history. */
    public void getWebTitle() {
        WebHistoryItem item = mWebView != null ? mWebView.copyBackForwardList().getCurrentItem() : null;
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            setTitle(item.getTitle());
        }
    }

    @Override
    public void onPageFinished(WebView view, String url, boolean isReceiverError) {
        super.onPageFinished(view, url, isReceiverError);
        getWebTitle();
    }

    /** A right button was tapped: its action, if it has one. */
    public void onClickRightButton(BaseRightButtonBean bean) {
        if (bean != null && bean.action != null) {
            bean.action.run();
        }
    }

    /** Adds a button on the right of the title bar. */
    public void addRightButton(final BaseRightButtonBean bean) {
        if (mRightButtonContainer == null || bean == null) {
            return;
        }
        ImmersiveImageView button = new ImmersiveImageView(getContext());
        button.imageUrl = bean.imageUrl;
        if (bean.drawable != null) {
            button.setImageDrawable(bean.drawable);
        } else if (mImageLoader != null && !TextUtils.isEmpty(bean.imageUrl)) {
            mImageLoader.displayImage(getContext(), button, bean.imageUrl);
        }
        button.setOnClickListener(v -> onClickRightButton(bean));
        mRightButtonContainer.addView(button);
    }
}
