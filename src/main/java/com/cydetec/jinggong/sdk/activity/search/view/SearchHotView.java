/*
 * Shows one hot-search tag as a text label with an optional icon, inflated from a layout into this
 * frame. Every constructor ends in initView, which inflates the layout and finds both child views.
 * bindData then fills those views from a SearchHotTagBean, so it depends on initView having run
 * first.
 */
package com.cydetec.jinggong.sdk.activity.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.R;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchHotView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mImgIcon;
    private TextView mTvHotTag;

    public SearchHotView(Context context) {
        super(context);
        initView();
    }

    public SearchHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // When a Robust patch redirect reports isSupported, the patched code has already run and
        // this body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing attachToRoot as true adds the inflated views as children of this frame, which
        // lets findViewById on this view find them.
        LayoutInflater.from(getContext()).inflate(R.layout.search_hot_item_view, this, true);
        this.mImgIcon = (ImageView) findViewById(R.id.img_icon);
        this.mTvHotTag = (TextView) findViewById(R.id.tv_hot_tag);
    }

    public void bindData(SearchHotTagBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19207, new Class[]{SearchHotTagBean.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        // A null or empty query leaves whatever text the label already held.
        if (this.mTvHotTag != null && !TextUtils.isEmpty(data.query)) {
            this.mTvHotTag.setText(data.query);
        }
        // The icon shows only when isHotMark is exactly 1 and an icon URL exists. Otherwise it is
        // set to GONE and takes no space.
        if (this.mImgIcon == null || data.isHotMark != 1 || TextUtils.isEmpty(data.icon)) {
            this.mImgIcon.setVisibility(View.GONE);
            return;
        }
        this.mImgIcon.setVisibility(View.VISIBLE);
        LJImageLoader.with(getContext()).url(data.icon).into(this.mImgIcon);
    }
}
