/*
 * Backs the household live-status grid as a single-choice list whose selection is the na_selected
 * flag on each item. replaceData fills the list. Each bound cell shows the item's image, name and
 * a check mark taken from the flag. A tap clears every flag, sets the tapped item, rebinds the
 * grid and then tells the registered MemberClickListener about that item. getSelectedBean reads
 * back the first flagged item from the same shared objects.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员底部弹层适配器
 */
public class MemberAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds references to the caller's items, so flags set by the owning popup's restore step and
     * by taps here are the same flags.
     */
    protected List<DemandFilterBean.DemandFilterItem> mList = new ArrayList<>();

    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        // The cast holds because onCreateViewHolder always builds BaseViewHolder instances.
        onBindViewHolder((BaseViewHolder) viewHolder, position);
    }

    /**
     * Optional; when no listener is set, taps still change the selection but nothing is notified.
     */
    public void setMemberClickListener(MemberClickListener mMemberClickListener) {
        this.mMemberClickListener = mMemberClickListener;
    }

    private MemberClickListener mMemberClickListener;

    public void replaceData(List<DemandFilterBean.DemandFilterItem> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14669, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Clearing first means a null argument empties the grid.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选择的bean
     */
    public DemandFilterBean.DemandFilterItem getSelectedBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14670, new Class[0],
                DemandFilterBean.DemandFilterItem.class);
        if (result.isSupported) {
            return (DemandFilterBean.DemandFilterItem) result.result;
        }
        // Returns the first flagged item in list order, or null when the list is empty or nothing
        // is flagged.
        for (DemandFilterBean.DemandFilterItem bean : mList) {
            if (bean.na_selected) {
                return bean;
            }
        }
        return null;
    }

    private void unSelectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14671, new Class[0], void.class).isSupported) {
            return;
        }
        for (DemandFilterBean.DemandFilterItem bean : mList) {
            bean.na_selected = false;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 14672, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        View view = View.inflate(parent.getContext(), R.layout.designforme_member_pop_item, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 14673,
                new Class[]{BaseViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        final DemandFilterBean.DemandFilterItem bean = mList.get(position);

        RoundedImageView img = (RoundedImageView) viewHolder.getView(R.id.img);
        // The image is requested by URL for the rounded view, while the name and check mark below
        // are set directly.
        LJImageLoader.with(img.getContext()).url(bean.image).into(img);

        TextView textView = viewHolder.getView(R.id.text);
        textView.setText(bean.name);


        final ImageView checkBox = viewHolder.getView(R.id.checkbox);
        // Both branches set a drawable, so a recycled holder never keeps the previous row's check
        // mark.
        if (bean.na_selected) {
            checkBox.setImageResource(R.drawable.designforme_cb_s);
        } else {
            checkBox.setImageResource(R.drawable.transparent);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14675,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click with the selection
                // unchanged.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                // Clearing before the toggle keeps a single selection. Because the tapped flag was
                // just cleared, the toggle always leaves it selected. Example: flags [false, true,
                // false] and a tap on index 0 give [true, false, false].
                unSelectAll();
                // Uses the index captured at bind time; the notifyDataSetChanged below rebinds
                // every row, which refreshes the captured indices.
                DemandFilterBean.DemandFilterItem item = mList.get(position);
                item.na_selected = !item.na_selected;
                notifyDataSetChanged();
                // The listener fires after the flags and the refresh, so the item it receives is
                // already selected and getSelectedBean returns it.
                if (mMemberClickListener != null) {
                    mMemberClickListener.onMemberClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14674, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mList.size();
    }

    /**
     * Implemented by the owning popup to react after the adapter has updated its flags for a tap.
     */
    public interface MemberClickListener {
        void onMemberClick(DemandFilterBean.DemandFilterItem item);
    }
}
