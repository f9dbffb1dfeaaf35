/*
 * Flow layout that shows a list of strings as styled, tappable tags that wrap across lines.
 * bindData reuses the TextViews kept in mItemViews from call to call. It creates and adds views
 * only when the list grows, and hides the extra ones when it shrinks. Taps reach the listener only
 * if it was set before bindData, and the analytics bridge may consume a tap first.
 */
package com.ke.libcore.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.ke.libcore.base.R;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */
public class TagView extends FlowLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag views in child order; the list only grows, so entry i shows the i-th string of the
     * latest bound list while i is below that list's size.
     */
    private List<TextView> mItemViews = new ArrayList<>();
    private TagView.OnItemTagClickListener onItemTagClickListener;

    public interface OnItemTagClickListener {

        void onItemTagClick(String text, int position);
    }

    public void setOnItemTagClickListener(OnItemTagClickListener onItemTagClickListener) {
        this.onItemTagClickListener = onItemTagClickListener;
    }

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8dp gaps between rows and between neighbouring tags.
        setLineSpacing(DensityUtil.dip2px(getContext(), 8));
        setItemSpacing(DensityUtil.dip2px(getContext(), 8));
    }

    public void bindData(final List<String> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 2219, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list, as CollectionUtil judges it, hides the whole layout and leaves the
        // old tag views as they were.
        if (CollectionUtil.isEmpty(datas)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Example: with 5 views kept and 7 strings, views 0 to 4 are relabelled and shown, and
        // views 5 and 6 are created. Binding 3 strings later relabels views 0 to 2, and the loop
        // below hides 3 to 6.
        for (int index = 0; index < datas.size(); index++) {
            TextView view;
            if (index < mItemViews.size()) {
                view = mItemViews.get(index);
                view.setText(datas.get(index));
                view.setVisibility(View.VISIBLE);
            } else {
                view = createItemView(datas.get(index));
                addView(view);
                mItemViews.add(view);
            }
            // The listener is read at bind time, so setOnItemTagClickListener must be called
            // before bindData for taps to be wired.
            if (onItemTagClickListener != null) {
                final int finalIndex = index;
                view.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2221, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A return of 1 from the analytics bridge ends handling before the
                        // listener is called.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        // Reads from the list passed to this bindData call, at index finalIndex,
                        // when the tap happens.
                        onItemTagClickListener.onItemTagClick(datas.get(finalIndex), finalIndex);
                    }
                });
            }
        }
        for (int index = datas.size(); index < mItemViews.size(); index++) {
            TextView view = mItemViews.get(index);
            view.setVisibility(View.GONE);
        }
    }

    private TextView createItemView(String text) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2220, new Class[]{String.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView)proxyResult.result;
        }
        // Styling is applied only when a view is created, so reused views keep it and only their
        // text changes: 12sp text, 12dp side and 6dp top and bottom padding.
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xffa98f68);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int ph = DensityUtil.dip2px(getContext(), 12);
        int pv = DensityUtil.dip2px(getContext(), 6);
        textView.setPadding(ph, pv, ph, pv);
        textView.setBackgroundResource(R.drawable.case_detail_tag);
        return textView;
    }
}
