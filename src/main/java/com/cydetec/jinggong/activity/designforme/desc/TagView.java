/*
 * Flow layout that lays out a list of strings as padded text chips with 10 dp spacing between
 * items and lines. bindData replaces the chips and gives each one a click handler that passes the
 * chip's trimmed text to the registered click listener. That listener is looked up at click time,
 * so it may be set before or after bindData. getSelectedTags reads back the texts of the chips
 * whose selected flag is set.
 */
package com.cydetec.jinggong.activity.designforme.desc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TagView extends FlowLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private onTagClickListener mTagClickListener;
    private OnTagChangeListener mTagChangeListener;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so spacing is the same whether the view is inflated or built in
     * code.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLineSpacing(DensityUtil.dip2px(getContext(), 10));
        setItemSpacing(DensityUtil.dip2px(getContext(), 10));
    }

    public void setTagChangeListener(OnTagChangeListener listener) {
        mTagChangeListener = listener;
    }

    public void setTagClickListener(onTagClickListener listener) {
        mTagClickListener = listener;
    }

    public interface OnTagChangeListener {
        void onTagChange();
    }

    public interface onTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * Casts every child to TextView, so only chips added by bindData should be children. Returns
     * an empty list when none are selected, in child order otherwise.
     */
    public List<String> getSelectedTags() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9416, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        List<String> checkedTagList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TextView cb = (TextView) getChildAt(i);
            if (cb.isSelected()) {
                checkedTagList.add(cb.getText().toString());
            }
        }
        return checkedTagList;
    }

    public void bindData(List<String> tagList) {
        if (PatchProxy.proxy(new Object[]{tagList}, this, changeQuickRedirect, false, 9417, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // On a null or empty list the view is hidden, and any chips from an earlier bind stay in
        // place.
        if (CollectionUtil.isEmpty(tagList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clears earlier chips so that rebinding does not duplicate them.
        removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            final TextView item = createItemView(tagList.get(i));
            addView(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9419, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mTagClickListener != null) {
                        // Trimmed text is reported, so surrounding whitespace in a label never
                        // reaches the listener.
                        mTagClickListener.onTagClick(item.getText().toString().trim());
                    }
                }
            });
        }
    }

    private TextView createItemView(String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 9418, new Class[]{String.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView item = new TextView(getContext());
        item.setText(tag);
        // Opaque grey text at 14 sp, which scales with the user's font-size setting.
        item.setTextColor(0xff666666);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 12 dp horizontal and 6 dp vertical padding; at density 2 that is roughly 24 px and 12
        // px.
        int hp = DensityUtil.dip2px(getContext(), 12);
        int vp = DensityUtil.dip2px(getContext(), 6);
        item.setPadding(hp, vp, hp, vp);
        item.setBackgroundResource(R.drawable.designforme_desc_tag);
        return item;
    }
}
