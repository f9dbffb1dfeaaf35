/*
 * Single-select tag strip in a flow layout. bindData creates one TextView per tag, using the
 * optional ItemViewCreator or a default, and each click routes through onItemViewClick to select.
 * select clears the previously selected child, marks the clicked one with View.setSelected, and
 * records its text and position. With canCancelSelect set, clicking the selected item again clears
 * the selection. Listeners hear the item click first, then the selection change.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RadioTagView extends FlowLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean canCancelSelect;
    private ItemViewCreator itemViewCreator;
    /**
     * -1 means nothing is selected, and selectTag is then "".
     */
    private int mSelectPos;
    private TagView.OnItemTagClickListener onItemTagClickListener;
    private OnRadioSelectChangeListener onRadioSelectChangeListener;
    /**
     * Empty string rather than null once bindData or a deselect has run. It is null only before
     * the first bind.
     */
    private String selectTag;

    public interface ItemViewCreator {
        TextView createItemView(String tag);
    }

    public interface OnRadioSelectChangeListener {
        void onSelectChange(String tag, int pos);
    }

    public RadioTagView(Context context) {
        super(context);
        this.mSelectPos = -1;
        init();
    }

    public RadioTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSelectPos = -1;
        init();
    }

    public void setOnItemTagClickListener(TagView.OnItemTagClickListener onItemTagClickListener) {
        this.onItemTagClickListener = onItemTagClickListener;
    }

    public void setOnSelectChangeListener(OnRadioSelectChangeListener listener) {
        this.onRadioSelectChangeListener = listener;
    }

    public void setItemViewCreator(ItemViewCreator itemViewCreator) {
        this.itemViewCreator = itemViewCreator;
    }

    public void setCanCancelSelect(boolean canCancelSelect) {
        this.canCancelSelect = canCancelSelect;
    }

    public String getSelectTag() {
        return this.selectTag;
    }

    public int getSelectPos() {
        return this.mSelectPos;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLineSpacing(DensityUtil.dip2px(getContext(), 8.0f));
        setItemSpacing(DensityUtil.dip2px(getContext(), 8.0f));
    }

    public void bindData(final List<String> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 2213, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selection is reset before the children are rebuilt, so a stale position never points
        // into the new list.
        this.selectTag = "";
        this.mSelectPos = -1;
        removeAllViews();
        if (CollectionUtil.isEmpty(tags)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        for (int index = 0; index < tags.size(); index++) {
            final String tagStr = tags.get(index);
            TextView itemView = null;
            // A custom creator's view is added as returned. It replaces the default styling,
            // padding and tag.
            if (this.itemViewCreator != null) {
                itemView = this.itemViewCreator.createItemView(tagStr);
            } else {
                itemView = createItemView(tagStr);
            }
            addView(itemView);
            final TextView finalItemView = itemView;
            final int finalIndex = index;
            // The captured index equals the child's position, which select later uses to find the
            // old selected child through getChildAt.
            itemView.setOnClickListener(v -> onItemViewClick(finalItemView, tagStr, finalIndex, v));
        }
    }

    private void onItemViewClick(TextView itemView, String tagStr, int index, View v) {
        if (PatchProxy.proxy(new Object[]{itemView, tagStr, new Integer(index), v}, this, changeQuickRedirect, false, 2216, new Class[]{TextView.class, String.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        select(itemView, tagStr, index);
    }

    private void select(TextView itemView, String tagStr, int index) {
        if (!PatchProxy.proxy(new Object[]{itemView, tagStr, new Integer(index)}, this, changeQuickRedirect, false, 2214, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.onItemTagClickListener != null) {
                this.onItemTagClickListener.onItemTagClick(tagStr, index);
            }
            // The bounds check guards against a position beyond the current children. The old
            // item is cleared before the new one is marked.
            if (this.mSelectPos < getChildCount() && this.mSelectPos != -1 && this.mSelectPos != index) {
                getChildAt(this.mSelectPos).setSelected(false);
            }
            // Without canCancelSelect, clicking the selected item keeps it selected and still
            // notifies the listener. With it, the item is cleared: selectTag becomes "" and the
            // position -1.
            if (itemView.isSelected() && this.canCancelSelect) {
                itemView.setSelected(false);
                this.selectTag = "";
                this.mSelectPos = -1;
            } else {
                itemView.setSelected(true);
                this.selectTag = tagStr;
                this.mSelectPos = index;
            }
            if (this.onRadioSelectChangeListener != null) {
                // Passes the clicked index, not mSelectPos. After a deselect the listener gets ""
                // together with the index of the item just cleared.
                this.onRadioSelectChangeListener.onSelectChange(this.selectTag, index);
            }
        }
    }

    /**
     * Default item: 12sp text with 5dp padding on every side. Its background is never swapped;
     * select changes only the view's selected state.
     */
    private TextView createItemView(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2215, new Class[]{String.class}, TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTag(text);
        tv.setTextColor(-14540254);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        int paddingH = DensityUtil.dip2px(getContext(), 5.0f);
        int paddingV = DensityUtil.dip2px(getContext(), 5.0f);
        tv.setPadding(paddingH, paddingV, paddingH, paddingV);
        tv.setBackgroundResource(R.drawable.common_evaluate_tag_bg);
        return tv;
    }
}
