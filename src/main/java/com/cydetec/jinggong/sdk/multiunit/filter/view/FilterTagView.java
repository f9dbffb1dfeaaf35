/*
 * A horizontally scrolling strip of removable filter chips. init builds one horizontal
 * LinearLayout as the scroll view's only child. updateData rebuilds one chip per FilterItemBean
 * and then scrolls to the end of the strip. Tapping a chip's delete icon removes that chip from
 * the strip and reports its bean through OnDeleteListener.
 */
package com.cydetec.jinggong.sdk.multiunit.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FilterTagView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one direct child that HorizontalScrollView allows; every chip is added here, not to the
     * scroll view.
     */
    private LinearLayout mContainer;
    public interface OnDeleteListener {
        void onDelete(FilterItemBean bean);
    }
    private OnDeleteListener mListener;

    public FilterTagView(Context context) {
        super(context);
        init();
    }

    public FilterTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addView(mContainer, layoutParams);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        // May stay null; the delete handler checks for null before calling it.
        mListener = listener;
    }

    public void updateData(List<FilterItemBean> list){
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19756, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list hides the view and returns before removeAllViews, so old chips stay in the
        // container while it is hidden.
        if (CollectionUtil2.isEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clearing first keeps repeated updates from piling up chips.
        mContainer.removeAllViews();
        for (FilterItemBean bean : list) {
            View view = createItemView(bean);
            mContainer.addView(view);
        }
        // Posted so the scroll runs after the new chips have been measured. Called at once, the
        // widths would still describe the old content.
        mContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19759, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                scrollBottom();
            }
        });
    }

    private void scrollBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The scroll distance is how far the container is wider than this view. For example, a
        // 900-pixel container in a 600-pixel view scrolls to 300. A 400-pixel container gives
        // -200, which is clamped to 0.
        int offset = mContainer.getMeasuredWidth() - getMeasuredWidth();
        if (offset < 0) {
            offset = 0;
        }
        scrollTo(offset, 0);
    }

    private View createItemView(final FilterItemBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19758, new Class[]{FilterItemBean.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        final View view = View.inflate(getContext(), R.layout.filter_item_tag, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        // Appending a null name through StringBuffer shows the text "null".
        tv.setText(new StringBuffer().append(bean.name).toString());
        ImageView del = (ImageView) view.findViewById(R.id.del);
        del.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19760, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Only the chip view is removed; the caller's list is unchanged, and the listener
                // decides what to do with the bean.
                mContainer.removeView(view);
                if (mListener != null) {
                    mListener.onDelete(bean);
                }
            }
        });
        return view;
    }
}
