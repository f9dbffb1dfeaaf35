/*
 * Lays out case tags as pill-shaped TextViews that wrap onto new lines, and reports a tag click
 * with its text and index. bindData reuses the TextViews made by earlier binds and creates more
 * only when the new list is longer. When the list is shorter, it hides the extra views, so views
 * are never removed. Click handlers are attached only inside bindData, so
 * setOnItemTagClickListener has to be called before it.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle.header;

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

    /**
     * Every TextView this layout has created, added in the same order as the child views. The list
     * only grows, so entry i shows tag i.
     */
    private List<TextView> mItemViews = new ArrayList<>();

    private OnItemTagClickListener mListener;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public interface OnItemTagClickListener{
        void onItemTagClick(String tag,int pos);
    }

    public void setOnItemTagClickListener(OnItemTagClickListener listener){
        this.mListener = listener;
    }

    private void init(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10894,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // 8 dp between lines and 8 dp between tags on a line, converted to pixels for the current
        // density.
        setLineSpacing(DensityUtil.dip2px(getContext(), 8));
        setItemSpacing(DensityUtil.dip2px(getContext(), 8));
    }

    public void bindData(final List<String> tags){
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 10895,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty list hides the whole layout as GONE, so it takes no space. The old tag
        // views inside are left as they were.
        if (CollectionUtil.isEmpty(tags)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            TextView textView;
            // A view already exists for this index, so it gets the new text instead of a new view
            // being created.
            if (i < mItemViews.size()) {
                textView = mItemViews.get(i);
                textView.setText(tags.get(i));
                // a reused view may have been hidden by an earlier bind with fewer tags
                textView.setVisibility(View.VISIBLE);

            } else {
                textView = createItemView(tags.get(i));
                addView(textView);
                mItemViews.add(textView);
            }

            // With no listener set, no handler is attached, and a reused view keeps the handler
            // from an earlier bind.
            if (mListener != null) {
                // The index is copied into a final local so each handler reports its own position;
                // for example, the third tag reports 2.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10897,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The handler reads from the tags list of the bind that attached it, so
                        // replacing the data also replaces what clicks report.
                        mListener.onItemTagClick(tags.get(index),index);
                    }
                });
            }
        }

        // Views past the new tag count are hidden with GONE so they take no room. For example, 5
        // views and 3 tags hide views 3 and 4.
        for (int i = tags.size(); i < mItemViews.size(); i++) {
            TextView textView = mItemViews.get(i);
            textView.setVisibility(View.GONE);
        }
    }

    private TextView createItemView(String tag){
        PatchProxyResult r = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 10896,
                new Class[]{String.class}, TextView.class);
        if (r.isSupported) {
            return (TextView) r.result;
        }

        // Each new pill has 12 sp text in a fixed ARGB color, 12 dp padding on the sides and 6 dp
        // above and below, on the case_detail_tag background.
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        textView.setTextColor(0xffa98f68);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int paddingLeftAndRight = DensityUtil.dip2px(getContext(), 12);
        int paddingTopAndBottom = DensityUtil.dip2px(getContext(), 6);
        textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        textView.setBackgroundResource(R.drawable.case_detail_tag);
        return textView;
    }

}
