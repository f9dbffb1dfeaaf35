/*
 * RecyclerView adapter for the spec picker dialog. Each row shows one SpecTypeBean's typeName as a
 * title above a TagCloudLayout of its values, drawn by SelectDialogTagAdapter. Selection state
 * lives in the beans themselves: bean.position holds the chosen value index, or -1 for none, and
 * each value has an isSelect flag. A tag click updates both, then calls the listener set through
 * setOnClick so the owner can react to the new choice.
 */
package com.cydetec.jinggong.store.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.SpecTypeBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectDialogItemAdapter extends RecyclerView.Adapter {

    /**
     * Owned list of spec types; replaceData fills it, and it is never null.
     */
    private List<SpecTypeBean> mData;
    private View.OnClickListener mOnClickListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SelectDialogItemAdapter() {
        this.mData = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast holds because onCreateViewHolder only creates BaseViewHolder instances. The
        // call resolves to the BaseViewHolder overload below.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 20031, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        // The row is given MATCH_PARENT width explicitly, because inflating with a null parent
        // drops the layout's own root params.
        View view = View.inflate(parent.getContext(), R.layout.build_business_detail_select_type_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    /**
     * Binds one spec type. The tag adapter already on the TagCloudLayout is reused when it is a
     * SelectDialogTagAdapter; otherwise a new one is created and attached.
     */
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 20032, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range positions and null beans leave the recycled row as it was bound before.
        if (position >= mData.size()) {
            return;
        }
        final SpecTypeBean bean = mData.get(position);
        if (bean == null) {
            return;
        }

        TagCloudLayout mTagGroupLayout = holder.itemView.findViewById(R.id.tag_group);
        SelectDialogTagAdapter mAdapter = null;
        if (mTagGroupLayout.getAdapter() != null && mTagGroupLayout.getAdapter() instanceof SelectDialogTagAdapter) {
            mAdapter = (SelectDialogTagAdapter) mTagGroupLayout.getAdapter();
        } else {
            mAdapter = new SelectDialogTagAdapter(holder.itemView.getContext());
            mTagGroupLayout.setAdapter(mAdapter);
        }

        // The click listener is replaced on every bind so that it captures this row's bean. Its
        // position argument is the tag index, not the row index.
        mTagGroupLayout.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            @Override
            public void itemClick(TagCloudLayout parent, int position) {
                if (PatchProxy.proxy(new Object[]{parent, position}, this, changeQuickRedirect, false, 20035, new Class[]{TagCloudLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // a tag can be toggled when it is selectable or already selected; one selection per spec type
                if (bean.mData.get(position).canSelect || bean.mData.get(position).isSelect) {
                    // Single choice per spec type. Example: with position -1, clicking tag 2
                    // selects it; clicking 2 again clears it back to -1; clicking 0 while 2 is
                    // chosen clears 2 and selects 0. This requires bean.position to be -1 or a
                    // valid index into bean.mData.
                    if (bean.position == position) {
                        bean.mData.get(position).isSelect = false;
                        bean.position = -1;
                    } else {
                        if (bean.position != -1) {
                            bean.mData.get(bean.position).isSelect = false;
                        }
                        bean.position = position;
                        bean.mData.get(position).isSelect = true;
                    }
                    // The listener runs only after an accepted click; clicks on tags that are
                    // neither selectable nor selected do nothing.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(parent);
                    }
                }
            }
        });

        TextView titleView = holder.itemView.findViewById(R.id.tv_title);
        if (mAdapter != null) {
            mAdapter.setDatas(new ArrayList<>());
            mAdapter.setDatas(bean.mData);
        }
        titleView.setText(bean.typeName);

    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20033, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return mData.size();
    }

    /**
     * A null or empty collection is ignored and keeps the current rows, so this method cannot
     * clear the list.
     */
    public void replaceData(Collection<SpecTypeBean> collection) {
        if (PatchProxy.proxy(new Object[]{collection}, this, changeQuickRedirect, false, 20034, new Class[]{Collection.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil2.isEmpty(collection)) {
            return;
        }

        mData.clear();
        mData.addAll(collection);
        notifyDataSetChanged();

    }

    public void setOnClick(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

}
