/*
 * Renders a list of ContentTagsBean as small colored text chips in a FlowLayout limited to one
 * line. bindData walks the tags in order, rebinding TextViews kept in mCacheView, creating and
 * appending new ones when the list outgrows the cache, and hiding any left over, so children are
 * never removed. createItemView and bindItemView share the styling: size and padding are set once
 * at creation, while text, text color and background are set on every bind. mDefaultTextColors
 * comes from the first created TextView and is used for tags without a color.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ke.libcore.base.support.net.bean.main.ContentTagsBean;
import com.ke.libcore.core.widget.FlowLayout;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行展示的标签列表，标签 View 会被缓存复用
 */
public class TagView extends FlowLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every TextView ever added as a child, in the same order as the children; it only grows, so
     * its size is the largest tag count bound so far.
     */
    private List<TextView> mCacheView;
    /**
     * Stays null until the first createItemView call, which sets it before its own bind; reused
     * views exist only after that, so bindItemView always finds it set.
     */
    private ColorStateList mDefaultTextColors;

    public TagView(Context context) {
        super(context);
        mCacheView = new ArrayList<>();
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCacheView = new ArrayList<>();
        init();
    }

    private void init() {
        // When PatchProxy reports the call as supported, the replacement reached through
        // changeQuickRedirect handles it and the body is skipped; the same check opens the other
        // methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLineSpacing(DensityUtil.dip2px(getContext(), 4));
        setItemSpacing(DensityUtil.dip2px(getContext(), 8));
        setMaxLines(1);
    }

    public void bindData(List<ContentTagsBean> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 15634, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list hides the whole view but keeps the cached children, so a later call
        // can reuse them.
        if (CollectionUtil.isEmpty(tags)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: with 5 cached views and 3 tags, views 0 to 2 are rebound and views 3 and 4 are
        // hidden below; with 7 tags, all 5 are rebound and 2 are created and appended.
        for (int i = 0; i < tags.size(); i++) {
            ContentTagsBean tag = tags.get(i);
            // A reused view gets the new text and has its text and background colors set again.
            if (i < mCacheView.size()) {
                TextView textView = mCacheView.get(i);
                bindItemView(textView, tag);
                // Shown again because an earlier call with fewer tags may have hidden it.
                textView.setVisibility(VISIBLE);
            } else {
                TextView textView = createItemView(tag);
                mCacheView.add(textView);
                addView(textView);
            }
        }

        // 清理之前多余的
        for (int i = tags.size(); i < mCacheView.size(); i++) {
            TextView textView = mCacheView.get(i);
            textView.setVisibility(GONE);
        }
    }

    private TextView createItemView(ContentTagsBean tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 15635, new Class[]{ContentTagsBean.class}, TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        TextView textView = new TextView(getContext());
        if (mDefaultTextColors == null) {
            mDefaultTextColors = textView.getTextColors();
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int dp4 = DensityUtil.dip2px(getContext(), 4);
        int dp3 = DensityUtil.dip2px(getContext(), 3);
        textView.setPadding(dp4, dp3, dp4, dp3);
        bindItemView(textView, tag);
        return textView;
    }

    /**
     * Sets the tag's text, its text color and a fresh tag background with its bgColor, for a new
     * view and for a reused one alike.
     */
    private void bindItemView(TextView textView, ContentTagsBean tag) {
        textView.setText(tag.value);
        // Only null or empty gives the default text color; Color.parseColor throws
        // IllegalArgumentException on any other string it cannot parse.
        textView.setTextColor(TextUtils.isEmpty(tag.color) ? mDefaultTextColors
                : ColorStateList.valueOf(Color.parseColor(tag.color)));
        // Cleared first: setting the same resource again keeps the drawable already colored.
        textView.setBackgroundResource(0);
        textView.setBackgroundResource(R.drawable.home_recommend_tag_bg);
        if (!TextUtils.isEmpty(tag.bgColor)) {
            ((GradientDrawable) textView.getBackground().mutate()).setColor(Color.parseColor(tag.bgColor));
        }
    }
}
