/*
 * Flow-wrapping row of tag chips built from a list of strings, on Material's FlowLayout. bindData
 * rebuilds the children as TextViews and forwards each click, with the trimmed label, to the
 * registered onTagClickListener. getSelectedTags collects the labels of children that are in the
 * selected state.
 */
package com.cydetec.jinggong.sdk.activity.designforme.desc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TagView extends FlowLayout {
    /**
     * Redirect handle passed to the PatchProxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private onTagClickListener mTagClickListener;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 10dp between rows and between chips, converted to pixels for the current density.
        setLineSpacing(DensityUtil.dip2px(getContext(), 10));
        setItemSpacing(DensityUtil.dip2px(getContext(), 10));
    }

    private OnTagChangeListener mTagChangeListener;


    public void setTagChangeListener(OnTagChangeListener tagChangeListener) {
        mTagChangeListener = tagChangeListener;
    }

    public void setTagClickListener(onTagClickListener tagClickListener) {
        mTagClickListener = tagClickListener;
    }

    public List<String> getSelectedTags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14755, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Walks the children in order and keeps the text of those whose selected flag is set; the
        // list is empty when none is. The TextView cast relies on bindData adding only TextViews.
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            if (tv.isSelected()) {
                selected.add(tv.getText().toString());
            }
        }
        return selected;
    }

    public void bindData(List<String> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 14756, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input hides the view and returns early, leaving any earlier chips in place
        // but unseen.
        if (CollectionUtil.isEmpty(datas)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Old chips are removed before new ones are added, so calling bindData repeatedly does not
        // duplicate them.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final TextView item = createItemView(datas.get(i));
            addView(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14758, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // With no listener registered, a click does nothing beyond the analytics hook.
                    if (mTagClickListener != null) {
                        mTagClickListener.onTagClick(item.getText().toString().trim());
                    }
                }
            });
        }
    }

    private TextView createItemView(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 14757, new Class[]{String.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // Fixed text color and 14sp size, so the text scales with the user's font setting. Padding
        // is 12dp on the sides and 6dp above and below.
        textView.setTextColor(0xff666666);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int px12 = DensityUtil.dip2px(getContext(), 12);
        int px6 = DensityUtil.dip2px(getContext(), 6);
        textView.setPadding(px12, px6, px12, px6);
        textView.setBackgroundResource(R.drawable.designforme_desc_tag);
        return textView;
    }

    /**
     * Callback for a change in tag selection.
     */
    public interface OnTagChangeListener {
        void onTagChange();
    }

    /**
     * Receives the trimmed label of a clicked chip.
     */
    public interface onTagClickListener {
        void onTagClick(String tag);
    }
}
