/*
 * Shows the topic page header: a title, a description and a background image loaded by URL. It can
 * also copy the title into a separate title bar. The constructors inflate the layout once.
 * setTitleBar must be called before bindData for the bar to receive the title, because bindData is
 * the only place the title is passed to it.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.base.support.widget.JGTitleBar;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.bean.TopicBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriceTopicHeaderView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleView;
    private TextView mDescView;
    private ImageView mImageView;

    private JGTitleBar mTitleBar;

    public PriceTopicHeaderView(Context context) {
        super(context);
        init();
    }

    public PriceTopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18595, new Class[0], Void.TYPE).isSupported)
            return;
        // Inflating with this as root attaches the layout to the view itself, so the lookups below
        // search its own children.
        View view = View.inflate(getContext(), R.layout.price_topic_header_view, this);
        mTitleView = view.findViewById(R.id.tv_header_title);
        mDescView = view.findViewById(R.id.tv_header_desc);
        mImageView = view.findViewById(R.id.iv_header_image);
    }

    public void setTitleBar(JGTitleBar titleBar) {
        this.mTitleBar = titleBar;
    }

    public void bindData(TopicBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18596, new Class[]{TopicBean.class}, Void.TYPE).isSupported)
            return;
        // Null data leaves the current texts, image and title bar untouched.
        if (data == null) {
            return;
        }
        mTitleView.setText(data.title);
        mDescView.setText(data.desc);

        LJImageLoader.with(getContext()).url(data.backgroundImageUrl).into(mImageView);

        // Without a title bar, only the header's own views are filled.
        if (this.mTitleBar != null) {
            mTitleBar.setTitle(data.title);
        }
    }
}
