/*
 * Shows a grid of filter tags whose selection flips on each tap. RecyclerView calls
 * onCreateViewHolder to inflate a tag cell, then the generic onBindViewHolder passes it to the
 * BaseViewHolder overload. That overload installs the tap handler and styles the TextView from the
 * bean's isSelected flag. A tap flips isSelected on the FilterItemBean held in the inherited
 * mList, and notifyDataSetChanged then rebinds every cell so the styles match the flags.
 */
package com.cydetec.jinggong.sdk.multiunit.filter.pop.mytag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.pop.BasePopAdapter;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyTagAdapter extends BasePopAdapter<RecyclerView.ViewHolder> {
    /**
     * Read by each PatchProxy.proxy guard in this class: when the call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The analytics bridge sees the bind first. The cast then sends the call to the
        // BaseViewHolder overload rather than back into this method, which relies on
        // onCreateViewHolder always returning a BaseViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder,position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 19746, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        // Inflated with a null root, so the cell is not attached here; RecyclerView attaches it
        // later.
        View view = View.inflate(parent.getContext(), R.layout.filter_pop_item_mytag, null);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19749, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the bridge ends the click with no toggle.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                Object object = v.getTag();
                // Only a FilterItemBean tag is toggled; any other tag, or none, makes the tap do
                // nothing.
                if (object instanceof FilterItemBean) {
                    FilterItemBean bean = (FilterItemBean) object;
                    bean.isSelected = !bean.isSelected;
                    notifyDataSetChanged();
                }
            }
        });

        return baseViewHolder;
    }

    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 19747, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final FilterItemBean bean = mList.get(position);
        // This replaces the listener set in onCreateViewHolder. It captures the bean at this
        // position, and a holder that is rebound for another position gets a new listener for that
        // bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19750, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // The change is made on the bean object from mList, so the flag survives rebinds
                // and is seen by any other holder of that list.
                bean.isSelected = !bean.isSelected;
                notifyDataSetChanged();
            }
        });

        TextView textView = (TextView) holder.getView(R.id.text);
        textView.setText(bean.name);
        // Selected tags get the _s background, a different text color and fake bold. Unselected
        // tags get the _n background and no bold, so a recycled cell always resets the style.
        if (bean.isSelected) {
            textView.setBackgroundResource(R.drawable.filter_style_tv_s);
            textView.setTextColor(0xFF222222);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setBackgroundResource(R.drawable.filter_style_tv_n);
            textView.setTextColor(0xFF666666);
            textView.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19748, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The count follows the inherited mList directly.
        return mList.size();
    }
}
