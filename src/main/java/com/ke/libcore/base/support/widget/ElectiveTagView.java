/*
 * Multi-select tag strip in a flow layout. bindData builds one TextView per tag string. Each click
 * toggles that tag's text in selectTags and swaps the view's background between the selected and
 * unselected drawables. A click is first handed to an analytics bridge, then to the item-click
 * listener, and finally to the selection listener. getSelectTags and the selection listener both
 * receive the live list itself.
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

public class ElectiveTagView extends FlowLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TagView.OnItemTagClickListener onItemTagClickListener;
    private OnSelectChangeListener onSelectChangeListener;
    /**
     * Holds tag text, not positions. If two items share the same text, clicking the second removes
     * the text that the first one added, and the first view keeps its selected background.
     */
    private List<String> selectTags;
    private List<TextView> mItemViews = new ArrayList();

    public interface OnSelectChangeListener {
        void onSelectChange(List<String> selectTags);
    }

    public ElectiveTagView(Context context) {
        super(context);
        this.selectTags = new ArrayList();
        init();
    }

    public ElectiveTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectTags = new ArrayList();
        init();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    public void setOnItemTagClickListener(TagView.OnItemTagClickListener onItemTagClickListener) {
        this.onItemTagClickListener = onItemTagClickListener;
    }

    public List<String> getSelectTags() {
        return this.selectTags;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLineSpacing(DensityUtil.dip2px(getContext(), 8.0f));
        setItemSpacing(DensityUtil.dip2px(getContext(), 8.0f));
    }

    public void bindData(final List<String> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 2145, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinding drops the previous selection and every item view before building new ones.
        this.selectTags.clear();
        this.mItemViews.clear();
        removeAllViews();
        if (CollectionUtil.isEmpty(tags)) {
            // An empty tag list hides the whole view rather than leaving an empty layout.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            TextView view = null;
            if (i < this.mItemViews.size()) {
                view = this.mItemViews.get(i);
                view.setText(tags.get(i));
            } else {
                view = createItemView(tags.get(i));
                addView(view);
                this.mItemViews.add(view);
            }
            // The index is copied into a final so the click listener reports this item's position.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2148, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the bridge returns 1, the click is otherwise ignored: no listener fires
                    // and the selection does not change.
                    if (1 != AnalyticsEventsBridge.onViewClick(v, this)) {
                        if (ElectiveTagView.this.onItemTagClickListener != null) {
                            ElectiveTagView.this.onItemTagClickListener.onItemTagClick((String) tags.get(finalI), finalI);
                        }
                        // Toggling uses the view's tag, which createItemView sets to the item
                        // text. The toggle is therefore keyed by text, not by index.
                        String tag = (String) v.getTag();
                        if (ElectiveTagView.this.selectTags.contains(tag)) {
                            ElectiveTagView.this.selectTags.remove(tag);
                            v.setBackgroundResource(R.drawable.btn_common_evaluate_unselect_bg);
                        } else {
                            ElectiveTagView.this.selectTags.add(tag);
                            v.setBackgroundResource(R.drawable.btn_evaluate_select_bg);
                        }
                        if (ElectiveTagView.this.onSelectChangeListener != null) {
                            // Passes the live list, so a listener that keeps it sees later
                            // changes.
                            ElectiveTagView.this.onSelectChangeListener.onSelectChange(ElectiveTagView.this.selectTags);
                        }
                    }
                }
            });
        }
        for (int i = tags.size(); i < this.mItemViews.size(); i++) {
            this.mItemViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Resets the selection and every background without notifying onSelectChangeListener.
     */
    public void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.selectTags.clear();
        for (TextView view : this.mItemViews) {
            view.setBackgroundResource(R.drawable.btn_common_evaluate_unselect_bg);
        }
    }

    /**
     * Default item: 12sp text with 10dp horizontal and 5dp vertical padding, starting unselected.
     * The tag set here is what the click handler toggles on.
     */
    private TextView createItemView(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2147, new Class[]{String.class}, TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTag(text);
        tv.setTextColor(-14540254);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        int paddingH = DensityUtil.dip2px(getContext(), 10.0f);
        int paddingV = DensityUtil.dip2px(getContext(), 5.0f);
        tv.setPadding(paddingH, paddingV, paddingH, paddingV);
        tv.setBackgroundResource(R.drawable.btn_common_evaluate_unselect_bg);
        return tv;
    }
}
