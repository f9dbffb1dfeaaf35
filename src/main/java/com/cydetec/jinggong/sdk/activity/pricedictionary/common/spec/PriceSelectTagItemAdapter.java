/*
 * Shows one row per spec type, with a title and a tag cloud of that type's values, and turns taps
 * on values into selection changes. When the rows come from the manager's getData(), each row bean
 * is the manager's own object. The click handler therefore edits its position and the values'
 * isSelect flags in place. It then asks the manager to recompute reachability and report the
 * matching SKU, and rebinds every row.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecTypeBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValuesBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PriceSelectTagItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<PriceSpecTypeBean> mData = new ArrayList<>();
    private PriceSpecValuesManager mSpecValuesManager;
    private View.OnClickListener mOnClickListener;
    public PriceSelectTagItemAdapter(PriceSpecValuesManager specValuesManager) {
        mSpecValuesManager = specValuesManager;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.price_dictionary_select_tag_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (position >= mData.size()) {
            return;
        }
        PriceSpecTypeBean bean = mData.get(position);
        if (bean == null) {
            return;
        }
        TagCloudLayout tagCloudLayout = holder.itemView.findViewById(R.id.tag_group);
        PriceSelectDialogTagAdapter tagAdapter = null;

        // A recycled row keeps its tag adapter, so that adapter is reused and only its data is
        // replaced; a fresh row gets a new one.
        if (tagCloudLayout.getAdapter() != null && tagCloudLayout.getAdapter() instanceof PriceSelectDialogTagAdapter) {
            tagAdapter = (PriceSelectDialogTagAdapter) tagCloudLayout.getAdapter();
        } else {
            tagAdapter = new PriceSelectDialogTagAdapter(holder.itemView.getContext());
            tagCloudLayout.setAdapter(tagAdapter);
        }
        // The listener is replaced on each bind, so it acts on the bean of the position most
        // recently bound to this row.
        tagCloudLayout.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            // Taps on values that are neither reachable nor selected are ignored. bean.position
            // holds the selected index or -1 and must stay in step with the isSelect flags, so at
            // most one value per type is selected. Example: with position 0, tapping index 2
            // unselects value 0, selects value 2 and sets position to 2; tapping index 2 again
            // clears it back to -1.
            @Override
            public void itemClick(TagCloudLayout parent, int index) {
                // 是否都允许点击
                if (bean.mData.get(index).canSelect || bean.mData.get(index).isSelect) {
                    //点击同一规格
                    if (bean.position == index) {
                        //变为非选中
                        bean.mData.get(index).isSelect = false;
                        bean.position = -1;
                    } else {
                        //之前如果有选中过，将之前的规格置为非选中
                        if (bean.position != -1) {
                            bean.mData.get(bean.position).isSelect = false;
                        }
                        //设置选中
                        bean.position = index;
                        bean.mData.get(index).isSelect = true;
                    }
                    // selectTag resets and recomputes canSelect for every type and notifies the
                    // spec listener, so it runs before the rows are redrawn.
                    mSpecValuesManager.selectTag();
                    // Every row is rebound, not just this one, because a change here alters which
                    // values in other types are reachable.
                    notifyDataSetChanged();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(parent);
                    }
                }
            }
        });
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        if (tagAdapter != null) {
            tagAdapter.setDatas(new ArrayList<PriceSpecValuesBean>());
            tagAdapter.setDatas(bean.mData);
        }
        title.setText(bean.typeName);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void replaceData(Collection<PriceSpecTypeBean> collection) {
        // A collection that CollectionUtil2 judges empty is ignored, and the current rows stay
        // shown.
        if (CollectionUtil2.isEmpty(collection)) {
            return;
        }
        mData.clear();
        mData.addAll(collection);
        notifyDataSetChanged();
    }

    public void setOnClick(View.OnClickListener onClick) {
        mOnClickListener = onClick;
    }
}
