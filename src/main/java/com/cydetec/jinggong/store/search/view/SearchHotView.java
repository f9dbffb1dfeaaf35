/*
 * Shows one hot-search tag as its query text with an optional icon. Every constructor inflates the
 * item layout into this frame and caches its two child views. bindData then fills them from a
 * SearchHotTagBean.
 */
package com.cydetec.jinggong.store.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.net.bean.search.SearchHotTagBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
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

    /**
     * Unless a Robust patch replaces it, this inflates the layout with attachToRoot true, so the
     * layout's views become children of this frame before the lookups run.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.search_hot_item_view, this, true);
        mImgIcon = findViewById(R.id.img_icon);
        mTvHotTag = findViewById(R.id.tv_hot_tag);
    }

    /**
     * A null bean is ignored, and the view keeps whatever it showed before.
     */
    public void bindData(SearchHotTagBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 20635, new Class[]{SearchHotTagBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // 热搜标签
        if (mTvHotTag != null && !TextUtils.isEmpty(bean.query)) {
            // An empty query leaves the existing text untouched rather than clearing it.
            mTvHotTag.setText(bean.query);
        }
        // 加热图标
        if (mImgIcon != null && bean.isHotMark == 1 && !TextUtils.isEmpty(bean.icon)) {
            // The icon is shown only when isHotMark is exactly 1 and an icon URL is present; the
            // image is then loaded asynchronously from that URL.
            mImgIcon.setVisibility(VISIBLE);
            LJImageLoader.with(getContext()).url(bean.icon).into(mImgIcon);
        } else {
            // Every other case hides the icon, so an icon from an earlier bind does not linger.
            mImgIcon.setVisibility(GONE);
        }
    }
}
